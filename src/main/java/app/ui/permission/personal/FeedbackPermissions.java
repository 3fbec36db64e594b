package app.ui.permission.personal;

import android.Manifest;

import b.j.c.a_2;

import com.talbetra.edu.ui.activities.personal.FeedbackActivity;

import n.a.h_2;

/**
 * Request code 3 ties this camera and storage request to its result callback.
 */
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
                // Camera starts only on a full grant; denial is ignored.
                if (h_2.i(grantResults)) {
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
        // Skips the dialog when both permissions are already held.
        if (h_2.c(target, PERMISSIONS))
            target.startCamera();
         else
            a_2.C(target, PERMISSIONS, REQUEST_CODE);

    }
}
