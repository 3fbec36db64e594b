// Stand-in for the Umeng push SDK's PushAgent (com.umeng.umsdk:push, not served here): registers nothing with a push service.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's push registration. There is no push service here: the token is made on this device
 * on its first registration and kept in preferences, so the device keeps it from then on.
 */
public class PushAgent {

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        // A new agent comes back on each call, while Umeng's getInstance gives one shared agent.
        return new PushAgent(context);
    }

    /** Hands the device's token to the callback, making it on the first call. */
    public void register(IUmengRegisterCallback callback) {
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }
}
