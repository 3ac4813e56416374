/*
 * Drives the collection screen through Robolectric. Tests set the shadowed cell list, Wi-Fi
 * results, GPS fixes and SIM subscriptions, then call scan, which moves the main looper on by one
 * scan period. They then read the results from the fragment views, from dialogs and toasts, from
 * the app's SQLite database, from the exported workbook, or from files received by a local FTP
 * server. Task state lives partly in the static fields of Utils and in shared preferences, which
 * outlast a single test. closeScreen therefore resets Utils, and tests that depend on the FTP
 * preference set it themselves.
 */
package com.zalderix.jzcx.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.CellInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalderix.jzcx.Constant.SpConstant;
import com.zalderix.jzcx.DB.Dbqhelper;
import com.zalderix.jzcx.DB.dao.JzInfoDaoImpl;
import com.zalderix.jzcx.DB.dao.TaskInfoDaoImpl;
import com.zalderix.jzcx.DB.dao.WifiInfoDaoImpl;
import com.zalderix.jzcx.DB.model.JzInfo;
import com.zalderix.jzcx.Fragment.Cards.CardOneFragment;
import com.zalderix.jzcx.Fragment.Cards.CardTwoFragment;
import com.zalderix.jzcx.Fragment.FragmentJzcjnr;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.ScreenTexts;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.host.Host;
import com.zalderix.jzcx.server.FtpStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityNrBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthNrBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/**
 * The collection screen (JzTaskActivity) as the host opens it, on the simulated device of
 * Host.open("task"): live cells, the target-cell alarm, the location panel, the SIM cards, and the
 * offline collection task from start to export and FTP upload. Cells, SIMs, Wi-Fi and fixes come
 * from Robolectric's shadows; the looper's clock is moved on to the next scans.
 */
@RunWith(RobolectricTestRunner.class)
public class JzTaskActivityTest {
    /**
     * Holds the FTP server's home folder, which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Stays null if a test fails before opening the screen, and closeScreen checks for that.
     */
    private Activity screen;

    @After
    public void closeScreen() {
        // Utils.isInTask and taskName are static, so a task left running would otherwise carry
        // into the next test.
        Utils.isInTask = false;
        Utils.taskName = "";
        if (screen != null) {
            Host.close(screen);
            // Runs whatever the close posted, so it cannot fire during the next test.
            Host.settle(0);
        }
    }

    @Test
    public void scanShowsServingAndNeighbourCellsAndDataState() {
        screen = Host.open("task");
        cells(lte(true, 23456789, 1300, 101, -95, -10), lte(false, 23456790, 100, 200, -105, -12));
        scan();

        View page = page(FragmentJzcjnr.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ltezjz1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ltezjz2).getVisibility());
        assertEquals("ci:  23456789", text(page, R.id.tv_lte_ci));
        // The enb is the ci divided by 256: 23456789 / 256 = 91628 remainder 21. The remainder is
        // the cellid asserted next.
        assertEquals("enb:  91628", text(page, R.id.tv_lte_enb));
        assertEquals("cellid:  21", text(page, R.id.tv_lte_ceid));
        // This label is expected for a cell built with MCC 460 and MNC 00.
        assertEquals("运营商:  中国移动", text(page, R.id.tv_lte_yys));
        assertEquals("rsrp:  -95", text(page, R.id.tv_lte_rsrp));
        // Only LTE rows are present, so the neighbour table has five columns; the band is whatever
        // Utils.getband gives for ARFCN 100.
        assertEquals(Arrays.asList(Arrays.asList("BAND", "ARFCN", "PCI", "RSRP", "RSRQ"),
                Arrays.asList(Utils.getband("100"), "100", "200", "-105", "-12")), ScreenTexts.rows(page, R.id.csv_form_list));
        // The telephony service's callback on a data connection change.
        TelephonyManager phone = screen.getSystemService(TelephonyManager.class);
        // getListener returns the listener the screen registered with the shadowed service, so
        // this calls the screen's own callback directly.
        shadowOf(phone).getListener().onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("数据连接：CONNECTED", text(page, R.id.tv_datastate));
        assertEquals("网络类型：LTE", text(page, R.id.tv_networktype));
    }

    @Test
    public void threeServingCellsFillBothPanels() {
        screen = Host.open("task");
        cells(lte(true, 13579135, 1300, 101, -95, -10), lte(true, 13579246, 100, 102, -97, -11),
                lte(true, 13579357, 1300, 103, -99, -12));
        scan();

        View page = page(FragmentJzcjnr.class);
        // A third registered cell opens the second serving panel, which stayed GONE with one
        // serving cell in the first test.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ltezjz2).getVisibility());
        assertEquals("ci:  13579135", text(page, R.id.tv_lte_ci));
        assertEquals("ci:  13579246", text(page, R.id.tv_lte_ci2));
    }

    @Test
    public void cellPageWorksAgainOnceItsViewIsRecreated() {
        screen = Host.open("task");
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and position,
        // so this is the first page.
        Fragment cellPage = fragments.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        // What the tab pager does to a page beyond its offscreen limit: the view goes and comes back.
        fragments.beginTransaction().detach(cellPage).commitNow();
        fragments.beginTransaction().attach(cellPage).commitNow();
        cells(lte(true, 24681357, 1300, 101, -95, -10));
        fix(31.230416, 121.473701, 0);
        scan();

        // Reading through cellPage.getView() checks the new view, not the one destroyed by detach.
        assertEquals("ci:  24681357", text(cellPage.getView(), R.id.tv_lte_ci));
        assertEquals("纬度：31.230416", text(cellPage.getView(), R.id.tv_lat));
    }

    @Test
    public void cardNeighbourTableNamesRssiAndSinrWhenItHoldsLteAndNrRows() {
        screen = Host.open("task");
        TelephonyManager phone = screen.getSystemService(TelephonyManager.class);
        // Subscription 8 sits in slot 1, which is shown by CardTwoFragment.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(8, sim("中国联通"));
        shadowOf(screen.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(8).setSimSlotIndex(1).buildSubscriptionInfo());
        cells(lte(false, 23456790, 100, 200, -105, -12), nr(true, 1001), nr(false, 1002));
        scan();

        List<List<String>> rows = ScreenTexts.rows(page(CardTwoFragment.class), R.id.csv_form_list);
        // Mixing LTE and NR rows gives six columns with a combined RSSI/SINR column. CsvFormView3
        // counts six leading header cells and splits every row after that into six.
        assertEquals(Arrays.asList("BAND", "ARFCN", "PCI", "RSSI/SINR", "RSRP", "RSRQ"), rows.get(0));
        assertEquals(Arrays.asList("100", "200"), rows.get(1).subList(1, 3));
        // The second data row holds the NR neighbour's values from nr(): SINR 15, RSRP -90, RSRQ
        // -10.
        assertEquals(Arrays.asList("15", "-90", "-10"), rows.get(2).subList(3, 6));
    }

    @Test
    public void targetCellAlarmStartsOnlyWithIdsAndAnnouncesEntry() {
        screen = Host.open("task");
        View page = page(FragmentJzcjnr.class);
        TextView button = page.findViewById(R.id.jzbtcheck);
        button.performClick();
        // With the id field empty, the button only toasts and keeps its start label.
        assertEquals("参数不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("开始预警", button.getText().toString());

        ((EditText) page.findViewById(R.id.jzeditcheck)).setText("34567890 999");
        button.performClick();
        assertEquals("停止预警", button.getText().toString());
        assertFalse(page.findViewById(R.id.jzeditcheck).isEnabled());
        cells(lte(true, 34567890, 1300, 101, -95, -10));
        scan();

        ScreenTexts.assertAlarm("已进入目标基站", "已进入目标小区号34567890的基站");
        // Entering also vibrates, for 200 ms.
        assertEquals(200, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void alarmAnnouncesEachEntryAndLeaveOnceAndNothingOnceStopped() {
        screen = Host.open("task");
        View page = page(FragmentJzcjnr.class);
        ((EditText) page.findViewById(R.id.jzeditcheck)).setText("45678901");
        page.findViewById(R.id.jzbtcheck).performClick();
        cells(lte(true, 45678901, 1300, 101, -95, -10));
        scan();
        ScreenTexts.assertAlarm("已进入目标基站", "45678901");
        Dialog entered = ShadowDialog.getLatestDialog();

        scan();
        // The same dialog instance after another scan means no second alarm while the target is
        // still the serving cell.
        assertSame("no second alarm while the target stays", entered, ShadowDialog.getLatestDialog());

        cells(lte(true, 12121212, 1300, 101, -95, -10));
        scan();
        ScreenTexts.assertAlarm("已离开目标基站", "已离开目标小区号45678901的基站");
        Dialog left = ShadowDialog.getLatestDialog();
        scan();
        // Leaving is announced once, just as entering is.
        assertSame(left, ShadowDialog.getLatestDialog());

        page.findViewById(R.id.jzbtcheck).performClick();
        assertEquals("开始预警", text(page, R.id.jzbtcheck));
        cells(lte(true, 45678901, 1300, 101, -95, -10));
        scan();
        // A second click stops the alarm, and the target's return then raises no dialog.
        assertSame("a stopped alarm stays silent", left, ShadowDialog.getLatestDialog());
    }

    @Test
    public void locationPanelShowsEachFix() {
        screen = Host.open("task");
        fix(31.230416, 121.473701, 0);
        scan();

        View page = page(FragmentJzcjnr.class);
        assertEquals("纬度：31.230416", text(page, R.id.tv_lat));
        assertEquals("经度：121.473701", text(page, R.id.tv_lon));
        // The title shows the fix's accuracy of 25 as a float, 25.0.
        assertEquals("GPS(精度25.0米)", text(page, R.id.gps_title));
    }

    @Test
    public void simCardsShowTheirCellsUnderTheirOperator() {
        screen = Host.open("task");
        TelephonyManager phone = screen.getSystemService(TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(7, sim("中国移动"));
        shadowOf(phone).setTelephonyManagerForSubscriptionId(8, sim("中国联通"));
        shadowOf(screen.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(8).setSimSlotIndex(1).buildSubscriptionInfo());
        // Both SIM cards get the same cell list; each card shows it under the operator name of its
        // own subscription's TelephonyManager.
        cells(lte(true, 56789012, 1300, 101, -95, -10));
        scan();

        View one = page(CardOneFragment.class);
        assertEquals(View.VISIBLE, one.findViewById(R.id.ltezjz11).getVisibility());
        assertEquals("ci:  56789012", text(one, R.id.tv_lte_ci1));
        assertEquals("运营商:  中国移动", text(one, R.id.tv_lte_yys1));
        View two = page(CardTwoFragment.class);
        assertEquals("ci:  56789012", text(two, R.id.tv_lte_ci));
        assertEquals("运营商:  中国联通", text(two, R.id.tv_lte_yys));
    }

    @Test
    public void taskRecordsNewServingCellsAndAccessPointsWithTheFix() {
        screen = Host.open("task");
        startTask("外业1");
        assertEquals("任务已开始：外业1", ShadowToast.getTextOfLatestToast());
        cells(lte(true, 67890123, 1300, 101, -95, -10), lte(false, 67890124, 100, 200, -105, -12));
        wifi(ap("Office", "14:cc:20:00:00:01"), ap("", "14:cc:20:00:00:02"));
        // No fix is given here, so the coordinates checked below are those of the device that
        // Host.open prepares.
        scan();

        SQLiteDatabase db = db();
        List<JzInfo> stations = JzInfoDaoImpl.getInstance().findByTask(db, new String[]{"外业1", phone()});
        // Only the serving cell is stored, not the neighbour. The two access points give one
        // stored row, and the task's station count becomes 1.
        assertEquals(1, stations.size());
        assertEquals("67890123", stations.get(0).getCid());
        assertEquals("LTE", stations.get(0).getZhishi());
        assertEquals(39.908722, stations.get(0).getLat(), 1e-6);
        assertEquals(116.397499, stations.get(0).getLon(), 1e-6);
        assertEquals(1, WifiInfoDaoImpl.getInstance().findByTask(db, new String[]{"外业1", phone()}).size());
        assertEquals(1, TaskInfoDaoImpl.getInstance().findByName(db, new String[]{"外业1", phone()}).getFirst().getJzNum());
    }

    @Test
    public void aNewTaskRecordsTheCellsAndAccessPointsAnEarlierTaskRecorded() {
        screen = Host.open("task");
        startTask("外业6");
        cells(lte(true, 13243546, 1300, 101, -95, -10));
        wifi(ap("Office", "14:cc:20:00:00:06"));
        scan();
        action("结束任务");
        startTask("外业7");
        // The second scan sees the same cell and access point. They are stored again for the new
        // task, so recording is kept apart per task.
        scan();

        assertEquals(1, JzInfoDaoImpl.getInstance().findByTask(db(), new String[]{"外业7", phone()}).size());
        assertEquals(1, WifiInfoDaoImpl.getInstance().findByTask(db(), new String[]{"外业7", phone()}).size());
    }

    @Test
    public void taskRecordsNothingWhileTheLastFixIsOlderThanTwoMinutes() {
        screen = Host.open("task");
        // The fix is dated three minutes back, past the two-minute limit.
        fix(39.908722, 116.397499, 3 * 60 * 1000);
        scan();
        startTask("外业2");
        cells(lte(true, 78901234, 1300, 101, -95, -10));
        scan();
        // The task was running during this scan, yet nothing is stored while the last fix is
        // stale.
        assertEquals(0, JzInfoDaoImpl.getInstance().findByTask(db(), new String[]{"外业2", phone()}).size());

        fix(39.908722, 116.397499, 0);
        scan();
        // Two scan periods pass before counting, so the new fix has been delivered before a
        // collection pass runs.
        scan();
        assertEquals(1, JzInfoDaoImpl.getInstance().findByTask(db(), new String[]{"外业2", phone()}).size());
    }

    @Test
    public void endingATaskUploadsItsStationsToTheFtpTarget() throws Exception {
        FtpStandIn ftp = FtpStandIn.start(folder.newFolder("ftp"), "collector", "secret");
        try {
            // The upload target is read from shared preferences, and the finally block empties it
            // so later tests skip the upload.
            Sputils.put(SpConstant.ftpup, ftp.url());
            screen = Host.open("task");
            startTask("外业3");
            cells(lte(true, 89012345, 1300, 101, -95, -10));
            scan();
            action("结束任务");
            assertEquals("任务已结束：外业3", ShadowToast.getTextOfLatestToast());
            assertFalse(Utils.isInTask);

            File sent = awaitFile(new File(folder.getRoot(), "ftp"));
            // The sent file's name contains _jz_ and ends in .txt. Its lines are tab-separated,
            // with the task name and the ci as fields.
            assertTrue(sent.getName(), sent.getName().matches(".*_jz_.*\\.txt"));
            String text = new String(Files.readAllBytes(sent.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("外业3\t") && text.contains("\t89012345\t"));
        } finally {
            Sputils.put(SpConstant.ftpup, "");
            ftp.stop();
        }
    }

    @Test
    public void endingATaskWithoutFtpTargetOnlyClosesIt() {
        // SPUtils keeps its store across the tests of a sandbox.
        Sputils.put(SpConstant.ftpup, "");
        screen = Host.open("task");
        startTask("外业4");
        cells(lte(true, 90123456, 1300, 101, -95, -10));
        scan();
        assertEquals(1, JzInfoDaoImpl.getInstance().findByTask(db(), new String[]{"外业4", phone()}).size());
        List<String> before = txtFiles();
        action("结束任务");

        assertEquals("任务已结束：外业4", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.isInTask);
        // Comparing the .txt listing before and after shows that ending a task without a target
        // writes no upload file.
        assertEquals("no txt is written for upload", before, txtFiles());
    }

    @Test
    public void exportWritesTheStationsTheDialogAskedFor() throws Exception {
        screen = Host.open("task");
        startTask("外业5");
        cells(lte(true, 11223344, 1300, 101, -95, -10));
        wifi(ap("Office", "14:cc:20:00:00:05"));
        scan();

        action("导出");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.saveFile)).setText("外业 5");
        // Selects the station data for export before confirming.
        dialog.findViewById(R.id.phoneData).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        Host.settle(0);

        // The name typed as "外业 5" is saved with the space removed, as 外业5.xls in the data folder.
        File file = new File(dataDir(), "外业5.xls");
        assertEquals("已导出到 Documents/yjzs/data/外业5.xls", ShadowToast.getTextOfLatestToast());
        Workbook book = Workbook.getWorkbook(file);
        assertEquals(Arrays.asList("基站"), Arrays.asList(book.getSheetNames()));
        Sheet sheet = book.getSheet(0);
        // The header plus the single stored station gives 2 rows. Column 0 holds the task name and
        // column 5 holds the ci.
        assertEquals(2, sheet.getRows());
        assertEquals("外业5", sheet.getCell(0, 1).getContents());
        assertEquals("11223344", sheet.getCell(5, 1).getContents());
        book.close();
    }

    // --- helpers ---

    /** Moves the clock past the next cell scan (4 s), card update, fix delivery and collection pass. */
    private static void scan() {
        // Four seconds is the scan period. Tasks due within it run in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static CellInfo lte(boolean registered, int ci, int earfcn, int pci, int rsrp, int rsrq) {
        // Every LTE cell shares MCC 460, MNC 00, TAC 6150 and an RSSNR of 12, so tests vary only
        // ci, EARFCN, PCI, RSRP and RSRQ.
        return CellInfoLteBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(6150).setCi(ci)
                        .setPci(pci).setEarfcn(earfcn).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).setRsrq(rsrq).setRssnr(12).build())
                .build();
    }

    private static CellInfo nr(boolean registered, int pci) {
        return CellInfoNrBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityNrBuilder.newBuilder().setMcc("460").setMnc("01").setTac(6150)
                        .setNci(pci * 1000L).setPci(pci).setNrarfcn(627264).build())
                .setCellSignalStrength(CellSignalStrengthNrBuilder.newBuilder().setSsRsrp(-90).setSsRsrq(-10).setSsSinr(15).build())
                .build();
    }

    private static void cells(CellInfo... cells) {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Replaces the whole list. It stays in place across later scans until the next call, which
        // is why repeated scans see the same cells.
        shadowOf(phone).setAllCellInfo(new ArrayList<>(Arrays.asList(cells)));
    }

    private static TelephonyManager sim(String operator) {
        // A separate TelephonyManager per subscription, so each SIM can report its own operator
        // name.
        TelephonyManager sim = Shadow.newInstanceOf(TelephonyManager.class);
        shadowOf(sim).setSimOperatorName(operator);
        return sim;
    }

    private static ScanResult ap(String ssid, String bssid) {
        // Every access point gets the same capabilities, a -50 dBm level and 2437 MHz, so only
        // SSID and BSSID vary.
        return ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", -50, 2437);
    }

    private void wifi(ScanResult... results) {
        // Set through the cell page's context, so it reaches the Wi-Fi service that the collection
        // page reads. The page must exist, so this only works after the screen is open.
        WifiManager wifi = (WifiManager) page(FragmentJzcjnr.class).getContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(results)));
    }

    /** A GPS fix, ageMillis old, delivered at the location client's next tick. */
    private static void fix(double lat, double lon, long ageMillis) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(25);
        // Dating the fix ageMillis into the past lets a test make it look stale without moving the
        // clock.
        fix.setTime(System.currentTimeMillis() - ageMillis);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    private void startTask(String name) {
        action("开始任务");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first EditText is the task name field; the positive button then starts the
        // task.
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class, null);
        input.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(0);
    }

    private void action(String label) {
        // The title bar's actions are found by their visible text, so a renamed label makes this
        // return null and the click throw.
        find(screen.findViewById(R.id.titleBar), TextView.class, label).performClick();
        Host.settle(0);
    }

    private static <T extends View> T find(View view, Class<T> type, String label) {
        // Depth-first search, returning the first match. A null label matches any view of the
        // type; a non-null label is compared as text, so the type must then be a TextView or a
        // subclass.
        if (type.isInstance(view) && (label == null || label.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View page(Class<? extends Fragment> type) {
        // Returns the first fragment of that type, whose view may be null if the page was never
        // created.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static SQLiteDatabase db() {
        // A new helper on each call opens the same queue.db the screen writes to.
        return new Dbqhelper(RuntimeEnvironment.getApplication(), "queue.db").getReadableDatabase();
    }

    private static String phone() {
        // The stored phone number is the second key, after the task name, in each of the lookups
        // above; it is empty when none is stored.
        return Sputils.get("phone", "");
    }

    private static List<String> txtFiles() {
        String[] names = dataDir().list((dir, name) -> name.endsWith(".txt"));
        // list() returns null when the folder does not exist, and that is read as no files.
        return names == null ? new ArrayList<>() : Arrays.asList(names);
    }

    private static File dataDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "yjzs/data");
    }

    /** The first file the FTP server received, waiting up to 10 s for the upload thread. */
    private static File awaitFile(File home) throws InterruptedException {
        // 100 tries 100 ms apart give the 10 s limit.
        for (int i = 0; i < 100; i++) {
            File[] files = home.listFiles();
            if (files != null && files.length > 0 && files[0].length() > 0) {
                // Once the file has content, the extra 200 ms lets the upload thread finish
                // writing before the test reads it.
                Thread.sleep(200);
                return files[0];
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing was uploaded");
    }
}
