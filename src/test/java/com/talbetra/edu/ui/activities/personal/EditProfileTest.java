/*
 * Edits the profile field by field, then saves once. The nickname is applied through its own
 * dialog right away, while gender, birthday, address, target area and exam type are chosen in
 * pickers and sent only on save. The final check reads the account details from the server and
 * looks for every chosen value in one string. The second test confirms an empty nickname with
 * nothing typed, which keeps the dialog open and leaves the old nickname.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.image.PrefUtils;

/**
 * The user edits nickname, gender, birthday, address, exam type and target area on the profile
 * screen and saves.
 */
public class EditProfileTest extends MineTabTest {

    @Test
    public void editedProfileIsSavedAndShown() throws Exception {
        login("13900139000");
        MainActivity main = openMineTab();
        EditUserinfoActivity profile = openProfile(main);

        tap(profile.findViewById(R.id.nickname));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_nickname)).setText("阿飞");
        // The nickname dialog's confirm button has the id dialog_delete.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete));
        assertEquals("昵称修改成功", toastText());
        // The nickname is stored in preferences at once, before the profile's save button is
        // pressed.
        assertEquals("阿飞", PrefUtils.get(profile, "pref_nickname", ""));
        TextView mineNickname = main.findViewById(R.id.nickname);
        // The Mine tab shows the new nickname only after it reloads, hence the wait.
        waitFor(() -> mineNickname.getText().toString().equals("阿飞"));

        tap(profile.findViewById(R.id.choose_gender));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the gender list is chosen, and the server later holds it as gender 2.
        genders.getListView().performItemClick(null, 1, 1);
        assertEquals("女", ((TextView) profile.findViewById(R.id.choose_gender)).getText().toString());

        tap(profile.findViewById(R.id.choose_birthday));
        // The birthday picker is given the indices 40, 0 and 9, and the text shown must then be
        // 2000-01-10.
        pick(40, 0, 9);
        assertEquals("2000-01-10", ((TextView) profile.findViewById(R.id.choose_birthday)).getText().toString());

        tap(profile.findViewById(R.id.edit_address));
        pick(0, 0);
        // The address text depends on the picker data, so only its separator is checked here. The
        // full text is compared with the server at the end.
        String address = ((TextView) profile.findViewById(R.id.edit_address)).getText().toString();
        assertTrue(address, address.contains("-"));
        tap(profile.findViewById(R.id.area_address));
        pick(1, 0);
        String area = ((TextView) profile.findViewById(R.id.area_address)).getText().toString();

        tap(profile.findViewById(R.id.choose_test_type));
        // The exam-type dialog shows only after its options are loaded.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(1);
        String type = ((TextView) profile.findViewById(R.id.choose_test_type)).getText().toString();

        // The nickname toast is cleared so toastText reads the save result.
        ShadowToast.reset();
        tap(profile.findViewById(R.id.save));
        assertEquals("信息更新成功", toastText());
        assertTrue(profile.isFinishing());
        String user = get("userinfo/v1/details", EduApp.sToken);
        // The whole JSON is the failure message, so a missing field can be seen in it.
        assertTrue(user, user.contains("\"nickname\":\"阿飞\"") && user.contains("\"gender\":2")
                && user.contains("\"birthDay\":\"2000-01-10\"") && user.contains("\"address\":\"" + address + "\"")
                && user.contains("\"recruitType\":\"" + type + "\"") && user.contains("\"recruitArea\":\"" + area + "\""));
    }

    @Test
    public void emptyNicknameIsRefused() {
        login("13900139000");
        EditUserinfoActivity profile = openProfile(openMineTab());
        tap(profile.findViewById(R.id.nickname));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete));

        assertEquals("请输入新昵称", toastText());
        // The dialog stays open after the refusal so the user can type a name.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 新同学 is the nickname this account has before any edit.
        assertEquals("新同学", ((TextView) profile.findViewById(R.id.nickname)).getText().toString());
        assertFalse(profile.isFinishing());
    }
}
