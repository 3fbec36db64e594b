// Stand-in for Baidu Map's BaiduMap (BaiduMapSDK_Map, not served here): keeps what it is told, draws no map.
package com.baidu.mapapi.map;

public class BaiduMap {

    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MapStatus mMapStatus;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.mStatus;
    }

    /**
     * Removes what was drawn on the map; the stand-in keeps only the user's position.
     */
    public void clear() {
        mMyLocationData = null;
    }
}
