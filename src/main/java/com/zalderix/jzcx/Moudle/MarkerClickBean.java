/*
 * Bundles the data behind one clicked map marker, so it can ride in the marker's extra info and
 * pass through a Parcel to another screen. writeToParcel flattens the JSON parts to text, the type
 * to its enum name and the point list to pairs of doubles. The Parcel constructor reads them back
 * in exactly that order. All fields are final and set only by the two constructors.
 */
package com.zalderix.jzcx.Moudle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalderix.jzcx.Utils.EventBusConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * What a map marker's detail dialog needs, kept in the marker's extra info under "dataBean".
 * The circle and polygon options are not Parcelable: they stay in the in-memory object only and
 * are null in a copy read back from a Parcel.
 */
public class MarkerClickBean implements Parcelable {
    private final JSONObject bean;
    private final EventBusConfig type;
    private final CircleOptions circleOptions;
    private final boolean containCollect;
    private final JSONArray collectPointsArray;
    private final List<LatLng> lineList;
    private final PolygonOptions overlayOptions;
    private final String mapKey;

    public MarkerClickBean(JSONObject bean, EventBusConfig type, CircleOptions circleOptions, boolean containCollect,
                           JSONArray collectPointsArray, List<LatLng> lineList, PolygonOptions overlayOptions, String mapKey) {
        this.bean = bean;
        this.type = type;
        this.circleOptions = circleOptions;
        this.containCollect = containCollect;
        this.collectPointsArray = collectPointsArray;
        this.lineList = lineList;
        this.overlayOptions = overlayOptions;
        this.mapKey = mapKey;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; moving a write without moving its
     * read shifts every later value.
     */
    protected MarkerClickBean(Parcel in) {
        String beanText = in.readString();
        // A null string written for a null object reads back as null, so null survives the round
        // trip.
        bean = beanText == null ? null : JSON.parseObject(beanText);
        String typeName = in.readString();
        // valueOf throws IllegalArgumentException if the stored name is no longer a constant of
        // EventBusConfig.
        type = typeName == null ? null : EventBusConfig.valueOf(typeName);
        containCollect = in.readByte() != 0;
        String pointsText = in.readString();
        collectPointsArray = pointsText == null ? null : JSON.parseArray(pointsText);
        // -1 marks a null list and 0 an empty one, so the two stay distinct.
        int size = in.readInt();
        if (size < 0) {
            lineList = null;
        } else {
            lineList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the first double read is the
                // latitude, matching the write order.
                lineList.add(new LatLng(in.readDouble(), in.readDouble()));
            }
        }
        mapKey = in.readString();
        circleOptions = null;
        overlayOptions = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bean == null ? null : bean.toJSONString());
        dest.writeString(type == null ? null : type.name());
        dest.writeByte((byte) (containCollect ? 1 : 0));
        // The points array goes across as its JSON text and is parsed back with JSON.parseArray.
        dest.writeString(collectPointsArray == null ? null : collectPointsArray.toJSONString());
        if (lineList == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(lineList.size());
            for (LatLng point : lineList) {
                // Each point takes two doubles, latitude first, so a list of 3 points writes the
                // size 3 and then 6 doubles.
                dest.writeDouble(point.latitude);
                dest.writeDouble(point.longitude);
            }
        }
        dest.writeString(mapKey);
    }

    @Override
    public int describeContents() {
        // 0, since nothing here writes file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable contract looks up this static field by name to rebuild instances.
     */
    public static final Creator<MarkerClickBean> CREATOR = new Creator<MarkerClickBean>() {
        @Override
        public MarkerClickBean createFromParcel(Parcel in) {
            return new MarkerClickBean(in);
        }

        @Override
        public MarkerClickBean[] newArray(int size) {
            return new MarkerClickBean[size];
        }
    };

    public JSONObject getBean() {
        return bean;
    }

    public EventBusConfig getType() {
        return type;
    }

    public CircleOptions getCircleOptions() {
        return circleOptions;
    }

    public boolean isContainCollect() {
        return containCollect;
    }

    public JSONArray getCollectPointsArray() {
        return collectPointsArray;
    }

    public List<LatLng> getLineList() {
        return lineList;
    }

    public PolygonOptions getOverlayOptions() {
        return overlayOptions;
    }

    public String getMapKey() {
        return mapKey;
    }
}
