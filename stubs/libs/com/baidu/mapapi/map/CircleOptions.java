// Stand-in for the Baidu map SDK's CircleOptions: a circle of a radius in metres.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor = Color.BLACK;
    private Stroke stroke = new Stroke(5, Color.BLACK);

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public CircleOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    @Override
    OverlayOptions copy() {
        if (center == null) {
            throw new IllegalArgumentException("a circle needs a center");
        }
        return super.copy();
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        PointF c = projection.pixel(center);
        float r = projection.metresToPixels(radius, center.latitude);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        canvas.drawCircle(c.x, c.y, r, paint);
        if (stroke != null) {
            stroke.apply(paint);
            canvas.drawCircle(c.x, c.y, r, paint);
        }
    }
}
