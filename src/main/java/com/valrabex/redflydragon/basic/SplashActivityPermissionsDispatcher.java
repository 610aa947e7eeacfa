/*
 * Decides which SplashActivity storage callback runs for READ_EXTERNAL_STORAGE. It does this once
 * at the first check and again when the system returns the result for request code 0. The
 * rationale path hands the activity a request object that holds it only weakly.
 */
package com.valrabex.redflydragon.basic;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("unused")
final class SplashActivityPermissionsDispatcher {

  private static final int REQUEST_APPLYSTORAGE = 0;

  private static final String[] PERMISSION_APPLYSTORAGE = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};

  /**
   * There are three cases. If the permission is already held, applyStorage runs. If the system
   * wants an explanation, the rationale dialog is shown. Otherwise the permission is requested
   * directly, and the answer arrives in onRequestPermissionsResult.
   */
  static void applyStorageWithCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYSTORAGE)) {
      target.applyStorage();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYSTORAGE)) {
      target.showRationaleForStorage(new ApplyStoragePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYSTORAGE, REQUEST_APPLYSTORAGE);
    }
  }

  /**
   * With a target SDK below 23, the grant array is not read and the permission is checked
   * directly; if it is absent, that counts as a denial. Otherwise, all entries granted means
   * applyStorage. A denial with no rationale wanted means never-ask, and any other denial is a
   * plain denial. Unknown codes are ignored.
   */
  static void onRequestPermissionsResult(SplashActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYSTORAGE:
      	if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYSTORAGE)) {
          target.showDeniedForStorage();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.applyStorage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYSTORAGE)) {
            target.showNeverAskForStorage();
          } else {
            target.showDeniedForStorage();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * If the activity has been collected by the time a button is pressed, proceed and cancel return
   * without doing anything.
   */
  private static final class ApplyStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<SplashActivity> weakTarget;

    private ApplyStoragePermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYSTORAGE, REQUEST_APPLYSTORAGE);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }
  }
}
