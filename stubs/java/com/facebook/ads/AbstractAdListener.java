// Stand-in for Facebook Audience Network (an ad service, not rebuilt); see README.
package com.facebook.ads;

/**
 * Stand-in (see Ad): a banner listener whose callbacks do nothing until overridden.
 */
public abstract class AbstractAdListener {

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }
}
