/*
 * Requests camera and storage permissions for the task-submission screen and calls
 * onCameraPermissionGranted once both are held, either immediately or after the system dialog. The
 * activity forwards its permission result here with code 7, and a denial does nothing.
 */
package app.ui.permission.course;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.talbetra.edu.ui.activities.course.SubmitTaskActivity;

import permissions.dispatcher.PermissionUtils;

public final class SubmitTaskPermissions {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE = 7;

    private SubmitTaskPermissions() {
    }

    /**
     * 动态权限申请回调
     *
     * @param grantResults 申请结果
     */
    public static void onRequestPermissionsResult(SubmitTaskActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Every entry in grantResults must be granted; a partial grant is ignored the same
                // way as a full denial.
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
    public static void requestPermissions(SubmitTaskActivity target) {
        // If both permissions are already held, the callback runs without showing a dialog.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS))
            target.onCameraPermissionGranted();
         else
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);

    }
}
