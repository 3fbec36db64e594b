/*
 * Asks the main screen for storage, phone-state, camera and location permissions and reports one
 * of three outcomes back to it. requestPermissions first checks what is already granted. The
 * result callback, for code 5 only, calls onPermissionsGranted when all are granted, multiNeverAsk
 * when the system would show no rationale for any of them, and multiDenied otherwise.
 */
package app.ui.base;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.talbetra.edu.ui.activities.MainActivity;

import permissions.dispatcher.PermissionUtils;

public final class MainPermissions {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * This must match the code the activity passes back; any other code falls to default and is
     * ignored.
     */
    private static final int REQUEST_CODE = 5;

    private MainPermissions() {
    }

    /**
     * 动态权限申请
     */
    public static void requestPermissions(MainActivity main) {
        if (PermissionUtils.hasSelfPermissions(main, PERMISSIONS))
            main.onPermissionsGranted();
         else 
            ActivityCompat.requestPermissions(main, PERMISSIONS, REQUEST_CODE);
    }

    /**
     * 动态权限申请回调
     * @param grantResults 申请结果
     */
    public static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // If not all permissions are granted and no rationale would be shown for any of
                // them, the request can no longer prompt, which is reported as never-ask;
                // otherwise it is treated as a plain denial.
                if (PermissionUtils.verifyPermissions(grantResults))
                    activity.onPermissionsGranted();
                 else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS))
                    activity.multiNeverAsk();
                 else
                    activity.multiDenied();

                break;

            default:
                break;
        }
    }
}
