package com.talbetra.edu.model;

import android.net.Uri;

/**
 * Process-wide holder of the Uri the camera writes its photo to; the picker sets it before the
 * camera opens and the screen reads it back in onActivityResult.
 */
public class CameraBean {

    private static final CameraBean INSTANCE = new CameraBean();

    /**
     * Null until the picker sets it. There is one slot, so a second capture overwrites the first,
     * and a restarted process starts with null again.
     */
    private Uri path;

    private CameraBean() {
    }

    public static CameraBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return path;
    }

    public void setPath(Uri path) {
        this.path = path;
    }
}
