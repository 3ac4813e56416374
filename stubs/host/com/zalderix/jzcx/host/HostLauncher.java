package com.zalderix.jzcx.host;

import android.app.Activity;
import android.widget.EditText;

import com.zalderix.jzcx.R;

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
        // The user's device: permissions granted, a SIM on an LTE cell, a location fix.
        Host.device();
        if ("history".equals(screen)) {
            // The user has queried a station on the map before looking at the history.
            Activity map = Host.open("station");
            ((EditText) map.findViewById(R.id.lac_tac03)).setText("9528");
            ((EditText) map.findViewById(R.id.ci_ecgi03)).setText("119432193");
            map.findViewById(R.id.query03).performClick();
            Host.settle(1500);
            Host.close(map);
        }
        Activity activity = Host.open(screen);
        Host.settle(3000);
        Host.capture(activity, screen);
    }
}
