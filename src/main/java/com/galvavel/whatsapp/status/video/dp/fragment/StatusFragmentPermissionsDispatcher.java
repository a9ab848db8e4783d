/*
 * Routes calls to StatusFragment.loadStatuses through a runtime check of the write-storage
 * permission. If it is granted, loading runs at once. If a rationale is due, the fragment gets a
 * PermissionRequest that can resume or cancel. Otherwise the system request is made.
 * onRequestPermissionsResult, forwarded by the fragment, ends the flow by loading or by calling
 * the never-ask-again or denied handler.
 */
package com.galvavel.whatsapp.status.video.dp.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StatusFragmentPermissionsDispatcher {
  /**
   * The same code is passed to requestPermissions and matched in onRequestPermissionsResult; any
   * result with code 3 for this fragment is handled as this request.
   */
  private static final int REQUEST_LOADSTATUSES = 3;

  private static final String[] PERMISSION_LOADSTATUSES = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private StatusFragmentPermissionsDispatcher() {
  }

  static void loadStatusesWithPermissionCheck(StatusFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADSTATUSES)) {
      target.loadStatuses();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADSTATUSES)) {
      target.OnShowRationale(new StatusFragmentLoadStatusesPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_LOADSTATUSES, REQUEST_LOADSTATUSES);
    }
  }

  static void onRequestPermissionsResult(StatusFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOADSTATUSES:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.loadStatuses();
        } else {
          // After a refusal, no rationale being due means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADSTATUSES)) {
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

  private static final class StatusFragmentLoadStatusesPermissionRequest implements PermissionRequest {
    /**
     * Holds the fragment weakly so a pending request does not keep it alive; once the fragment is
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<StatusFragment> weakTarget;

    private StatusFragmentLoadStatusesPermissionRequest(StatusFragment target) {
      this.weakTarget = new WeakReference<StatusFragment>(target);
    }

    @Override
    public void proceed() {
      StatusFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_LOADSTATUSES, REQUEST_LOADSTATUSES);
    }

    @Override
    public void cancel() {
      StatusFragment target = weakTarget.get();
      if (target == null) return;
      target.OnPermissionDenied();
    }
  }
}
