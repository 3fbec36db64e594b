// Stand-in for Baidu Map's LatLng (BaiduMapSDK_Map, not served here).
package com.baidu.mapapi.model;

public class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
