/*
 * Requests camera and storage permissions for the after-sale editing screen and calls openCamera
 * once both are held, either immediately or after the system dialog. The activity forwards its
 * permission result here with code 0, and a denial does nothing.
 */
package app.ui.permission.shop;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.talbetra.edu.ui.activities.shop.EditAfterSaleActivity;

import permissions.dispatcher.PermissionUtils;

public final class EditAfterSalePermissions {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE = 0;

    private EditAfterSalePermissions() {
    }

    /**
     * Called by the activity with the system's permission result. This opens the camera only for
     * code 0 when every permission was granted.
     */
    public static void onRequestPermissionsResult(EditAfterSaleActivity editAfterSale, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    editAfterSale.openCamera();
                }
                break;

            default:
                break;
        }
    }

    /**
     * If both permissions are already held, this opens the camera at once; otherwise it shows the
     * system dialog, whose result comes back through onRequestPermissionsResult.
     */
    public static void requestPermissions(EditAfterSaleActivity editAfterSale) {
        if (PermissionUtils.hasSelfPermissions(editAfterSale, PERMISSIONS))
            editAfterSale.openCamera();
         else
            ActivityCompat.requestPermissions(editAfterSale, PERMISSIONS, REQUEST_CODE);

    }
}
