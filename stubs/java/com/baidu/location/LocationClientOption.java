// Stand-in for Baidu Location's LocationClientOption (BaiduMapSDK_Location, not served here).
package com.baidu.location;

public class LocationClientOption {

    private boolean mIsNeedAddress;
    private String mCoorType;
    private int mScanSpan;

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /**
     * Only stored: unlike the real SDK, no repeated fixes follow.
     */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }
}
