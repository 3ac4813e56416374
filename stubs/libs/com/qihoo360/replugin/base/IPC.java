// Stand-in for RePlugin's IPC: the package name of the running app.
package com.qihoo360.replugin.base;

import android.app.Application;

public class IPC {

    public static String getPackageName() {
        try {
            // The running Application, as the framework keeps it (no Context is passed in here).
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getPackageName();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
