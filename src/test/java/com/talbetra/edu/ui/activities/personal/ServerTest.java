/*
 * Opens online customer service from the Mine tab. It checks the screen's title, that the web view
 * loaded the test server's root URL, and that the page at that URL holds the service text.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.talbetra.edu.R;

import org.junit.Test;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Online customer service opens the service page of the site.
 */
public class ServerTest extends MineTabTest {

    @Test
    public void serviceOpensTheServicePage() throws Exception {
        login("13800138000");
        ServerActivity service = openFromMine(R.id.mine_service, ServerActivity.class);
        assertEquals(service.getString(R.string.online_service), ((TextView) service.findViewById(R.id.title_tv)).getText().toString());
        WebView web = service.findViewById(R.id.web_view);
        assertEquals(server.url(), shadowOf(web).getLastLoadedUrl());
        // The web view loads nothing under Robolectric, so the page is fetched directly to check
        // its content.
        assertTrue(new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("在线客服"));
    }
}
