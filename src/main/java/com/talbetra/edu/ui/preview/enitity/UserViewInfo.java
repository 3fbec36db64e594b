package com.talbetra.edu.ui.preview.enitity;

import android.graphics.Rect;

/**
 * One picture of an image preview: its address, and where its thumbnail sits on screen so the
 * preview can open from there.
 */
public class UserViewInfo {

    private final String url;
    /**
     * Null until setBounds is called.
     */
    private Rect bounds;

    public UserViewInfo(String url) {
        // The address never changes after construction.
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
