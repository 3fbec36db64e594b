package com.rennemex.rconcise.internal;

/**
 * Request body types. A request carrying the JSON type sends its params as a JSON body; without
 * it they are sent as a form.
 */
public enum ContentType {
    /**
     * Request only checks whether the type contains "json", so this value selects a JSON body.
     */
    JSON("application/json;charset=UTF-8"),
    FORM("application/x-www-form-urlencoded;charset=UTF-8");

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
