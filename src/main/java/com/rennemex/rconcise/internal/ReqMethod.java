package com.rennemex.rconcise.internal;

/**
 * HTTP methods, passed by name to {@code Request.Builder.sendReq}.
 */
public enum ReqMethod {
    /**
     * Request compares method strings with equals, so "get" is not treated as GET.
     */
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE");

    private final String method;

    ReqMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
