/*
 * Robolectric tests that drive the map screen's query dialogs and popups by tapping their widgets,
 * then check what ends up on the Baidu map, in toasts and in dialogs. Each test first calls open
 * with its own user id, which sets the shared map field; the helper methods all read from that
 * activity or from the application's shadows, and tearDown closes it afterwards. Server answers
 * arrive asynchronously, so tests wait with Host.settleUntil on a condition, such as markers being
 * drawn or a toast appearing, before asserting. Results are read back from the records attached to
 * the map's markers.
 */
package com.zalderix.jzcx.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.zalderix.jzcx.Activity.ImportDataActivity;
import com.zalderix.jzcx.DB.model.JzQBean;
import com.zalderix.jzcx.Moudle.MarkerClickBean;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Webview.AgentWebActivity;
import com.zalderix.jzcx.host.Host;
import com.zalderix.jzcx.okhttp.Constant;
import com.zalderix.jzcx.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The map screen's query dialogs: around, area, and the "more" menu's five items. */
@RunWith(RobolectricTestRunner.class)
public class MapDialogsTest {

    /**
     * Spans latitudes -89 to 89 and longitudes -179 to 179, so getMarkersInBounds returns every
     * marker whatever the map's viewport; a marker placed beyond those limits would not be
     * counted.
     */
    private static final LatLngBounds WORLD = new LatLngBounds.Builder().include(new LatLng(-89, -179)).include(new LatLng(89, 179)).build();

    /**
     * Set only by open and read by every helper that touches the screen, so those helpers need
     * open to have run first; it stays null when a test never opens the screen.
     */
    private Activity map;

    @After
    public void tearDown() {
        // The guard lets a test that failed before open still tear down cleanly.
        if (map != null) {
            Host.close(map);
            Host.settle(100);
        }
    }

    private Activity open(String user) {
        // Set before the screen opens so the screen runs as this user; every test passes a
        // different id.
        Host.wxid = user;
        // Location permissions are granted on the application shadow before the activity starts,
        // so the screen's permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        map = Host.open("station");
        return map;
    }

    private BaiduMap baiduMap() {
        return ((TextureMapView) map.findViewById(R.id.map)).getMap();
    }

    /** The records behind the station markers on the map. */
    private List<JSONObject> drawn() {
        List<JSONObject> beans = new ArrayList<>();
        for (Marker marker : baiduMap().getMarkersInBounds(WORLD)) {
            // Markers with no extras, or with no "dataBean" parcelable, are skipped, so this
            // counts only record markers, while markers() counts every marker.
            MarkerClickBean bean = marker.getExtraInfo() == null ? null : marker.getExtraInfo().getParcelable("dataBean");
            if (bean != null) {
                beans.add(bean.getBean());
            }
        }
        return beans;
    }

    /**
     * Counts all markers, with or without a record, which is why the region-outline tests use this
     * instead of drawn().
     */
    private int markers() {
        return baiduMap().getMarkersInBounds(WORLD).size();
    }

    private static PopupWindow latestPopup() {
        // Returns only the newest popup, so once a nested picker popup opens, the earlier area
        // popup must be kept in a local variable.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The showing dialog that holds this view (the loading dialog may be on top of it). */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog to the oldest, so the most recent showing dialog that holds
        // the view wins; returns null when none does.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so the equals checks in the
        // tests never meet a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Whether the map's loading dialog is up. */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any showing LoadingDialog counts, whichever query opened it.
            if (dialog instanceof LoadingDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** Lays the list out and taps the row showing this text. */
    private static void tapRow(RecyclerView list, String text) {
        // A RecyclerView creates no row views until it is measured and laid out; with an exact
        // 1080 width and at most 1920 height, only rows that fit in that height exist as children,
        // so a row further down ends in the AssertionError below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row that is itself a TextView is compared directly; any other row is cast to
            // ViewGroup and searched, so a row of another view type would throw
            // ClassCastException.
            boolean match = row instanceof TextView ? text.equals(((TextView) row).getText().toString())
                    : findText((ViewGroup) row, text) != null;
            if (match) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search in child order that returns the first view whose text equals the given
     * text exactly, or null.
     */
    private static TextView findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
            if (v instanceof ViewGroup) {
                TextView t = findText((ViewGroup) v, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The picker's list once the server's answer has filled it. */
    private static RecyclerView filled(View picker, int id) {
        RecyclerView list = picker.findViewById(id);
        // Waits until the adapter holds at least one item, with 10000 as the limit, because each
        // level of the picker is filled only after the server answers.
        Host.settleUntil(() -> list.getAdapter().getItemCount() > 0, 10000);
        return list;
    }

    /** Taps the title bar's "更多" and then the menu item with this text. */
    private void more(String item) {
        // Finds the button by its visible text inside the title bar; if that text changes, button
        // is null and the click throws.
        TextView button = findText((ViewGroup) map.findViewById(R.id.titleBar), "更多");
        button.performClick();
        Host.settle(100);
        // Expects the popup's content to be a ListView whose adapter items are the menu strings
        // themselves, since they are compared with equals.
        ListView list = (ListView) latestPopup().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                // Builds the row view through the adapter and clicks it, passing i as both
                // position and id, as a real tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Host.settle(100);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    // ---- Q9 around query ----

    @Test
    public void aroundQueryPicksAPlaceAndDrawsTheStationsAroundIt() {
        open("t8-around");
        map.findViewById(R.id.around).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.g2)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.g4)).setChecked(true);
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(5000);
        // The size label follows the seek bar, so progress 5000 reads "5000米".
        assertEquals("5000米", ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        ((EditText) dialog.findViewById(R.id.input)).setText("广州");
        // Typing into the input brings up the place suggestion list once things settle.
        Host.settle(200);
        RecyclerView poi = dialog.findViewById(R.id.poiRecy);
        assertEquals(View.VISIBLE, poi.getVisibility());
        tapRow(poi, "广州东站");
        // Picking a suggestion hides the list and writes that place's address, not its name, into
        // the input.
        assertEquals(View.GONE, poi.getVisibility());
        assertEquals("广州市天河区林和中路", ((EditText) dialog.findViewById(R.id.input)).getText().toString());
        dialog.findViewById(R.id.query).performClick();
        // The dialog closes on the click itself, before the server's answer arrives.
        assertFalse(dialog.isShowing());
        Host.settleUntil(() -> !drawn().isEmpty(), 10000);
        List<JSONObject> beans = drawn();
        // The stub answer gives four stations; each record must carry the checked 4G generation,
        // since g2 was unchecked, and the same operator.
        assertEquals(4, beans.size());
        for (JSONObject bean : beans) {
            assertEquals("4G", bean.getString("standard"));
            assertEquals("中国移动", bean.getString("operator"));
        }
    }

    @Test
    public void aroundQueryNeedsAnAddressAndAGenerationAndReportsAnEmptyResult() {
        open("t8-around-rules");
        map.findViewById(R.id.around).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);
        input.setText("");
        dialog.findViewById(R.id.query).performClick();
        // An empty address is refused before the generation is checked.
        assertEquals("输入或选择地址", toast());
        input.setText("北京");
        Host.settle(200);
        tapRow(dialog.findViewById(R.id.poiRecy), "北京站");
        ((CheckBox) dialog.findViewById(R.id.g2)).setChecked(false);
        dialog.findViewById(R.id.query).performClick();
        // With every generation box unchecked the query is refused and the dialog stays open.
        assertEquals("请勾选制式", toast());
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.g4)).setChecked(true);
        dialog.findViewById(R.id.query).performClick();
        // A query that returns nothing reports it in a toast and draws no markers.
        Host.settleUntil(() -> "查询结果为空".equals(toast()), 10000);
        assertEquals("查询结果为空", toast());
        assertEquals(0, drawn().size());
    }

    /** Before any fix or picked place there is no point: refused at once, no loading dialog left up. */
    @Test
    public void aroundQueryWithoutAPointSaysSoAndEndsTheLoading() {
        open("t8-around-nopoint");
        map.findViewById(R.id.around).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("天河路");
        // The text is typed but no suggestion is picked, so the query has no coordinates.
        dialog.findViewById(R.id.query).performClick();
        assertEquals("无经纬度信息，查询异常", toast());
        // Checked straight after the click with no wait, so the loading dialog must not have been
        // left up at all.
        assertFalse(loading());
    }

    // ---- Q9b around query from a QR code ----

    @Test
    public void qrCodeFillsTheAroundDialogAndRunsItsQuery() {
        open("t8-qr");
        // The fragment is looked up in the activity's container, so its showAroundPop can be
        // called directly.
        FragmentJzQuery fragment = (FragmentJzQuery) ((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.container);
        JzQBean bean = new JzQBean();
        bean.setMnc("1");
        // The generations arrive as a JSON array string; the later plain "4G" breaks this format.
        bean.setStandard("[\"4G\"]");
        bean.setDistance("800");
        bean.setAddress("天河北路183号");
        bean.setLat(23.137);
        bean.setLont(113.328);
        // Fills the around dialog from the bean and runs its query with no tap.
        fragment.showAroundPop(bean);
        Host.settleUntil(() -> !drawn().isEmpty(), 10000);
        // Looked up by a view it holds, because the loading dialog may sit on top of it.
        Dialog dialog = dialogWith(R.id.unicome);
        // An mnc of "1" selects the unicome radio button, and the two records drawn below have the
        // matching operator.
        assertTrue(((RadioButton) dialog.findViewById(R.id.unicome)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.g4)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.g2)).isChecked());
        // The distance "800" shows as "800米", as a seek bar value would.
        assertEquals("800米", ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        assertEquals("天河北路183号", ((EditText) dialog.findViewById(R.id.input)).getText().toString());
        List<JSONObject> beans = drawn();
        assertEquals(2, beans.size());
        assertEquals("中国联通", beans.get(0).getString("operator"));

        bean.setStandard("4G");
        fragment.showAroundPop(bean);
        // A generation value that is not a JSON array is refused at once with a format error
        // toast.
        assertEquals("二维码包含数据格式错误", toast());
    }

    // ---- Q10 area query ----

    @Test
    public void areaQueryPicksADistrictAndDrawsItsCell() {
        open("t8-area");
        map.findViewById(R.id.areaQuery).performClick();
        // Kept in a variable because the picker popup opened below becomes the latest popup.
        PopupWindow area = latestPopup();
        assertTrue(area.isShowing());
        View content = area.getContentView();
        TextView label = content.findViewById(R.id.ecgi);
        label.performClick();
        View picker = latestPopup().getContentView();
        // Each level is tapped only after the server has filled it, and tapping one fills the
        // next.
        tapRow(filled(picker, R.id.provinceRecy), "广东省");
        tapRow(filled(picker, R.id.cityRecy), "广州市");
        tapRow(filled(picker, R.id.areaRecy), "天河区");
        // The label joins the three picked names, and the picker closes after the district.
        assertEquals("广东省广州市天河区", label.getText().toString());
        assertFalse(latestPopup().isShowing());
        ((EditText) content.findViewById(R.id.address)).setText("466532-1");
        content.findViewById(R.id.query).performClick();
        // On a result the area popup closes by itself.
        Host.settleUntil(() -> !area.isShowing(), 10000);
        assertFalse(area.isShowing());
        List<JSONObject> beans = drawn();
        assertEquals(1, beans.size());
        assertEquals("广东省广州市天河区天河路385号", beans.get(0).getString("address"));
    }

    @Test
    public void areaQueryChecksItsInputsAndKeepsThePopupOnAnEmptyResult() {
        open("t8-area-rules");
        map.findViewById(R.id.areaQuery).performClick();
        PopupWindow area = latestPopup();
        View content = area.getContentView();
        // With no place picked, the query is refused first for the missing address.
        content.findViewById(R.id.query).performClick();
        assertEquals("请选择地址", toast());
        TextView label = content.findViewById(R.id.ecgi);
        label.performClick();
        View picker = latestPopup().getContentView();
        tapRow(filled(picker, R.id.provinceRecy), "浙江省");
        // Closing the picker after only a province keeps that partial choice in the label.
        picker.findViewById(R.id.close).performClick();
        assertEquals("浙江省", label.getText().toString());
        content.findViewById(R.id.query).performClick();
        assertEquals("请输入CI/ECI/ENBID-ceilld", toast());
        EditText cell = content.findViewById(R.id.address);
        // The input refuses a leading zero at once: the text is cleared and a toast explains why.
        cell.setText("0");
        assertEquals("", cell.getText().toString());
        assertEquals("不支持0开头数据类型", toast());
        cell.setText("466532-1");
        content.findViewById(R.id.query).performClick();
        Host.settleUntil(() -> "查询结果为空".equals(toast()), 10000);
        assertEquals("查询结果为空", toast());
        // On an empty result the area popup stays open so the user can change the inputs.
        assertTrue(area.isShowing());
        assertEquals(0, drawn().size());
    }

    // ---- Q11/Q12 more menu, advanced query ----

    @Test
    public void advancedQueryWritesEachLinesResultBackAndDrawsTheHits() {
        open("t8-advance");
        more("高级查询");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText edit = dialog.findViewById(R.id.edit);
        // Two query lines separated by a newline; each is answered separately.
        edit.setText("9528,119432193\n9528,1");
        dialog.findViewById(R.id.query).performClick();
        Host.settleUntil(() -> edit.getText().toString().contains("@"), 10000);
        // Each line gets "@" and its own status appended in place, in the same order as the input.
        assertEquals("9528,119432193@查询成功\n9528,1@查询失败", edit.getText().toString());
        // Going to the map closes the dialog and draws only the lines that succeeded, here one
        // record.
        dialog.findViewById(R.id.gotoMap).performClick();
        assertFalse(dialog.isShowing());
        List<JSONObject> beans = drawn();
        assertEquals(1, beans.size());
        assertEquals("119432193", beans.get(0).getString("cellorbid"));
    }

    @Test
    public void advancedQueryFlagsOverlongEcgiAndBsidAndResendsItsOwnResultInTheChosenRadix() {
        open("t8-advance-rules");
        more("高级查询");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit);
        // An empty edit box is refused with a toast before any request is made.
        dialog.findViewById(R.id.query).performClick();
        assertEquals("请输入查询参数", toast());
        // Going to the map before any query has results is refused too.
        dialog.findViewById(R.id.gotoMap).performClick();
        assertEquals("暂无查询结果，无法显示", toast());

        ((RadioButton) dialog.findViewById(R.id.ecgiTyep)).setChecked(true);
        edit.setText("46000119432193999");
        dialog.findViewById(R.id.query).performClick();
        Host.settleUntil(() -> edit.getText().toString().contains("@"), 10000);
        // An input longer than this type allows is answered as a failure with a note about its
        // length.
        String result = "46000119432193999@查询失败,位数超限";
        assertEquals(result, edit.getText().toString());
        // The written-back result, with a hexadecimal line added, goes out again as bare lines.
        ((RadioButton) dialog.findViewById(R.id.trajectory)).setChecked(true);
        edit.append("\n4600071E6401");
        dialog.findViewById(R.id.query).performClick();
        Host.settleUntil(() -> edit.getText().toString().endsWith("@查询成功"), 10000);
        assertEquals(result + "\n4600071E6401@查询成功", edit.getText().toString());

        ((RadioButton) dialog.findViewById(R.id.bsidType)).setChecked(true);
        // Choosing the bsid type clears the edit box.
        assertEquals("", edit.getText().toString());
        ((RadioButton) dialog.findViewById(R.id.mnc).findViewById(R.id.dianxin)).setChecked(true);
        edit.setText("360000010BCD0");
        dialog.findViewById(R.id.query).performClick();
        Host.settleUntil(() -> edit.getText().toString().contains("@"), 10000);
        // An overlong bsid line fails the same way as an overlong ecgi line.
        assertEquals("360000010BCD0@查询失败,位数超限", edit.getText().toString());
    }

    @Test
    public void advancedQueryPastTheDailyQuotaShowsTheLimitDialog() {
        open("t8-advance-quota");
        more("高级查询");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit);
        // Six lines, one more than a quota of five would allow.
        edit.setText("9528,1\n9528,2\n9528,3\n9528,4\n9528,5\n9528,6");
        dialog.findViewById(R.id.query).performClick();
        // The query dialog may itself hold a tips1 view, so the wait is for a different dialog
        // holding one.
        Host.settleUntil(() -> dialogWith(R.id.tips1) != null && dialogWith(R.id.tips1) != dialog, 10000);
        Dialog limit = dialogWith(R.id.tips1);
        assertTrue(limit != dialog && limit.isShowing());
        assertEquals("您今日免费查询次数超限", ((TextView) limit.findViewById(R.id.tips1)).getText().toString());
        // Past the quota nothing is written back into the edit box.
        assertEquals("9528,1\n9528,2\n9528,3\n9528,4\n9528,5\n9528,6", edit.getText().toString());
    }

    // ---- Q13 lat/lon query ----

    @Test
    public void latLonQueryDrawsThePointInTheChosenCoordinateSystem() {
        open("t8-latlon");
        more("经纬度查询");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.baidu)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.longitude)).setText("113.3245");
        ((EditText) dialog.findViewById(R.id.ci_ecgi)).setText("23.1365");
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        Host.settleUntil(() -> !drawn().isEmpty(), 10000);
        List<JSONObject> beans = drawn();
        assertEquals(1, beans.size());
        JSONObject point = beans.get(0);
        assertEquals("113.3245", point.getString("lon"));
        assertEquals("23.1365", point.getString("lat"));
        // The coordinate system is recorded with the point, and the converted longitude is at
        // least 0.005 lower than the typed one, which shows a conversion was applied.
        assertTrue(point.getString("coord").startsWith("bd09"));
        assertTrue(Double.parseDouble(point.getString("lon_changed")) < 113.3245 - 0.005);
    }

    /** With the server out of reach, the query says so and ends its loading dialog. */
    @Test
    public void latLonQueryReportsAnUnreachableServer() {
        open("t8-latlon-down");
        more("经纬度查询");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.longitude)).setText("113.3245");
        ((EditText) dialog.findViewById(R.id.ci_ecgi)).setText("23.1365");
        // Stopping the stub server makes the request fail; the finally block restarts it even if
        // the wait throws, so later tests still reach it.
        StubServer.stop();
        try {
            dialog.findViewById(R.id.confirm).performClick();
            Host.settleUntil(() -> "查询接口异常，稍后重试".equals(toast()), 5000);
        } finally {
            StubServer.start();
        }
        assertEquals("查询接口异常，稍后重试", toast());
        assertFalse(loading());
    }

    @Test
    public void latLonDialogRejectsOutOfRangeAndMissingValues() {
        open("t8-latlon-rules");
        more("经纬度查询");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText lon = dialog.findViewById(R.id.longitude);
        EditText lat = dialog.findViewById(R.id.ci_ecgi);
        // A longitude above 180 is cleared as soon as it is typed, with a range toast.
        lon.setText("180.5");
        assertEquals("超出查询范围，请重新输入", toast());
        assertEquals("", lon.getText().toString());
        lon.setText("179.5");
        // The same holds for a latitude above 90.
        lat.setText("90.5");
        assertEquals("", lat.getText().toString());
        // A value that starts with a dot is cleared with its own toast.
        lat.setText(".5");
        assertEquals("请输入数字开头查询条件", toast());
        assertEquals("", lat.getText().toString());
        // With the longitude set and the latitude empty, the latitude is reported missing; with
        // only the latitude set, the longitude is.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请输入查询纬度", toast());
        lon.setText("");
        lat.setText("45");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请输入查询经度", toast());
        assertTrue(dialog.isShowing());
    }

    // ---- Q14 LAC region drawing ----

    @Test
    public void lacRegionDrawsEachProvincesOutline() {
        open("t8-lac");
        more("大区刻画");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.g4)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.longitude)).setText("9528");
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        // The outline corners: four stations in Guangdong, three in Zhejiang.
        Host.settleUntil(() -> markers() == 7, 10000);
        assertEquals(7, markers());
        // After the outline is drawn, a success toast appears.
        assertEquals("已为您成功刻画大区数据", toast());
    }

    /** The answer is drawn on the main thread, not the network's. */
    @Test
    public void lacRegionIsDrawnOnTheMainThread() throws InterruptedException {
        open("t8-lac-thread");
        more("大区刻画");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.g4)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.longitude)).setText("9528");
        dialog.findViewById(R.id.confirm).performClick();
        // The test thread sleeps without settling, so zero markers afterwards shows the answer was
        // not drawn from the network thread during the wait.
        Thread.sleep(1500);
        assertEquals(0, markers());
        Host.settleUntil(() -> markers() == 7, 10000);
        assertEquals(7, markers());
    }

    @Test
    public void lacRegionNeedsALacAndReportsAnUnknownOne() {
        open("t8-lac-rules");
        more("大区刻画");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty parameter is refused and the dialog stays open.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请输入查询的大区参数", toast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.longitude)).setText("12345");
        dialog.findViewById(R.id.confirm).performClick();
        // A value with no stations gives its own toast and draws nothing.
        Host.settleUntil(() -> "未查询到该大区的基站数据".equals(toast()), 10000);
        assertEquals("未查询到该大区的基站数据", toast());
        assertEquals(0, markers());
    }

    @Test
    public void lacRegionWithoutNetworkSaysSoAndEndsTheLoading() {
        open("t8-lac-offline");
        // Clearing the active network before the menu opens makes the dialog's connectivity check
        // see no network.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        more("大区刻画");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.longitude)).setText("9528");
        dialog.findViewById(R.id.confirm).performClick();
        // Refused at once: no loading dialog left for the event's late dismissal to end.
        assertEquals("网络已断开，请检查！", toast());
        assertFalse(loading());
    }

    // ---- Q15 parameter import, Q16 help ----

    @Test
    public void moreMenuOpensParameterImport() {
        open("t8-import");
        more("工参导入");
        // The menu item starts the import screen; the next started intent is checked without
        // running it.
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(ImportDataActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void moreMenuOpensTheHelpPage() {
        open("t8-help");
        more("帮助文档");
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), next.getComponent().getClassName());
        // The help screen is built from the captured intent so its title and loaded page can be
        // checked.
        Activity web = Robolectric.buildActivity(AgentWebActivity.class, next).setup().get();
        assertNotNull(findText((ViewGroup) web.getWindow().getDecorView(), "帮助文档"));
        android.webkit.WebView view = web.findViewById(R.id.web_view);
        // The page loaded is the help address constant with "jz" appended.
        assertEquals(Constant.HELPDOC + "jz", shadowOf(view).getLastLoadedUrl());
        // Finished here because tearDown only closes the map screen.
        web.finish();
    }
}
