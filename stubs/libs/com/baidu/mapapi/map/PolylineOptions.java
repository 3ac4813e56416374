// Stand-in for the Baidu map SDK's PolylineOptions: a line through two or more points.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int width = 5;
    private int color = Color.BLACK;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** Copies the list: callers keep adding to theirs. Like the SDK, fewer than two points are refused. */
    public PolylineOptions points(List<LatLng> points) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("a polyline needs at least two points");
        }
        this.points = new ArrayList<>(points);
        return this;
    }

    @Override
    OverlayOptions copy() {
        if (points == null) {
            throw new IllegalArgumentException("a polyline needs points");
        }
        return super.copy();
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        PointF last = null;
        for (LatLng p : points) {
            PointF f = projection.pixel(p);
            if (last != null) {
                canvas.drawLine(last.x, last.y, f.x, f.y, paint);
            }
            last = f;
        }
    }
}
