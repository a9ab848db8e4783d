// Stand-in for Facebook Audience Network (an ad service, not rebuilt); see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in (see Ad): the ad choices mark shown beside an ad.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
