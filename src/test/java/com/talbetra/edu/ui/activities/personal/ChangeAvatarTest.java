package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * J12: the user picks a photo from the album, crops it and it becomes the avatar.
 */
public class ChangeAvatarTest extends MineTabTest {

    @Test
    public void albumPhotoBecomesAvatar() throws Exception {
        login("13800138000");
        EditUserinfoActivity profile = openProfile(openMineTab());
        ShadowActivity screen = shadowOf(profile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(profile.findViewById(R.id.choose_avatar));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photodialog_btn_native));

        ShadowActivity.IntentForResult album = screen.getNextStartedActivityForResult();
        assertEquals(5, album.requestCode);

        // The crop screen (uCrop 2.2.0, built on the old support library) cannot start beside
        // AndroidX here; its answer for a photo cropped to a file is handed back as it gives it.
        File cropped = new File(profile.getCacheDir(), "cropped.jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Files.write(cropped.toPath(), jpeg.toByteArray());
        profile.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));

        // The Mine tab reloads the user, whose avatar is now the uploaded photo.
        waitFor(() -> EduApp.sUser.image.contains("/files/headimg/"));
        try (InputStream in = new URL(EduApp.sUser.image).openStream()) {
            assertArrayEquals(jpeg.toByteArray(), in.readAllBytes());
        }
    }
}
