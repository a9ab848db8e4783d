// Stand-in for Facebook Audience Network (an ad service, not rebuilt); see README.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in (see Ad): the view an ad layout holds for the ad's icon.
 */
public class AdIconView extends View {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
