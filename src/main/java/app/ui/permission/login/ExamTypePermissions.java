/*
 * Requests fine location for the exam-type screen and starts locating once it is granted.
 * requestPermissions starts locating immediately if the permission is already held, and otherwise
 * shows the system dialog with code 2. The result callback reports a grant, a never-ask state, or
 * a plain denial back to the activity.
 */
package app.ui.permission.login;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.talbetra.edu.ui.activities.login.ExamTypeActivity;

import permissions.dispatcher.PermissionUtils;

public final class ExamTypePermissions {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int REQUEST_CODE = 2;

    private ExamTypePermissions() {
    }

    /**
     * 动态权限申请
     */
    public static void requestPermissions(ExamTypeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.startLocation();
        } else {
            // The result arrives later through the activity, which must forward it to
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * 动态权限申请回调
     *
     * @param grantResults 申请结果
     */
    public static void onRequestPermissionsResult(ExamTypeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.multiNeverAsk();
                } else {
                    target.multiDenied();
                }

                break;

            default:
                break;
        }
    }
}
