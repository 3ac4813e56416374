// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    final OverlayOptions options;
    private final BaiduMap map;
    private volatile Bundle extraInfo;

    Overlay(OverlayOptions options, BaiduMap map) {
        this.options = options;
        this.map = map;
        this.extraInfo = options.extraInfo;
    }

    /** Removing twice, or after the map dropped it, does nothing. */
    public void remove() {
        map.remove(this);
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
