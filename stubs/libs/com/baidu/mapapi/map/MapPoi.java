// Stand-in for the Baidu map SDK's MapPoi (the stand-in map shows no base-map POIs, so none is ever delivered).
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
