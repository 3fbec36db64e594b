// Stand-in for Baidu Map's MapStatusUpdate (BaiduMapSDK_Map, not served here).
package com.baidu.mapapi.map;

/**
 * A change of map status, made by MapStatusUpdateFactory.
 */
public class MapStatusUpdate {

    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}
