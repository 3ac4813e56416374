package com.zalderix.jzcx;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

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
    }
}
