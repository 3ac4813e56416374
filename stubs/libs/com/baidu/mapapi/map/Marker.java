// Stand-in for the Baidu map SDK's Marker: an image pinned at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    Marker(MarkerOptions options, BaiduMap map) {
        super(options, map);
    }

    public LatLng getPosition() {
        return ((MarkerOptions) options).position;
    }
}
