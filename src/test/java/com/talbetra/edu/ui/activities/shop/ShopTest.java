package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;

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

    /** Opens the Mine tab of the main screen, taps one of its entries and opens the screen it starts. */
    <T extends Activity> T openFromMine(int entryId, Class<T> screen) {
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.tab_mine));
        tap(main.findViewById(entryId));
        Intent next = nextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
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

    /** What the stand-in answers the logged-in user on a GET, for waits. */
    static String read(String path) {
        try {
            return get(path, EduApp.sToken);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A second address, in Beijing, for the logged-in user. */
    static void addSecondAddress() throws Exception {
        post("address", EduApp.sToken, "{\"name\":\"李四\",\"phone\":\"13900139000\",\"province\":\"北京市\","
                + "\"city\":\"北京市\",\"area\":\"海淀区\",\"address\":\"中关村大街1号\",\"default_address\":0}");
    }

    /** Orders goods for delivery with the given token, as the book checkout sends it; returns the order id. */
    static String placeOrder(String token, String shopId, int num) throws Exception {
        String answer = post("shopOrder/addShopOrder", token, "[{\"priceType\":1,\"shopId\":\"" + shopId + "\",\"shopNum\":" + num
                + ",\"name\":\"张三\",\"tel\":\"13800138000\",\"address\":\"广东省广州市天河区天河路1号\",\"orderType\":0,"
                + "\"orderSource\":\"Android\",\"shopTakeLocationType\":\"2\"}]");
        return answer.replaceAll(".*\"data\":\"([0-9]+)\".*", "$1");
    }

    /** Gives the logged-in user a default shipping address in Guangzhou, as the address book would. */
    static void addAddress() throws Exception {
        post("address", EduApp.sToken, "{\"name\":\"张三\",\"phone\":\"13800138000\",\"province\":\"广东省\","
                + "\"city\":\"广州市\",\"area\":\"天河区\",\"address\":\"天河路1号\",\"default_address\":1}");
    }
}
