/*
 * Runs the activity's image download behind a check for the external-storage write permission.
 * downloadImageWithPermissionCheck calls downloadImage at once when the permission is held. When a
 * rationale is due, it hands the activity a PermissionRequest to proceed or cancel. Otherwise it
 * asks the system directly. The activity must pass its permission results to
 * onRequestPermissionsResult, which matches them by request code and either starts the download or
 * reports a denial, telling a permanent refusal apart from an ordinary one.
 */
package com.galvavel.whatsapp.status.video.dp.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class QuoteViewActivityPermissionsDispatcher {

  /**
   * Request code used by both request paths; onRequestPermissionsResult ignores results with any
   * other code.
   */
  private static final int REQUEST_DOWNLOADIMAGE = 2;

  private static final String[] PERMISSION_DOWNLOADIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private QuoteViewActivityPermissionsDispatcher() {
  }

  static void downloadImageWithPermissionCheck(QuoteViewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADIMAGE)) {
      target.downloadImage();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADIMAGE)) {
      target.OnShowRationale(new QuoteViewActivityDownloadImagePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADIMAGE, REQUEST_DOWNLOADIMAGE);
    }
  }

  static void onRequestPermissionsResult(QuoteViewActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADIMAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.downloadImage();
        } else {
          // After a denial, no rationale being due means the user chose not to be asked again, so
          // the system dialog will not appear anymore.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADIMAGE)) {
            target.OnNeverAskAgain();
          } else {
            target.OnPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class QuoteViewActivityDownloadImagePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a destroyed activity alive; proceed and
     * cancel then do nothing.
     */
    private final WeakReference<QuoteViewActivity> weakTarget;

    private QuoteViewActivityDownloadImagePermissionRequest(QuoteViewActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      QuoteViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADIMAGE, REQUEST_DOWNLOADIMAGE);
    }

    @Override
    public void cancel() {
      QuoteViewActivity target = weakTarget.get();
      if (target == null) return;
      target.OnPermissionDenied();
    }
  }
}
