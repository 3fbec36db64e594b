/*
 * Requests camera and storage permissions for the feedback screen and calls startCamera once both
 * are held, either immediately or after the system dialog. The activity forwards its permission
 * result here with code 3, and a denial does nothing.
 */
package app.ui.permission.personal;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.talbetra.edu.ui.activities.personal.FeedbackActivity;

import permissions.dispatcher.PermissionUtils;

public final class FeedbackPermissions {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE = 3;

    private FeedbackPermissions() {
    }

    /**
     * 动态权限申请回调
     *
     * @param grantResults 申请结果
     */
    public static void onRequestPermissionsResult(FeedbackActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // startCamera runs only when every requested permission was granted; a partial
                // grant is treated as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 动态权限申请
     */
    public static void requestPermissions(FeedbackActivity target) {
        // If both permissions are already held, the camera opens without showing a dialog.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS))
            target.startCamera();
         else
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);

    }
}
