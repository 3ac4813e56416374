/*
 * Parses both coordinates, and only if both parse shows a two-item dialog; the chosen item builds
 * an app-specific URI and starts it as a view intent bound to that app's package.
 */
package com.zalderix.jzcx.Webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalderix.jzcx.Utils.Xtoastutils;

/**
 * Lets the user pick a map app and starts its navigation to a point. The coordinates are GPS
 * (WGS-84); both apps are told so and convert them themselves.
 */
public class ShowSelectPop {

    /**
     * The order matters: index 0 builds the first app's URI, any other index builds the second,
     * and the toast for a missing app names it by this same index.
     */
    private static final String[] MAP_NAMES = {"百度地图", "高德地图"};

    private final Activity activity;

    public ShowSelectPop(Activity activity) {
        this.activity = activity;
    }

    public void selectMap(String lon, String lat, String address) {
        double longitude;
        double latitude;
        // parseDouble throws NullPointerException on null, so a missing coordinate gets the same
        // error toast as a malformed one, and no dialog appears.
        try {
            longitude = Double.parseDouble(lon);
            latitude = Double.parseDouble(lat);
        } catch (NumberFormatException | NullPointerException e) {
            Xtoastutils.error("坐标有误，无法导航");
            return;
        }
        String name = TextUtils.isEmpty(address) ? "目的地" : address;
        new AlertDialog.Builder(activity)
                .setTitle("选择地图")
                .setItems(MAP_NAMES, (dialog, which) -> {
                    String uri;
                    String pkg;
                    if (which == 0) {
                        pkg = "com.baidu.BaiduMap";
                        // Latitude comes before longitude in the latlng pair, and the name is
                        // URL-encoded so separators in an address cannot break the query.
                        uri = "baidumap://map/direction?destination=name:" + Uri.encode(name)
                                + "|latlng:" + latitude + "," + longitude
                                + "&coord_type=wgs84&mode=driving&src=" + activity.getPackageName();
                    } else {
                        pkg = "com.autonavi.minimap";
                        uri = "androidamap://route?sourceApplication=" + activity.getPackageName()
                                + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(name)
                                + "&dev=1&t=0";
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // Binding the package stops any other app from handling the URI; when that app
                    // is absent, startActivity throws and the catch names the missing app.
                    intent.setPackage(pkg);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Xtoastutils.info("未安装" + MAP_NAMES[which]);
                    }
                })
                .show();
    }
}
