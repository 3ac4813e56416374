package com.zalderix.jzcx.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalderix.jzcx.Activity.ImportDataActivity;
import com.zalderix.jzcx.Activity.JzTaskActivity;
import com.zalderix.jzcx.Constant.SpConstant;
import com.zalderix.jzcx.JzApplication;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;

/**
 * Stand-in for the host app (com.zalderix.police), which loads this plug-in: it starts the
 * plug-in's screens as the host does, answers the plug-in's sign-in broadcast with a signed-in
 * profile whose membership is unpaid, and keeps the server stand-in running.
 */
public final class Host {
    public static final String PHONE = "13800000000";
    /** The signed-in user's id; a test may give each case its own user (and so its own quota). */
    public static String wxid = "user-001";
    private static boolean serverUp;
    /** The application (one per test) whose sign-in broadcast is answered. */
    private static Object answeredApp;
    private static final java.util.Map<Activity, ActivityController<?>> OPENED = new java.util.HashMap<>();

    private Host() {
    }

    /**
     * Starts the server stand-in once, on the port of the jzcx.server setting. Each Robolectric
     * sandbox loads its own copy of this class: a port already taken by another sandbox's server
     * is that server, and it is used.
     */
    public static synchronized void startServer() {
        if (!serverUp) {
            try {
                StubServer.start(URI.create(System.getProperty("jzcx.server", "http://127.0.0.1:8088/")).getPort());
            } catch (java.io.UncheckedIOException e) {
                if (!(e.getCause() instanceof java.net.BindException)) {
                    throw e;
                }
            }
            serverUp = true;
        }
    }

    /** The host's answer to Utils.checkLogin(): the signed-in profile, no paid membership. */
    public static void answerSignIn() {
        if (answeredApp == JzApplication.getInstance()) {
            return;
        }
        answeredApp = JzApplication.getInstance();
        JzApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("checkLogin".equals(intent.getStringExtra("type"))) {
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.GETCERFICATIONSTATUS, profile().toJSONString()));
                }
            }
        }, new IntentFilter("ZHANG_SAN2"), Context.RECEIVER_EXPORTED);
    }

    static JSONObject profile() {
        JSONObject profile = new JSONObject();
        profile.put("code", 200);
        profile.put("name", "测试用户");
        profile.put("wxid", wxid);
        profile.put("phone", PHONE);
        profile.put("level", "1");
        profile.put("member_info", "[]");
        return profile;
    }

    /**
     * Opens a plug-in screen as the host does: station and history through SpConstant.jumpIntent,
     * the collection and import screens by class. Returns the started screen.
     */
    public static Activity open(String screen) {
        startServer();
        answerSignIn();
        // A device with its shared storage mounted.
        ShadowEnvironment.addExternalDir("sdcard");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        switch (screen) {
            case "history":
                SpConstant.jumpIntent(host, SpConstant.JUMP_STATION_HISTORY);
                break;
            case "task":
                device();
                host.startActivity(new Intent(host, JzTaskActivity.class));
                break;
            case "import":
                host.startActivity(new Intent(host, ImportDataActivity.class));
                break;
            default:
                SpConstant.jumpIntent(host, SpConstant.JUMP_STATION);
        }
        Intent started = shadowOf(host).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started).setup();
            Activity activity = controller.get();
            OPENED.put(activity, controller);
            settle(300);
            if ("task".equals(screen)) {
                // The device's clock moves on past the screen's first scans (cells after 1 s, every 4 s).
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            }
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The simulated device of the collection screen: location and phone state granted, one SIM
     * (slot 0, 中国移动) camped on one LTE cell, and a network fix of now in Beijing.
     */
    static void device() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "8f14e45fceea167a");
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // A device answers with an ArrayList, and the app casts to it.
        shadowOf(phone).setAllCellInfo(new java.util.ArrayList<>(java.util.Collections.singletonList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(6150)
                        .setCi(12345678).setPci(101).setEarfcn(1300).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).setRssnr(12).build())
                .build())));
        TelephonyManager sim = Shadow.newInstanceOf(TelephonyManager.class);
        shadowOf(sim).setSimOperatorName("中国移动");
        shadowOf(phone).setTelephonyManagerForSubscriptionId(1, sim);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.908722);
        fix.setLongitude(116.397499);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The controller of a screen open() started, to move it through its lifecycle. */
    public static ActivityController<?> controller(Activity activity) {
        return OPENED.get(activity);
    }

    /** Closes a screen open() started, as the user leaving it does (pause, stop, destroy). */
    public static void close(Activity activity) {
        ActivityController<?> controller = OPENED.remove(activity);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper for about the given time, so that server answers and timers land. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // The looper's clock moves on with the wait, or no delayed task would ever come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds (answers arrive on other threads), at most maxMillis. */
    public static void settleUntil(java.util.function.BooleanSupplier done, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
    }

    /** Writes target/screens/NAME.png and NAME.txt (the visible views' texts). */
    public static void capture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            dump(root, 0, out);
        }
    }

    private static void dump(View view, int depth, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? " #" + idName(view) : "";
        out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
