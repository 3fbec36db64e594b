/*
 * Header names used by requests and uploads; getValue gives the name sent, such as Content-Type.
 */
package com.rennemex.rconcise.internal;

/**
 * Request header names.
 */
public enum HeaderField {
    CONTENT_TYPE("Content-Type");

    private final String value;

    HeaderField(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
