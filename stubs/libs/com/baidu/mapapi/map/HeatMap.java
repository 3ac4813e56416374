// Stand-in for the Baidu map SDK's HeatMap (type only: the app never builds one).
package com.baidu.mapapi.map;

public class HeatMap {
    private HeatMap() {
    }

    public void removeHeatMap() {
        // No HeatMap can be created, so there is never one on a map to remove.
    }
}
