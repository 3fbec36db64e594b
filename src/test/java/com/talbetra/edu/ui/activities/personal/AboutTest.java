/*
 * Logs in, opens the about page from the Mine tab, checks its title and a version line that starts
 * with the expected prefix, and checks that the back arrow finishes the page.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talbetra.edu.R;

import org.junit.Test;

/**
 * The about page shows the version and checks for an update (none here).
 */
public class AboutTest extends MineTabTest {

    @Test
    public void aboutShowsTheVersion() {
        login("13800138000");
        AboutActivity about = openFromMine(R.id.about, AboutActivity.class);
        assertEquals(about.getString(R.string.about), ((TextView) about.findViewById(R.id.title_tv)).getText().toString());
        String version = ((TextView) about.findViewById(R.id.version_tv)).getText().toString();
        // The version text is passed as the failure message, so a wrong prefix shows the whole
        // line.
        assertTrue(version, version.startsWith("当前版本："));
        about.findViewById(R.id.back_iv).performClick();
        assertTrue(about.isFinishing());
    }
}
