// Stand-in for Facebook Audience Network (an ad service, not rebuilt); see README.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in (see Ad): a banner that never fills, so it stays empty and takes no room.
 */
public class AdView extends LinearLayout implements Ad {

    private AbstractAdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) listener.onError(this, AdError.NO_FILL);
    }

    public void destroy() {
    }
}
