// Stand-in for Baidu Map's MapStatusUpdateFactory (BaiduMapSDK_Map, not served here).
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
