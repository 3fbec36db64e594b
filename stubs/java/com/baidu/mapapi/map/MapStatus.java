// Stand-in for Baidu Map's MapStatus (BaiduMapSDK_Map, not served here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Where the map looks: centre and zoom level.
 */
public class MapStatus {

    final LatLng target;
    final float zoom;

    private MapStatus(Builder builder) {
        target = builder.mTarget;
        zoom = builder.mZoom;
    }

    public static class Builder {

        private LatLng mTarget;
        private float mZoom;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(this);
        }
    }
}
