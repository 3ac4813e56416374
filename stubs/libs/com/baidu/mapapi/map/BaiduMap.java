// Stand-in for the Baidu map SDK's BaiduMap: overlays, camera, map type and my-location kept in memory and drawn by TextureMapView.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/** Overlays and the camera may be changed from any thread; the view redraws with postInvalidate. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    private final TextureMapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // The SDK opens on the centre of Beijing at zoom level 12.
    private volatile MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private volatile int mapType = MAP_TYPE_NORMAL;
    volatile boolean myLocationEnabled;
    volatile MyLocationData myLocationData;
    volatile MyLocationConfiguration myLocationConfiguration;
    private volatile OnMarkerClickListener markerClickListener;
    private volatile OnMapClickListener mapClickListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        OverlayOptions copy = options.copy();
        Overlay overlay = copy instanceof MarkerOptions ? new Marker((MarkerOptions) copy, this) : new Overlay(copy, this);
        synchronized (overlays) {
            overlays.add(overlay);
        }
        view.postInvalidate();
        return overlay;
    }

    void remove(Overlay overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
        }
        view.postInvalidate();
    }

    public void removeOverLays(List<Overlay> list) {
        for (Overlay overlay : new ArrayList<>(list)) {
            overlay.remove();
        }
    }

    List<Overlay> overlays() {
        synchronized (overlays) {
            return new ArrayList<>(overlays);
        }
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> found = new ArrayList<>();
        for (Overlay overlay : overlays()) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).getPosition())) {
                found.add((Marker) overlay);
            }
        }
        return found;
    }

    /** Unset fields of the new status keep their current value; the zoom stays within 4..21. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus now = status, next = update.status;
        float zoom = Float.isNaN(next.zoom) ? now.zoom : Math.max(4f, Math.min(21f, next.zoom));
        status = new MapStatus(next.target != null ? next.target : now.target, zoom);
        view.postInvalidate();
    }

    /** The stand-in has no animation: the camera jumps. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.postInvalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.postInvalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.postInvalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** A tap on the view: the topmost clickable marker under it, else the map at that point. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        List<Overlay> all = overlays();
        for (int i = all.size() - 1; i >= 0; i--) {
            Overlay overlay = all.get(i);
            if (overlay instanceof Marker && ((MarkerOptions) overlay.options).clickable) {
                RectF r = ((MarkerOptions) overlay.options).bounds(projection);
                if (r.contains(x, y)) {
                    OnMarkerClickListener l = markerClickListener;
                    if (l != null) {
                        l.onMarkerClick((Marker) overlay);
                    }
                    return;
                }
            }
        }
        // A tap that hits no marker always goes to onMapClick, because this map draws no POI
        // labels and never calls onMapPoiClick; the SDK sends taps on its POI labels to
        // onMapPoiClick instead.
        OnMapClickListener l = mapClickListener;
        if (l != null) {
            l.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
