// Stand-in for Umeng Share's ShareAction (com.umeng.umsdk:share-core, not served here): nothing is ever shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * There is no share service here: open() reports at once that the share was cancelled, on the
 * first platform of the display list.
 */
public class ShareAction {

    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    /**
     * The media is dropped here, while Umeng's ShareAction keeps it for the share.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        if (mListener != null) {
            mListener.onCancel(mDisplayList.length > 0 ? mDisplayList[0] : SHARE_MEDIA.WEIXIN);
        }
    }
}
