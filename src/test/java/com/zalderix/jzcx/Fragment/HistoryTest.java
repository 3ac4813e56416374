/*
 * Robolectric tests of the query history screen. Its rows are made by driving the map screen
 * against StubServer: query types a station LAC and CI, latLon goes through the lat/lon dialog,
 * and both wait for a new toast as the sign that the answer is in. map() gives each test a fresh
 * Host.wxid, so every test starts with an empty history. Screens opened through open are recorded
 * in opened and screens started from the map's history button in fromMap, and close tears both
 * down. Each tab's view is found by fragment type, and its rows are read or clicked by view id in
 * tree order through views, text and showing.
 */
package com.zalderix.jzcx.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.sun.net.httpserver.HttpServer;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.zalderix.jzcx.Adapter.JzHistoryItemRecyAdapter;
import com.zalderix.jzcx.Moudle.MarkerClickBean;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.View.AlertDialogs;
import com.zalderix.jzcx.host.Host;
import com.zalderix.jzcx.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The query history: rows made by real queries on the map screen against the server
 * stand-in, listed on the two tabs, expanded, refreshed, deleted and sent back to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Raised by map() for each new user; together with nanoTime it keeps every wxid distinct.
     */
    private static int user;
    /**
     * Newest first, so close leaves screens in the reverse order they were opened, the history
     * before the map below it.
     */
    private final List<Activity> opened = new ArrayList<>();
    /**
     * Controllers of history screens built from the map's intent; they are driven to destroy by
     * hand because Host did not open them.
     */
    private final List<ActivityController<?>> fromMap = new ArrayList<>();

    /** Every screen is left again, so none stays subscribed to the next test's events. */
    @After
    public void close() {
        // pause, stop and destroy follow the lifecycle order a real close takes.
        for (ActivityController<?> c : fromMap) {
            c.pause().stop().destroy();
        }
        for (Activity a : opened) {
            Host.close(a);
        }
        Host.settle(100);
    }

    @Test
    public void stationListShowsTheDayLoadsMoreAndRefreshes() {
        Activity map = map();
        // Two queries made on the same day; the list shows the newest first.
        query(map, "9528", "119432193");
        query(map, "9528", "119432194");
        Activity history = open("history");
        View jz = tab(history, JzHistoryFragment.class);
        // The day header starts with today's date followed by a weekday label.
        assertTrue(text(jz, R.id.date).get(0).startsWith(LocalDate.now() + "  星期"));
        assertEquals(List.of("CID: 119432194", "CID: 119432193"), text(jz, R.id.CidTv));
        assertEquals(View.VISIBLE, jz.findViewById(R.id.batchTitleLayout).getVisibility());

        // A drag upward, from 250 to 50, pulls up for more. Both rows are already listed, so the
        // server has nothing further and the toast says so.
        drag(jz.findViewById(R.id.refreshLayout), 250, 50);
        Host.settleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, text(jz, R.id.CidTv).size());

        query(map, "9528", "119452161");
        // A drag downward, from 10 to 290, pulls to refresh and picks up the third query made
        // meanwhile, placed first as the newest.
        drag(jz.findViewById(R.id.refreshLayout), 10, 290);
        Host.settleUntil(() -> text(jz, R.id.CidTv).size() == 3, 10000);
        assertEquals(List.of("CID: 119452161", "CID: 119432194", "CID: 119432193"), text(jz, R.id.CidTv));
    }

    @Test
    public void withoutQueriesBothTabsSayNoData() {
        // map() is called only to start a new user with no history.
        map();
        Activity history = open("history");
        // Both tabs are checked the same way: the empty view shows and the batch title row is
        // hidden.
        for (View tab : new View[]{tab(history, JzHistoryFragment.class), tab(history, JdHistoryFragment.class)}) {
            assertEquals(View.VISIBLE, tab.findViewById(R.id.empty1).getVisibility());
            assertEquals("暂无数据", ((TextView) tab.findViewById(R.id.noData)).getText().toString());
            assertEquals(View.GONE, tab.findViewById(R.id.batchTitleLayout).getVisibility());
        }
    }

    @Test
    public void rowOpensItsCollectedDataOrSaysThereIsNone() {
        Activity map = map();
        query(map, "9528", "119432193");
        query(map, "9528", "119432194");
        View jz = tab(open("history"), JzHistoryFragment.class);
        // Arrows are in screen order, so index 0 is the newest row (119432194) and index 1 is
        // 119432193.
        List<View> arrows = views(jz, R.id.upArrow);

        // The newest row has no collected data: a toast says so and the row stays folded.
        arrows.get(0).performClick();
        assertEquals("无实采数据，暂无更多信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, views(jz, R.id.foldLayout).get(0).getVisibility());

        // Row 1 has collected data: it unfolds, its arrow label reads "open" and it shows the
        // address from the server; a second click folds it again.
        arrows.get(1).performClick();
        assertEquals(View.VISIBLE, views(jz, R.id.foldLayout).get(1).getVisibility());
        assertEquals("open", text(jz, R.id.arrowTv).get(1));
        assertEquals("广东省广州市天河区天河路385号", text(jz, R.id.location2).get(1));
        arrows.get(1).performClick();
        assertEquals(View.GONE, views(jz, R.id.foldLayout).get(1).getVisibility());
    }

    @Test
    public void stationRowIsRefreshedAndShownOnTheMap() {
        Activity map = map();
        query(map, "9528", "119432193");
        // clean empties the map's markers, so any marker counted later must come from the history.
        map.findViewById(R.id.clean).performClick();
        // historyFromMap keeps the map alive under the history, so its markers can still be read
        // after the history finishes.
        Activity history = historyFromMap(map);
        assertEquals(0, markers(map).size());

        views(tab(history, JzHistoryFragment.class), R.id.gotoMap2).get(0).performClick();
        // Waits for both: the history closing and the marker showing up on the map.
        Host.settleUntil(() -> history.isFinishing() && markers(map).size() == 1, 10000);
        assertTrue(history.isFinishing());
        List<Marker> shown = markers(map);
        assertEquals(1, shown.size());
        // The marker's bean carries the queried cell.
        assertEquals("119432193", bean(shown.get(0)).getString("cellorbid"));
    }

    @Test
    public void stationRowIsDeletedOnlyAfterConfirming() {
        Activity map = map();
        query(map, "9528", "119432193");
        query(map, "9528", "119432194");
        View jz = tab(open("history"), JzHistoryFragment.class);

        // Delete on the first row only opens a confirm dialog.
        views(jz, R.id.delete3).get(0).performClick();
        assertEquals(1, showing(dialogView(), "确定要删除该条数据吗").size());
        // Cancel leaves both rows in place.
        showing(dialogView(), "取消").get(0).performClick();
        Host.settle(300);
        assertEquals(2, text(jz, R.id.CidTv).size());

        views(jz, R.id.delete3).get(0).performClick();
        // Confirming deletes the newest row, 119432194, which leaves 119432193.
        showing(dialogView(), "确定").get(0).performClick();
        Host.settleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && text(jz, R.id.CidTv).size() == 1, 10000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("CID: 119432193"), text(jz, R.id.CidTv));
        // the list is drawn again (batch mode) without the deleted row, and the server forgot it
        jz.findViewById(R.id.batchOperation).performClick();
        Host.settle(100);
        assertEquals(List.of("CID: 119432193"), text(jz, R.id.CidTv));
        View again = tab(open("history"), JzHistoryFragment.class);
        assertEquals(List.of("CID: 119432193"), text(again, R.id.CidTv));
    }

    @Test
    public void checkedStationRowsAreShownTogetherOnTheMap() {
        Activity map = map();
        query(map, "9528", "119432193");
        query(map, "9528", "119432194");
        query(map, "9528", "119452161");
        map.findViewById(R.id.clean).performClick();
        Activity history = historyFromMap(map);
        View jz = tab(history, JzHistoryFragment.class);

        // In batch mode the button's label switches to the cancel-batch text.
        jz.findViewById(R.id.batchOperation).performClick();
        Host.settle(100);
        assertEquals("取消批量", text(jz, R.id.batchOperation).get(0));
        // Confirming with nothing checked only shows a toast, and the history stays open.
        jz.findViewById(R.id.confirm01).performClick();
        assertEquals("请勾选要显示的记录", ShadowToast.getTextOfLatestToast());
        List<View> checks = views(jz, R.id.checkImage);
        assertEquals(View.VISIBLE, checks.get(0).getVisibility());
        // Rows 0 and 2 are the newest (119452161) and the oldest (119432193); the map receives
        // them in that order.
        checks.get(0).performClick();
        checks.get(2).performClick();
        jz.findViewById(R.id.confirm01).performClick();
        Host.settle(300);

        assertEquals("已成功在地图中显示", ShadowToast.getTextOfLatestToast());
        assertTrue(history.isFinishing());
        List<String> cells = new ArrayList<>();
        for (Marker m : markers(map)) {
            cells.add(bean(m).getString("cellorbid"));
        }
        assertEquals(List.of("119452161", "119432193"), cells);
    }

    @Test
    public void latLonListShowsTenRowsAPageAndLoadsTheNext() {
        Activity map = map();
        // Eleven queries with longitudes 113.320 up to 113.3210 (i = 10). The newest, 113.3210, is
        // listed first.
        for (int i = 0; i < 11; i++) {
            latLon(map, "113.32" + i, "23.13");
        }
        View jd = tab(open("history"), JdHistoryFragment.class);
        List<String> lons = text(jd, R.id.longitude1);
        // The first page holds ten rows.
        assertEquals(10, lons.size());
        assertEquals("经度: 113.3210", lons.get(0));
        assertEquals("纬度: 23.13", text(jd, R.id.latitude1).get(0));

        // scrolled to the end, then pulled up
        jd.findViewById(R.id.rv).scrollBy(0, 10000);
        drag(jd.findViewById(R.id.refreshLayout), 250, 50);
        Host.settleUntil(() -> text(jd, R.id.longitude1).size() == 11, 10000);
        lons = text(jd, R.id.longitude1);
        assertEquals(11, lons.size());
        // The eleventh row, loaded from the next page, is the first query, 113.320.
        assertEquals("经度: 113.320", lons.get(10));

        // pulled up past the last page twice: no row is listed twice
        for (int i = 0; i < 2; i++) {
            // The toast count is taken before each pull, so the wait ends only on a new toast.
            int toasts = ShadowToast.shownToastCount();
            jd.findViewById(R.id.rv).scrollBy(0, 10000);
            drag(jd.findViewById(R.id.refreshLayout), 250, 50);
            Host.settleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
        }
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // a page is listed as its day: page 1 and page 2 once each
        assertEquals(2, ((RecyclerView) jd.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void latLonRowIsShownOnTheMap() {
        Activity map = map();
        latLon(map, "113.3245", "23.1365");
        map.findViewById(R.id.clean).performClick();
        Activity history = historyFromMap(map);

        // gotoMap1 on the only row sends it to the map and closes the history.
        views(tab(history, JdHistoryFragment.class), R.id.gotoMap1).get(0).performClick();
        Host.settle(300);
        assertTrue(history.isFinishing());
        List<Marker> shown = markers(map);
        assertEquals(1, shown.size());
        assertEquals("113.3245", bean(shown.get(0)).getString("lon"));
    }

    @Test
    public void latLonBatchShowsOnlyTheRowsCheckedNow() {
        Activity map = map();
        latLon(map, "113.3245", "23.1365");
        latLon(map, "113.3268", "23.1349");
        map.findViewById(R.id.clean).performClick();
        Activity history = historyFromMap(map);
        View jd = tab(history, JdHistoryFragment.class);

        // a row checked, then batch mode left and entered again: nothing is checked any more
        jd.findViewById(R.id.batchOperation).performClick();
        Host.settle(100);
        views(jd, R.id.checkImage1).get(0).performClick();
        jd.findViewById(R.id.batchOperation).performClick();
        Host.settle(100);
        assertEquals(View.GONE, views(jd, R.id.checkImage1).get(0).getVisibility());
        jd.findViewById(R.id.batchOperation).performClick();
        Host.settle(100);
        jd.findViewById(R.id.confirm01).performClick();
        assertEquals("请勾选要显示的记录", ShadowToast.getTextOfLatestToast());

        views(jd, R.id.checkImage1).get(0).performClick();
        // cancel01 leaves batch mode and restores the button's label.
        jd.findViewById(R.id.cancel01).performClick();
        Host.settle(100);
        assertEquals(View.GONE, jd.findViewById(R.id.batchLayout).getVisibility());
        assertEquals("批量地图展示", text(jd, R.id.batchOperation).get(0));

        jd.findViewById(R.id.batchOperation).performClick();
        Host.settle(100);
        // Row 1 is the first query, 113.3245, since the newest comes first. Only that row reaches
        // the map, not row 0, which was checked before the cancel.
        views(jd, R.id.checkImage1).get(1).performClick();
        jd.findViewById(R.id.confirm01).performClick();
        Host.settle(300);
        assertTrue(history.isFinishing());
        List<Marker> shown = markers(map);
        assertEquals(1, shown.size());
        assertEquals("113.3245", bean(shown.get(0)).getString("lon"));
    }

    @Test
    public void deletingTheLastLatLonRowEmptiesTheDayAndBothTabs() {
        Activity map = map();
        latLon(map, "113.3245", "23.1365");
        Activity history = open("history");
        View jd = tab(history, JdHistoryFragment.class);

        // The only lat/lon row is deleted after confirming.
        views(jd, R.id.delete1).get(0).performClick();
        showing(dialogView(), "确定").get(0).performClick();
        Host.settleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && text(jd, R.id.longitude1).isEmpty(), 10000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, text(jd, R.id.longitude1).size());
        // This user has no station rows, so after the delete both tabs show their empty view.
        for (View tab : new View[]{jd, tab(history, JzHistoryFragment.class)}) {
            assertEquals(View.VISIBLE, tab.findViewById(R.id.empty1).getVisibility());
        }
    }

    /** Two rows deleted before either answer is in: those two leave the list, on both tabs. */
    @Test
    public void rowsDeletedTogetherAreTheRowsRemoved() throws InterruptedException {
        Activity history = threeRowsEach();
        View jz = tab(history, JzHistoryFragment.class), jd = tab(history, JdHistoryFragment.class);
        // Rows are newest first: 119452161, 119432194, 119432193 on the station tab, and 113.322,
        // 113.321, 113.320 on the lat/lon tab. Deleting the first two leaves the oldest on each.
        deleteFirstTwo(jz, R.id.delete3);
        deleteFirstTwo(jd, R.id.delete1);
        assertEquals(List.of("CID: 119432193"), text(jz, R.id.CidTv));
        assertEquals(List.of("经度: 113.320"), text(jd, R.id.longitude1));
    }

    /** The history screen over three station queries and three lat/lon queries of a new user. */
    private Activity threeRowsEach() {
        Activity map = map();
        query(map, "9528", "119432193");
        query(map, "9528", "119432194");
        query(map, "9528", "119452161");
        for (int i = 0; i < 3; i++) {
            latLon(map, "113.32" + i, "23.13");
        }
        return open("history");
    }

    private static void deleteFirstTwo(View tab, int delete) throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            // Both deletes are confirmed before any answer arrives, so index 1 still names the
            // second row when it is clicked.
            views(tab, delete).get(i).performClick();
            showing(dialogView(), "确定").get(0).performClick();
        }
        Thread.sleep(1000); // both answers are in before the screen runs on
        // Waits until only one delete button, and so only one row, remains.
        Host.settleUntil(() -> views(tab, delete).size() == 1, 10000);
    }

    /** In batch mode, after a delete moved the rows up, checking a row checks that row. */
    @Test
    public void checkingARowAfterADeleteChecksIt() {
        Activity history = threeRowsEach();
        // The expected 2 is the row checked first, now at index 0 after the shift, plus the new
        // row 1; a wrong index would lose one of them or count one twice.
        assertEquals(2, checkedAfterDelete(tab(history, JzHistoryFragment.class), R.id.checkImage, R.id.delete3, JzHistoryFragment.mJzSelectorList));
        assertEquals(2, checkedAfterDelete(tab(history, JdHistoryFragment.class), R.id.checkImage1, R.id.delete1, JdHistoryFragment.mJdSelectorList));
    }

    /** Row 1 checked, row 0 deleted, then the new row 1 checked: how many rows are checked (batch mode is left). */
    private static int checkedAfterDelete(View tab, int check, int delete, List<?> checked) {
        // The selector lists are static fields of the fragments, so they are cleared first to keep
        // earlier checks from being counted.
        checked.clear();
        tab.findViewById(R.id.batchOperation).performClick();
        Host.settle(100);
        views(tab, check).get(1).performClick();
        views(tab, delete).get(0).performClick();
        showing(dialogView(), "确定").get(0).performClick();
        // Waits for the delete to land, when two rows remain.
        Host.settleUntil(() -> views(tab, delete).size() == 2, 10000);
        views(tab, check).get(1).performClick();
        int n = checked.size();
        // Leaving batch mode here means the next call starts outside it.
        tab.findViewById(R.id.cancel01).performClick();
        return n;
    }

    /** An answer that is no history (an error page) ends the loading on both tabs. */
    @Test
    public void unreadableHistoryAnswerEndsTheLoading() throws Exception {
        Activity map = map();
        latLon(map, "113.3245", "23.1365");
        // Reads StubServer's private static server by reflection to add contexts for the two
        // history paths that answer 502 with an HTML page.
        Field field = StubServer.class.getDeclaredField("server");
        field.setAccessible(true);
        HttpServer server = (HttpServer) field.get(null);
        String[] paths = {"/jzQueryHistory", "/jdQueryHistory"};
        for (String path : paths) {
            server.createContext(path, ex -> {
                byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes();
                ex.sendResponseHeaders(502, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            });
        }
        // The contexts are removed in finally, so later tests get the server's usual answers even
        // when this one fails.
        try {
            Activity history = open("history");
            // The loading must end (no LoadingDialog still showing) and the lat/lon tab must show
            // its empty view.
            Host.settleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing())
                    && tab(history, JdHistoryFragment.class).findViewById(R.id.empty1).getVisibility() == View.VISIBLE, 10000);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertTrue(!(d instanceof LoadingDialog) || !d.isShowing());
            }
            assertEquals(View.VISIBLE, tab(history, JdHistoryFragment.class).findViewById(R.id.empty1).getVisibility());
        } finally {
            for (String path : paths) {
                server.removeContext(path);
            }
        }
    }

    /** A tab whose view is dropped and made again, as a pager does, lists its rows again. */
    @Test
    public void tabMadeAgainListsItsRows() {
        Activity map = map();
        query(map, "9528", "119432193");
        latLon(map, "113.3245", "23.1365");
        Activity history = open("history");
        FragmentManager fm = ((FragmentActivity) history).getSupportFragmentManager();
        // The fragment list is copied first, because the transactions below could change it while
        // it is being walked.
        for (Fragment f : new ArrayList<>(fm.getFragments())) {
            if (f instanceof JzHistoryFragment || f instanceof JdHistoryFragment) {
                // Detaching and attaching with commitNow drops the fragment's view and builds a
                // new one at once, as a pager does.
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
            }
        }
        Host.settleUntil(() -> text(tab(history, JzHistoryFragment.class), R.id.CidTv).size() == 1
                && text(tab(history, JdHistoryFragment.class), R.id.longitude1).size() == 1, 10000);
        assertEquals(List.of("CID: 119432193"), text(tab(history, JzHistoryFragment.class), R.id.CidTv));
        assertEquals(List.of("经度: 113.3245"), text(tab(history, JdHistoryFragment.class), R.id.longitude1));
    }

    /** A station row without a form, of another operator or of none is still bound whole. */
    @Test
    public void stationRowOfNoKnownFormOrOperatorIsBoundWhole() {
        // A bare FragmentActivity is enough to hold the adapter, which is tested here without its
        // screen.
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JzHistoryItemRecyAdapter adapter = new JzHistoryItemRecyAdapter(activity);
        // The four rows are full, without a form, of another operator, and without an operator;
        // fastjson's lenient parser accepts the unquoted keys and single quotes.
        JSONArray rows = JSON.parseArray("[{id:'1',form:'LAC/CID',operator:'中国移动',address:'天河路1号'},"
                + "{id:'2',operator:'中国移动',address:'天河路2号'},{id:'3',form:'LAC/CID',operator:'中国铁通',address:'天河路3号'},"
                + "{id:'4',form:'LAC/CID',address:'天河路4号'}]");
        adapter.setList(rows);
        // One holder is bound to each row in turn, the way a recycled row would be.
        JzHistoryItemRecyAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        for (int i = 0; i < rows.size(); i++) {
            adapter.onBindViewHolder(holder, i);
            assertEquals("天河路" + (i + 1) + "号", ((TextView) holder.itemView.findViewById(R.id.location2)).getText().toString());
        }
        // the row of no operator goes to the map too
        adapter.setOnGoMapClickListener((row, type) -> {
        });
        // The click passing without an exception is the check.
        holder.itemView.findViewById(R.id.gotoMap2).performClick();
    }

    // ---- the screens ----

    /** The map screen of a new user (own history and quota). */
    private Activity map() {
        // A new wxid gives the user an empty history and a fresh quota.
        Host.wxid = "history-" + (++user) + "-" + System.nanoTime();
        return open("station");
    }

    private Activity open(String screen) {
        Activity a = Host.open(screen);
        // Recorded newest first for close.
        opened.add(0, a);
        // Waits up to 10 s for every loading dialog to close.
        Host.settleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()), 10000);
        return a;
    }

    /** The history as the map's history button opens it, with the map below it. */
    private Activity historyFromMap(Activity map) {
        // Lets the map finish pending work before its history button is clicked.
        Host.settle(100);
        map.findViewById(R.id.history).performClick();
        // Under Robolectric the click only records the intent; the history activity is built from
        // it below.
        Intent next = shadowOf(map).getNextStartedActivity();
        try {
            // The activity is built from the class the intent names, with the intent itself, so it
            // receives the same extras.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            fromMap.add(0, c);
            Host.settleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()), 10000);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A station query typed into the map's first (China Mobile) panel. */
    private static void query(Activity map, String lac, String ci) {
        // The toast count taken before the click lets the wait end on the answer's toast.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) map.findViewById(R.id.lac_tac03)).setText(lac);
        ((EditText) map.findViewById(R.id.ci_ecgi03)).setText(ci);
        map.findViewById(R.id.query03).performClick();
        Host.settleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
    }

    /** A lat/lon query through the map menu's 经纬度查询 dialog. */
    private static void latLon(Activity map, String lon, String lat) {
        int toasts = ShadowToast.shownToastCount();
        // convertLatLon shows the dialog, which is then taken as the latest one.
        new AlertDialogs(map).convertLatLon(map);
        View dialog = dialogView();
        ((EditText) dialog.findViewById(R.id.longitude)).setText(lon);
        ((EditText) dialog.findViewById(R.id.ci_ecgi)).setText(lat);
        dialog.findViewById(R.id.confirm).performClick();
        Host.settleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
    }

    private static View tab(Activity history, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) history).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // No fragment of the type means the tab was never built.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<Marker> markers(Activity map) {
        List<Marker> out = new ArrayList<>();
        // The bounds span the whole globe, so every marker on the map is returned.
        LatLngBounds world = new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
        for (Marker m : ((TextureMapView) map.findViewById(R.id.map)).getMap().getMarkersInBounds(world)) {
            // Only markers carrying a dataBean come from queries; any others are skipped.
            if (m.getExtraInfo() != null && m.getExtraInfo().containsKey("dataBean")) {
                out.add(m);
            }
        }
        return out;
    }

    private static com.alibaba.fastjson.JSONObject bean(Marker m) {
        return ((MarkerClickBean) m.getExtraInfo().getParcelable("dataBean")).getBean();
    }

    // ---- views ----

    private static View dialogView() {
        // Throws a NullPointerException when no dialog has been shown.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** Views with this id, in screen order. */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, v -> v.getId() == id, out);
        return out;
    }

    private static List<String> text(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Views showing this text. */
    private static List<View> showing(View root, String text) {
        List<View> out = new ArrayList<>();
        // Matches only the exact full text of TextViews.
        collect(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()), out);
        return out;
    }

    private static void collect(View v, java.util.function.Predicate<View> match, List<View> out) {
        if (match.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), match, out);
            }
        }
    }

    /** A finger drawn over the view from one height to another. */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Five moves evenly spaced; from 250 to 50 they land at 210, 170, 130, 90 and 50.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        // The finger lifts at the end point, 60 ms after it touched down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
