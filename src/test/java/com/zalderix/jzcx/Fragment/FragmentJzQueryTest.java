/*
 * Exercises the station-query map screen end to end through Host: it opens the screen, types into
 * the operator pages, taps the map and markers, and posts EventBus events the screen listens for.
 * Assertions then read the Baidu map state, the Robolectric toast and dialog shadows, and the
 * intents the activity starts. Each test gets a fresh SharedPreferences store and a distinct
 * Host.wxid, and tearDown closes whatever screen the test left in map. Positions are compared in
 * BD09, converted from the GPS fix and from the server's coordinates.
 */
package com.zalderix.jzcx.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.zalderix.jzcx.Activity.JzHistoryActivity;
import com.zalderix.jzcx.Constant.SpConstant;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.host.Host;
import com.zalderix.jzcx.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The station-query map screen (基站查询) as the host opens it: SpConstant.jumpIntent(JUMP_STATION)
 * starts JzQueryActivity1 over FragmentJzQuery, with the server stand-in on loopback and the host's
 * signed-in, unpaid profile. The device stands in Guangzhou with a network fix.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentJzQueryTest {
    /**
     * The device fix in plain GPS degrees; expected map centres are these values passed through
     * bd09.
     */
    private static final double FIX_LAT = 23.1290, FIX_LON = 113.2640;
    /**
     * Incremented in setUp, so each test signs in under its own wxid (t7-1, t7-2, …). Quota or
     * remark state the server keeps per user then does not carry between tests.
     */
    private static int users;

    private Application app;
    private LocationManager location;
    private Activity map;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared before each test so no profile, level or membership saved by an earlier test is
        // seen.
        SPUtils.getInstance().clear();
        Host.wxid = "t7-" + (++users);
        location = app.getSystemService(LocationManager.class);
    }

    @After
    public void tearDown() {
        // Only a test that opened the screen and still holds it is closed. A test that destroys
        // its own activity sets map to null to skip this.
        if (map != null) {
            Host.close(map);
            Host.settle(0);
        }
    }

    /** A device with location on, granted and fixed in Guangzhou; the screen opened as the host opens it. */
    private Activity open() {
        // Permissions and the fix come before the screen opens, so its start-up location request
        // finds both in place.
        grant();
        fix();
        map = Host.open("station");
        return map;
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    private void fix() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(FIX_LAT);
        fix.setLongitude(FIX_LON);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        // The fix is fed to the shadow LocationManager, which hands it to the screen's
        // network-provider listener.
        shadowOf(location).simulateLocation(fix);
    }

    private BaiduMap baiduMap() {
        return ((TextureMapView) map.findViewById(R.id.map)).getMap();
    }

    /** Every marker on the map (stations, strength points, distance points). */
    private List<Marker> markers() {
        // Bounds from (-89, -179) to (89, 179) cover nearly the whole globe, so every marker on
        // the map is returned.
        return baiduMap().getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(-89, -179)).include(new LatLng(89, 179)).build());
    }

    /** The markers that open the detail dialog when tapped. */
    private List<Marker> stations() {
        List<Marker> found = new ArrayList<>();
        for (Marker m : markers()) {
            // Only station markers carry a dataBean entry in their extra info. Strength points and
            // distance points lack it and are left out.
            if (m.getExtraInfo() != null && m.getExtraInfo().containsKey("dataBean")) {
                found.add(m);
            }
        }
        return found;
    }

    private static LatLng bd09(double lat, double lon) {
        // The Baidu map works in BD09, so a GPS coordinate is converted the same way before
        // comparing it with the map target.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lon)).convert();
    }

    private void assertCentredOn(LatLng expected) {
        LatLng target = baiduMap().getMapStatus().target;
        // 1e-6 degrees is about a tenth of a metre, enough to tell the device fix from a station a
        // few kilometres away.
        assertEquals(expected.latitude, target.latitude, 1e-6);
        assertEquals(expected.longitude, target.longitude, 1e-6);
    }

    /** A finger tap on the map view at this point. */
    private void tapMap(LatLng at) {
        TextureMapView view = map.findViewById(R.id.map);
        // The point is projected to screen pixels of the map view. A down and an up at the same
        // time and place form a tap the map's click handling sees.
        Point p = view.getMap().getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
        Host.settle(0);
    }

    /** Taps the station marker and returns the detail dialog it opens. */
    private Dialog openMarker(Marker marker) {
        tapMap(marker.getPosition());
        // This relies on the tap having opened a dialog; if it opened none, the previous latest
        // dialog is returned instead.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The view of the operator page of this type, its tab selected as the user does. */
    private View page(int tab, Class<? extends Fragment> type) {
        ((TabLayout) map.findViewById(R.id.easy_indicator)).getTabAt(tab).select();
        Host.settle(0);
        // The operator pages are child fragments of the fragment in R.id.container. A missing page
        // fails with the page class name as the message.
        Fragment jz = ((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : jz.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Types LAC and CI on the 移动 page and presses 查询. */
    private void queryMobile(String lac, String ci) {
        View page = page(0, FragmentPopMobile.class);
        ((EditText) page.findViewById(R.id.lac_tac03)).setText(lac);
        ((EditText) page.findViewById(R.id.ci_ecgi03)).setText(ci);
        // The toast count and the loading dialog are captured before the click. A new toast, or a
        // latest dialog other than the loading one, then marks the reply as handled, waiting up to
        // 10000 ms.
        int toasts = ShadowToast.shownToastCount();
        page.findViewById(R.id.query03).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The answer is in once it shows its toast or its dialog.
        Host.settleUntil(() -> ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() != loading, 10000);
    }

    private void post(EventBusModel event) {
        EventBus.getDefault().post(event);
        Host.settle(0);
    }

    // ---- E1 / Q0 ----

    @Test
    public void opensCentredOnTheDeviceWithFourOperatorTabsAndTheVipBanner() {
        open();
        TabLayout tabs = map.findViewById(R.id.easy_indicator);
        assertEquals(4, tabs.getTabCount());
        assertEquals("移动", tabs.getTabAt(0).getText());
        assertEquals("联通", tabs.getTabAt(1).getText());
        assertEquals("电信", tabs.getTabAt(2).getText());
        assertEquals("广电", tabs.getTabAt(3).getText());
        assertCentredOn(bd09(FIX_LAT, FIX_LON));
        // Zoom 18 is the level the screen opens at and also the level it keeps after a query
        // result.
        assertEquals(18f, baiduMap().getMapStatus().zoom, 0.01);
        // The signed-in profile carries no paid membership.
        assertEquals(View.VISIBLE, map.findViewById(R.id.vipLayout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedLocationPermissionAsksForIt() {
        // Opened without granting location, the screen asks for the permission in a dialog. Its
        // confirm button leads to this app's details page in system settings.
        map = Host.open("station");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.inputPhone).contains("位置信息"));
        dialog.findViewById(R.id.confirm).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    /** Q0/Q20: location off → the GPS prompt; back from the settings (request 120) START_GPS locates. */
    @Test
    public void locationOffPromptsAndReturningFromSettingsLocates() {
        // Both providers are off, so the screen shows the prompt to turn on location instead of
        // locating.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        grant();
        map = Host.open("station");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("程序缺少必要权限，请您开启", text(prompt, R.id.tips1));
        prompt.findViewById(R.id.restart).performClick();
        // Location settings are opened for a result, so the screen learns when the user comes
        // back.
        Intent settings = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        fix();
        // The result is delivered only after a provider is on again and a fix exists, so the
        // locating it starts has something to centre on.
        shadowOf(map).receiveResult(settings, Activity.RESULT_OK, null);
        Host.settle(300);
        assertCentredOn(bd09(FIX_LAT, FIX_LON));
        // Left for the background, the screen keeps no location running.
        Host.controller(map).pause().stop();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    // ---- Q1 ----

    @Test
    public void mobileQueryDrawsTheStationWithHintAndDetails() {
        open();
        // LAC 9528 with CI 119432193 is the query the server answers with a station at (23.1365,
        // 113.3245) carrying four measured points.
        queryMobile("9528", "119432193");
        assertEquals("查询成功，已为您展示", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, map.findViewById(R.id.resultInfo).getVisibility());
        List<Marker> stations = stations();
        assertEquals(1, stations.size());
        // The station plus its four measured strength points.
        assertEquals(5, markers().size());
        // The map moves to the station, not the device: the server's coordinates converted to
        // BD09.
        assertCentredOn(bd09(23.1365, 113.3245));
        assertEquals(18f, baiduMap().getMapStatus().zoom, 0.01);

        Dialog details = openMarker(stations.get(0));
        assertEquals("运营商: 中国移动", text(details, R.id.operator));
        assertEquals("LAC: 9528", text(details, R.id.lac));
        assertEquals("CID: 119432193", text(details, R.id.cid));
        assertEquals("广东省广州市天河区天河路385号", text(details, R.id.location));
    }

    @Test
    public void eachTabQueriesItsOwnOperator() {
        open();
        // What was typed on one page is there on the next.
        View mobile = page(0, FragmentPopMobile.class);
        ((EditText) mobile.findViewById(R.id.lac_tac03)).setText("41249");
        ((EditText) mobile.findViewById(R.id.ci_ecgi03)).setText("21043457");
        View unicom = page(1, FragmentPopUnicom.class);
        assertEquals("41249", ((EditText) unicom.findViewById(R.id.lac_tac03)).getText().toString());
        assertEquals("21043457", ((EditText) unicom.findViewById(R.id.ci_ecgi03)).getText().toString());
        unicom.findViewById(R.id.query03).performClick();
        // The Unicom page has no loading-dialog wait, so this waits until the first station marker
        // appears.
        Host.settleUntil(() -> !stations().isEmpty(), 10000);
        assertEquals("运营商: 中国联通", text(openMarker(stations().get(0)), R.id.operator));
        ShadowDialog.getLatestDialog().dismiss();

        View telecom = page(2, FragmentPopTelecom.class);
        // NID may be left empty.
        ((EditText) telecom.findViewById(R.id.sid_tac02)).setText("13824");
        ((EditText) telecom.findViewById(R.id.bid02)).setText("3021");
        telecom.findViewById(R.id.query02).performClick();
        Host.settleUntil(() -> stations().size() == 2, 10000);
        // last() takes the newest station, relying on markers coming back in the order they were
        // added.
        Dialog cdma = openMarker(last(stations()));
        assertEquals("运营商: 中国电信", text(cdma, R.id.operator));
        assertEquals("SID: 13824", text(cdma, R.id.lac));
        // NID was left empty, and the dialog shows it as 1.
        assertEquals("NID: 1", text(cdma, R.id.cid));
        assertEquals("BID: 3021", text(cdma, R.id.bid));
        cdma.dismiss();

        View gound = page(3, FragmentPopGound.class);
        ((EditText) gound.findViewById(R.id.lac_tac03)).setText("65001");
        ((EditText) gound.findViewById(R.id.ci_ecgi03)).setText("163885057");
        gound.findViewById(R.id.query03).performClick();
        Host.settleUntil(() -> stations().size() == 3, 10000);
        assertEquals("运营商: 中国广电", text(openMarker(last(stations())), R.id.operator));
        assertEquals(3, stations().size());
    }

    private static Marker last(List<Marker> list) {
        return list.get(list.size() - 1);
    }

    /** Turned, the screen is made again (the restored map is replaced unseen); its pages still query. */
    @Test
    public void turnedScreenComesBackAndStillQueries() {
        ActivityController<?> controller = Host.controller(open());
        // recreate() makes a new activity instance; map is pointed at it, so the page lookups and
        // tearDown use the live one.
        controller.recreate();
        map = controller.get();
        Host.settle(300);
        View gound = page(3, FragmentPopGound.class);
        ((EditText) gound.findViewById(R.id.lac_tac03)).setText("65001");
        ((EditText) gound.findViewById(R.id.ci_ecgi03)).setText("163885057");
        gound.findViewById(R.id.query03).performClick();
        Host.settleUntil(() -> !stations().isEmpty(), 10000);
        assertEquals("运营商: 中国广电", text(openMarker(stations().get(0)), R.id.operator));
        // The test ends the recreated activity itself and clears map, so tearDown does not close
        // it again.
        controller.pause().stop().destroy();
        map = null;
    }

    @Test
    public void unknownStationSaysNotFoundAndDrawsNothing() {
        open();
        // CI 1 is unknown to the server, so only the not-found toast comes back and the result
        // hint stays hidden.
        queryMobile("9528", "1");
        assertEquals("未查询到采集点信息，请确认该基站所属运营商", ShadowToast.getTextOfLatestToast());
        assertTrue(markers().isEmpty());
        assertEquals(View.GONE, map.findViewById(R.id.resultInfo).getVisibility());
    }

    /** The server keeps the daily free quota: past it the limit dialog leads to the membership page. */
    @Test
    public void pastTheFreeQuotaTheLimitDialogOffersMembership() {
        open();
        // The quota is read from the same system property StubServer uses, defaulting to 5. With
        // 5, five not-found queries use the day's allowance and the sixth, valid one is refused.
        int quota = Integer.getInteger(StubServer.QUOTA_PROPERTY, 5);
        for (int i = 0; i < quota; i++) {
            queryMobile("9528", "1");
        }
        queryMobile("9528", "119432193");
        assertTrue(stations().isEmpty());
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("您今日免费查询次数超限", text(limit, R.id.tips1));
        // The dialog text carries the quota number, e.g. 5 in the default run.
        assertEquals("您今日的" + quota + "次免费查询已用完，请明日再查", text(limit, R.id.inputPhone));
        limit.findViewById(R.id.confirm).performClick();
        Intent vip = shadowOf(map).getNextStartedActivity();
        assertEquals("com.zalderix.police.Webview.TBSH5Activity", vip.getComponent().getClassName());
        assertEquals("开通会员", vip.getStringExtra("key_name"));
    }

    /** An uncertified user (profile code 204, no id) gets the server's 202 and the certification dialog. */
    @Test
    public void uncertifiedUserIsSentToCertification() {
        open();
        // A certification-status event with code 204 and an empty wxid makes the screen treat the
        // user as not certified. The following query is then answered with code 202.
        JSONObject profile = new JSONObject();
        profile.put("code", 204);
        profile.put("wxid", "");
        profile.put("member_info", "[]");
        post(new EventBusModel(EventBusConfig.GETCERFICATIONSTATUS, profile.toJSONString()));
        queryMobile("9528", "119432193");
        assertTrue(stations().isEmpty());
        Dialog cer = ShadowDialog.getLatestDialog();
        assertEquals("查询次数不足", text(cer, R.id.title));
        assertEquals("请先登录并完成实名认证后再查询", text(cer, R.id.tips));
        cer.findViewById(R.id.contact).performClick();
        assertEquals("com.zalderix.police.Activity.CertificationStep1Activity",
                shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /** A 201 reply (which the stand-in never gives the app's well-formed queries), as the query callback posts it. */
    @Test
    public void refusalReplyShowsTheServersMessage() {
        open();
        // A code-201 reply is posted as the query callback would post it; the server's msg is
        // shown verbatim as a toast, and nothing is drawn.
        post(new EventBusModel(EventBusConfig.QUERYJZ, "{\"code\":201,\"msg\":\"参数有误\"}"));
        assertEquals("参数有误", ShadowToast.getTextOfLatestToast());
        assertTrue(markers().isEmpty());
    }

    /** A coordinate result without its converted fields is drawn at its own coordinates. */
    @Test
    public void coordinateResultWithoutConvertedFieldsIsDrawnAtItsOwn() {
        open();
        JSONObject point = new JSONObject();
        // The reply holds only status, lon and lat, so the marker is placed at lat 23.1365, lon
        // 113.3245 as given.
        point.put("status", "0");
        point.put("lon", "113.3245");
        point.put("lat", "23.1365");
        JSONArray data = new JSONArray();
        data.add(point);
        JSONObject reply = new JSONObject();
        reply.put("code", 200);
        reply.put("data", data);
        post(new EventBusModel(EventBusConfig.QUERYJD, reply.toJSONString()));
        assertEquals(1, stations().size());
        assertCentredOn(bd09(23.1365, 113.3245));
    }

    @Test
    public void emptyFieldsAndLeadingZeroAreRefused() {
        open();
        View page = page(0, FragmentPopMobile.class);
        EditText lac = page.findViewById(R.id.lac_tac03);
        // Only LAC is filled, so the query is refused with the empty-condition toast before any
        // request is made.
        lac.setText("9528");
        page.findViewById(R.id.query03).performClick();
        Host.settle(300);
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        assertTrue(markers().isEmpty());
        // A leading zero is rejected as it is typed: the field is cleared and a toast explains
        // why.
        lac.setText("09528");
        assertEquals("", lac.getText().toString());
        assertEquals("不支持0和.开头数据类型", ShadowToast.getTextOfLatestToast());
    }

    // ---- Q2 – Q8 ----

    @Test
    public void satelliteButtonTogglesTheMapType() {
        open();
        TextView label = map.findViewById(R.id.mapType);
        // The label names the type a click would switch to, so after switching to satellite it
        // reads standard, and back again.
        map.findViewById(R.id.satellite).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, baiduMap().getMapType());
        assertEquals("标准", label.getText().toString());
        Host.settle(0);
        map.findViewById(R.id.satellite).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, baiduMap().getMapType());
        assertEquals("卫星", label.getText().toString());
    }

    @Test
    public void dismissedHintStaysHiddenForLaterResults() {
        open();
        queryMobile("9528", "119432193");
        // Tapping the hint hides it; the second query adds a station beside the first, and the
        // hint stays hidden.
        map.findViewById(R.id.resultInfo).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.resultInfo).getVisibility());
        queryMobile("9528", "119432194");
        assertEquals(2, stations().size());
        assertEquals(View.GONE, map.findViewById(R.id.resultInfo).getVisibility());
    }

    @Test
    public void cleanRemovesEverythingAndEndsMeasuring() {
        open();
        queryMobile("9528", "119432193");
        // Measuring is started before clean, so the test can check that clean also ends it and
        // resets the label.
        map.findViewById(R.id.distance).performClick();
        Host.settle(0);
        map.findViewById(R.id.clean).performClick();
        assertTrue(markers().isEmpty());
        assertEquals("距离测算", ((TextView) map.findViewById(R.id.distanceTv)).getText().toString());
        // Measuring has ended, so a tap marks nothing.
        tapMap(baiduMap().getMapStatus().target);
        assertTrue(markers().isEmpty());
    }

    @Test
    public void historyButtonOpensTheHistoryScreen() {
        open();
        map.findViewById(R.id.history).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(JzHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void distanceMeasuringMarksEachTapUntilStopped() {
        open();
        TextView label = map.findViewById(R.id.distanceTv);
        map.findViewById(R.id.distance).performClick();
        assertEquals("停止测算", label.getText().toString());
        assertEquals("请在地图上点击起止点", ShadowToast.getTextOfLatestToast());
        LatLng centre = baiduMap().getMapStatus().target;
        tapMap(centre);
        assertEquals(1, markers().size());
        // 0.0005 degrees of latitude is about 55 metres north of the first tap. The second point
        // plus the segment label makes 3 markers.
        tapMap(new LatLng(centre.latitude + 0.0005, centre.longitude));
        // Two points and the label of the segment between them.
        assertEquals(3, markers().size());
        map.findViewById(R.id.distance).performClick();
        assertEquals("已停止距离测算", ShadowToast.getTextOfLatestToast());
        assertEquals("距离测算", label.getText().toString());
        // After stopping, a tap adds nothing, so the count stays at 3.
        tapMap(centre);
        assertEquals(3, markers().size());
    }

    @Test
    public void vipBannerOpensTheMembershipPage() {
        open();
        map.findViewById(R.id.open_vip_bt).performClick();
        Intent vip = shadowOf(map).getNextStartedActivity();
        assertEquals("com.zalderix.police.Webview.TBSH5Activity", vip.getComponent().getClassName());
        // The membership URL ends with this test's wxid and the host's phone as query parameters.
        assertTrue(vip.getStringExtra("key_url").endsWith("?wxid=" + Host.wxid + "&phone=" + Host.PHONE));
        assertEquals("开通会员", vip.getStringExtra("key_name"));
    }

    /** E3: the host's JUMP_VIP opens the membership page titled for a non-member. */
    @Test
    public void jumpVipOpensTheMembershipPageForANonMember() {
        open();
        // Sent while the signed-in profile has no membership, so the page is titled for opening
        // one.
        SpConstant.jumpIntent(map, SpConstant.JUMP_VIP);
        Intent vip = shadowOf(map).getNextStartedActivity();
        assertEquals("com.zalderix.police.Webview.TBSH5Activity", vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("key_url").endsWith("?wxid=" + Host.wxid + "&phone=" + Host.PHONE));
        assertEquals("开通会员", vip.getStringExtra("key_name"));
    }

    @Test
    public void relocateAndMyPositionCentreOnTheDevice() {
        open();
        queryMobile("9528", "119432193");
        // The relocate button is given 100 ms to locate again; the my-position button below
        // centres without a wait.
        map.findViewById(R.id.mLocation).performClick();
        Host.settle(100);
        assertCentredOn(bd09(FIX_LAT, FIX_LON));
        queryMobile("9528", "119432194");
        map.findViewById(R.id.now_location).performClick();
        assertCentredOn(bd09(FIX_LAT, FIX_LON));
    }

    // ---- Q17 ----

    @Test
    public void coverageIsShownAndHiddenFromTheMarkerDialog() {
        open();
        queryMobile("9528", "119432193");
        Marker station = stations().get(0);
        Dialog details = openMarker(station);
        // The cover button label shows the next action. Clicking it closes the dialog, so it is
        // reopened to read the new label.
        assertEquals("显示覆盖区域", text(details, R.id.cover));
        details.findViewById(R.id.cover).performClick();
        assertFalse(details.isShowing());
        details = openMarker(station);
        assertEquals("隐藏覆盖区域", text(details, R.id.cover));
        details.findViewById(R.id.cover).performClick();
        assertEquals("显示覆盖区域", text(openMarker(station), R.id.cover));
        ShadowDialog.getLatestDialog().dismiss();

        // Without measured points the coverage is the radius circle; without a radius there is none.
        queryMobile("9528", "119432194");
        Marker plain = last(stations());
        openMarker(plain).findViewById(R.id.cover).performClick();
        details = openMarker(plain);
        assertEquals("隐藏覆盖区域", text(details, R.id.cover));
        details.findViewById(R.id.cover).performClick();
        assertEquals("显示覆盖区域", text(openMarker(plain), R.id.cover));
        ShadowDialog.getLatestDialog().dismiss();
        // The same row shape with radius 0 gives no circle to draw, and the screen says so with a
        // toast.
        JSONObject noRadius = row("9528", "9", 23.15, 113.34);
        noRadius.put("radius", "0");
        post(new EventBusModel(EventBusConfig.GOTOMAP, noRadius, EventBusConfig.QUERYJZ));
        openMarker(last(stations())).findViewById(R.id.cover).performClick();
        assertEquals("未获取到覆盖范围，暂无法显示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void strengthDistributionIsShownAndHidden() {
        open();
        queryMobile("9528", "119432193");
        Marker station = stations().get(0);
        openMarker(station).findViewById(R.id.hot).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.hotTip).getVisibility());
        // Showing the distribution leaves the marker count at 5, the station and its four points,
        // and only toggles the legend.
        assertEquals(5, markers().size());
        Dialog details = openMarker(station);
        assertEquals("隐藏场强分布", text(details, R.id.hot));
        details.findViewById(R.id.hot).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.hotTip).getVisibility());
        assertEquals(5, markers().size());

        // A station without measured points has no distribution to draw.
        queryMobile("9528", "119432194");
        // The second station has no measured points, so the distribution cannot be drawn and a
        // toast says so.
        openMarker(last(stations())).findViewById(R.id.hot).performClick();
        assertEquals("无实采点数据，无法绘制场强分布", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigateOffersMapAppsForTheStation() {
        open();
        queryMobile("9528", "119432193");
        openMarker(stations().get(0)).findViewById(R.id.navigation).performClick();
        android.app.AlertDialog choose = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser lists two map apps. Item 0 launches an intent whose data carries the
        // station's raw server coordinates, not the BD09 ones.
        assertEquals(2, choose.getListView().getAdapter().getCount());
        shadowOf(choose).clickOnItem(0);
        Intent nav = shadowOf(map).getNextStartedActivity();
        assertTrue(nav.getDataString(), nav.getDataString().contains("latlng:23.1365,113.3245"));
    }

    @Test
    public void deleteRemovesTheStationAndItsPoints() {
        open();
        queryMobile("9528", "119432193");
        openMarker(stations().get(0)).findViewById(R.id.delete).performClick();
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(markers().isEmpty());
    }

    @Test
    public void remarkIsSavedOnTheServerAndShownInTheDialog() {
        open();
        queryMobile("9528", "119432193");
        Marker station = stations().get(0);
        Dialog details = openMarker(station);
        // With no remark saved, the remark row in the detail dialog is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.noticeContentLayout).getVisibility());
        details.findViewById(R.id.noticeLayout).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.confirm).performClick();
        assertEquals("请输入备注信息", ShadowToast.getTextOfLatestToast());
        EditText input = notice.findViewById(R.id.inputPhone);
        // Forty-one characters are typed; the field keeps 40 and shows the limit toast.
        input.setText("12345678901234567890123456789012345678901");
        assertEquals(40, input.length());
        assertEquals("备注最多40个字", ShadowToast.getTextOfLatestToast());
        input.setText("机房在楼顶");
        notice.findViewById(R.id.confirm).performClick();
        // Effectively final copies of the dialog let the wait lambdas read it while details is
        // reassigned later.
        Dialog saved = details;
        Host.settleUntil(() -> "机房在楼顶".equals(text(saved, R.id.noticeContent)), 10000);
        assertEquals("机房在楼顶", text(details, R.id.noticeContent));
        assertEquals(View.VISIBLE, details.findViewById(R.id.noticeContentLayout).getVisibility());
        details.dismiss();

        // Reopened, the remark is there; emptied, it is deleted.
        details = openMarker(station);
        assertEquals("机房在楼顶", text(details, R.id.noticeContent));
        details.findViewById(R.id.noticeLayout).performClick();
        notice = ShadowDialog.getLatestDialog();
        ((EditText) notice.findViewById(R.id.inputPhone)).setText("");
        notice.findViewById(R.id.confirm).performClick();
        Dialog emptied = details;
        // Saving an empty remark deletes it; the wait ends once the remark row is hidden again.
        Host.settleUntil(() -> emptied.findViewById(R.id.noticeContentLayout).getVisibility() == View.GONE, 10000);
        assertEquals(View.GONE, details.findViewById(R.id.noticeContentLayout).getVisibility());
    }

    // ---- Q18 – Q20 ----

    @Test
    public void memberProfileHidesTheBannerAndTitlesTheMembershipPage() {
        open();
        JSONObject profile = new JSONObject();
        profile.put("code", 200);
        profile.put("wxid", Host.wxid);
        profile.put("phone", Host.PHONE);
        profile.put("level", "2");
        // member_info is a JSON array string with one VIP entry; the screen hides the banner and
        // stores level 2 in preferences.
        profile.put("member_info", "[{\"type\":2,\"isVip\":true,\"end_time\":\"2099-01-01\"}]");
        post(new EventBusModel(EventBusConfig.GETCERFICATIONSTATUS, profile.toJSONString()));
        assertEquals(View.GONE, map.findViewById(R.id.vipLayout).getVisibility());
        assertEquals("2", Sputils.get("level", ""));
        SpConstant.jumpIntent(map, SpConstant.JUMP_VIP);
        assertEquals("会员详情", shadowOf(map).getNextStartedActivity().getStringExtra("key_name"));
    }

    /**
     * A server-shaped station row for China Mobile with a 300 m radius, used for the rows other
     * screens hand over.
     */
    private static JSONObject row(String lac, String ci, double lat, double lon) {
        JSONObject row = new JSONObject();
        row.put("operator", "中国移动");
        row.put("form", "LAC/CID");
        row.put("lacorsid", lac);
        row.put("cellorbid", ci);
        row.put("lat", String.valueOf(lat));
        row.put("lon", String.valueOf(lon));
        row.put("radius", "300");
        row.put("collect_time", "2024-05-12 10:21:33");
        return row;
    }

    @Test
    public void rowsHandedOverByOtherScreensAreDrawn() {
        open();
        JSONArray two = new JSONArray();
        two.add(row("9528", "1", 23.13, 113.32));
        two.add(row("9528", "2", 23.14, 113.33));
        // SHOWWINDOW and GOTOMAP add to the map, and GOTOMAP also centres on its row; BATCHMAP
        // replaces everything with its rows.
        post(new EventBusModel(EventBusConfig.SHOWWINDOW, two, EventBusConfig.QUERYJZ));
        assertEquals(2, stations().size());
        post(new EventBusModel(EventBusConfig.GOTOMAP, row("9528", "3", 23.15, 113.34), EventBusConfig.QUERYJZ));
        assertEquals(3, stations().size());
        assertCentredOn(bd09(23.15, 113.34));
        // A history batch replaces what is on the map.
        JSONArray one = new JSONArray();
        one.add(row("9528", "4", 23.16, 113.35));
        post(new EventBusModel(EventBusConfig.BATCHMAP, one, EventBusConfig.QUERYJZ));
        assertEquals(1, stations().size());
        assertEquals("CID: 4", text(openMarker(stations().get(0)), R.id.cid));
        ShadowDialog.getLatestDialog().dismiss();
        // The cast picks the Object overload of the constructor; a null row gives the data-error
        // toast instead of drawing.
        post(new EventBusModel(EventBusConfig.GOTOMAP, (Object) null, EventBusConfig.QUERYJZ));
        assertEquals("数据错误，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationRunsOnlyWhileTheScreenIsInFront() {
        open();
        // While the screen is resumed a location listener is registered; pause removes it and
        // resume adds it back.
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        Host.controller(map).pause();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
        Host.controller(map).resume();
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        Host.controller(map).pause();
        // The host's web page reload restarts it.
        post(new EventBusModel(EventBusConfig.TBS_RELOAD));
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }
}
