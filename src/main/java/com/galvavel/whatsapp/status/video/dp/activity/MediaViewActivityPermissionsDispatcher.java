/*
 * Runs the READ_EXTERNAL_STORAGE check for MediaViewActivity and routes each outcome to that
 * activity's annotated methods. callLoadWithPermissionCheck loads at once, goes through the
 * rationale, or asks the system under request code 1. The activity must pass its permission result
 * to onRequestPermissionsResult, which turns code 1 into callLoad, OnNeverAskAgain or
 * OnPermissionDenied.
 */
package com.galvavel.whatsapp.status.video.dp.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class MediaViewActivityPermissionsDispatcher {
    /**
     * The only code onRequestPermissionsResult acts on; results with any other code fall through
     * the switch and are ignored.
     */
    private static final int REQUEST_CALLLOAD = 1;
    private static final String[] PERMISSION_CALLLOAD = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private MediaViewActivityPermissionsDispatcher() {
    }

    static void callLoadWithPermissionCheck(@NonNull MediaViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLLOAD)) {
            target.callLoad();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLLOAD)) {
            target.OnShowRationale(new MediaViewActivityCallLoadPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALLLOAD, REQUEST_CALLLOAD);
        }
    }

    static void onRequestPermissionsResult(@NonNull MediaViewActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLLOAD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callLoad();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLLOAD)) {
                    target.OnNeverAskAgain();
                } else {
                    target.OnPermissionDenied();
                }
                break;
        }
    }

    private static final class MediaViewActivityCallLoadPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep a destroyed activity alive; both methods
         * return quietly once it has been collected.
         */
        private final WeakReference<MediaViewActivity> weakTarget;

        private MediaViewActivityCallLoadPermissionRequest(MediaViewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MediaViewActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_CALLLOAD, REQUEST_CALLLOAD);
        }

        @Override
        public void cancel() {
            MediaViewActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.OnPermissionDenied();
        }
    }
}
