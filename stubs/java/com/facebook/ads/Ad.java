// Stand-in for Facebook Audience Network (an ad service, not rebuilt); see README.
package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: no ad ever
 * fills. An ad that a listener is told about.
 */
public interface Ad {
}
