package com.talbetra.edu.ui.activities.shop;

import android.app.Activity;
import android.content.Intent;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the shop tests: what a test sets up on the stand-in before the user begins.
 */
abstract class ShopTest extends AppTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen with the given intent (null: none); it is closed after the test. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Screens left open would still take the app's bus events in the next test. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    /** A POST with a JSON body on the stand-in with the given token, as the app sends it. */
    static String post(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Gives the logged-in user a default shipping address in Guangzhou, as the address book would. */
    static void addAddress() throws Exception {
        post("address", EduApp.sToken, "{\"name\":\"张三\",\"phone\":\"13800138000\",\"province\":\"广东省\","
                + "\"city\":\"广州市\",\"area\":\"天河区\",\"address\":\"天河路1号\",\"default_address\":1}");
    }
}
