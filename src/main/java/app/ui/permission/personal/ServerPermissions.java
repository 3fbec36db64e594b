/*
 * Requests camera and storage permissions for the server screen and calls
 * onCameraPermissionGranted once both are held, either immediately or after the system dialog. The
 * activity forwards its permission result here with code 6, and a denial does nothing.
 */
package app.ui.permission.personal;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.talbetra.edu.ui.activities.personal.ServerActivity;

import permissions.dispatcher.PermissionUtils;

public final class ServerPermissions {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE = 6;

    private ServerPermissions() {
    }

    /**
     * 动态权限申请回调
     *
     * @param grantResults 申请结果
     */
    public static void onRequestPermissionsResult(ServerActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // The callback runs only when every requested permission was granted.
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
    public static void requestPermissions(ServerActivity target) {
        // If both permissions are already held, the callback runs without showing a dialog.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS))
            target.onCameraPermissionGranted();
         else
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);

    }
}
