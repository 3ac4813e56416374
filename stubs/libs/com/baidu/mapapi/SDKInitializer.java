// Stand-in for the Baidu map SDK's SDKInitializer: privacy consent, start-up and the map's coordinate system.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreed;
    private static volatile CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    /** Like the SDK, start-up refuses to run before privacy consent. */
    public static void initialize(Context context) {
        if (!agreed) {
            throw new IllegalStateException("SDKInitializer.setAgreePrivacy(context, true) must be called before initialize");
        }
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
