// Stand-in for the Baidu map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    boolean clickable = true;
    private float anchorX = 0.5f, anchorY = 1f, alpha = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        // The stand-in map has no dragging.
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        // The stand-in map is always seen from straight above.
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        // Without tilt or rotation, flat and upright markers look the same.
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    @Override
    OverlayOptions copy() {
        if (position == null || icon == null) {
            throw new IllegalArgumentException("a marker needs a position and an icon");
        }
        return super.copy();
    }

    RectF bounds(Projection projection) {
        PointF p = projection.pixel(position);
        Bitmap b = icon.getBitmap();
        float left = p.x - anchorX * b.getWidth(), top = p.y - anchorY * b.getHeight();
        return new RectF(left, top, left + b.getWidth(), top + b.getHeight());
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        RectF r = bounds(projection);
        paint.reset();
        paint.setAlpha(Math.round(alpha * 255));
        canvas.drawBitmap(icon.getBitmap(), r.left, r.top, paint);
    }
}
