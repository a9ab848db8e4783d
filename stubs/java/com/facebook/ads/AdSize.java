// Stand-in for Facebook Audience Network (an ad service, not rebuilt); see README.
package com.facebook.ads;

/**
 * Stand-in (see Ad): a banner size.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
