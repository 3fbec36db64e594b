/*
 * Binds a new phone from the profile screen. The test opens ChangePhoneActivity from the phone
 * row, requests a code for the new number, reads that code from the test server, and binds. It
 * then checks the toast, that the screen finishes, the number shown on the profile, and the
 * account details on the server.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The user binds a new phone number to the account with an SMS code sent to it.
 */
public class ChangePhoneTest extends MineTabTest {

    @Test
    public void newPhoneIsBound() throws Exception {
        login("13800138000");
        EditUserinfoActivity profile = openProfile(openMineTab());
        tap(profile.findViewById(R.id.phone_number));
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, nextStartedActivity()).setup().get();
        // The current number is shown after a fixed prefix.
        assertEquals("当前使用号码: 13800138000", ((TextView) change.findViewById(R.id.current_number)).getText().toString());

        ((EditText) change.findViewById(R.id.edit_phone)).setText("13700137000");
        tap(change.findViewById(R.id.get_verify_code));
        assertEquals("验证码获取成功", toastText());
        // Toasts are reset so the next toastText reads the bind result and not the code toast.
        ShadowToast.reset();
        ((EditText) change.findViewById(R.id.verify_code)).setText(server.smsCode("13700137000"));
        tap(change.findViewById(R.id.bind_phone));

        assertEquals("手机号绑定成功", toastText());
        assertTrue(change.isFinishing());
        // The profile screen, still open behind, shows the new number once binding has finished.
        assertEquals("13700137000", ((TextView) profile.findViewById(R.id.phone_number)).getText().toString());
        // The server's details for this token confirm the new number.
        assertTrue(get("userinfo/v1/details", EduApp.sToken).contains("\"mobile\":\"13700137000\""));
    }
}
