// Stand-in for Fabric (not served here); see README.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, which no registry here serves: starting its kits does nothing.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
