/*
 * Changes the avatar from the profile screen. The test grants camera and storage permissions,
 * chooses the album option in the photo dialog, and checks the request code the picker is started
 * with. It answers through photoFromAlbum, waits for the reloaded user's image to point at the
 * server's headimg path, and then compares the served bytes with the cropped file.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The user picks a photo from the album, crops it and it becomes the avatar.
 */
public class ChangeAvatarTest extends MineTabTest {

    @Test
    public void albumPhotoBecomesAvatar() throws Exception {
        login("13800138000");
        EditUserinfoActivity profile = openProfile(openMineTab());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(profile.findViewById(R.id.choose_avatar));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photodialog_btn_native));

        // The album picker is started for a result with request code 5. Only the code is checked
        // here.
        assertEquals(5, shadowOf(profile).peekNextStartedActivityForResult().requestCode);
        // The uri returned by photoFromAlbum is read as a local file path, and that file is
        // compared below.
        File cropped = new File(photoFromAlbum(profile).getPath());

        // The Mine tab reloads the user, whose avatar is now the uploaded photo.
        waitFor(() -> EduApp.sUser.image.contains("/files/headimg/"));
        // The image is fetched from the test server, and its bytes must equal the cropped file
        // exactly.
        try (InputStream in = new URL(EduApp.sUser.image).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
    }
}
