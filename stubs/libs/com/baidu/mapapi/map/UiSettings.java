// Stand-in for the Baidu map SDK's UiSettings.
package com.baidu.mapapi.map;

public final class UiSettings {
    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        // The stand-in map draws no compass, so there is nothing to switch.
    }
}
