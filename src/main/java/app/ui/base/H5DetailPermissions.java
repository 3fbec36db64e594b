/*
 * Requests camera and storage permissions for the H5 detail screen and calls
 * onCameraPermissionGranted once both are held, either immediately or after the system dialog
 * returns. The activity forwards its permission result here. Only request code 4 is handled, and a
 * denial does nothing.
 */
package app.ui.base;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.talbetra.edu.ui.activities.H5DetailActivity;

import permissions.dispatcher.PermissionUtils;

public final class H5DetailPermissions {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE = 4;

    private H5DetailPermissions() {
    }

    /**
     * 动态权限申请回调
     *
     * @param grantResults 申请结果
     */
    public static void onRequestPermissionsResult(H5DetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Proceeds only if every requested permission in grantResults was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 动态权限申请
     */
    public static void requestPermissions(H5DetailActivity target) {
        // If both permissions are already held, no dialog is shown and the callback runs at once.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS))
            target.onCameraPermissionGranted();
         else
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);

    }
}
