/*
 * Robolectric tests that open the task screen through Host, select its fourth tab and check the
 * Wi-Fi page it shows. Each test first plants scan results (and, in one test, a connection) in the
 * shadowed WifiManager with scan and ap, then opens the tab, clicks views and lets time run with
 * pass. pass advances Host and the main looper's clock together. Results are read back as table
 * rows through ScreenTexts.rows and as alarm dialogs through ScreenTexts.assertAlarm. screen holds
 * the opened activity so closeScreen can close it after every test, and page holds the Wi-Fi
 * fragment's root view, set by openWifiTab.
 */
package com.zalderix.jzcx.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.ScreenTexts;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The collection screen's Wi-Fi tab (FragmentWifi) as the host opens the screen: the live view of
 * the shadowed scan and connection, the column toggles, and the target and keyword alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentWifiTest {
    /**
     * OFFICE_1 and OFFICE_2 are two BSSIDs under the one SSID "Office", so the page treats them as
     * a group; by default only the stronger of the two is listed.
     */
    private static final String OFFICE_1 = "14:cc:20:00:00:01";
    private static final String OFFICE_2 = "00:e0:fc:00:00:02";
    /**
     * A third BSSID, used for an AP of its own SSID.
     */
    private static final String CAFE = "00:00:0c:00:00:03";

    /**
     * Set only by openWifiTab; it stays null when a test fails before opening, which is why
     * closeScreen checks it.
     */
    private Activity screen;
    private View page;

    @After
    public void closeScreen() {
        // Closing the screen after each test keeps one test's screen from running on into the
        // next.
        if (screen != null) {
            Host.close(screen);
            Host.settle(0);
        }
    }

    @Test
    public void showsConnectedApAccessPointsAndLanDevices() throws Exception {
        // The connection and the scan are planted before openWifiTab, so the page's first draw
        // already sees them.
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("Office");
        shadowOf(connection).setBSSID(OFFICE_1);
        shadowOf(connection).setNetworkId(1);
        shadowOf(connection).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifiManager()).setConnectionInfo(connection);
        // Four scan results: the Office pair, Cafe, and one with an empty SSID. tv_spot counts all
        // four, while the table below drops the empty-SSID entry.
        scan(ap("Office", OFFICE_1, -40, 2437), ap("Office", OFFICE_2, -70, 5180),
                ap("Cafe", CAFE, -55, 2412), ap("", "11:22:33:44:55:66", -30, 2462));
        openWifiTab();

        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_connected).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_net).getVisibility());
        assertEquals("Office", text(R.id.tv_ap));
        assertEquals("周边热点 4 个", text(R.id.tv_spot));
        assertEquals("IP 192.168.1.23", text(R.id.tv_device));
        // key_value_base lists details of the connected AP, including the vendor found for its
        // BSSID.
        assertTrue(ScreenTexts.rows(page, R.id.key_value_base).contains(Arrays.asList("厂商", "TP-LINK")));
        // Strongest AP per SSID, groups by signal, vendor from oui.db; the hidden network is left out.
        assertEquals(Arrays.asList(
                Arrays.asList("SSID", "设备", "信号", "频率", "信道"),
                Arrays.asList("Office", "TP-LINK", "-40", "2437", "6"),
                Arrays.asList("Cafe", "Cisco Systems", "-55", "2412", "1")), ScreenTexts.rows(page, R.id.csv_form_wifi_list));
        // The LAN table lists this machine's neighbour table (IP, MAC), as the app reads it.
        List<List<String>> lan = new ArrayList<>();
        // Only the first two columns (IP, MAC) are compared, since the third column's values come
        // from the machine; its header is checked on its own below.
        for (List<String> row : ScreenTexts.rows(page, R.id.csv_form_wifi_list_nerber)) {
            lan.add(row.subList(0, 2));
        }
        List<List<String>> expected = new ArrayList<>();
        expected.add(Arrays.asList("IP", "MAC"));
        // neighbours() reads the same neighbour table the app reads, so the expected rows follow
        // whatever machine runs the test.
        expected.addAll(neighbours());
        assertEquals(expected, lan);
        assertEquals("设备", ScreenTexts.rows(page, R.id.csv_form_wifi_list_nerber).get(0).get(2));
    }

    @Test
    public void columnTogglesShowMacAndDistanceAndEveryAp() {
        // OFFICE_2 is weaker (-70 against -40), so without cbox_ap it stays hidden behind
        // OFFICE_1.
        scan(ap("Office", OFFICE_1, -40, 2437), ap("Office", OFFICE_2, -70, 5180), ap("Cafe", CAFE, -55, 2412));
        openWifiTab();

        // With both toggles on, the header changes from SSID, device, signal, frequency, channel
        // to SSID, MAC, distance, frequency, channel.
        page.findViewById(R.id.cbox_mac).performClick();
        page.findViewById(R.id.cbox_ap).performClick();
        // Waiting 600 ms gives the page time to redraw after the clicks.
        pass(600);

        // The second Office AP is listed under "-" because it shares the SSID above it. The
        // distance cell is Utils.calculateDistance(level, frequency) plus the metre suffix, so the
        // test follows that formula. Channel 36 comes from 5180 MHz as (5180 - 5000) / 5.
        assertEquals(Arrays.asList(
                Arrays.asList("SSID", "MAC", "距离", "频率", "信道"),
                Arrays.asList("Office", OFFICE_1, Utils.calculateDistance(-40, 2437) + "米", "2437", "6"),
                Arrays.asList("-", OFFICE_2, Utils.calculateDistance(-70, 5180) + "米", "5180", "36"),
                Arrays.asList("Cafe", CAFE, Utils.calculateDistance(-55, 2412) + "米", "2412", "1")), ScreenTexts.rows(page, R.id.csv_form_wifi_list));
    }

    @Test
    public void targetSsidAlarmsOnEnterAndLeave() {
        scan(ap("Office", OFFICE_1, -40, 2437), ap("MyCafe_5G", CAFE, -55, 5180));
        openWifiTab();

        ((EditText) page.findViewById(R.id.wifieditcheck)).setText("cafe");
        // The target "cafe" is in lower case and still matches "MyCafe_5G", so SSID matching
        // ignores case and accepts part of the name.
        page.findViewById(R.id.wifibtncheck).performClick();
        pass(600);

        // While the alarm runs, the button reads stop and the target field is locked.
        assertEquals("停止预警", text(R.id.wifibtncheck));
        assertFalse(page.findViewById(R.id.wifieditcheck).isEnabled());
        ScreenTexts.assertAlarm("已进入目标WIFI", "MyCafe_5G");
        // Entering the target also vibrates the device for 400 ms.
        assertEquals(400, shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // A new scan without the target AP makes the next pass report leaving it.
        scan(ap("Office", OFFICE_1, -40, 2437));
        pass(600);
        ScreenTexts.assertAlarm("已离开目标WIFI", "MyCafe_5G");
    }

    @Test
    public void macTargetNeedsEveryApShownBlankTargetIsRefusedStopEndsAlarm() {
        scan(ap("Office", OFFICE_1, -40, 2437), ap("Office", OFFICE_2, -70, 5180));
        openWifiTab();
        EditText target = page.findViewById(R.id.wifieditcheck);

        // Text made only of spaces counts as empty: a toast is shown and the button stays at
        // start.
        target.setText("  ");
        page.findViewById(R.id.wifibtncheck).performClick();
        assertEquals("参数不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("开始预警", text(R.id.wifibtncheck));

        // The weaker AP of the group, by its MAC in upper case.
        target.setText("00:E0:FC:00:00:02");
        // No alarm yet. Only one AP per SSID is listed, the weaker OFFICE_2 is not among them, so
        // its MAC finds no match.
        page.findViewById(R.id.wifibtncheck).performClick();
        pass(600);
        assertNull(ShadowDialog.getLatestDialog());

        // Showing every AP brings OFFICE_2 into the list and the alarm fires; the upper-case
        // target matched the lower-case BSSID.
        page.findViewById(R.id.cbox_ap).performClick();
        pass(600);
        ScreenTexts.assertAlarm("已进入目标WIFI", "00:E0:FC:00:00:02");

        // A second click stops the alarm and unlocks the field.
        page.findViewById(R.id.wifibtncheck).performClick();
        assertEquals("开始预警", text(R.id.wifibtncheck));
        assertTrue(target.isEnabled());
        // The last alarm is kept so the test can later prove that no new dialog appeared.
        Dialog entered = ShadowDialog.getLatestDialog();
        scan(ap("Office", OFFICE_1, -40, 2437));
        pass(600);
        // A stopped alarm reports no leaving.
        assertEquals(entered, ShadowDialog.getLatestDialog());
    }

    @Test
    public void macTargetTypedWithDashesAlarmsOnItsAp() {
        scan(ap("Office", OFFICE_1, -40, 2437), ap("Office", OFFICE_2, -70, 5180));
        openWifiTab();
        page.findViewById(R.id.cbox_ap).performClick();
        ((EditText) page.findViewById(R.id.wifieditcheck)).setText("00-e0-fc-00-00-02");
        // Dashes in place of colons, in lower case, are accepted for a MAC target, and the alarm
        // names the target as it was typed.
        page.findViewById(R.id.wifibtncheck).performClick();
        pass(600);

        ScreenTexts.assertAlarm("已进入目标WIFI", "00-e0-fc-00-00-02");
    }

    @Test
    public void keywordAlarmUsesServerListOnEnterAndLeave() {
        scan(ap("Office", OFFICE_1, -40, 2437), ap("Hidden_Cam_01", CAFE, -60, 2412));
        openWifiTab();
        // Off: no keyword alarm.
        assertNull(ShadowDialog.getLatestDialog());

        // super_switch_tag turns on alarms for keywords that come from the server; "Hidden_Cam_01"
        // is expected to match one of them.
        ImageButton keywordSwitch = page.findViewById(R.id.super_switch_tag);
        keywordSwitch.performClick();
        // The keyword list arrives in the background, so a fixed pass could end before the alarm
        // shows.
        passUntilDialog();
        // The switch's picture changes to s_open when it is on and to s_closed when it is off.
        assertEquals(R.drawable.s_open, shadowOf(keywordSwitch.getDrawable()).getCreatedFromResId());
        ScreenTexts.assertAlarm("已进入目标WIFI", "Hidden_Cam_01");

        scan(ap("Office", OFFICE_1, -40, 2437));
        pass(600);
        ScreenTexts.assertAlarm("已离开目标WIFI", "Hidden_Cam_01");
    }

    @Test
    public void keywordSwitchOffForgetsHitsSoTheyAreAnnouncedAgain() {
        scan(ap("FreeWiFi_Lobby", CAFE, -60, 2412));
        openWifiTab();
        ImageButton keywordSwitch = page.findViewById(R.id.super_switch_tag);
        keywordSwitch.performClick();
        passUntilDialog();
        Dialog first = ShadowDialog.getLatestDialog();
        ScreenTexts.assertAlarm("已进入目标WIFI", "FreeWiFi_Lobby");

        // Turning the switch off forgets the SSIDs already announced, so turning it on again
        // announces the same SSID anew, even though it never left range.
        keywordSwitch.performClick();
        pass(600);
        assertEquals(R.drawable.s_closed, shadowOf(keywordSwitch.getDrawable()).getCreatedFromResId());
        first.dismiss();

        keywordSwitch.performClick();
        pass(600);
        ScreenTexts.assertAlarm("已进入目标WIFI", "FreeWiFi_Lobby");
    }

    // --- helpers ---

    private void openWifiTab() {
        // Host opens the screen named "task"; the Wi-Fi page is its tab at index 3.
        screen = Host.open("task");
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // 1200 ms lets the selected tab build its fragment and view.
        pass(1200);
        // The Wi-Fi fragment is found by type, not by its place in the manager's list. If none is
        // found, page stays null and the assertion below throws.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentWifi) {
                page = fragment.getView();
            }
        }
        assertTrue(page.isShown());
    }

    /** Lets time pass on the screen: server answers land and the looper's clock moves with it. */
    private static void pass(long millis) {
        // Time moves in steps of 100 ms, so millis is rounded up: pass(250) runs three steps,
        // which is 300 ms.
        for (long passed = 0; passed < millis; passed += 100) {
            Host.settle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The keyword list arrives from the server in the background: waits for the alarm, 10 s at most. */
    private static void passUntilDialog() {
        // 50 rounds of 200 ms give the 10 s bound. The loop stops as soon as any dialog shows, and
        // on timeout it returns quietly, leaving the test's next assertion to fail.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            pass(200);
        }
    }

    private static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private static ScanResult ap(String ssid, String bssid, int level, int frequency) {
        // Every AP gets the same capability string; only SSID, BSSID, level and frequency differ
        // between them.
        return ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", level, frequency);
    }

    private static void scan(ScanResult... results) {
        // Each call replaces the whole earlier scan, which is how the tests make an AP leave.
        shadowOf(wifiManager()).setScanResults(new ArrayList<>(Arrays.asList(results)));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** This machine's neighbours with a link address, {ip, mac}, as `ip neigh show` lists them. */
    private static List<List<String>> neighbours() {
        // Returns an empty list when the command is missing or prints nothing.
        List<List<String>> found = new ArrayList<>();
        try {
            Process process = Runtime.getRuntime().exec("ip neigh show");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] row = line.split(" ");
                    // Kept lines must have a link address that is not all zeros; row.length > 4
                    // guards the read of field 4.
                    if (line.contains("lladdr") && !line.contains("00:00:00:00:00:00") && row.length > 4) {
                        found.add(Arrays.asList(row[0], row[4]));
                    }
                }
            }
        } catch (java.io.IOException e) {
            // No ip command: the app finds no neighbours either.
        }
        return found;
    }
}
