// Stand-in for the Baidu search SDK's PoiSearch: no POI server; searches a small built-in list of public places, answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /** name, address, city, WGS-84 latitude, longitude (approximate). */
    private static final String[][] PLACES = {
            {"北京站", "北京市东城区毛家湾胡同甲13号", "北京市", "39.9029", "116.4270"},
            {"北京西站", "北京市丰台区莲花池东路118号", "北京市", "39.8950", "116.3212"},
            {"北京南站", "北京市丰台区永外大街车站路12号", "北京市", "39.8650", "116.3786"},
            {"天安门广场", "北京市东城区东长安街", "北京市", "39.9033", "116.3913"},
            {"上海站", "上海市静安区秣陵路303号", "上海市", "31.2493", "121.4555"},
            {"上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "31.1944", "121.3203"},
            {"上海南站", "上海市徐汇区沪闵路9001号", "上海市", "31.1543", "121.4300"},
            {"人民广场", "上海市黄浦区人民大道", "上海市", "31.2304", "121.4738"},
            {"广州站", "广州市越秀区环市西路159号", "广州市", "23.1490", "113.2571"},
            {"广州南站", "广州市番禺区南站北路", "广州市", "22.9882", "113.2693"},
            {"广州东站", "广州市天河区林和中路", "广州市", "23.1509", "113.3247"},
            {"花城广场", "广州市天河区珠江新城", "广州市", "23.1195", "113.3244"},
            {"深圳站", "深圳市罗湖区建设路1003号", "深圳市", "22.5318", "114.1172"},
            {"深圳北站", "深圳市龙华区致远中路28号", "深圳市", "22.6094", "114.0292"},
            {"市民广场", "深圳市福田区福中三路", "深圳市", "22.5436", "114.0596"},
            {"杭州东站", "杭州市上城区天城路1号", "杭州市", "30.2905", "120.2126"},
            {"杭州站", "杭州市上城区环城东路1号", "杭州市", "30.2436", "120.1824"},
            {"武林广场", "杭州市拱墅区武林广场", "杭州市", "30.2718", "120.1640"},
            {"成都东站", "成都市成华区邛崃山路333号", "成都市", "30.6294", "104.1413"},
            {"天府广场", "成都市青羊区人民南路一段", "成都市", "30.6574", "104.0658"},
            {"武汉站", "武汉市洪山区白云路", "武汉市", "30.6068", "114.4244"},
            {"汉口站", "武汉市江汉区发展大道", "武汉市", "30.6178", "114.2551"},
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile OnGetPoiSearchResultListener listener;
    private volatile boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** The answer is posted to the main thread and goes to the listener set by then. */
    public boolean searchInCity(PoiCitySearchOption option) {
        // The search runs at once on the caller's thread; only the answer is deferred to the main
        // thread, where the SDK would wait on its server.
        PoiResult result = find(option);
        main.post(() -> {
            OnGetPoiSearchResultListener l = listener;
            if (!destroyed && l != null) {
                l.onGetPoiResult(result);
            }
        });
        // Always true here; in the SDK it tells whether the request went out.
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** Places whose name or address holds the keyword (or whose name the keyword holds); those in the city first. */
    private static PoiResult find(PoiCitySearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        String city = option.city == null ? "" : option.city.trim();
        List<PoiInfo> inCity = new ArrayList<>(), elsewhere = new ArrayList<>();
        for (String[] p : keyword.isEmpty() ? new String[0][] : PLACES) {
            if (!p[0].contains(keyword) && !p[1].contains(keyword) && !keyword.contains(p[0])) {
                continue;
            }
            String placeCity = p[2].replace("市", "");
            boolean sameCity = !city.isEmpty() && (city.contains(placeCity) || placeCity.contains(city));
            if (sameCity || !option.cityLimit) {
                PoiInfo info = new PoiInfo();
                info.name = p[0];
                info.address = p[1];
                info.city = p[2];
                info.location = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                        .coord(new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]))).convert();
                (sameCity ? inCity : elsewhere).add(info);
            }
        }
        inCity.addAll(elsewhere);
        PoiResult result = new PoiResult();
        if (inCity.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // Only a first page exists: pageCapacity trims the list, e.g. 10 of 12 matches, with
            // no way to ask for later pages.
            result.allPoi = new ArrayList<>(inCity.subList(0, Math.min(option.pageCapacity, inCity.size())));
        }
        return result;
    }
}
