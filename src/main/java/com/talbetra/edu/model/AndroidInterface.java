/*
 * Gives a WebView's JavaScript access to the held user through getUserInfo, which is marked
 * @JavascriptInterface.
 */
package com.talbetra.edu.model;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import app.image.JsonUtils;

public class AndroidInterface {

    private UserInfo.DataBean user;

    public AndroidInterface(UserInfo.DataBean user) {
        this.user = user;
    }


    /**
     * Converts at each call, so the result reflects the user object's fields at that moment.
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getUserInfo() {
        return JsonUtils.toJson(user);
    }
}
