// Stand-in for the Baidu map SDK's Projection: Web-Mercator screen pixels of the map view around the camera target.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double EQUATOR_METRES = 40075016.686;
    private final double world;   // width of the whole world in px at this zoom
    private final double cx, cy;  // world pixel of the camera target
    private final int width, height;

    Projection(MapStatus status, int width, int height, float density) {
        world = 256 * density * Math.pow(2, status.zoom);
        cx = worldX(status.target.longitude);
        cy = worldY(status.target.latitude);
        this.width = width;
        this.height = height;
    }

    private double worldX(double lon) {
        return (lon + 180) / 360 * world;
    }

    private double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
    }

    PointF pixel(LatLng p) {
        return new PointF((float) (width / 2.0 + worldX(p.longitude) - cx), (float) (height / 2.0 + worldY(p.latitude) - cy));
    }

    float metresToPixels(double metres, double latitude) {
        return (float) (metres * world / (EQUATOR_METRES * Math.cos(Math.toRadians(latitude))));
    }

    public Point toScreenLocation(LatLng p) {
        PointF f = pixel(p);
        return new Point(Math.round(f.x), Math.round(f.y));
    }

    public LatLng fromScreenLocation(Point p) {
        double wx = cx + p.x - width / 2.0, wy = cy + p.y - height / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
        return new LatLng(lat, wx / world * 360 - 180);
    }
}
