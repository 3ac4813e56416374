package com.zalderix.jzcx;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.xuexiang.xui.XUI;

/**
 * The plug-in's Application: a static handle used as the app's Context everywhere, and the
 * libraries' start-up.
 */
public class JzApplication extends Application {
    private static JzApplication instance;

    public static JzApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // utilcode initialises itself through a ContentProvider that is not merged here.
        Utils.init(this);
        XUI.init(this);
        // The map SDK must be up before a map view is inflated or a PoiSearch is made.
        SDKInitializer.setAgreePrivacy(this, true);
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }
}
