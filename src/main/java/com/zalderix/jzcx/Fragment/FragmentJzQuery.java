/*
 * Runs a map screen for looking up cell base stations and drawing the results as markers, circles,
 * polygons and signal-strength points. Queries start from the four operator tab pages, the nearby,
 * area and batch dialogs, and from EventBus events. Most of them build a JSON body, encode it into
 * form fields a and b with Utils.commitDataEncode, post it with OkHttp, decode the reply on
 * OkHttp's thread and post the plain text on EventBus under a type tag. onEventMainThread then
 * parses each reply on the main thread and hands arrays to makeMarker, while area outlines go
 * through lacQuery and makeLacMarker. Overlays are tracked in shared lists and maps so that
 * cleanMap, the marker dialog and onDestroy can remove them. Two location clients keep the user's
 * position and the nearby-query centre up to date: a repeating one that follows page visibility
 * and the app lifecycle, and a one-shot one for the locate button and the nearby dialog.
 */
package com.zalderix.jzcx.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineDottedLineType;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.tabs.TabLayout;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.zalderix.jzcx.Activity.ImportDataActivity;
import com.zalderix.jzcx.Activity.JzHistoryActivity;
import com.zalderix.jzcx.Adapter.CityPickerAdapter;
import com.zalderix.jzcx.Adapter.CollectListAdapter;
import com.zalderix.jzcx.Adapter.NeightHoodRecyAdapter;
import com.zalderix.jzcx.Adapter.PoiSearchRecyAdapter;
import com.zalderix.jzcx.Constant.SpConstant;
import com.zalderix.jzcx.DB.model.JzQBean;
import com.zalderix.jzcx.DB.model.WifiInfoJz;
import com.zalderix.jzcx.JzApplication;
import com.zalderix.jzcx.Moudle.MarkerClickBean;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Aes;
import com.zalderix.jzcx.Utils.CoordinateUtil;
import com.zalderix.jzcx.Utils.DateUtil;
import com.zalderix.jzcx.Utils.DoubleUtils;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.Utils.NetWorkUtils;
import com.zalderix.jzcx.Utils.RegexNumberValidate;
import com.zalderix.jzcx.Utils.Rsautils;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.Utils.Xtoastutils;
import com.zalderix.jzcx.View.AlertDialogs;
import com.zalderix.jzcx.View.CustomPopWindow;
import com.zalderix.jzcx.Webview.ShowSelectPop;
import com.zalderix.jzcx.okhttp.Constant;
import com.xuexiang.xui.adapter.FragmentStateAdapter;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.popupwindow.popup.XUIListPopup;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentJzQuery extends Fragment implements SensorEventListener {

    /**
     * One POI search object serves the whole fragment. postPoiQuery reuses it for every keyword,
     * and onDestroy destroys it on both of its exit paths.
     */
    private final PoiSearch mPoiSearch = PoiSearch.newInstance();
    /**
     * Names picked in the three city picker lists. The area query label is their plain
     * concatenation, so cityName and districtName are reset to empty whenever a new province is
     * picked.
     */
    private String cityName, provinceName, districtName;
    private Unbinder unbinder;
    /**
     * areaPop is built once by initPopWindow and reused. cityPop is rebuilt on every
     * showCityPicker call and closed by a district pick or its close button.
     */
    private CustomPopWindow areaPop, cityPop;
    /**
     * Zoom handed to the first continuous location client's listener. A START_GPS event builds a
     * new client with 17 instead.
     */
    private final int zoom = 18;
    /**
     * Root view from onCreateView. It supplies layout params when marker bitmaps are inflated, and
     * it anchors the city picker at the bottom of the screen.
     */
    private View parent;
    private XUIListPopup mListPopup;
    /**
     * Tab titles. Their order must match the page order in initViews, because the pager adapter
     * returns titles from this array by page position.
     */
    private final String[] standardType = {"移动", "联通", "电信", "广电"};
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.clean)
    LinearLayout clean;
    /**
     * Text of the map type toggle. The satellite click reads this text as its only record of the
     * current map mode.
     */
    @BindView(R.id.mapType)
    TextView mapType;
    @BindView(R.id.easy_indicator)
    TabLayout indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.satellite)
    LinearLayout satellite;
    @BindView(R.id.mLocation)
    LinearLayout mLocation;
    @BindView(R.id.history)
    LinearLayout history;
    @BindView(R.id.vipLayout)
    LinearLayout vipLayout;
    @BindView(R.id.distance)
    LinearLayout distance;
    @BindView(R.id.around)
    LinearLayout around;
    @BindView(R.id.areaQuery)
    LinearLayout areaQuery;
    /**
     * Tip shown after a successful single-station query. Tapping it stores showTips as true, and
     * later results read that flag and keep the tip hidden.
     */
    @BindView(R.id.resultInfo)
    TextView resultInfo;
    /**
     * Legend for the coloured signal-strength view. It is shown when the view is turned on, and
     * cleanMap, the off action and the marker delete action hide it.
     */
    @BindView(R.id.hotTip)
    ConstraintLayout hotTip;
    @BindView(R.id.tips02)
    TextView hotShow;
    /**
     * Its text, "距离测算" or "停止测算", is the only on or off state for distance measuring that the
     * click handler reads.
     */
    @BindView(R.id.distanceTv)
    TextView distanceTv;
    /**
     * Anchor view under which the area query pop-up drops down.
     */
    @BindView(R.id.view02)
    View mView;

    /**
     * Every signal-point overlay drawn by setCollectPoints, across all markers. The marker
     * dialog's delete action removes the whole list from the map at once.
     */
    private final List<Overlay> mCollectList = new ArrayList<>();

    /**
     * Request code passed to the dialog that asks the user to turn location services on.
     */
    public static int GPSCODE = 120;
    private LoadingDialog mLoadingDialog;
    /**
     * aroundPop and advanceDialog are built once in initPopWindow. markerInfoDialog is rebuilt on
     * every marker tap, and the previous one is dismissed first.
     */
    private Dialog aroundPop, advanceDialog, markerInfoDialog;
    /**
     * currentEdit is the nearby dialog's address field. initLoc fills it when it is empty, and a
     * POI pick writes the chosen place into it.
     */
    private EditText currentEdit, advanceInputEd;
    /**
     * Coordinate type requested from both location clients. Their fixes are drawn and centred on
     * without conversion, while server results are converted from GPS coordinates before drawing.
     */
    private final String bd09ll = "bd09ll";
    /**
     * Catch-all list of overlays for cleanMap: result markers, search pins, measuring points,
     * lines and labels, area markers and polygons, and signal points. cleanMap removes them all
     * from the map, and onDestroy clears the list.
     */
    private final ArrayList<Overlay> mMarkerList = new ArrayList<>();
    /**
     * Pins placed by POI picks in the nearby dialog. Each moveCenter call removes the pins in this
     * list from the map before adding its own.
     */
    private final ArrayList<Overlay> mSearchMarkerList = new ArrayList<>();
    /**
     * Coverage circles drawn from the marker dialog. cleanMap removes them, and the dialog's hide
     * action removes one through mMarkerMap.
     */
    private final ArrayList<Overlay> mCircleList = new ArrayList<>();
    /**
     * Points tapped while distance measuring is on, in tap order. makeLineMaker reads the last two
     * points for the segment label and all of them for the line.
     */
    private final ArrayList<LatLng> mMapClickPoints = new ArrayList<>();
    /**
     * Positions of drawn results by text key. makeMarker keys by lon, lat, time and operator.
     * makeLacMarker keys by x, y, province, lac, operator and id, and stops when a key is already
     * present.
     */
    private final HashMap<String, LatLng> mMarkerLatLonList = new HashMap<>();
    /**
     * Successful rows of the last batch query, flattened to one entry per base station. The
     * dialog's map button draws them as QUERYJZ markers, and each new result clears the array
     * first.
     */
    private final JSONArray advanceSuccessArray = new JSONArray();
    private TextView noticeContent;
    private LinearLayout noticeContentLayout;
    /**
     * Address text that code last put into the nearby field, from a location fix or a POI pick.
     * The field's watcher skips the POI search when the text equals it, so setting the field from
     * code does not start a search of its own.
     */
    private String inputStr = " ";
    /**
     * Coverage overlays added from the marker dialog. The delete action removes them all from the
     * map and empties the list.
     */
    private final List<Overlay> deleteOverlay = new ArrayList<>();
    /**
     * Coverage overlays keyed by overlay.toString(). The same key is saved in the options' extra
     * bundle, so that a later dialog's hide action can find and remove the overlay.
     */
    private final Map<String, Overlay> mMarkerMap = new HashMap<>();
    /**
     * Signal-point overlays keyed by the collect-points JSON text. A repeat query of the same
     * group, or a strength toggle, removes the stored set before drawing a new one and storing it
     * under the same key.
     */
    private final Map<String, List<Overlay>> mMarkerHotMap = new HashMap<>();
    /**
     * Whether the coloured strength view is on for a collect-points group, keyed by the same JSON
     * text as mMarkerHotMap. A missing key reads as off.
     */
    private final Map<String, Boolean> mHeatMap = new HashMap<>();
    private LocationClientOption option;
    /**
     * mLocationClient repeats every two minutes until AROUNDQUERY switches it to a single fix.
     * locClientOne is set up for one fix per start and is rebuilt by initOnceLocation.
     */
    private LocationClient mLocationClient, locClientOne;
    private SensorManager mSensorManager;
    private MyLocationData myLocationData;
    private boolean isFirstLocation = true;
    /**
     * Heading in degrees from the orientation sensor. Sensor updates and location callbacks both
     * send it with the position to the my-location layer.
     */
    private float mCurrentDirection = 0;
    private RecyclerView poiRecy;
    private String mCurrentLocation;
    /**
     * Position of the last accepted fix. Both are 0 until then, which is why the sensor handler
     * and the now-location button test for a longitude above 10.
     */
    private double latitude, longitude;
    /**
     * Radius of the last fix, sent to the my-location layer as its accuracy.
     */
    private float mCurrentAccracy;
    private boolean mIsCircle, mIsLineShow;
    /**
     * Formatter for measured segment lengths, set in initViews. For example, 1234.567 becomes
     * "1234.57" and 0.5 becomes ".50".
     */
    private DecimalFormat df;
    private HeatMap mCustomHeatMap;
    /**
     * markerLatLont is the converted position of the last marker that makeMarker drew. poiLatLng
     * is the centre of the nearby query, set by a location fix, a POI pick or a SHOWMARKERQUERY
     * request.
     */
    private LatLng markerLatLont, poiLatLng;
    /**
     * One options object reused for every result marker. makeMarker sets its position, icon and
     * display flags again before each addOverlay.
     */
    private final MarkerOptions markerOption = new MarkerOptions();
    /**
     * Callback handed to the four tab pages. It is assigned in onViewCreated before initViews
     * passes it to the page constructors.
     */
    public OnDataPostCallBack onDataPostCallBack;
    private CityPickerAdapter provinceAdapter, cityAdapter, areaAdapter;
    private RecyclerView cityRecy, areaRecy;
    /**
     * Backing lists of the three city adapters. SELECTORCITY refills them in place, so each
     * adapter keeps reading the same list object and only needs a change notification.
     */
    private final JSONArray provinceList = new JSONArray();
    private final JSONArray cityList = new JSONArray();
    private final JSONArray districtList = new JSONArray();
    /**
     * Query quota counters, read from the saved "jz" JSON at start and refreshed from single and
     * batch query replies. They stay null until one of those has been read.
     */
    private Integer no_limit;
    private Integer free_total;
    private Integer used_count;
    /**
     * Result JSON of the marker whose dialog was opened last. NOTICE_DATA writes a new remark into
     * it, and the navigation action reads its coordinates.
     */
    private JSONObject bean;
    private JDCityPicker cityPicker;
    /**
     * Input format picked in the batch dialog: "LAC/CID", "eCGI" or "BSID". It is sent with the
     * query, and ADVANCEQUERYRESULT reads it to flag input codes that are too long.
     */
    private String formatType;
    /**
     * True from the nearby button until the nearby dialog is closed with one of its close
     * controls. While it is set, clearing the address field schedules a new one-shot fix.
     */
    private boolean isOnceLocation = false;

    /**
     * Observes the whole process, so onDestroy removes it again.
     */
    private final ApplicationLifecycleObserver lifecycleObserver = new ApplicationLifecycleObserver();

    /**
     * Public no-argument constructor, which the fragment manager needs when it recreates the
     * fragment.
     */
    public FragmentJzQuery() {

    }

    /**
     * Inflates the layout, registers for EventBus events and binds the annotated views. A non-null
     * unbinder is what tells onDestroy that the view and map were built.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_jz1, container, false);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, parent);
        return parent;
    }

    /**
     * The tab callback must exist before initViews runs, because initViews passes it into the page
     * constructors.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tab pages report a tab index. Indexes "0" and "1" are sent on as operator codes
        // unchanged, "2" becomes "11" and "3" becomes "15". Any other value sends nothing.
        onDataPostCallBack = (type, lac, cid, bid) -> {
            switch (type) {
                case "0":
                    postQuery(lac, cid, bid, "0");
                    break;
                case "1":
                    postQuery(lac, cid, bid, "1");
                    break;
                case "2":
                    postQuery(lac, cid, bid, "11");
                    break;
                case "3":
                    postQuery(lac, cid, bid, "15");
                    break;
            }

        };
        initViews();
    }

    /**
     * Looks up one coordinate pair. The pair and its coordinate type are wrapped as the only entry
     * of gpsList, posted to Constant.jwQuery, and the decoded reply comes back as a QUERYJD event.
     */
    private void gpsQuery(String gpsLon, String gpsLat, String coord) {
        Utils.checkLogin();

        // The loading dialog is closed by onEventMainThread, half a second after any event
        // arrives, or by interFaceError when the call fails.
        mLoadingDialog.show();

        OkHttpClient client = new OkHttpClient();
        client.callTimeoutMillis();
        JSONObject gpsJz = new JSONObject();
        String openid = Sputils.get("openid", "");
        // The stored openid goes out as wxid. It is empty until GETCERFICATIONSTATUS has saved
        // one.
        gpsJz.put("wxid", openid);

        JSONObject gpsJSON = new JSONObject();
        gpsJSON.put("lon", gpsLon);
        gpsJSON.put("lat", gpsLat);
        gpsJSON.put("coord", coord);

        LogUtils.iTag("类型", coord);
        String gpsStr = gpsJSON.toJSONString();
        // A Java list of one JSON string turns into text such as
        // [{"lon":"…","lat":"…","coord":"…"}], so the field holds that array as a string and not
        // as a nested JSON array.
        List<String> gpsList = new ArrayList<>();
        gpsList.add(gpsStr);
        gpsJz.put("gpsList", gpsList.toString());

        // commitDataEncode returns at least two strings. Entry 1 goes out as field a and entry 0
        // as field b, after every line separator is removed from each.
        List<String> strings = Utils.commitDataEncode(JzApplication.getInstance(), gpsJz.toJSONString());

        FormBody.Builder jzbuilder = new FormBody.Builder();
        jzbuilder.add("a", strings.get(1).replaceAll(System.getProperty("line.separator"), ""));
        jzbuilder.add("b", strings.get(0).replaceAll(System.getProperty("line.separator"), ""));
        FormBody body = jzbuilder.build();

        Request request = new Request.Builder().url(Constant.jwQuery).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            // Runs on OkHttp's thread. A SocketTimeoutException selects the timeout message, and
            // any other failure selects the general one.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    // If the fragment no longer has an activity, the exception thrown inside
                    // interFaceError is caught here, and nothing is shown.
                    interFaceError(e instanceof SocketTimeoutException);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                try {
                    // Reads the whole body as text. The reply is a JSON object whose a and b
                    // fields are decoded below.
                    String string = response.body().string();
                    JSONObject jsonObject = JSON.parseObject(string);
                    LogUtils.dTag("基站查询结果", "onResponse: " + jsonObject);

                    String a = jsonObject.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String b = jsonObject.getString("b").trim().replaceAll(System.getProperty("line.separator"), "");

                    // The decoded a is passed as the key for decoding b. The plain result is
                    // posted on EventBus so the QUERYJD handler parses and draws it on the main
                    // thread. A reply that cannot be read is reported as a failed call.
                    String reaS = Rsautils.decryptByPublicKey(a);

                    String resule = Aes.desEncrypt(b, reaS).trim();

                    LogUtils.eTag("sasasdfsrgsrc", reaS);
                    LogUtils.eTag("sasasdfsrgsrd", resule);
                    LogUtils.iTag("s1", "onResponse: " + jsonObject);
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.QUERYJD, resule));

                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
            }
        });

    }

    /**
     * Single station lookup from a tab page. mnc is the operator code already mapped by
     * onDataPostCallBack, and the decoded reply becomes a QUERYJZ event.
     */
    private void postQuery(String lac, String cid, String bid, String mnc) {
        try {
            if (no_limit != 1) {
                int surplus = free_total - used_count;
            }
            Utils.checkLogin();
        } catch (Exception e) {

        }

        mLoadingDialog.show();
        OkHttpClient client = new OkHttpClient();
        JSONObject jzJson = new JSONObject();
        // level is saved by the GETCERFICATIONSTATUS handler and defaults to "0" before any login
        // reply has arrived.
        String level = Sputils.get("level", "0");
        String openid = Sputils.get("openid", "");
        jzJson.put("searcher", "app");
        jzJson.put("wxid", openid);
        jzJson.put("source", "0");
        jzJson.put("level", level);
        jzJson.put("duration", "0");
        // Fixed request fields: form is always "LAC/CID" and radix "10" here, so tab input is sent
        // as decimal LAC and CID values.
        jzJson.put("mnc", mnc);
        jzJson.put("form", "LAC/CID");
        jzJson.put("radix", "10");
        String baseStations = "";
        // Only operator code "11" sends a third field. For example, lac "13824", cid "4321", bid
        // "5" give "13824,4321,5". For other operators the same input gives "13824,4321".
        if (mnc.equals("11")) {
            baseStations = lac + "," + cid + "," + bid;
        } else {
            baseStations = lac + "," + cid;
        }
        jzJson.put("baseStation", baseStations);
        jzJson.put("amount", "1");

        // Same encoding as the other queries: entry 1 becomes field a and entry 0 field b, each
        // with line separators removed.
        List<String> strings = Utils.commitDataEncode(JzApplication.getInstance(), jzJson.toJSONString());

        FormBody.Builder jzbuilder = new FormBody.Builder();
        jzbuilder.add("a", strings.get(1).replaceAll(System.getProperty("line.separator"), ""));
        jzbuilder.add("b", strings.get(0).replaceAll(System.getProperty("line.separator"), ""));

        FormBody body = jzbuilder.build();
        LogUtils.iTag("查看mnc", "postQuery" + mnc);
        // Goes to Constant.jzQuery. The reply is handled in QUERYJZ, which draws one marker or
        // shows the quota, certification or message dialog.
        Request request = new Request.Builder().url(Constant.jzQuery).post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    interFaceError(e instanceof SocketTimeoutException);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String string = response.body().string();
                    JSONObject jsonObject = JSON.parseObject(string);
                    LogUtils.dTag("基站查询结果", "onResponse: " + jsonObject);

                    String a = jsonObject.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String b = jsonObject.getString("b").trim().replaceAll(System.getProperty("line.separator"), "");

                    String reaS = Rsautils.decryptByPublicKey(a);
                    String resule = Aes.desEncrypt(b, reaS).trim();

                    LogUtils.eTag("sasasdfsrgsrc", reaS);
                    LogUtils.eTag("sasasdfsrgsrd", resule);
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.QUERYJZ, resule));

                } catch (Exception e) {
                    // Parse or decode errors are wrapped in an IOException that is not a timeout,
                    // so they show the general query error.
                    onFailure(call, new IOException(e));
                }
            }
        });

    }

    /**
     * message is true only for a SocketTimeoutException, and it selects the timeout text. The work
     * is always posted to the UI thread, because OkHttp calls back on its own thread.
     */
    private void interFaceError(boolean message) {
        getActivity().runOnUiThread(() -> {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            Xtoastutils.error(message ? "接口请求超时，稍后重试" : "查询接口异常，稍后重试");
        });
    }

    /**
     * Builds the operator tabs and pager, the loading dialog, the GPS and permission prompts, then
     * the map, city picker and query dialogs. Every query method shows mLoadingDialog, which is
     * created only here.
     */
    protected void initViews() {
        // Two fixed decimals and no forced leading zero. For example, 12.3456 is shown as "12.35".
        df = new DecimalFormat("#.00");

        // Page order must match standardType, because getPageTitle reads that array with the same
        // position.
        List<Fragment> pageList = new ArrayList<>();
        FragmentPopMobile mobilePage = new FragmentPopMobile(onDataPostCallBack);
        FragmentPopUnicom unicomPage = new FragmentPopUnicom(onDataPostCallBack);
        FragmentPopTelecom telecomPage = new FragmentPopTelecom(onDataPostCallBack);
        FragmentPopGound groundPage = new FragmentPopGound(onDataPostCallBack);
        pageList.add(mobilePage);
        pageList.add(unicomPage);
        pageList.add(telecomPage);
        pageList.add(groundPage);
        // Adds one tab per title. setupWithViewPager below fills the tab strip again from the
        // adapter's titles.
        for (int i = 0; i < standardType.length; i++) {
            indicator.addTab(indicator.newTab().setText(standardType[i]));
        }

        // Each time a page is selected, that page is asked to refresh. Positions beyond 3 only
        // log.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mobilePage.refreshView();
                } else if (position == 1) {
                    unicomPage.refreshView();
                } else if (position == 2) {
                    telecomPage.refreshView();
                } else if (position == 3) {
                    groundPage.refreshView();
                }
                LogUtils.iTag("選中位置" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Serves the four prebuilt pages by position. The count comes from pageList, and the
        // titles from standardType.
        FragmentStateAdapter mViewPagerAdapter = new FragmentStateAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pageList.get(position);
            }

            @Override
            public int getCount() {
                return pageList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return standardType[position];
            }
        };
        viewpager.setAdapter(mViewPagerAdapter);
        viewpager.setOffscreenPageLimit(0);
        viewpager.setOffscreenPageLimit(5);

        // One loading dialog is shared by every query. The lookup flows change its message, and
        // its icon is the app launcher icon at 40 percent scale.
        mLoadingDialog = WidgetUtils.getLoadingDialog(getActivity());
        mLoadingDialog
                .setLoadingIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                .setIconScale(0.40f)
                .setLoadingSpeed(8);
        mLoadingDialog.updateMessage("正在查询，请稍候...");

        // Prompts to turn on location services when neither the GPS nor the network provider is
        // enabled.
        isOpenGps();

        // On Android 10 and later, only the background location permission is checked, and its
        // result replaces the coarse check.
        int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both checks compare against PERMISSION_DENIED, so a denied result from whichever check
        // ran opens the permission explanation dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        if (permission == PackageManager.PERMISSION_DENIED) {
            new AlertDialogs(getActivity()).permissionsdialog("位置信息");
        }

        // setupWithViewPager clears the tab strip and rebuilds it from the adapter's page titles.
        // The false argument stops it from refreshing on later adapter changes.
        indicator.setupWithViewPager(viewpager, false);
        // Process-wide observer: location stops when the app goes to background and restarts in
        // foreground only while the fragment is visible. onDestroy removes it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        // Order matters here: initMapSetting creates mBaiduMap and the location clients, which
        // later handlers use, and initPopWindow builds the dialogs that the buttons and the menu
        // show.
        initMapSetting();
        initCityPicker();
        initPopWindow();

        // The VIP banner logic runs only when the app_police string names this package. The banner
        // is hidden if either saved flag is true, and both flags default to true here, while the
        // REFRESHVIPINFO handler defaults them to false.
        if ("com.zalderix.police".equals(getString(R.string.app_police))) {
            Boolean isPro = Sputils.get(SpConstant.isPro, true);
            Boolean isJzPro = Sputils.get(SpConstant.isJzPro, true);
            int gone = View.VISIBLE;
            if (isPro || isJzPro) {
                gone = View.GONE;
            }
            vipLayout.setVisibility(gone);
        }

        // Restores the quota counters from the "jz" JSON that GETCERFICATIONSTATUS saved. With
        // nothing saved, the counters stay null.
        String jz = Sputils.get("jz", "");
        if (!TextUtils.isEmpty(jz)) {
            JSONObject jzJs = JSON.parseObject(jz);
            no_limit = jzJs.getInteger("no_limit");
            free_total = jzJs.getInteger("free_total");
            used_count = jzJs.getInteger("used_count");
            String timeStarmp = jzJs.getString("count_date");

        }


    }

    /**
     * Builds the area pop-up, the batch dialog and the nearby dialog once. Later clicks, menu
     * choices and events only show them.
     */
    private void initPopWindow() {
        showAreaQuery();
        showAdvanceQuery();
        showAround();
    }

    /**
     * A pager host calls this when the page is shown or hidden. It starts or stops the continuous
     * client, and it sets the flag that onResume and the process observer read. If this is never
     * called, the flag stays false and onResume stops the client.
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        isVisibleToUser = isUserVisible;
        if (isUserVisible) {
            if (mLocationClient != null) {
                mLocationClient.restart();
            }

        } else {
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
        }
        super.setUserVisibleHint(isUserVisible);
    }

    private boolean isVisibleToUser;

    /**
     * Sets up a province, city and district picker. Any exception thrown during setup is caught
     * and ignored.
     */
    private void initCityPicker() {
        try {
            cityPicker = new JDCityPicker();
            //配置
            JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
            jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
            cityPicker.init(getActivity());
            cityPicker.setConfig(jdCityConfig);
        } catch (Exception e) {
            
        }
    }

    /**
     * Shows the prompt to turn on location services, with GPSCODE, when isOPen reports that no
     * provider is enabled.
     */
    private void isOpenGps() {
        boolean open = isOPen(getActivity());
        if (!open) {
            new AlertDialogs(getActivity()).showGpsPopWindow(getActivity(), GPSCODE);
        }
    }

    /**
     * Enables the my-location layer and hides the zoom buttons. Privacy consent is recorded before
     * initLocation and initOnceLocation construct their location clients, and then both clients
     * are started.
     */
    private void initMapSetting() {

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        LocationClient.setAgreePrivacy(true);
        initLocation(zoom);

        initOnceLocation();
        // Every marker tap goes to showMapDialog. Returning true marks the tap as handled.
        mBaiduMap.setOnMarkerClickListener(marker -> {

            showMapDialog(marker);
            return true;
        });
    }

    /**
     * Public entry point for a nearby-station request. It goes through EventBus so that
     * SHOWMARKERQUERY fills the nearby dialog and runs the query on the main thread.
     */
    public void showAroundPop(JzQBean bean) {
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.SHOWMARKERQUERY, bean));
    }


    /**
     * Each call stops the previous continuous client, then creates and starts a new one with its
     * own listener. zoomsize is used only by that listener's first-fix path.
     */
    private void initLocation(int zoomsize) {
        //定位初始化
        //声明LocationClient类
        try {
            // The old client is stopped before it is replaced, so repeated START_GPS events do not
            // leave two clients polling. If construction throws, mLocationClient can be null, and
            // the null check below then skips setup.
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        option = new LocationClientOption();
        // Each call builds a new option object. AROUNDQUERY later changes this same object to a
        // single fix with a scan span of 0.
        option.setOpenGps(true);
        option.setCoorType(bd09ll);
        option.setCoorType(bd09ll);
        // A scan span of 1000 * 60 * 2 ms asks for a fix every 120000 ms, that is, every two
        // minutes.
        option.setScanSpan(1000 * 60 * 2);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
            //注册监听函数
            MyLocationListener listener = new MyLocationListener(zoomsize);
            mLocationClient.registerLocationListener(listener);

            mLocationClient.start();
        }

        mUiSettings = mBaiduMap.getUiSettings();
        //关闭指南针
        mUiSettings.setCompassEnabled(false);
        //定位图层显示方式
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL
                , true, null, Color.parseColor("#00000000"), Color.parseColor("#00000000"));
        //设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
        mBaiduMap.setMyLocationConfiguration(configuration);

        //获取传感器管理服务
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Heading comes from the orientation sensor at UI rate. onDestroy unregisters this
        // fragment as the sensor listener.
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Builds a new one-shot client on every call, which includes each press of the locate button.
     * It uses the same options as the continuous client but asks for one fix, and its fixes go to
     * oneLocationListener.
     */
    private void initOnceLocation() {

        try {
            locClientOne = new LocationClient(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption optionOne = new LocationClientOption();
        optionOne.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        optionOne.setOnceLocation(true);
        optionOne.setOpenGps(true);
        optionOne.setCoorType(bd09ll);
        optionOne.setCoorType(bd09ll);
        optionOne.setIsNeedAddress(true);
        optionOne.setIsNeedLocationDescribe(true);
        if (locClientOne != null) {
            locClientOne.setLocOption(optionOne);
            locClientOne.registerLocationListener(oneLocationListener);
            locClientOne.start();
        }
    }


    /**
     * Handles one-shot fixes. A fix is accepted only when both coordinates are above 1 and the
     * longitude text has no minus sign, so (0.0, 0.0) or a negative longitude is dropped. Accepted
     * fixes go to initLoc, and this listener does not update the my-location layer itself.
     */
    private final BDAbstractLocationListener oneLocationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null || mMapView == null) {
                return;
            }
            Log.i("Fragenbt定位", "onReceiveLocation: " + location.toString());
            if (location.getLongitude() > 1
                    && !String.valueOf(location.getLongitude()).contains("-")
                    && location.getLatitude() > 1) {
                initLoc(location);
            }

        }
    };

    /**
     * One click handler serves ten views, and the view id selects the action.
     */
    @OnClick({R.id.satellite, R.id.mLocation, R.id.clean, R.id.open_vip_bt, R.id.history,
            R.id.now_location, R.id.distance, R.id.resultInfo, R.id.areaQuery, R.id.around})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.satellite:
                // The label names the mode the next tap switches to. With "标准" showing, the map
                // becomes normal and the label becomes "卫星".
                boolean satellite = "标准".equals(mapType.getText().toString());
                if (satellite) {
                    mapType.setText("卫星");
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                } else {
                    // If the label shows neither text, the map type stays as it is.
                    boolean gps = "卫星".equals(mapType.getText().toString());
                    if (gps) {
                        mapType.setText("标准");
                        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    }

                }

                break;
            case R.id.resultInfo:
                // The choice is saved, so the QUERYJZ handler keeps this tip hidden for later
                // results.
                Sputils.put("showTips", true);
                resultInfo.setVisibility(View.GONE);
                break;
            case R.id.clean:
                // Removes the overlays drawn so far and resets the distance tool.
                cleanMap();
                break;
            case R.id.history:
                // The continuous client stops before the history screen opens. onResume restarts
                // it only if the page is marked visible.
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                startActivity(new Intent(getActivity(), JzHistoryActivity.class));
                break;
            case R.id.distance:
                // Starting installs mapClickListener. Stopping removes it and forgets the tapped
                // points, but the markers and lines already drawn stay until cleanMap.
                boolean isDistance = "距离测算".equals(distanceTv.getText().toString());
                boolean isDistanceAll = "停止测算".equals(distanceTv.getText().toString());
                if (isDistance) {
                    distanceTv.setText("停止测算");
                    Xtoastutils.info("请在地图上点击起止点");
                    mBaiduMap.setOnMapClickListener(mapClickListener);

                } else if (isDistanceAll) {
                    distanceTv.setText("距离测算");
                    Xtoastutils.info("已停止距离测算");
                    mBaiduMap.setOnMapClickListener(null);
                    mMapClickPoints.clear();
                }

                break;
            case R.id.open_vip_bt:
                // Opens a web screen in the package named by app_police, through an explicit
                // component. The saved openid and phone are appended to the URL as the wxid and
                // phone parameters.
                String openid = Sputils.get("openid", "");
                String phone = Sputils.get("phone", "");
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getString(R.string.app_police), "com.zalderix.police.Webview.TBSH5Activity"));
                intent.putExtra("key_url", com.zalderix.jzcx.okhttp.Constant.VIPINFO + "?wxid=" + openid + "&phone=" + phone);
                intent.putExtra("key_name", "开通会员");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.mLocation:
                // Re-arms the one-time camera centring and requests a new single fix, which
                // initLoc will centre on at zoom 18.
                isFirstLocation = true;
                initOnceLocation();
                break;
            case R.id.now_location:
                // Moves to the last accepted fix at zoom 18. It is skipped while longitude is 10
                // or lower, which covers the initial 0.
                if (longitude > 10) {
                    LatLng latLng = new LatLng(latitude, longitude);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(18f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;

            case R.id.around:
                // Shows the nearby dialog and stops the one-shot client. With isOnceLocation set,
                // clearing the address field later requests a new fix.
                if (aroundPop != null) {
                    aroundPop.show();
                    isOnceLocation = true;
                    locClientOne.stop();
                }
                break;
            case R.id.areaQuery:
                // Drops the area pop-up below mView, if initPopWindow has built it.
                if (areaPop != null) areaPop.showAsDropDown(mView);
                break;
        }
    }

    /**
     * Removes marker, measuring and circle overlays from the map, then resets the heat flags,
     * stored positions, measuring state and legend. Signal points are also in mMarkerList, so they
     * disappear too, while mMarkerHotMap, mMarkerMap and deleteOverlay keep their entries.
     */
    private void cleanMap() {
        if (mMarkerList.size() > 0) {
            mBaiduMap.removeOverLays(mMarkerList);
        }
        mHeatMap.clear();
        if (mCircleList.size() > 0) {
            mBaiduMap.removeOverLays(mCircleList);
        }
        if (mMapClickPoints.size() > 0) {
            mMapClickPoints.clear();
        }
        // Removing the click listener ends measuring, and the label is reset to match that state.
        mBaiduMap.setOnMapClickListener(null);
        mMarkerLatLonList.clear();
        distanceTv.setText("距离测算");
        hotTip.setVisibility(View.GONE);
    }

    /**
     * Each tap while measuring adds a point marker. From the second tap on, makeLineMaker also
     * adds a line through all points so far and a label with the last segment's length.
     */
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

            // The point is stored before drawing, because makeLineMaker reads the list to find the
            // latest segment.
            mMapClickPoints.add(latLng);
            BitmapDescriptor pointIcon = BitmapDescriptorFactory
                    .fromResource(R.mipmap.location);
            MarkerOptions pointOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(pointIcon)
                    .draggable(false)
                    .perspective(true)
                    .flat(false)
                    .clickable(false)
                    .anchor(0.5f, 0.5f)
                    .alpha(1)
                    ;
            Overlay marker = mBaiduMap.addOverlay(pointOptions);
            mMarkerList.add(marker);
            makeLineMaker(mMapClickPoints);
        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {

        }
    };


    /**
     * Draws one marker per result and picks the text, icon and position by modelType. It attaches
     * a MarkerClickBean that carries what showMapDialog needs later: the result JSON, a radius
     * circle, the collect points and their polygon. Each drawn marker moves the camera to itself
     * at zoom 18, so the last one stays in view. An exception thrown for one item is caught
     * outside the loop, so later items are skipped.
     */
    private void makeMarker(JSONArray jsonArray, EventBusConfig modelType) {

        CircleOptions circleOptions = new CircleOptions();

        if (jsonArray != null && jsonArray.size() > 0) {
            try {
                for (int i = 0; i < jsonArray.size(); i++) {

                    PolygonOptions overlayOptions = null;
                    List<LatLng> pointList = new ArrayList<>();

                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String gpsLon = jsonObject.getString("lon");
                    String gpsLat = jsonObject.getString("lat");

                    // collect_time becomes part of the map key. For WiFi results the id field
                    // takes its place.
                    String accuracyData = jsonObject.getString("collect_time");
                    String operator = jsonObject.getString("operator");

                    String lacorsid = null;
                    String cellorbid, radiusText;


                    //设置Marker显示方式。
                    if (modelType.equals(EventBusConfig.QUERYJD)) {
                        // QUERYJD and QUERYWIFI results carry no radius, so radiusText is "0" and
                        // any circle prepared for them has radius 0.
                        radiusText = "0";
                        operator = "经纬度";
                    } else if (modelType.equals(EventBusConfig.QUERYWIFI)) {
                        operator = "路测WIFI";
                        accuracyData = jsonObject.getString("id");
                        radiusText = "0";
                    } else {
                        // For station results, the unit text is removed before parsing. For
                        // example, "500米" becomes "500".
                        radiusText = jsonObject.getString("radius")
                                .replaceAll("米", "")
                                .replaceAll("千米", "");
                    }

                    // The marker bitmap is drawn from a freshly inflated layout. parent only
                    // supplies layout params, because the view is not attached.
                    View inflate = LayoutInflater.from(JzApplication.getInstance()).inflate(R.layout.layout_marker_bitmap1, (ViewGroup) parent, false);
                    TextView markerTv = inflate.findViewById(R.id.markerTv);
                    ImageView markerIv = inflate.findViewById(R.id.markerIv);


                    if (modelType.equals(EventBusConfig.QUERYJD)) {
                        markerIv.setImageResource(R.mipmap.jd);
                        // A missing lon or lat for a coordinate result stops the whole call with
                        // an error toast.
                        if (TextUtils.isEmpty(gpsLon) || TextUtils.isEmpty(gpsLat)) {
                            Xtoastutils.error("经纬度异常显示失败");
                            return;
                        }
                        // Coordinate text longer than 8 characters is shortened with
                        // DoubleUtils.keepEightValue. The shortened text is used for the label,
                        // the fallback position and the map key.
                        if (gpsLon.length() > 8) {
                            gpsLon = DoubleUtils.keepEightValue(Double.parseDouble(gpsLon));
                        }
                        if (gpsLat.length() > 8) {
                            gpsLat = DoubleUtils.keepEightValue(Double.parseDouble(gpsLat));
                        }
                        String gpsTip = operator + "  " + gpsLon + "  " + gpsLat;
                        markerTv.setText(gpsTip);
                    } else if (modelType.equals(EventBusConfig.QUERYJZ) || modelType.equals(EventBusConfig.AROUNDQUERY) || modelType.equals(EventBusConfig.AREAQUERY)) {
                        lacorsid = jsonObject.getString("lacorsid");
                        cellorbid = jsonObject.getString("cellorbid");
                        jsonObject.getString("radix");
                        String jzTip = null;
                        if (modelType.equals(EventBusConfig.QUERYJZ) || modelType.equals(EventBusConfig.ADVANCEQUERY)) {
                            String form = jsonObject.getString("form");
                            if (form != null) {
                                if (form.equals("LAC/CID")) {
                                    if (operator.equals("中国电信")) {
                                        String nid = jsonObject.getString("nid");
                                        jzTip = operator + "  " + lacorsid + "  " + nid + "  " + cellorbid;
                                    } else {
                                        jzTip = operator + "  " + lacorsid + "  " + cellorbid;
                                    }
                                } else if (form.equals("eCGI")) {
                                    jzTip = operator + "  " + cellorbid;
                                } else if (form.equals("BSID")) {
                                    jzTip = operator + "  " + cellorbid;
                                }
                            }

                        } else {
                            if (operator.equals("中国电信")) {
                                String nid = jsonObject.getString("nid");
                                jzTip = operator + "  " + lacorsid + "  " + nid + "  " + cellorbid;
                            } else {
                                jzTip = operator + "  " + lacorsid + "  " + cellorbid;
                            }
                        }

                        markerIv.setImageResource(R.mipmap.query_result);
                        markerTv.setText(jzTip);
                    } else if (modelType.equals(EventBusConfig.QUERYWIFI)) {
                        markerIv.setImageResource(R.mipmap.wifi_logo);
                        // WiFi labels show the operator text, which is set above, followed by the
                        // raw lon and lat.
                        markerTv.setText(operator + "   " + gpsLon + "  " + gpsLat);
                    }
                    CoordinateConverter converter = new CoordinateConverter();
                    LatLng targetLatLng = null;

                    if (modelType.equals(EventBusConfig.QUERYJD)) {
                        String lon_changed = jsonObject.getString("lon_changed");
                        String lat_changed = jsonObject.getString("lat_changed");
                        double lonChangeD = TextUtils.isEmpty(lon_changed) ? 0 : Double.parseDouble(lon_changed);
                        double latChangeD = TextUtils.isEmpty(lat_changed) ? 0 : Double.parseDouble(lat_changed);
                        // Values over 180 or 90 stop the whole call, and later items are not
                        // drawn. Missing or empty values are left to the checks below. For
                        // QUERYJD, the array carries only one item.
                        if (lonChangeD > 180) {
                            Xtoastutils.info("经度参数异常");
                            return;
                        }
                        if (latChangeD > 90) {
                            Xtoastutils.info("纬度参数异常");
                            return;
                        }

                        // If the changed-coordinate fields are absent, the raw lat and lon are
                        // used. If they are present but empty, only a toast is shown.
                        if (lon_changed == null || lat_changed == null) {
                            targetLatLng = new LatLng(Double.parseDouble(gpsLat), Double.parseDouble(gpsLon));
                        } else {
                            if (TextUtils.isEmpty(lon_changed) || TextUtils.isEmpty(lat_changed)) {
                                Xtoastutils.info("经纬度数据存在问题，无法展示");
                            } else {
                                targetLatLng = new LatLng(Double.parseDouble(lat_changed), Double.parseDouble(lon_changed));
                            }
                        }
                    } else {
                        targetLatLng = new LatLng(Double.parseDouble(gpsLat), Double.parseDouble(gpsLon));
                    }
                    // Result coordinates are GPS coordinates. They are converted to the map's
                    // coordinate system before drawing, and the same is done for polygon corners
                    // and signal points.
                    CoordinateConverter gps = converter.from(CoordinateConverter.CoordType.GPS).coord(targetLatLng);
                    markerLatLont = gps.convert();

                    BitmapDescriptor bdMarker = BitmapDescriptorFactory.fromView(inflate);
                    // Position and icon are set again on the shared options for every item. The
                    // anchor puts the point at 80 percent of the bitmap's height.
                    markerOption.position(markerLatLont)
                            .icon(bdMarker)
                            .draggable(false)
                            .perspective(true)
                            .anchor(0.5f, 0.8f)
                            .flat(true)
                            .alpha(1);

                    // Joins the displayed lon, lat, time and operator texts with no separator. For
                    // example, "116.4", "39.9", "12" and "op" give "116.439.912op".
                    String mMapKey = gpsLon + gpsLat + accuracyData + operator;
                    JSONArray collectPointsArray = null;
                    boolean containCollect = false;


                    // Both fields arrive as JSON array text and may be missing or empty.
                    String collect_points = jsonObject.getString("collect_points");
                    String convex_points = jsonObject.getString("convex_points");

                    // containCollect is true only when collect_points parses to a non-empty array.
                    // It decides between the polygon and the circle when coverage is shown.
                    if (!TextUtils.isEmpty(collect_points)) {
                        collectPointsArray = JSONObject.parseArray(collect_points);
                        if (collectPointsArray != null) {
                            if (collectPointsArray.size() > 0) {
                                containCollect = true;
                            }
                        }
                    }

                    // Converted convex_points become a polygon kept in the bean. It is not drawn
                    // now but only when the dialog's coverage action draws it, and its bundle
                    // starts with the flag mOverlayOptions set to false.
                    if (!TextUtils.isEmpty(convex_points)) {
                        JSONArray convexArray = JSONObject.parseArray(convex_points);
                        if (convexArray != null) {
                            if (convexArray.size() > 0) {
                                for (int j = 0; j < convexArray.size(); j++) {
                                    JSONObject dataJson = (JSONObject) convexArray.get(j);
                                    double lon = dataJson.getDouble("lon");
                                    double lat = dataJson.getDouble("lat");

                                    targetLatLng = new LatLng(lat, lon);
                                    gps = converter.from(CoordinateConverter.CoordType.GPS).coord(targetLatLng);

                                    LatLng convertLatLng = gps.convert();
                                    pointList.add(convertLatLng);
                                }

                                // Light translucent fill with a dotted outline of width 5.
                                overlayOptions = new PolygonOptions()
                                        .points(pointList)//设置多边形的顶点数组
                                        .fillColor(0x1A1890FF)
                                        .dottedStroke(true)
                                        .dottedStrokeType(PolylineDottedLineType.DOTTED_LINE_CIRCLE)
                                        .stroke(new Stroke(5, Color.parseColor("#30A5FF")));

                                Bundle bundle1 = new Bundle();
                                bundle1.putBoolean("mOverlayOptions", false);
                                overlayOptions.extraInfo(bundle1);
                            }
                        }
                    }

                    // For QUERYJZ, the strength points already drawn for the same collect-points
                    // group are removed first, so repeating a query does not stack two sets.
                    if (modelType.equals(EventBusConfig.QUERYJZ)) {
                        if (collectPointsArray != null) {
                            if (collectPointsArray.size() > 0) {
                                //清空同组采集点之前绘制的场强点
                                List<Overlay> overlays = mMarkerHotMap.get(collectPointsArray.toString());
                                if (overlays != null) {
                                    if (overlays.size() > 0) {
                                        mBaiduMap.removeOverLays(overlays);
                                    }
                                }

                            }
                        }
                    }
                    //有聚合点，绘制聚合点
                    if (collectPointsArray != null) {
                        // Collect points are passed on for any model type, but setCollectPoints
                        // only adds overlays for QUERYJZ, so other types get back an empty list.
                        if (collectPointsArray.size() > 0) {

                            // Only QUERYJZ stores the new set under the group's JSON text, where
                            // the strength toggle and the next repeat query look for it.
                            List<Overlay> overlays = setCollectPoints(collectPointsArray, false, modelType, lacorsid);
                            if (modelType.equals(EventBusConfig.QUERYJZ)) {
                                mMarkerHotMap.put(collectPointsArray.toString(), overlays);
                            }
                        }
                    }

                    //无聚合点绘制漂浮圆圈
                    if (!containCollect) {
                        // Without collect points, a circle of the given radius is prepared for the
                        // coverage action but not drawn. Radius text that does not parse gives 0.
                        int accuracy = 0;
                        try {
                            accuracy = (int) Double.parseDouble(radiusText);
                        } catch (Exception e) {

                        }
                        circleOptions.center(markerLatLont)
                                .radius(accuracy)
                                .fillColor(JzApplication.getInstance().getColor(R.color.query1))
                                .stroke(new Stroke(2, JzApplication.getInstance().getColor(R.color.query)));
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("mCircleOptions", false);
                        circleOptions.extraInfo(bundle);
                    }
                    // The bean rides in the marker's extra bundle as a Parcelable, and
                    // showMapDialog reads it back from the tapped marker.
                    MarkerClickBean dataBean = new MarkerClickBean(jsonObject, modelType, circleOptions, containCollect, collectPointsArray, pointList, overlayOptions, mMapKey);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("dataBean", dataBean);
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOption);
                    marker.setExtraInfo(bundle);
                    // The marker is added to mMarkerList for cleanMap, and its position is stored
                    // under mMapKey so the delete action can forget it.
                    mMarkerList.add(marker);
                    //将查询到的数据存放到本地Hash表中
                    mMarkerLatLonList.put(mMapKey, markerLatLont);
                    moveMap(markerLatLont, 18);
                    Xtoastutils.info("查询成功，已为您展示");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Jumps the camera without animation. The location paths animate instead.
     */
    private void moveMap(LatLng target, int zoom) {
        MapStatus mapStatus = new MapStatus.Builder().target(target).zoom(zoom).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Places the pin for a POI picked in the nearby dialog and jumps to it at zoom 18. The pins of
     * earlier picks are removed first, and any exception is ignored.
     */
    private void moveCenter(LatLng poiLatLng) {
        try {
            mBaiduMap.removeOverLays(mSearchMarkerList);
            BitmapDescriptor bdMarker = BitmapDescriptorFactory.fromResource(R.mipmap.gps_location);
            MarkerOptions options = new MarkerOptions()
                    .position(poiLatLng)
                    .icon(bdMarker)
                    .draggable(false)
                    .perspective(true)
                    .anchor(0.5f, 0.5f)
                    .flat(true)
                    .alpha(1);
            Marker marker = (Marker) mBaiduMap.addOverlay(options);
            mMarkerList.add(marker);
            mSearchMarkerList.add(marker);
            moveMap(poiLatLng, 18);
        } catch (Exception e) {

        }
    }

    /**
     * Draws the signal points of one collect-points group and returns the overlays it added, so
     * the caller can store them and remove them later. isHot turns on a coloured background for
     * each strength band, and lac selects the threshold set in compareVale. Only QUERYJZ adds
     * overlays.
     */
    private List<Overlay> setCollectPoints(JSONArray jsonArray, boolean isHot, EventBusConfig eventBusConfig, String lac) {

        List<Overlay> hotList = new ArrayList<>();
        // One view is reused for every point. fromView takes a bitmap of its current state, so
        // each point gets its own text and icon.
        View inflate = LayoutInflater.from(JzApplication.getInstance())
                .inflate(R.layout.layout_point_collect1, (ViewGroup) parent, false);
        if (jsonArray != null) {
            if (jsonArray.size() > 0) {

                for (int j = 0; j < jsonArray.size(); j++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                    String lat = jsonObject.getString("lat");
                    String lon = jsonObject.getString("lon");
                    String strengh = jsonObject.getString("strength");
                    // This icon is used when lac is empty or neither decimal nor hex.
                    int drawble = R.mipmap.strength1;

                    LatLng target = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                    CoordinateConverter converter = new CoordinateConverter();
                    CoordinateConverter gps = converter.from(CoordinateConverter.CoordType.GPS).coord(target);
                    LatLng convertLatLng = gps.convert();
                    // strength must be integer text such as "-80". Any other value throws to the
                    // caller.
                    int stre = Integer.parseInt(strengh);
                    ImageView collectIv = inflate.findViewById(R.id.collectIv);
                    TextView collectTv = inflate.findViewById(R.id.collectTv);
                    LinearLayout makeLayout = inflate.findViewById(R.id.makeLayout);
                    // lac is read as decimal when isDecNumber accepts it, and otherwise as hex.
                    // For example, "1A2B" becomes 6699.
                    if (eventBusConfig == EventBusConfig.QUERYJZ) {
                        if (!TextUtils.isEmpty(lac)) {
                            if (RegexNumberValidate.isDecNumber(lac)) {
                                int lacValue = Integer.parseInt(lac);
                                drawble = compareVale(isHot, stre, makeLayout, drawble, lacValue);
                            } else if (RegexNumberValidate.isHexNumber(lac)) {
                                int lacValue = Integer.valueOf(lac, 16);
                                drawble = compareVale(isHot, stre, makeLayout, drawble, lacValue);
                            }
                        }
                        collectIv.setImageResource(drawble);
                        collectTv.setText(strengh + " ");

                        BitmapDescriptor bdMarker = BitmapDescriptorFactory.fromView(inflate);
                        MarkerOptions icon = new MarkerOptions()
                                .position(convertLatLng)
                                .icon(bdMarker)
                                .draggable(false)
                                .perspective(true)
                                .clickable(false)
                                .anchor(0.5f, 0.5f)
                                .flat(true)
                                .alpha(0.8f);
                        Overlay overlay = mBaiduMap.addOverlay(icon);
                        mMarkerList.add(overlay);
                        mCollectList.add(overlay);
                        hotList.add(overlay);
                    }

                }
            }
        }
        return hotList;
    }

    /**
     * Picks the strength band. A lac above 65535 uses the thresholds -75 and -95, and any other
     * lac uses -85 and -100. For example, strength -80 with lac 70000 is the middle band, and with
     * lac 1000 it is the top band.
     */
    private int compareVale(boolean isHot, int stre, LinearLayout makeLayout, int drawble, int lacValue) {
        if (lacValue > 65535) {
            if (stre >= -75) {
                drawble = setStrength(isHot, makeLayout, R.mipmap.strength3, R.mipmap.shape_green);
            } else if (stre >= -95 && stre < -75) {
                drawble = setStrength(isHot, makeLayout, R.mipmap.strength2, R.mipmap.shape_yellow);
            } else if (stre < -95) {
                drawble = setStrength(isHot, makeLayout, R.mipmap.strength1, R.mipmap.shape_red);
            }
        } else {
            if (stre >= -85) {
                drawble = setStrength(isHot, makeLayout, R.mipmap.strength3, R.mipmap.shape_green);
            } else if (stre >= -100 && stre < -85) {
                drawble = setStrength(isHot, makeLayout, R.mipmap.strength2, R.mipmap.shape_yellow);
            } else if (stre < -100) {
                drawble = setStrength(isHot, makeLayout, R.mipmap.strength1, R.mipmap.shape_red);
            }
        }
        return drawble;
    }

    /**
     * Returns the icon for the band. The background is changed only in the coloured view, and it
     * stays on the shared view until the next point sets its own.
     */
    private int setStrength(boolean isHot, LinearLayout makeLayout, int icon, int background) {
        if (isHot) {
            makeLayout.setBackgroundDrawable(getResources().getDrawable(background));
        }
        return icon;
    }

    /**
     * Sets or clears the right-hand drawable. setCompoundDrawables needs bounds, so they are taken
     * from the drawable's minimum size.
     */
    private void setDrawable(TextView textView, int id, boolean isTrue) {
        Drawable chooseDrawable = getResources().getDrawable(id);
        chooseDrawable.setBounds(0, 0, chooseDrawable.getMinimumWidth(),
                chooseDrawable.getMinimumHeight()); //这里设置的宽和高一定要根据drawable的大小来设置
        if (isTrue) {
            textView.setCompoundDrawables(null, null, chooseDrawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }

    }

    // EventBus线程  此方法会在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel eventBusModel) {
        // Single main-thread entry for every EventBus result, where the type picks the handler.
        // Every event, of any type, closes the loading dialog half a second later, so a query's
        // spinner ends shortly after its reply arrives.
        new Handler().postDelayed(() -> {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }, 500);

        switch (eventBusModel.getType()) {
            case GETCERFICATIONSTATUS:
                // Saves the login reply: the jz quota text, identity fields, level and code. wxid
                // is stored as openid, which later queries send back as wxid, and VIP details are
                // refreshed only for code 200.
                String content = "";
                try {
                    content = eventBusModel.getContent();
                    Log.e("GETCERFICATIONSTATUS", "接收到的认证信息= " + content);
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(content);
                    Sputils.put("jz", jsonObject.getString("jz"));
                    int code = jsonObject.getIntValue("code");
                    String name = jsonObject.getString("name");
                    String wxid = jsonObject.getString("wxid");
                    String phone = jsonObject.getString("phone");
                    String level = jsonObject.getString("level");
                    String memberInfo = jsonObject.getString("member_info");
                    Sputils.put("openid", wxid);
                    Sputils.put("name", name);
                    Sputils.put("phone", phone);
                    Sputils.put("level", level);
                    Sputils.put("requestCode", code);
                    if (code == 200) {
                        Utils.getVipInfo(memberInfo);
                    }

                } catch (Exception e) {
                    Log.e("bdfgtrhyd_send", e.getMessage());
                }
                break;
            // Fills the nearby dialog from a JzQBean and runs the query at once, with the bean's
            // coordinates sent unconverted. If the dialog was never built, showAround builds it
            // first.
            case SHOWMARKERQUERY:
                JzQBean jzQBean = (JzQBean) eventBusModel.getObject();

                if (aroundPop == null) {
                    Xtoastutils.info("弹窗为空，没有弹出");
                    LogUtils.iTag("wiahdwa", "//////////////////////////");
                    showAround();
                }
                aroundPop.show();
                LogUtils.iTag("wiahdwa", "===========================");
                View decorView = aroundPop.getWindow().getDecorView();
                RadioButton mobile = decorView.findViewById(R.id.mobile);
                RadioButton unicome = decorView.findViewById(R.id.unicome);
                RadioButton dianxin = decorView.findViewById(R.id.dianxin);
                RadioButton television = decorView.findViewById(R.id.television);
                CheckBox g2 = decorView.findViewById(R.id.g2);
                CheckBox g3 = decorView.findViewById(R.id.g3);
                CheckBox g4 = decorView.findViewById(R.id.g4);
                // currentEdit and input refer to the same view, so initLoc and the POI list write
                // into the field shown here.
                currentEdit = decorView.findViewById(R.id.input);
                EditText input = decorView.findViewById(R.id.input);
                SeekBar seekBar = decorView.findViewById(R.id.seekBar);
                TextView size = decorView.findViewById(R.id.size);

                String mnc = jzQBean.getMnc();
                String standard = jzQBean.getStandard();
                String address = jzQBean.getAddress();
                double lat = jzQBean.getLat();
                double lont = jzQBean.getLont();

                poiLatLng = new LatLng(lat, lont);
                String distance = jzQBean.getDistance();
                size.setText(distance + "米");
                // distance must be integer text. It sets both the label and the slider, and the
                // slider's value is what gets sent.
                seekBar.setProgress(Integer.parseInt(distance));
                // Operator codes match getMncStr. Any other code leaves the radio group as it was.
                if (mnc.equals("0")) {
                    mobile.setChecked(true);
                } else if (mnc.equals("1")) {
                    unicome.setChecked(true);
                } else if (mnc.equals("11")) {
                    dianxin.setChecked(true);
                } else if (mnc.equals("15")) {
                    television.setChecked(true);
                }

                // standard is JSON array text such as ["2G","4G"]. contains checks the raw text
                // for the boxes, and the parse below produces the list that is sent.
                g2.setChecked(standard.contains("2G"));
                g3.setChecked(standard.contains("3G"));
                g4.setChecked(standard.contains("4G"));

                input.setText(address);

                mLoadingDialog.dismiss();

                // A standard that is not a JSON array ends in the catch, which shows a format
                // error, and nothing is sent.
                try {
                    ArrayList<String> standards = new ArrayList<>();
                    JSONArray parseArray = JSONArray.parseArray(standard);
                    standards.addAll(parseArray.toJavaList(String.class));
                    LogUtils.iTag("wiahdwa", "---------------------------");
                    int progress = seekBar.getProgress();
                    postAroundQuery(mnc, standards, progress, poiLatLng, false);
                    LogUtils.iTag("wiahdwa", "**************************");

                } catch (Exception e) {
                    Xtoastutils.info("二维码包含数据格式错误");
                }


                break;
            case ADVANCEQUERYRESULT:
                // postLac holds the input lines in the order sent, and the reply's data array is
                // read in that same order, so row i is labelled with input line i.
                ArrayList<String> postLac = (ArrayList<String>) eventBusModel.getObject();
                String resultText = eventBusModel.getContent();
                if (TextUtils.isEmpty(resultText)) {
                    return;
                }
                JSONObject advanceResult = JSON.parseObject(resultText);
                if (advanceResult == null) return;
                int advanceCode = advanceResult.getInteger("code");
                String msg = advanceResult.getString("msg");
                if (advanceCode == 200) {

                    // Each result replaces the previous successful rows, so the map button only
                    // draws this batch.
                    advanceSuccessArray.clear();
                    String data = advanceResult.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        JSONArray jsonArray = JSONObject.parseArray(data);
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jz = (JSONObject) jsonArray.get(i);
                            Boolean success = jz.getBooleanValue("success");
                            String status = "";
                            String lacD = postLac.get(i);
                            if (success) {
                                status = "查询成功";
                            } else {
                                status = "查询失败";
                            }

                            // A success that carries a baseStations array adds one row per
                            // station, and each row gets the parent's lacorsid, nid and cellorbid
                            // for its label. A success without that array adds the row itself.
                            if (success) {
                                String baseStations = jz.getString("baseStations");
                                if (!TextUtils.isEmpty(baseStations)) {
                                    String lacorsid = jz.getString("lacorsid");
                                    String nid = jz.getString("nid");
                                    String cellorbid = jz.getString("cellorbid");
                                    JSONArray stationArray = JSONObject.parseArray(baseStations);
                                    for (int j = 0; j < stationArray.size(); j++) {
                                        JSONObject baseStObj = JSON.parseObject(stationArray.getString(j));
                                        baseStObj.put("lacorsid", lacorsid);
                                        baseStObj.put("nid", nid);
                                        baseStObj.put("cellorbid", cellorbid);
                                        advanceSuccessArray.add(baseStObj);
                                    }
                                } else {
                                    advanceSuccessArray.add(jz);
                                }
                            }

                            // Builds one line per input, as the code plus "@" plus the status,
                            // with no newline before the first line. A failed eCGI code longer
                            // than 16 characters, or a failed BSID code longer than 12, also gets
                            // ",位数超限".
                            if (i == 0) {
                                if (formatType.equals("eCGI") && !success && lacD.length() > 16) {
                                    sb.append(lacD + "@" + status + ",位数超限");
                                } else if (formatType.equals("BSID") && !success && lacD.length() > 12) {
                                    sb.append(lacD + "@" + status + ",位数超限");
                                } else {
                                    sb.append(lacD + "@" + status);
                                }
                            } else {
                                if (formatType.equals("eCGI") && !success && lacD.length() > 16) {
                                    sb.append("\n" + lacD + "@" + status + ",位数超限");
                                } else if (formatType.equals("BSID") && !success && lacD.length() > 12) {
                                    sb.append("\n" + lacD + "@" + status + ",位数超限");
                                } else {
                                    sb.append("\n" + lacD + "@" + status);
                                }

                            }


                            // Each row can carry updated quota counters, and the last row that has
                            // them wins.
                            String jz1 = jz.getString("jz");
                            if (!TextUtils.isEmpty(jz1)) {
                                JSONObject jzJs = JSON.parseObject(jz1);
                                no_limit = jzJs.getInteger("no_limit");
                                free_total = jzJs.getInteger("free_total");
                                used_count = jzJs.getInteger("used_count");
                            }
                        }
                        // The status text replaces the input, so the user can edit it and send
                        // again. The query button strips the status markers before resending.
                        advanceInputEd.setText(sb);

                    }

                } else if (advanceCode == 203) {
                    String data = advanceResult.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject.parseObject(data);
                    }
                    new AlertDialogs(getActivity()).showJzLimitDialog(getActivity(), msg);
                }

                break;
            case QUERYJZ:
                // Code 200 with success draws one marker, 201 shows msg, 202 opens the
                // certification dialog and 203 opens the limit dialog. Other codes only get the
                // delayed dialog close.
                JSONObject jsonObject = JSON.parseObject(eventBusModel.getContent());
                LogUtils.iTag("touxiangtest", "onEventMainThread: " + jsonObject);
                int code = jsonObject.getInteger("code");
                String jzMsg = jsonObject.getString("msg");
                if (code == 200) {
                    String data = jsonObject.getString("data");
                    if (data != null) {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject2 = JSON.parseObject(data);
                            Boolean success = jsonObject2.getBooleanValue("success");
                            String jz = jsonObject2.getString("jz");
                            if (!TextUtils.isEmpty(jz)) {
                                JSONObject jzJs = JSON.parseObject(jz);
                                no_limit = jzJs.getInteger("no_limit");
                                free_total = jzJs.getInteger("free_total");
                                used_count = jzJs.getInteger("used_count");
                            }
                            // The result tip shows unless the user dismissed it earlier and
                            // showTips was saved as true.
                            if (success) {
                                int visibility = View.VISIBLE;
                                Boolean showTips = Sputils.get("showTips", false);
                                if (showTips) visibility = View.GONE;
                                resultInfo.setVisibility(visibility);

                                // The single data object is wrapped in an array because makeMarker
                                // takes an array.
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.add(jsonObject2);
                                makeMarker(jsonArray, EventBusConfig.QUERYJZ);
                                Sputils.get("showTips", true);
                            } else {
                                Xtoastutils.info("未查询到采集点信息，请确认该基站所属运营商");
                            }
                        }

                    }
                } else if (code == 203) {
                    String data = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject2 = JSONObject.parseObject(data);
                        String phoneNum = jsonObject2.getString("phoneNum");
                    }
                    new AlertDialogs(getActivity()).showJzLimitDialog(getActivity(), jzMsg);
                } else if (code == 201) {
                    Xtoastutils.info(jsonObject.getString("msg"));
                } else if (code == 202) {
                    new AlertDialogs(getActivity()).showJzCerDialog(getActivity(), jzMsg);
                }
                break;
            case QUERYJD:
                // A 201 reply only shows its msg. A 200 reply draws the first element of data, and
                // only when that element's status is "0".
                JSONObject jdObject = JSON.parseObject(eventBusModel.getContent());
                LogUtils.iTag("touxiangtest", "onEventMainThread: " + jdObject);
                LogUtils.iTag("登录返回数据", "onEventMainThread: " + jdObject);
                int jdCode = jdObject.getInteger("code");
                String jdMsg = jdObject.getString("msg");
                if (jdCode == 201) {
                    Xtoastutils.info(jdMsg);
                    return;
                }
                if (jdCode == 200) {
                    String jdData = jdObject.getString("data");
                    if (jdData != null && !TextUtils.isEmpty(jdData)) {
                        JSONArray jdArray = JSON.parseArray(jdData);
                        if (jdArray.size() > 0) {
                            JSONObject jdResult = (JSONObject) jdArray.get(0);
                            if (jdResult.getString("status").equals("0")) {
                                JSONArray jdMarkerArray = new JSONArray();
                                jdMarkerArray.add(jdResult);
                                makeMarker(jdMarkerArray, EventBusConfig.QUERYJD);
                            } else {
                                Xtoastutils.info("查询失败");
                            }
                        }
                    }
                }
                break;
            case JDDATA:
                // content, content2 and content3 are passed to gpsQuery as lon, lat and the
                // coordinate type, in that order.
                gpsQuery(eventBusModel.getContent(), eventBusModel.getContent2(), eventBusModel.getContent3());
                break;
            case AROUNDQUERY:
                // Switches the shared option to a single fix with scan span 0 and starts the
                // client. A later initLocation call builds a fresh option with the two-minute span
                // again.
                if (mLocationClient != null) {
                    option.setOnceLocation(true);
                    option.setScanSpan(0);
                    mLocationClient.start();
                }
                JSONObject aroundObject = JSON.parseObject(eventBusModel.getContent());
                LogUtils.iTag("touxiangtest", "onEventMainThread: " + aroundObject);
                LogUtils.iTag("登录返回数据", "onEventMainThread: " + aroundObject);
                // Code 200 with a non-empty data array draws every station found. Any other code
                // shows the reply's msg.
                if (aroundObject.getInteger("code") == 200) {
                    JSONArray aroundArray = JSONArray.parseArray(aroundObject.getString("data"));
                    if (aroundArray != null && aroundArray.size() > 0) {
                        makeMarker(aroundArray, EventBusConfig.AROUNDQUERY);
                    } else {
                        Xtoastutils.info("查询结果为空");
                    }
                } else {
                    Xtoastutils.info("" + aroundObject.getString("msg"));
                }
                break;

            case AREADATA:
                // content, content2 and content3 go to lacQuery as lac, operator and base id.
                lacQuery(eventBusModel.getContent(), eventBusModel.getContent2(), eventBusModel.getContent3());
                break;
            case SHOWWINDOW:
                // Posts SHOWVIEWPAGER for other subscribers, then draws the given array on top of
                // what is already on the map.
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.SHOWVIEWPAGER));
                JSONArray jsonArray = eventBusModel.getJsonArray();
                EventBusConfig modelType = eventBusModel.getJumpType();
                if (jsonArray != null && jsonArray.size() > 0) {
                    makeMarker(jsonArray, modelType);
                } else {
                    Xtoastutils.info("数据错误，请稍后重试");
                }
                break;
            case BATCHMAP:
                // A history result replaces everything on the map. SHOWWINDOW and GOTOMAP draw
                // on top of what is there.
                cleanMap();
                JSONArray historyArray = eventBusModel.getJsonArray();
                EventBusConfig historyType = eventBusModel.getJumpType();
                if (historyArray != null) {
                    makeMarker(historyArray, historyType);
                } else {
                    Xtoastutils.info("数据错误，请稍后重试");
                }
                break;
            case GOTOMAP:
                // A single result object is wrapped in an array for makeMarker and drawn over the
                // current overlays.
                JSONObject gotoObject = eventBusModel.getJsonObject();
                EventBusConfig gotoType = eventBusModel.getJumpType();
                if (gotoObject != null) {
                    JSONArray gotoArray = new JSONArray();
                    gotoArray.add(gotoObject);
                    makeMarker(gotoArray, gotoType);
                } else {
                    Xtoastutils.info("数据错误，请稍后重试");
                }
                break;
            case SELECTORCITY:
                // content names the level that was requested, and content2 is the reply text. The
                // matching list is refilled in place and its adapter is notified. An unknown level
                // or a non-200 code changes nothing.
                String cityLevel = eventBusModel.getContent();
                JSONObject cityReply = JSON.parseObject(eventBusModel.getContent2());
                if (cityReply.getInteger("code") == 200) {
                    String data = cityReply.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        JSONArray objects = JSONArray.parseArray(data);
                        if (cityLevel.equals("province")) {
                            provinceList.clear();
                            provinceList.addAll(objects);
                            provinceAdapter.notifyDataSetChanged();
                        } else if (cityLevel.equals("city")) {
                            cityList.clear();
                            cityList.addAll(objects);
                            cityAdapter.notifyDataSetChanged();
                        } else if (cityLevel.equals("area")) {
                            districtList.clear();
                            districtList.addAll(objects);
                            areaAdapter.notifyDataSetChanged();
                        }
                    }
                }

                break;
            case AREAQUERY:
                // The area pop-up closes only when there are results to draw. An empty or failed
                // reply leaves it open for another try.
                JSONObject areaReply = JSON.parseObject(eventBusModel.getContent());
                LogUtils.iTag("touxiangtest", "onEventMainThread: " + areaReply);
                LogUtils.iTag("登录返回数据", "onEventMainThread: " + areaReply);
                code = areaReply.getInteger("code");
                if (code == 200) {
                    JSONArray areaArray = JSONArray.parseArray(areaReply.getString("data"));
                    if (areaArray != null && areaArray.size() > 0) {
                        if (areaPop != null) {
                            areaPop.dissmiss();
                        }
                        makeMarker(areaArray, EventBusConfig.AREAQUERY);
                    } else {
                        Xtoastutils.info("查询结果为空");
                    }
                } else {
                    Xtoastutils.info("" + areaReply.getString("msg"));
                }
                break;
            case SETTING111:
                // The anchor view arrives in the event object, and setPop opens the tools menu
                // next to it.
                View view = (View) eventBusModel.getObject();
                setPop(view);
                break;
            case NOTICE_DATA:
                // Updates the open marker dialog with the new remark and writes it into bean under
                // "casrRemark", the key showMapDialog reads. An empty remark hides the row again.
                String remark = eventBusModel.getContent();
                if (markerInfoDialog != null) {
                    noticeContentLayout.setVisibility(View.VISIBLE);
                    noticeContent.setText(remark);
                    bean.put("casrRemark", remark);
                    if (remark.equals("") && markerInfoDialog != null) {
                        noticeContentLayout.setVisibility(View.GONE);
                    }
                }


                break;
            case TBS_RELOAD:
                // Restarts the continuous client without checking page visibility.
                if (mLocationClient != null) {
                    mLocationClient.restart();
                }
                break;
            case REFRESHVIPINFO:
            case AUTH_UNFOTMED:
                // Same banner rule as initViews, but here both flags default to false, so the
                // banner shows when neither has been saved.
                if ("com.zalderix.police".equals(getString(R.string.app_police))) {
                    Boolean isPro = Sputils.get(SpConstant.isPro, false);
                    Boolean isJzPro = Sputils.get(SpConstant.isJzPro, false);
                    int gone = View.VISIBLE;
                    if (isPro || isJzPro) {
                        gone = View.GONE;
                    }
                    vipLayout.setVisibility(gone);
                }
                break;
            case START_GPS:
                // Once location services are on, a new continuous client starts with zoom 17 for
                // its first-fix branch. If they are still off, the prompt is shown again.
                if (!isOPen(getActivity())) {
                    //没有打开
                    new AlertDialogs(getActivity()).showGpsPopWindow(getActivity(), GPSCODE);
                } else {
                    initLocation(17);
                }
                break;
        }
    }

    /**
     * Area outline lookup. It posts plain JSON without the a and b encoding to Constant.LACRECORD
     * and, on code 200, draws each province's point list with makeLacMarker on the main thread.
     * Unlike the encoded queries, it does not go through EventBus.
     */
    private void lacQuery(String lac, String operator, String basesId) {

        mLoadingDialog.updateMessage("数据提交中，请稍候");
        mLoadingDialog.show();
        // Stops before any request when there is no connection or getapntype reports 0.
        if (!NetWorkUtils.isConnected(getActivity()) || NetWorkUtils.getapntype(JzApplication.getInstance()) == 0) {
            Xtoastutils.toast("网络已断开，请检查！");
            mLoadingDialog.dismiss();
            return;
        }
        Utils.checkLogin();

        OkHttpClient client = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // basesId goes out as zhiShi. The reply echoes lac, zhiShi and operator, and the marker
        // labels use those echoed values.
        jsonObject.put("lac", lac);
        jsonObject.put("zhiShi", basesId);
        jsonObject.put("operator", operator);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        Request request = new Request.Builder().url(Constant.LACRECORD).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    getActivity().runOnUiThread(() -> {
                        Xtoastutils.info("请求失败，请稍后重试");
                        if (mLoadingDialog.isShowing()) {
                            // The dialog closes half a second after the failure toast.
                            new Handler().postDelayed(() -> mLoadingDialog.dismiss(), 500);
                        }

                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                try {
                    String responseString = response.body().string();


                    // An empty body skips parsing, so neither a toast nor markers appear.
                    if (!TextUtils.isEmpty(responseString)) {
                        JSONObject reply = JSON.parseObject(responseString);
                        Integer code = reply.getInteger("code");
                        String msg = reply.getString("msg");

                        if (code.equals(200)) {
                            String lac = reply.getString("lac");
                            String data = reply.getString("data");
                            String basesId = reply.getString("zhiShi");
                            String operator = reply.getString("operator");
                            if (!TextUtils.isEmpty(data)) {
                                JSONArray jsonArray = JSON.parseArray(data);
                                // Each province entry with a key array becomes its own set of
                                // markers plus one polygon.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject provinceObject = (JSONObject) jsonArray.get(i);
                                    String province = provinceObject.getString("province");
                                    String key = provinceObject.getString("key");
                                    if (!TextUtils.isEmpty(key)) {
                                        JSONArray keyArray = JSON.parseArray(key);
                                        // Each province's key array is drawn on the main thread as
                                        // its own set of markers plus one polygon.
                                        getActivity().runOnUiThread(() -> makeLacMarker(keyArray, lac, basesId, operator, province));
                                    }

                                }

                            } else {
                                getActivity().runOnUiThread(() -> Xtoastutils.info(msg));
                            }
                        } else {
                            getActivity().runOnUiThread(() -> Xtoastutils.info(msg));
                        }
                    }
                    mLoadingDialog.dismiss();

                } catch (Exception e) {
                    e.getMessage();
                    if (mLoadingDialog.isShowing()) {
                        // On a parse error, the toast appears only if the loading dialog was still
                        // showing.
                        mLoadingDialog.dismiss();
                        getActivity().runOnUiThread(() -> Xtoastutils.info("无数据结果，请稍后重试"));
                    }
                }
            }
        });
    }

    /**
     * Draws one marker per x and y point, joins the points into one polygon and moves to each
     * point at zoom 12. A point whose key is already stored stops the whole call after moving
     * there, so repeating the same query only recentres the map.
     */
    private void makeLacMarker(JSONArray array, String lac, String basesId, String operator, String province) {
        try {
            if (array != null && array.size() > 0) {
                BitmapDescriptor bdMarker = null;
                List<LatLng> pointList = new ArrayList<>();
                String key = "";
                for (int j = 0; j < array.size(); j++) {
                    JSONObject jsonObject = (JSONObject) array.get(j);
                    String x = jsonObject.getString("x");
                    String y = jsonObject.getString("y");
                    View inflate = LayoutInflater.from(JzApplication.getInstance()).inflate(R.layout.layout_marker_bitmap1, (ViewGroup) parent, false);
                    TextView markerTv = inflate.findViewById(R.id.markerTv);
                    ImageView markerIv = inflate.findViewById(R.id.markerIv);
                    markerTv.setText(province + "-" + lac + "-" + operator + "-" + basesId);
                    markerIv.setImageResource(R.mipmap.query_result);

                    // y is latitude and x is longitude, both GPS coordinates converted for the
                    // map.
                    LatLng target = new LatLng(Double.parseDouble(y), Double.parseDouble(x));
                    CoordinateConverter converter = new CoordinateConverter();
                    CoordinateConverter gps = converter.from(CoordinateConverter.CoordType.GPS).coord(target);
                    LatLng targetLatLONG = gps.convert();
                    bdMarker = BitmapDescriptorFactory.fromView(inflate);
                    // Key joins x, y, province, lac, operator and base id with no separator. The
                    // last point's key is kept for the single-point case below.
                    key = x + y + province + lac + operator + basesId;
                    if (mMarkerLatLonList.get(key) != null) {
                        moveMap(targetLatLONG, 12);
                        return;
                    }

                    //设置Marker显示方式。
                    MarkerOptions options = new MarkerOptions();
                    options.position(targetLatLONG)
                            .icon(bdMarker)
                            .draggable(false)
                            .perspective(true)
                            .anchor(0.5f, 0.8f)
                            .flat(true)
                            .alpha(1);
                    Overlay overlay = mBaiduMap.addOverlay(options);
                    pointList.add(targetLatLONG);
                    mMarkerList.add(overlay);
                    mMarkerLatLonList.put(key, targetLatLONG);
                    moveMap(targetLatLONG, 12);

                }
                // The polygon joins the points in their array order, with the same fill and dotted
                // outline as makeMarker uses.
                PolygonOptions overlayOptions = new PolygonOptions()
                        .points(pointList)//设置多边形的顶点数组
                        .fillColor(0x1A1890FF)
                        .dottedStroke(true)
                        .dottedStrokeType(PolylineDottedLineType.DOTTED_LINE_CIRCLE)
                        .stroke(new Stroke(5, Color.parseColor("#30A5FF")));
                Overlay overlay = mBaiduMap.addOverlay(overlayOptions);
                mMarkerList.add(overlay);
                if (array.size() == 1) {
                    //设置Marker显示方式。
                    MarkerOptions options = new MarkerOptions();
                    options.position(pointList.get(0))
                            .icon(bdMarker)
                            .draggable(false)
                            .perspective(true)
                            .anchor(0.5f, 0.8f)
                            .flat(true)
                            .alpha(1);
                    Overlay pointMarker = mBaiduMap.addOverlay(options);
                    mMarkerList.add(pointMarker);
                    mMarkerLatLonList.put(key, pointList.get(0));
                }
                Xtoastutils.info("已为您成功刻画大区数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the nearby dialog once, with an operator radio group, standard checkboxes, an address
     * field with POI suggestions and a radius slider. Only the close controls clear
     * isOnceLocation, and the query button only dismisses the dialog.
     */
    private void showAround() {
        ArrayList<String> standards = new ArrayList<>();
        View inflate = LayoutInflater.from(JzApplication.getInstance()).inflate(R.layout.layout_around_query1, (ViewGroup) parent, false);
        aroundPop = new Dialog(getActivity(), R.style.CustomDialog);
        aroundPop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aroundPop.setContentView(inflate);
        aroundPop.setCancelable(false);
        aroundPop.create();
        RadioGroup mnc = inflate.findViewById(R.id.mnc);
        currentEdit = inflate.findViewById(R.id.input);
        // The suggestion list starts hidden and appears only when a POI search returns more than
        // one place.
        poiRecy = inflate.findViewById(R.id.poiRecy);
        ImageView close = inflate.findViewById(R.id.close);
        TextView closePop = inflate.findViewById(R.id.close_pop);
        TextView query = inflate.findViewById(R.id.query);
        EditText input = inflate.findViewById(R.id.input);
        SeekBar seekBar = inflate.findViewById(R.id.seekBar);
        TextView size = inflate.findViewById(R.id.size);
        // The label shows the slider's starting value in metres, and onProgressChanged keeps it
        // current.
        size.setText(seekBar.getProgress() + "米");
        CheckBox g2 = inflate.findViewById(R.id.g2);
        CheckBox g3 = inflate.findViewById(R.id.g3);
        CheckBox g4 = inflate.findViewById(R.id.g4);
        CheckBox g5 = inflate.findViewById(R.id.g5);
        // All four boxes share the standards list, so it holds the texts of the boxes that were
        // checked and not unchecked since.
        setCheckBoxListener(g2, standards);
        setCheckBoxListener(g3, standards);
        setCheckBoxListener(g4, standards);
        setCheckBoxListener(g5, standards);
        ImageView clearInput = inflate.findViewById(R.id.clearInput);
        LinearLayoutManager layoutManager = new LinearLayoutManager(JzApplication.getInstance());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        poiRecy.setLayoutManager(layoutManager);
        poiRecy.setVisibility(View.GONE);

        // Empty text hides the suggestions and, while isOnceLocation is set, restarts the one-shot
        // client after 5 seconds so that initLoc can fill the still-empty field. Other text starts
        // a POI search unless it equals inputStr, which means code has just set it.
        currentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean isEmptyStr = editable.length() == 0 || editable.toString().isEmpty();
                if (isEmptyStr) {
                    poiRecy.setVisibility(View.GONE);
                    if (isOnceLocation) {
                        Xtoastutils.info("5秒后为您自动获取当前地址，\n\r您可在此期间手动输入地址");
                        new Handler().postDelayed(() -> {
                            locClientOne.restart();
                        }, 5000);
                    }
                } else {
                    if (TextUtils.isEmpty(editable) || inputStr.equals(editable.toString())) {
                        return;
                    }
                    postPoiQuery(editable.toString(), clearInput);

                }
            }
        });

        // A one-element array lets the radio listener change the operator code from inside a
        // lambda. It starts at "0", the code for the first radio button.
        final String[] mncStr = {"0"};
        // standards starts with g2's text before any box is toggled.
        standards.add(g2.getText().toString());
        mnc.setOnCheckedChangeListener((radioGroup, i) -> mncStr[0] = getMncStr(i));

        close.setOnClickListener(view -> {
            aroundPop.dismiss();
            isOnceLocation = false;
        });

        closePop.setOnClickListener(view -> {
            aroundPop.dismiss();
            isOnceLocation = false;
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                size.setText(progress + "米");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        clearInput.setOnClickListener(view -> currentEdit.setText(""));
        // Needs an address and at least one standard. The address is saved, and poiLatLng, taken
        // from the last fix or POI pick, is converted before sending.
        query.setOnClickListener(view -> {
            String address = input.getText().toString();
            if (TextUtils.isEmpty(address)) {
                Xtoastutils.error("输入或选择地址");
                return;
            }

            if (standards.size() <= 0) {
                Xtoastutils.error("请勾选制式");
                return;
            }
            Sputils.put("aroundAddress", address);
            int progress = seekBar.getProgress();
            postAroundQuery(mncStr[0], standards, progress, poiLatLng, true);
            aroundPop.dismiss();
        });
    }


    /**
     * Nearby station query around poiLatLng, sent with radius as "diameter" and the standards as
     * "networks". With isConvert, the map coordinate goes through CoordinateUtil.bd09togcj02 and
     * then gcj02towgs84; otherwise it is sent as it is. The reply becomes an AROUNDQUERY event.
     */
    private void postAroundQuery(String mnc, ArrayList<String> standards, int radius, LatLng poiLatLng, boolean isConvert) {
        Utils.checkLogin();
        mLoadingDialog.show();

        OkHttpClient client = new OkHttpClient();
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("mnc", mnc);
        // A missing centre is checked only on this branch. The unconverted path reads poiLatLng
        // directly.
        if (isConvert) {
            //地图坐标转系统坐标
            if (poiLatLng == null) {
                Xtoastutils.error("无经纬度信息，查询异常");
                mLoadingDialog.dismiss();
                return;
            }
            double[] bd09togcj02 = CoordinateUtil.bd09togcj02(poiLatLng.longitude, poiLatLng.latitude);
            double[] gcj02towgs84 = CoordinateUtil.gcj02towgs84(bd09togcj02[0], bd09togcj02[1]);
            jsonBody.put("lon", String.valueOf(gcj02towgs84[0]));
            jsonBody.put("lat", String.valueOf(gcj02towgs84[1]));
        } else {
            jsonBody.put("lon", String.valueOf(poiLatLng.longitude));
            jsonBody.put("lat", String.valueOf(poiLatLng.latitude));
        }

        // The slider value in metres is sent as text, for example 500 becomes "500".
        jsonBody.put("diameter", String.valueOf(radius));
        jsonBody.put("networks", standards);

        List<String> strings = Utils.commitDataEncode(JzApplication.getInstance(), jsonBody.toJSONString());

        FormBody.Builder jzbuilder = new FormBody.Builder();
        jzbuilder.add("a", strings.get(1).replaceAll(System.getProperty("line.separator"), ""));
        jzbuilder.add("b", strings.get(0).replaceAll(System.getProperty("line.separator"), ""));
        FormBody body = jzbuilder.build();
        LogUtils.iTag("查看mnc", "postAroundQuery" + mnc);
        Request request = new Request.Builder().url(Constant.aroundJz).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.iTag("周边基站查询", e.getMessage());
                try {
                    interFaceError(e instanceof SocketTimeoutException);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                try {
                    String string = response.body().string();
                    JSONObject jsonObject = JSON.parseObject(string);
                    LogUtils.dTag("基站查询结果", "onResponse: " + jsonObject);

                    String a = jsonObject.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String b = jsonObject.getString("b").trim().replaceAll(System.getProperty("line.separator"), "");

                    String reaS = Rsautils.decryptByPublicKey(a);

                    String resule = Aes.desEncrypt(b, reaS).trim();

                    LogUtils.eTag("sasasdfsrgsrc", reaS);
                    LogUtils.eTag("sasasdfsrgsrd", resule);
                    LogUtils.iTag("s1", "onResponse: " + jsonObject);
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.AROUNDQUERY, resule));

                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
            }
        });


    }

    /**
     * Keeps standards in step with a box: its text is added when checked, and one matching entry
     * is removed when unchecked.
     */
    private void setCheckBoxListener(CheckBox checkBox, ArrayList<String> standards) {
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            try {
                if (isChecked) {
                    standards.add(checkBox.getText().toString());
                } else {
                    standards.remove(checkBox.getText().toString());
                }
            } catch (Exception e) {

            }
        });
    }

    /**
     * Shows the suggestion list only when there is more than one result. Picking a place drops a
     * pin, makes it the query centre, writes its name into the field through inputStr so no second
     * search starts, and hides the list.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // A null result or RESULT_NOT_FOUND shows the not-found error. Other error codes fall
            // through to the result list.
            if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                List<PoiInfo> allPoi = result.getAllPoi();
                if (allPoi == null) {
                    return;
                }
                if (allPoi.size() > 1) {
                    poiRecy.setVisibility(View.VISIBLE);
                    PoiSearchRecyAdapter poiSearchRecyAdapter = new PoiSearchRecyAdapter(allPoi, getActivity());
                    poiRecy.setAdapter(poiSearchRecyAdapter);
                    poiSearchRecyAdapter.setOnItemClickListener(position -> {
                        poiSearchRecyAdapter.setCurrentPosition(position);
                        PoiInfo poiInfo = allPoi.get(position);
                        poiLatLng = poiInfo.getLocation();

                        moveCenter(poiLatLng);
                        if (currentEdit != null) {
                            // The direction text is used when present, and otherwise the address.
                            // inputStr is set before the field so the watcher ignores the change.
                            String str = poiInfo.getDirection();
                            String address = poiInfo.getAddress();
                            if (TextUtils.isEmpty(str)) {
                                inputStr = "" + address;
                            } else {
                                inputStr = str;
                            }
                            currentEdit.setText(inputStr);
                            currentEdit.setSelection(inputStr.length());
                            LogUtils.iTag("是否触发poi", "是是是" + inputStr);
                        }

                        poiRecy.setVisibility(View.GONE);
                    });
                } else {
                    poiRecy.setVisibility(View.GONE);
                }
            } else {
                Xtoastutils.error("未找到结果");
            }
        }


        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * The keyword is also passed as the city, and cityLimit is false, so results are not
     * restricted to that city. A search returns at most 10 places with scope 2, and results go to
     * poiListener.
     */
    private void postPoiQuery(String keyword, ImageView clearInput) {
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(keyword)
                .keyword(keyword)
                .pageCapacity(10)
                .cityLimit(false)
                .scope(2));
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        // The clear button appears once the field has text.
        if (keyword.length() == 0) {
            clearInput.setVisibility(View.INVISIBLE);
        } else {
            clearInput.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Area query pop-up, with an operator choice, a region picked through showCityPicker, a hex
     * switch for the radix and a cell code. A first character "0" is removed as it is typed.
     */
    private void showAreaQuery() {
        View inflate = LayoutInflater.from(JzApplication.getInstance()).inflate(R.layout.layout_area_query1, (ViewGroup) parent, false);
        areaPop = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(inflate)
                .size(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .setClippingEnable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(false)
                .setAnimationStyle(R.style.popmenu_animation)
                .setBgDarkAlpha(0.5f) //设置PopupWindow背景半透明,有效值为 0.0 ~ 1.0
                .create();

        RadioGroup mnc = inflate.findViewById(R.id.mnc);
        TextView selcetEcgu = inflate.findViewById(R.id.ecgi);
        EditText address = inflate.findViewById(R.id.address);
        TextView close = inflate.findViewById(R.id.close_pop);
        TextView query = inflate.findViewById(R.id.query);
        CheckBox hex = inflate.findViewById(R.id.hex);
        ImageView clearInput = inflate.findViewById(R.id.clearInput);

        final String[] mncStr = {"0"};
        final String[] radix = {"10"};

        // The hex box switches the radix text between "16" and "10", and the radix goes out with
        // the query.
        hex.setOnCheckedChangeListener((compoundButton, isChecked) -> radix[0] = isChecked ? "16" : "10");
        mnc.setOnCheckedChangeListener((radioGroup, i) -> mncStr[0] = getMncStr(i));

        selcetEcgu.setOnClickListener(view -> showCityPicker(selcetEcgu));

        close.setOnClickListener(view -> areaPop.dissmiss());

        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button follows whether the field is empty.
                if (editable.toString().length() == 0) {
                    clearInput.setVisibility(View.INVISIBLE);
                } else {
                    clearInput.setVisibility(View.VISIBLE);
                }
                String toString = editable.toString();
                // Only a lone first character "0" is rejected. Pasted text such as "05" is longer
                // than one character, so it stays.
                if (editable.toString().length() == 1) {
                    if (toString.equals("0")) {
                        editable.clear();
                        Xtoastutils.info("不支持0开头数据类型");
                    }
                }


            }
        });

        clearInput.setOnClickListener(view -> address.setText(""));

        // The region label must be filled through the picker, and a cell code must be typed,
        // before the query is sent.
        query.setOnClickListener(view -> {
            if (TextUtils.isEmpty(selcetEcgu.getText().toString())) {
                Xtoastutils.error("请选择地址");
            } else if (TextUtils.isEmpty(address.getText().toString())) {
                Xtoastutils.error("请输入CI/ECI/ENBID-ceilld");
            } else {
                postAreaQuery(mncStr[0], selcetEcgu.getText().toString(), radix[0], address.getText().toString());
            }
        });
    }

    /**
     * Three-level region picker, built again on every call. Provinces load first, and each pick
     * loads the next level through postQuery with SELECTORCITY. Picking a district writes
     * province, city and district into the label and closes the picker.
     */
    private void showCityPicker(TextView selectEcgi) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_city_picker_popwin11, null);
        cityPop = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(inflate)
                .size(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .setClippingEnable(false)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.city_animation)
                .setBgDarkAlpha(0.5f) //设置PopupWindow背景半透明,有效值为 0.0 ~ 1.0
                .create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        RecyclerView provinceRecy = inflate.findViewById(R.id.provinceRecy);
        cityRecy = inflate.findViewById(R.id.cityRecy);
        areaRecy = inflate.findViewById(R.id.areaRecy);
        TextView close = inflate.findViewById(R.id.close);
        LinearLayoutManager provinceManager = new LinearLayoutManager(JzApplication.getInstance());
        // The city list, district list and close button stay hidden until a province is picked.
        areaRecy.setVisibility(View.INVISIBLE);
        cityRecy.setVisibility(View.INVISIBLE);
        close.setVisibility(View.INVISIBLE);

        provinceRecy.setLayoutManager(provinceManager);
        LinearLayoutManager cityManager = new LinearLayoutManager(getActivity());
        cityRecy.setLayoutManager(cityManager);
        LinearLayoutManager areaManager = new LinearLayoutManager(getActivity());
        areaRecy.setLayoutManager(areaManager);

        provinceAdapter = new CityPickerAdapter(getActivity(), provinceList);
        provinceRecy.setAdapter(provinceAdapter);
        provinceAdapter.setOnCityClickListener(position -> {
            JSONObject jsonObject = (JSONObject) provinceList.get(position);
            String id = jsonObject.getString("id");
            provinceName = jsonObject.getString("name");
            provinceAdapter.setmPosition(position);
            //查询市级，并显示
            cityName = "";
            // Picking a province clears the lower names, so the label does not mix regions.
            districtName = "";
            String type = "city";
            postQuery(type, id);
            areaRecy.setVisibility(View.INVISIBLE);
            cityRecy.setVisibility(View.VISIBLE);
            // The selection mark is reset to -5, outside the list, before the new cities arrive.
            cityAdapter.setmPosition(-5);
            close.setVisibility(View.VISIBLE);
        });

        cityAdapter = new CityPickerAdapter(getActivity(), cityList);
        cityRecy.setAdapter(cityAdapter);
        cityAdapter.setOnCityClickListener(position -> {
            JSONObject jsonObject = (JSONObject) cityList.get(position);
            String id = jsonObject.getString("id");
            cityName = jsonObject.getString("name");
            cityAdapter.setmPosition(position);
            String type = "area";
            postQuery(type, id);
            areaRecy.setVisibility(View.VISIBLE);
            // The district selection mark is reset the same way before the districts load.
            areaAdapter.setmPosition(-5);
        });

        areaAdapter = new CityPickerAdapter(getActivity(), districtList);
        areaRecy.setAdapter(areaAdapter);
        areaAdapter.setOnCityClickListener(position -> {
            JSONObject jsonObject = (JSONObject) districtList.get(position);
            String id = jsonObject.getString("id");
            districtName = jsonObject.getString("name");
            areaAdapter.setmPosition(position);
            selectEcgi.setText(provinceName + cityName + districtName);
            cityPop.dissmiss();
        });

        // Closing early writes whatever has been picked so far. City and district fall back to
        // empty text, and the three lists are emptied.
        close.setOnClickListener(view -> {
            cityPop.dissmiss();
            provinceList.clear();
            cityList.clear();
            districtList.clear();
            cityName = cityName == null ? "" : cityName;
            districtName = districtName == null ? "" : districtName;
            selectEcgi.setText(provinceName + cityName + districtName);
        });
        // Opening the picker starts by asking for the province list.
        String type = "province";
        String id = "";
        postQuery(type, id);

    }

    /**
     * Fetches the child regions of id. type is not sent; it only rides in the SELECTORCITY event
     * so the handler knows which list to fill. Failures are ignored, so the lists stay as they
     * were.
     */
    private void postQuery(String type, String id) {
        Utils.checkLogin();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("id", id == "" ? "100000" : id)
                .build();
        Request request = new Request.Builder().url(Constant.cityList).post(formBody).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body().string();
                String reply = JSON.parseObject(body).toString();
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.SELECTORCITY, type, reply));
            }
        });
    }

    /**
     * Encoded area query with operator, radix, region text and cell code, posted to
     * Constant.areaQuery. The reply becomes an AREAQUERY event.
     */
    private void postAreaQuery(String mnc, String address, String radix, String cell) {
        Utils.checkLogin();
        mLoadingDialog.show();

        OkHttpClient client = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mnc", mnc);
        jsonObject.put("radix", radix);
        jsonObject.put("address", address);
        jsonObject.put("cell", cell);

        List<String> strings = Utils.commitDataEncode(JzApplication.getInstance(), jsonObject.toJSONString());

        FormBody.Builder jzbuilder = new FormBody.Builder();
        jzbuilder.add("a", strings.get(1).replaceAll(System.getProperty("line.separator"), ""));
        jzbuilder.add("b", strings.get(0).replaceAll(System.getProperty("line.separator"), ""));

        FormBody body = jzbuilder.build();
        LogUtils.iTag("查看mnc", "postAreaQuery" + mnc);
        Request request = new Request.Builder().url(Constant.areaQuery).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    interFaceError(e instanceof SocketTimeoutException);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                try {
                    String string = response.body().string();
                    JSONObject jsonObject = JSON.parseObject(string);
                    LogUtils.dTag("基站查询结果", "onResponse: " + jsonObject);

                    String a = jsonObject.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String b = jsonObject.getString("b").trim().replaceAll(System.getProperty("line.separator"), "");

                    String reaS = Rsautils.decryptByPublicKey(a);

                    String resule = Aes.desEncrypt(b, reaS).trim();

                    LogUtils.eTag("sasasdfsrgsrc", reaS);
                    LogUtils.eTag("sasasdfsrgsrd", resule);
                    LogUtils.iTag("s1", "onResponse: " + jsonObject);
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.AREAQUERY, resule));

                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
            }
        });

    }

    /**
     * Builds the batch dialog: operator, radix, format, a multi-line input with one station per
     * line, and a button that draws the successful rows. A dialog from an earlier build that is
     * still showing is dismissed first.
     */
    private void showAdvanceQuery() {
        if (advanceDialog != null && advanceDialog.isShowing()) {
            advanceDialog.dismiss();
        }

        advanceDialog = new Dialog(getActivity(), R.style.CustomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_advance_query1, null, false);
        ImageView close = view.findViewById(R.id.close);

        RadioGroup mnc = view.findViewById(R.id.mnc);
        RadioGroup baseType = view.findViewById(R.id.baseType);
        RadioGroup formatGroup = view.findViewById(R.id.formatType);

        advanceInputEd = view.findViewById(R.id.edit);
        TextView gotoMap = view.findViewById(R.id.gotoMap);
        TextView tips7 = view.findViewById(R.id.tips7);
        TextView query = view.findViewById(R.id.query);

        final String[] mncStr = {"0"};
        final String[] radix = {"10"};

        // Format starts as "LAC/CID" every time the dialog is built, matching the first format
        // option.
        formatType = "LAC/CID";

        mnc.setOnCheckedChangeListener((compoundButton, i) -> mncStr[0] = getMncStr(i));

        tips7.setOnClickListener(v -> Xtoastutils.info("支持单个/多个基站查询"));

        tips7.setOnLongClickListener(v -> {
            Xtoastutils.info("支持单个/多个基站查询");
            return true;
        });

        // The button with id hex selects radix "10" and allows digits, hyphens, commas and
        // newlines. The one with id trajectory selects "16" and also allows a to f in either case.
        baseType.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.hex:
                    radix[0] = "10";
                    advanceInputEd.setKeyListener(DigitsKeyListener.getInstance("0123456789-,，\n"));
                    break;
                case R.id.trajectory:
                    radix[0] = "16";
                    advanceInputEd.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefABCDEF-,，\n"));
                    break;
            }
        });

        // Changing format reapplies the key set for the current radix, sets the matching hint and
        // clears the input.
        formatGroup.setOnCheckedChangeListener((compoundButton, i) -> {
            switch (i) {
                case R.id.lacType:
                    formatType = "LAC/CID";
                    setInputType(radix[0]);
                    advanceInputEd.setHint("按LAC,CID或SID,NID,BID格式输入基站代码\n4G基站支持无大区查询（须保留位置）\n支持eNBID-cellID小区格式查询\n中国电信CDMA支持无NID查询（需保留位置）\n多组基站代码逐行输入");
                    break;
                case R.id.ecgiTyep:
                    setInputType(radix[0]);
                    formatType = "eCGI";
                    advanceInputEd.setHint("请输入ECGI格式16位查询条件");
                    break;
                case R.id.bsidType:
                    setInputType(radix[0]);
                    formatType = "BSID";
                    advanceInputEd.setHint("请输入BSID格式的电信CDMA基站编码（12位）");
                    break;
            }
            advanceInputEd.setText("");
        });
        close.setOnClickListener(v -> {
            advanceDialog.dismiss();
        });

        advanceDialog.setContentView(view);
        Window window = advanceDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        advanceDialog.setCanceledOnTouchOutside(false);
        advanceDialog.setCancelable(false);


        // Removes the status suffixes that ADVANCEQUERYRESULT wrote into the field, so a result
        // can be edited and sent again. For example, "13824,4321@查询成功" goes out as "13824,4321".
        // replace removes every occurrence.
        query.setOnClickListener(v -> {
            String text = advanceInputEd.getText().toString();
            if (TextUtils.isEmpty(text)) {
                Xtoastutils.error("请输入查询参数");
            } else {

                if (text.contains("@查询成功")) {
                    text = text.replace("@查询成功", "");
                }
                if (text.contains("@查询失败")) {
                    text = text.replace("@查询失败", "");
                }
                if (text.contains(",位数超限")) {
                    text = text.replace(",位数超限", "");
                }

                postAdvanceQuery(mncStr[0], radix[0], formatType, text);
            }
        });

        // The map button draws the last batch's successful rows as QUERYJZ markers and closes the
        // dialog.
        gotoMap.setOnClickListener(v -> {
            if (advanceSuccessArray.size() > 0) {
                makeMarker(advanceSuccessArray, EventBusConfig.QUERYJZ);
                advanceDialog.dismiss();
            } else {
                Xtoastutils.info("暂无查询结果，无法显示");
            }

        });

    }

    /**
     * "16" allows hex letters as well as digits. Any other radix allows digits only, plus hyphens,
     * commas and newlines.
     */
    private void setInputType(String radix) {
        if (radix.equals("16")) {
            advanceInputEd.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefABCDEF-,，\n"));
        } else {
            advanceInputEd.setKeyListener(DigitsKeyListener.getInstance("0123456789-,，\n"));
        }
    }

    /**
     * Splits the input on "\n" and sends one station per line. The same list rides in the
     * ADVANCEQUERYRESULT event, so results line up with input lines. A trailing newline adds no
     * entry, because split drops trailing empty strings, but an empty middle line stays as an
     * empty entry.
     */
    private void postAdvanceQuery(String mnc, String radix, String format, String content) {
        String openid = Sputils.get("openid", "");

        String[] split = content.split("\n");
        ArrayList<String> objects = new ArrayList<>();
        Collections.addAll(objects, split);

        try {
            if (no_limit != 1) {
                int needCount = free_total - used_count;
                int surplus = objects.size();
            }
            Utils.checkLogin();
        } catch (Exception e) {

        }


        mLoadingDialog.show();

        OkHttpClient client = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wxid", openid);
        jsonObject.put("searcher", "app");
        jsonObject.put("source", "0");
        jsonObject.put("duration", "0");
        jsonObject.put("mnc", mnc);
        // baseStations goes out as a list, and the server answers one data row per entry.
        jsonObject.put("baseStations", objects);
        jsonObject.put("radix", radix);
        jsonObject.put("form", format);

        List<String> strings = Utils.commitDataEncode(JzApplication.getInstance(), jsonObject.toJSONString());

        FormBody.Builder jzbuilder = new FormBody.Builder();
        jzbuilder.add("a", strings.get(1).replaceAll(System.getProperty("line.separator"), ""));
        LogUtils.iTag("查看mnc  a ", strings.get(1).replaceAll(System.getProperty("line.separator"), ""));
        jzbuilder.add("b", strings.get(0).replaceAll(System.getProperty("line.separator"), ""));
        LogUtils.iTag("查看mnc  b ", strings.get(0).replaceAll(System.getProperty("line.separator"), ""));

        FormBody body = jzbuilder.build();
        LogUtils.iTag("查看mnc", "postAdvanceQuery" + mnc);
        Request request = new Request.Builder().url(Constant.advanceQuery).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    interFaceError(e instanceof SocketTimeoutException);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                try {
                    String string = response.body().string();
                    JSONObject jsonObject = JSON.parseObject(string);
                    LogUtils.dTag("基站查询结果", "onResponse: " + jsonObject);

                    String a = jsonObject.getString("a").replaceAll(System.getProperty("line.separator"), "");
                    String b = jsonObject.getString("b").trim().replaceAll(System.getProperty("line.separator"), "");

                    String reaS = Rsautils.decryptByPublicKey(a);

                    String resule = Aes.desEncrypt(b, reaS).trim();

                    LogUtils.eTag("sasasdfsrgsrc", reaS);
                    LogUtils.eTag("sasasdfsrgsrd", resule);
                    LogUtils.iTag("s1", "onResponse: " + jsonObject);
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.ADVANCEQUERYRESULT, resule, objects));

                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
            }
        });

    }

    /**
     * The map view is set to null so location callbacks, which check it, ignore late fixes. A
     * fragment that never made its view (restored, then replaced by the activity) has only its POI
     * search to release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder == null) {
            mPoiSearch.destroy();
            return;
        }
        // Past the early return, the view was bound and the map and clients were set up.
        mLocationClient.stop();
        // Clears two saved input strings, so the next session starts with them empty.
        Sputils.put("lacTacStr", "");
        Sputils.put("ciEcgiStr", "");
        mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
            mMarkerList.clear();
            mCircleList.clear();
        }
        // Unbinding nulls the bound views, so it waits until the map view has been destroyed.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }

        // Stops the orientation updates registered in initLocation.
        mSensorManager.unregisterListener(this);
    }

    /**
     * The map view must get onResume forwarded. The continuous client then runs only when the page
     * is marked visible.
     */
    @Override
    public void onResume() {
        super.onResume();

        mMapView.onResume();
        if (isVisibleToUser) {
            if (mLocationClient != null) {
                mLocationClient.restart();
                LogUtils.iTag("切换前后台", "可见，启动");
            }
        } else {
            if (mLocationClient != null) {
                mLocationClient.stop();
                LogUtils.iTag("切换前后台", "不可见，停止");
            }
        }

    }

    /**
     * Forwards onPause to the map and stops both location clients. They start again through
     * onResume, the locate button or the nearby dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (locClientOne != null) {
            locClientOne.stop();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Heading from the previous sensor event, compared with each new one.
     */
    private Double lastX = 0.0;

    /**
     * Updates the location arrow only when the heading moves more than 1 degree and a fix exists.
     * lastX is updated on every event, so from 90.4 a reading of 91.2 is skipped, and a following
     * 92.5 is drawn.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        double x = sensorEvent.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            if (longitude > 10.0) {
                mCurrentDirection = (float) x;
                myLocationData = new MyLocationData.Builder()
                        .accuracy(mCurrentAccracy)
                        .direction(mCurrentDirection)
                        .latitude(latitude)
                        .longitude(longitude)
                        .build();
                mBaiduMap.setMyLocationData(myLocationData);
            }
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Listener for the continuous client. initLocation registers a new instance on each new
     * client, with the zoom for its first-fix branch.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        private final int zoom;

        public MyLocationListener(int zoom) {
            this.zoom = zoom;
        }

        /**
         * initLoc runs first for any fix that passes the filter, and it clears isFirstLocation and
         * centers at zoom 18 itself. So the branch below, with this listener's own zoom, runs only
         * for fixes the filter turned away. myLocationData is set on every callback, using
         * whatever position was last stored.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //mapView 销毁后不在处理新接收的位置
            if (bdLocation == null || mMapView == null) {
                return;
            }
            Log.e("Location定位", "fragmentJzQuery: " + bdLocation.getLatitude() + "===" + bdLocation.getLongitude());
            if (bdLocation.getLongitude() > 1
                    && !String.valueOf(bdLocation.getLongitude()).contains("-")
                    && bdLocation.getLatitude() > 1) {
                initLoc(bdLocation);
            }
            LogUtils.iTag("切换前后台", "定位" + mCurrentLocation);
            myLocationData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection)
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();
            mBaiduMap.setMyLocationData(myLocationData);
            // isFirstLocation makes the camera center once per cycle. The mLocation button sets it
            // again.
            if (isFirstLocation) {
                isFirstLocation = false;
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(zoom);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    /**
     * Stores the fix as the current position and the nearby-query centre, builds an address from
     * province, city, district and street, and offers it to the nearby field. Parts that are null,
     * empty or "null" are skipped, so province "A", city null, district "C" and street "" give
     * "AC".
     */
    private void initLoc(BDLocation location) {
        location.getDirection();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        mCurrentAccracy = location.getRadius();
        poiLatLng = new LatLng(latitude, longitude);
        location.getAddrStr();
        location.getCountry();
        String province = location.getProvince();
        String city = location.getCity();
        String district = location.getDistrict();
        String street = location.getStreet();
        location.getAdCode();
        location.getTown();
        mCurrentLocation = (province == null || province.equals("") || province.equals("null") ? "" : province)
                + (city == null || city.equals("") || city.equals("null") ? "" : city)
                + (district == null || district.equals("") || district.equals("null") ? "" : district)
                + (street == null || street.equals("") || street.equals("null") ? "" : street);
        // inputStr is set before the field, so the watcher sees matching text and does not start a
        // POI search.
        inputStr = mCurrentLocation;
        // The field is filled only when it is empty, so text the user typed is kept.
        if (currentEdit != null && currentEdit.getText().toString().isEmpty()) {
            currentEdit.setText(mCurrentLocation);
            currentEdit.setSelection(mCurrentLocation.length());
        }
        // Centres once at zoom 18 and clears the flag, so a later fix does not move the camera
        // again.
        if (isFirstLocation) {
            isFirstLocation = false;
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // WLAN或移动网络定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * Builds the detail dialog for a tapped marker from its MarkerClickBean: result fields,
     * neighbour cells, the WiFi list, the remark, and actions for coverage, signal strength,
     * navigation and delete. The coverage label follows flags saved in the options' extra bundles,
     * and the strength label follows mHeatMap, so both reflect what the last action did.
     */
    public void showMapDialog(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        MarkerClickBean dataBean = extraInfo.getParcelable("dataBean");
        if (dataBean == null) {
            return;
        }

        bean = dataBean.getBean();
        CircleOptions circleOptions = dataBean.getCircleOptions();
        JSONArray jsonArray = dataBean.getCollectPointsArray();
        List<LatLng> pointList = dataBean.getLineList();
        PolygonOptions overlayOptions = dataBean.getOverlayOptions();
        EventBusConfig jumpType = dataBean.getType();
        boolean containCollect = dataBean.isContainCollect();
        String mapKey = dataBean.getMapKey();

        // mIsCircle keeps its previous value when the circle options carry no bundle.
        Bundle bundle = circleOptions.getExtraInfo();
        if (bundle != null) {
            mIsCircle = bundle.getBoolean("mCircleOptions", false);
        }
        //多边形展示
        mIsLineShow = false;
        Bundle bundle1 = null;
        if (overlayOptions != null) {
            bundle1 = overlayOptions.getExtraInfo();
            if (bundle1 != null) {
                mIsLineShow = bundle1.getBoolean("mOverlayOptions", false);
            }
        }

        //创建地图标点弹窗
        if (markerInfoDialog != null) {
            if (markerInfoDialog.isShowing()) {
                markerInfoDialog.dismiss();
            }
        }
        markerInfoDialog = new Dialog(getActivity(), R.style.CustomDialog);
        //通过布局加载器获得布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popwin_map1, null, false);
        LinearLayout menuLayoutL = view.findViewById(R.id.menuLayoutL);
        noticeContentLayout = view.findViewById(R.id.noticeContentLayout);
        noticeContent = view.findViewById(R.id.noticeContent);
        LinearLayout streetView = view.findViewById(R.id.streetView);
        LinearLayout navigation = view.findViewById(R.id.navigation);
        LinearLayout delete = view.findViewById(R.id.delete);
        LinearLayout close = view.findViewById(R.id.close);
        ListView collectList = view.findViewById(R.id.collectList);
        LinearLayout collectListLayout = view.findViewById(R.id.collectListLayout);

        TextView operator = view.findViewById(R.id.operator);
        TextView time = view.findViewById(R.id.time);

        TextView nnc = view.findViewById(R.id.nnc);
        Bundle finalBundle1 = bundle1;
        TextView lac = view.findViewById(R.id.lac);

        TextView cid = view.findViewById(R.id.cid);
        TextView bid = view.findViewById(R.id.bid);
        TextView location = view.findViewById(R.id.location);
        TextView longitude = view.findViewById(R.id.longitude);
        TextView latitude = view.findViewById(R.id.latitude);
        TextView frequency = view.findViewById(R.id.frequency);
        TextView pci = view.findViewById(R.id.pci);
        TextView hot = view.findViewById(R.id.hot);
        TextView tips3 = view.findViewById(R.id.tips3);
        RecyclerView neighborhood = view.findViewById(R.id.neighborhood);
        TextView cover = view.findViewById(R.id.cover);
        TextView tips = view.findViewById(R.id.tips);
        LinearLayout noticeLayout = view.findViewById(R.id.noticeLayout);
        ConstraintLayout importantLayout = view.findViewById(R.id.importantLayout);
        ConstraintLayout detailLayout = view.findViewById(R.id.detailLayout);
        ConstraintLayout neightLayout = view.findViewById(R.id.neightLayout);
        ConstraintLayout normalLayout = view.findViewById(R.id.normalLayout);
        TextView bisd = view.findViewById(R.id.ecgiBsid);
        TextView placeholder = view.findViewById(R.id.placeholder);

        String finalRadius = "0";
        NestedScrollView sv = view.findViewById(R.id.sv);
        ConstraintLayout locationLayout = view.findViewById(R.id.locationLayout);

        close.setOnClickListener(v -> {
            markerInfoDialog.dismiss();
        });

        // WiFi results hide the station fields and show the collected WiFi list instead.
        if (jumpType.equals(EventBusConfig.QUERYWIFI)) {
            operator.setVisibility(View.GONE);
            lac.setVisibility(View.GONE);
            cid.setVisibility(View.GONE);
            cover.setVisibility(View.GONE);
            hot.setVisibility(View.GONE);
            collectListLayout.setVisibility(View.VISIBLE);
        } else {
            collectListLayout.setVisibility(View.GONE);
            lac.setVisibility(View.VISIBLE);
            cid.setVisibility(View.VISIBLE);
        }

        // The remark button appears only for QUERYJZ results.
        noticeLayout.setVisibility(jumpType.equals(EventBusConfig.QUERYJZ) ? View.VISIBLE : View.GONE);

        String address = null;
        if (bean != null) {
            try {
                String rsrq = bean.getString("rsrq");

                String lacorsid = bean.getString("lacorsid");
                String nid = bean.getString("nid");
                String cellorbid = bean.getString("cellorbid");
                finalRadius = bean.getString("radius");
                String pciCom = bean.getString("pci");
                String longtitudeCom = bean.getString("lon");

                String mncCom = bean.getString("mnc");
                String lteBand = bean.getString("band");
                String lteSnir = bean.getString("sinr");
                String times = bean.getString("collect_time");
                address = bean.getString("address");
                String lat = bean.getString("lat");
                String form = bean.getString("form");
                String logId = bean.getString("logId");
                String rsrp = bean.getString("rsrp");
                String caseRemark = bean.getString("casrRemark");
                String operatorStr = bean.getString("operator");
                String nCells = bean.getString("nCells");
                String arfcn = bean.getString("arfcn");//频点

                // A missing neighbour value, or the text "[]", hides the neighbour section.
                if (!(TextUtils.isEmpty(nCells) || nCells.equals("[]"))) {
                    JSONArray cellsArray = JSONObject.parseArray(nCells);
                    if (cellsArray != null && cellsArray.size() > 0) {
                        //如果是json列表，则显示邻区
                        neightLayout.setVisibility(View.VISIBLE);
                        LinearLayoutManager neihtManager = new LinearLayoutManager(JzApplication.getInstance());
                        neighborhood.setLayoutManager(neihtManager);
                        neighborhood.setNestedScrollingEnabled(true);
                        NeightHoodRecyAdapter neightHoodRecyAdapter = new NeightHoodRecyAdapter(cellsArray, JzApplication.getInstance(), operatorStr);
                        neighborhood.setAdapter(neightHoodRecyAdapter);
                    } else {
                        //如果为空，则隐藏邻区
                        neightLayout.setVisibility(View.GONE);
                    }

                } else {
                    //邻区数据有误，隐藏邻区
                    neightLayout.setVisibility(View.GONE);
                }

                setTextContent(operator, operatorStr, "运营商: ");

                // Only the part before the first space is shown, so "A B" shows "A".
                if (times != null && !TextUtils.isEmpty(times) && times.contains(" ")) {
                    setTextContent(time, times.split(" ")[0], "最新采集时间: ");
                }
                location.setText(TextUtils.isEmpty(address) ? "--" : address);
                // Long coordinate text is shortened for display, in the same way as in makeMarker.
                if (longtitudeCom.length() > 8) {
                    longtitudeCom = DoubleUtils.keepEightValue(Double.parseDouble(longtitudeCom));
                }
                if (lat.length() > 8) {
                    lat = DoubleUtils.keepEightValue(Double.parseDouble(lat));
                }

                // Coordinate results have no neighbour section and no station codes.
                if (jumpType.equals(EventBusConfig.QUERYJD)) {
                    neightLayout.setVisibility(View.GONE);
                } else {
                    // The one operator value that carries an NID is shown as SID, NID and BID.
                    // Others are shown as LAC and CID with the BID row hidden.
                    if (operatorStr.equals("中国电信")) {
                        bid.setVisibility(View.VISIBLE);
                        setTextContent(lac, lacorsid, "SID: ");
                        setTextContent(cid, nid, "NID: ");
                        setTextContent(bid, cellorbid, "BID: ");
                    } else {
                        bid.setVisibility(View.GONE);
                        setTextContent(lac, lacorsid, "LAC: ");
                        setTextContent(cid, cellorbid, "CID: ");
                    }

                    // For QUERYJZ, form picks the layout. "LAC/CID" shows the normal rows, while
                    // "eCGI" and "BSID" show cellorbid in a single row under that label.
                    if (jumpType.equals(EventBusConfig.QUERYJZ) || jumpType.equals(EventBusConfig.ADVANCEQUERY)) {
                        if (form.equals("LAC/CID")) {
                            normalLayout.setVisibility(View.VISIBLE);
                            bisd.setVisibility(View.GONE);
                        } else if (form.equals("eCGI")) {
                            normalLayout.setVisibility(View.GONE);
                            bisd.setVisibility(View.VISIBLE);
                            setTextContent(bisd, TextUtils.isEmpty(cellorbid) ? "--" : cellorbid, "ECGI: ");
                        } else if (form.equals("BSID")) {
                            normalLayout.setVisibility(View.GONE);
                            bisd.setVisibility(View.VISIBLE);
                            setTextContent(bisd, TextUtils.isEmpty(cellorbid) ? "--" : cellorbid, "BSID: ");
                        }
                    } else if (jumpType.equals(EventBusConfig.QUERYWIFI)) {
                        // WiFi results show Mac and name. The collected list is made unique
                        // through a TreeSet ordered by getMac, so the first entry for each Mac is
                        // kept and the list comes out sorted by Mac.
                        setTextContent(lac, lacorsid, "Mac: ");
                        setTextContent(cid, cellorbid, "名称: ");

                        // 按Mac去重
                        List<WifiInfoJz> collect = JSON.parseArray(bean.getString("collectData"), WifiInfoJz.class)
                                .stream()
                                .collect(Collectors.collectingAndThen(
                                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(WifiInfoJz::getMac))), ArrayList::new));
                        collectList.setNestedScrollingEnabled(true);
                        collectList.setAdapter(new CollectListAdapter(JzApplication.getInstance(), collect));
                    }

                }


                // The remark row shows only when a remark is saved in the result.
                if (TextUtils.isEmpty(caseRemark)) {
                    noticeContentLayout.setVisibility(View.GONE);
                } else {
                    noticeContentLayout.setVisibility(View.VISIBLE);
                }
                noticeContent.setText(caseRemark);

                setTextContent(latitude, lat, "纬度: ");
                setTextContent(nnc, mncCom, "MNC: ");
                setTextContent(longitude, longtitudeCom, "经度: ");
                setTextContent(frequency, arfcn, "频点: ");
                setTextContent(pci, pciCom, "pci: ");

                // The remark action sends the result's logId and the current remark text to the
                // remark editor.
                noticeLayout.setOnClickListener(v -> {
                    new AlertDialogs(JzApplication.getInstance()).addNotice(getActivity(), logId, noticeContent.getText().toString());
                });

            } catch (Exception e) {

            }

        }

        // Coordinate results hide the detail, tip and key-field sections.
        detailLayout.setVisibility(jumpType.equals(EventBusConfig.QUERYJD) ? View.GONE : View.VISIBLE);
        tips.setVisibility(jumpType.equals(EventBusConfig.QUERYJD) ? View.GONE : View.VISIBLE);
        importantLayout.setVisibility(jumpType.equals(EventBusConfig.QUERYJD) ? View.GONE : View.VISIBLE);
        // These result types get no coverage or strength actions, and a placeholder keeps the
        // layout in place.
        if (jumpType.equals(EventBusConfig.AROUNDQUERY) || jumpType.equals(EventBusConfig.QUERYJD) || jumpType.equals(EventBusConfig.AREAQUERY) || jumpType.equals(EventBusConfig.QUERYWIFI)) {
            hot.setVisibility(View.GONE);
            cover.setVisibility(View.GONE);
            placeholder.setVisibility(View.VISIBLE);
        } else {
            hot.setVisibility(View.VISIBLE);
            cover.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            // When a coverage shape is shown, the action hides it: the overlay is found in
            // mMarkerMap through the key saved in its bundle, and the flag is reset, so the next
            // dialog offers to show it again.
            if (mIsCircle || mIsLineShow) {
                cover.setText("隐藏覆盖区域");
                cover.setOnClickListener(v -> {
                    //删除
                    if (mIsCircle) {
                        // Hides the circle through the key saved in the circle options' bundle. A
                        // missing key or overlay is caught and ignored.
                        if (this.mCircleList != null) {
                            if (!this.mCircleList.isEmpty()) {
                                try {
                                    String key = bundle.getString("overlay");
                                    Overlay overlay = mMarkerMap.get(key);
                                    overlay.remove();

                                    Bundle bundle2 = new Bundle();
                                    bundle2.putBoolean("mCircleOptions", false);
                                    circleOptions.extraInfo(bundle2);
                                } catch (Exception e) {

                                }
                            }
                        }
                    }

                    if (mIsLineShow) {
                        // Hides the polygon in the same way, through the key in the polygon
                        // options' bundle.
                        if (this.mMarkerList != null) {
                            if (!this.mMarkerList.isEmpty()) {
                                try {
                                    String key = finalBundle1.getString("overlay");
                                    Overlay overlay = mMarkerMap.get(key);
                                    overlay.remove();

                                    Bundle bundle2 = new Bundle();
                                    bundle2.putBoolean("mOverlayOptions", false);
                                    overlayOptions.extraInfo(bundle2);
                                } catch (Exception e) {

                                }
                            }
                        }
                    }

                    markerInfoDialog.dismiss();

                });

            } else {
                cover.setText("显示覆盖区域");
                String finalRadius1 = finalRadius;
                // A radius text of exactly "0" stops here with a toast. With collect points, the
                // saved polygon is drawn, and otherwise the circle; the overlay's toString key
                // goes into the bundle and mMarkerMap, and the flag is set to true.
                cover.setOnClickListener(v -> {
                    if (finalRadius1.equals("0")) {
                        Xtoastutils.info("未获取到覆盖范围，暂无法显示");
                        markerInfoDialog.dismiss();
                        return;
                    }

                    // Polygon only when there are outline points. Without them, a toast is shown
                    // and nothing is drawn.
                    if (containCollect) {
                        if (pointList.size() > 0) {
                            //显示外围点展示
                            Overlay overlay = mBaiduMap.addOverlay(overlayOptions);
                            mMarkerList.add(overlay);
                            deleteOverlay.add(overlay);
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("mOverlayOptions", true);
                            bundle2.putString("overlay", overlay.toString());
                            overlayOptions.extraInfo(bundle2);
                            mMarkerMap.put(overlay.toString(), overlay);
                        } else {
                            Xtoastutils.info("无外围点，无法刻画外围点区域");
                        }
                    } else {
                        Overlay overlay = mBaiduMap.addOverlay(circleOptions);
                        mCircleList.add(overlay);
                        deleteOverlay.add(overlay);
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("mCircleOptions", true);
                        bundle2.putString("overlay", overlay.toString());
                        circleOptions.extraInfo(bundle2);
                        mMarkerMap.put(overlay.toString(), overlay);
                    }
                    markerInfoDialog.dismiss();
                });
            }

            // The current strength state is read from mHeatMap under the collect-points JSON text.
            // Turning it on redraws the points with coloured bands and shows the legend, and
            // turning it off redraws them plain; both first remove the set stored in
            // mMarkerHotMap.
            if (mHeatMap != null) {
                Boolean isShowHot = false;
                String lacorsid = bean.getString("lacorsid");
                if (jsonArray != null) {
                    isShowHot = mHeatMap.get(jsonArray.toString());
                }

                if (isShowHot == null) {
                    isShowHot = false;
                }
                boolean finalIsShowHot = isShowHot;
                hot.setText(finalIsShowHot ? "隐藏场强分布" : "显示场强分布");
                hot.setOnClickListener(v -> {
                    if (finalIsShowHot) {
                        List<Overlay> overlays = mMarkerHotMap.get(jsonArray.toString());
                        if (overlays != null) {
                            if (overlays.size() > 0) {
                                mBaiduMap.removeOverLays(overlays);
                            }
                        }
                        List<Overlay> overlays1 = setCollectPoints(jsonArray, false, EventBusConfig.QUERYJZ, lacorsid);
                        mMarkerHotMap.put(jsonArray.toString(), overlays1);
                        mHeatMap.put(jsonArray.toString(), false);
                        //重新绘制采集点
                        hotTip.setVisibility(View.GONE);
                    } else {
                        // The coloured view needs collect points. Without them, only a toast
                        // appears.
                        if (!containCollect) {
                            Xtoastutils.info("无实采点数据，无法绘制场强分布");
                        } else {
                            hot.setText("隐藏场强分布");
                            List<Overlay> overlays = mMarkerHotMap.get(jsonArray.toString());
                            if (overlays != null) {
                                if (overlays.size() > 0) {
                                    mBaiduMap.removeOverLays(overlays);
                                }
                            }
                            List<Overlay> overlays1 = setCollectPoints(jsonArray, true, EventBusConfig.QUERYJZ, lacorsid);
                            mMarkerHotMap.put(jsonArray.toString(), overlays1);
                            mHeatMap.put(jsonArray.toString(), true);

                            hotTip.setVisibility(View.VISIBLE);
                            setHotTipMargen();
                        }

                    }
                    markerInfoDialog.dismiss();
                });
            }
        }

        // Time and details follow containCollect, which overrides the earlier coordinate-result
        // setting for detailLayout.
        time.setVisibility(containCollect ? View.VISIBLE : View.GONE);
        detailLayout.setVisibility(containCollect ? View.VISIBLE : View.GONE);

        String finalAddress = address;
        // Coordinate results navigate to lon_changed and lat_changed when both are present, and to
        // the raw lon and lat otherwise.
        navigation.setOnClickListener(v -> {
            markerInfoDialog.dismiss();
            ShowSelectPop showSelectPop = new ShowSelectPop(getActivity());
            String lon, lat;
            if (jumpType.equals(EventBusConfig.QUERYJD)) {
                lon = bean.getString("lon_changed");
                lat = bean.getString("lat_changed");
                if (lon == null || lat == null) {
                    lon = bean.getString("lon");
                    lat = bean.getString("lat");
                }
            } else {
                lon = bean.getString("lon");
                lat = bean.getString("lat");
            }
            showSelectPop.selectMap(String.valueOf(lon), String.valueOf(lat), finalAddress);
        });

        // The tapped marker is always removed. For results other than QUERYJD, AROUNDQUERY and
        // AREAQUERY, its stored position also goes, together with every coverage overlay in
        // deleteOverlay and every signal point in mCollectList, not only this marker's.
        delete.setOnClickListener(v -> {

            marker.remove();
            if (!jumpType.equals(EventBusConfig.QUERYJD) && !jumpType.equals(EventBusConfig.AROUNDQUERY) && !jumpType.equals(EventBusConfig.AREAQUERY)) {
                mMarkerLatLonList.remove(mapKey);
                hotTip.setVisibility(View.GONE);
                if (deleteOverlay.size() > 0) {
                    mBaiduMap.removeOverLays(deleteOverlay);
                    deleteOverlay.clear();
                }

                if (mCollectList.size() > 0) {
                    mBaiduMap.removeOverLays(mCollectList);
                }

                try {
                    // The group's strength flag is set off, so a later dialog offers the coloured
                    // view again. Without collect points this throws, and the exception is
                    // ignored.
                    mHeatMap.put(jsonArray.toString(), false);
                } catch (Exception e) {

                }
                if (mCustomHeatMap != null) {
                    mCustomHeatMap.removeHeatMap();
                }
            }
            markerInfoDialog.dismiss();
            Xtoastutils.success("已删除");
        });

        // Full-width, centred dialog that only closes through its own controls.
        markerInfoDialog.setContentView(view);
        Window window = markerInfoDialog.getWindow();
        window.setGravity(Gravity.CENTER);


        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        markerInfoDialog.getWindow().setAttributes(lp);
        markerInfoDialog.setCanceledOnTouchOutside(false);
        markerInfoDialog.setCancelable(false);
        markerInfoDialog.show();
    }

    /**
     * Sets the legend text's top margin: 12 dp converted to pixels when the VIP banner is gone,
     * otherwise the value 15 passed straight to setMargins, which takes pixels.
     */
    private void setHotTipMargen() {
        if (hotShow == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) hotShow.getLayoutParams();
        int topMargen = vipLayout.getVisibility() == View.GONE ? DateUtil.dip2px(JzApplication.getInstance(), 12) : 15;
        layoutParams.setMargins(layoutParams.leftMargin, topMargen, layoutParams.rightMargin, layoutParams.bottomMargin);
        hotShow.setLayoutParams(layoutParams);
    }

    /**
     * Opens the five-item tools menu next to view. Each choice closes the menu after acting.
     */
    private void setPop(View view) {
        String[] items = new String[]{"高级查询", "经纬度查询", "大区刻画", "工参导入", "帮助文档"};
        XUISimpleAdapter xuiSimpleAdapter = XUISimpleAdapter.create(getActivity(), items);
        mListPopup = new XUIListPopup(getActivity(), xuiSimpleAdapter);
        // 150 dp wide and 550 dp tall. The item index matches the order of items above.
        mListPopup.create(DensityUtils.dp2px(150), DensityUtils.dp2px(550), (adapterView, itemView, position, id) -> {
            // Item 0 shows the batch dialog built in initPopWindow. Items 1 and 2 open the
            // coordinate and area dialogs. Item 3 opens the import screen, and item 4 opens the
            // help page at Constant.HELPDOC plus "jz".
            switch (position) {
                case 0:
                    if (advanceDialog != null) {
                        advanceDialog.show();
                    }
                    break;
                case 1:
                    new AlertDialogs(getActivity()).convertLatLon(getActivity());

                    break;
                case 2:
                    new AlertDialogs(getActivity()).regionalCharacterization(getActivity());
                    break;
                case 3:
                    Intent intent = new Intent(getActivity(), ImportDataActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    String url = Constant.HELPDOC + "jz";
                    Utils.goWeb(getActivity(), url, "帮助文档");
                    break;

            }

            mListPopup.dismiss();
        });

        mListPopup.setOnDismissListener(() -> {

        });
        mListPopup.setAnimStyle(XUIListPopup.ANIM_GROW_FROM_CENTER);
        mListPopup.setPreferredDirection(1);
        mListPopup.show(view);
    }

    /**
     * 弹出更多设置菜单
     *
     * @param view
     */
    private void showSettingsPopup(View view) {
        // Inflates R.menu.settings_menu. The click switch has no cases, so every click returns
        // false and is left unhandled.
        PopupMenu popupMenu = new PopupMenu(JzApplication.getInstance(), view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.settings_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
            }
            return false;
        });
        popupMenu.show();
    }

    /**
     * Writes a grey label followed by a black value. An empty or null value shows " -- ".
     */
    private void setTextContent(TextView textView, String value, String label) {
        if (TextUtils.isEmpty(value)) {
            value = " -- ";
        }

        SpanUtils.with(textView)
                .append("" + label)
                .setForegroundColor(JzApplication.getInstance().getColor(R.color.text_color_666))
                .append(value)
                .setForegroundColor(JzApplication.getInstance().getColor(R.color.black))
                .create();
    }

    /**
     * Uses the last two tapped points. With three taps, the label sits at the third point and
     * shows its distance from the second, formatted by df, and with one tap nothing is drawn. The
     * polyline covers every point so far, so each tap adds a new line over the earlier ones.
     */
    private void makeLineMaker(List<LatLng> mMapClickPoints) {
        LatLng currentLatLng = null;
        LatLng perLatLng = null;
        if (mMapClickPoints != null) {
            if (mMapClickPoints.size() > 1) {
                currentLatLng = mMapClickPoints.get(mMapClickPoints.size() - 1);
                perLatLng = mMapClickPoints.get(mMapClickPoints.size() - 2);
            } else {
                perLatLng = mMapClickPoints.get(mMapClickPoints.size() - 1);
                currentLatLng = null;
            }
        }

        if (currentLatLng == null) {
            return;
        }
        // DistanceUtil returns metres. For example, 152.3049 is shown as "此段距离152.30米".
        double distance = DistanceUtil.getDistance(perLatLng, currentLatLng);
        String format = df.format(distance);
        //绘制本段距离标注
        View inflate = LayoutInflater.from(JzApplication.getInstance())
                .inflate(R.layout.layout_map_points1, (ViewGroup) parent, false);
        TextView markerTv = inflate.findViewById(R.id.markerTv);
        String tipMsg = "此段距离" + format + "米";
        markerTv.setText(tipMsg);

        BitmapDescriptor labelIcon = BitmapDescriptorFactory.fromView(inflate);
        MarkerOptions labelOptions = new MarkerOptions()
                .position(currentLatLng)
                .icon(labelIcon)
                .draggable(false)
                .perspective(true)
                .clickable(false)
                .anchor(0.5f, 0.5f)
                .flat(false)
                .alpha(1);
        // Red line, 10 pixels wide, with partly transparent colour. Both the line and the label go
        // into mMarkerList, so cleanMap removes them.
        PolylineOptions mPolyLineOverlay = new PolylineOptions().width(10).color(0XAAFF0000)
                .points(mMapClickPoints);
        Overlay overlay = mBaiduMap.addOverlay(mPolyLineOverlay);
        Overlay label = mBaiduMap.addOverlay(labelOptions);

        mMarkerList.add(overlay);
        mMarkerList.add(label);
    }

    /**
     * Maps the operator radio ids to the codes "0", "1", "11" and "15". Any other id gives null.
     */
    private String getMncStr(int checkedId) {
        String mnc = null;
        switch (checkedId) {
            case R.id.mobile:
                mnc = "0";
                break;
            case R.id.unicome:
                mnc = "1";
                break;
            case R.id.dianxin:
                mnc = "11";
                break;
            case R.id.television:
                mnc = "15";
                break;
        }
        return mnc;
    }

    /**
     * type is the tab index "0" to "3". bid carries the third input field.
     */
    public interface OnDataPostCallBack {
        void onDataPostCallBack(String type, String lac, String cid, String bid);
    }

    /**
     * Follows the whole app going to the foreground and background, not the fragment's own
     * lifecycle. It is added in initViews and removed in onDestroy.
     */
    private class ApplicationLifecycleObserver implements LifecycleObserver {

        /**
         * On app start, the continuous client restarts only when the page is marked visible.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onAppForeground() {
            // 应用进入前台
            if (isVisibleToUser) {
                if (mLocationClient != null) {
                    mLocationClient.restart();
                }

            }
        }

        /**
         * On app stop, the continuous client always stops, whatever the page's visibility.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private void onAppBackground() {
            // 应用进入后台
            if (mLocationClient != null) {
                mLocationClient.stop();
            }

        }
    }
}
