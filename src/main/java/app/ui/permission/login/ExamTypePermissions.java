package app.ui.permission.login;

import android.Manifest;

import b.j.c.a_2;

import com.talbetra.edu.ui.activities.login.ExamTypeActivity;

import n.a.h_2;

/**
 * Only fine location is requested, with code 2 to match results back here.
 */
public final class ExamTypePermissions {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int REQUEST_CODE = 2;

    private ExamTypePermissions() {
    }

    /**
     * 动态权限申请
     */
    public static void requestPermissions(ExamTypeActivity target) {
        // Skips the dialog when location is already held.
        if (h_2.c(target, PERMISSIONS)) {
            target.startLocation();
        } else {
            a_2.C(target, PERMISSIONS, REQUEST_CODE);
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
                // Starts location on grant; a denial that can no longer be asked shows the
                // never-ask path, else the denied path.
                if (h_2.i(grantResults)) {
                    target.startLocation();
                } else if (!h_2.f(target, PERMISSIONS)) {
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
