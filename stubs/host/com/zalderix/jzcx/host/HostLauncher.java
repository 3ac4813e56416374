package com.zalderix.jzcx.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: opens one plug-in screen as the host app would (-Dscreen=station, history,
 * task or import), lets it settle, and writes target/screens/SCREEN.png and SCREEN.txt.
 * Run with: mvn -B -ntp test -Dtest=HostLauncher -Dscreen=station
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class HostLauncher {
    @Test
    public void launch() throws Exception {
        String screen = System.getProperty("screen", "station");
        Activity activity = Host.open(screen);
        Host.settle(3000);
        Host.capture(activity, screen);
    }
}
