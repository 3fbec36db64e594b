// Stand-in for the Umeng push SDK's registration callback (com.umeng.umsdk:push, not served here).
package com.umeng.message;

/**
 * Told the device token once the device is registered for push, or why it is not.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
