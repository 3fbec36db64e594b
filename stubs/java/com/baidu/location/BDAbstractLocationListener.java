// Stand-in for Baidu Location's BDAbstractLocationListener (BaiduMapSDK_Location, not served here).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
