// Stand-in for Umeng Share's SHARE_MEDIA (com.umeng.umsdk:share-core, not served here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's enum has many more platforms than these two.
     */
    WEIXIN, SINA
}
