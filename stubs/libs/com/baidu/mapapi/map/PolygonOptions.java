// Stand-in for the Baidu map SDK's PolygonOptions: a filled polygon of three or more points.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;
    private int fillColor = Color.BLACK;
    private Stroke stroke = new Stroke(5, Color.BLACK);
    private boolean dotted;
    private PolylineDottedLineType dottedType = PolylineDottedLineType.DOTTED_LINE_SQUARE;

    /** Like the SDK, a polygon refuses fewer than three points. */
    public PolygonOptions points(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            throw new IllegalArgumentException("a polygon needs at least three points");
        }
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public PolygonOptions dottedStroke(boolean dotted) {
        this.dotted = dotted;
        return this;
    }

    public PolygonOptions dottedStrokeType(PolylineDottedLineType type) {
        this.dottedType = type;
        return this;
    }

    public PolygonOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    @Override
    OverlayOptions copy() {
        if (points == null) {
            throw new IllegalArgumentException("a polygon needs points");
        }
        return super.copy();
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        Path path = new Path();
        for (LatLng p : points) {
            PointF f = projection.pixel(p);
            if (path.isEmpty()) {
                path.moveTo(f.x, f.y);
            } else {
                path.lineTo(f.x, f.y);
            }
        }
        path.close();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
        if (stroke != null) {
            stroke.apply(paint);
            // The dot pattern is this stub's own: for a 5 px stroke, squares are 10 px dashes with
            // 10 px gaps, and circles are round-capped dots 10 px apart.
            if (dotted) {
                float w = stroke.strokeWidth;
                boolean round = dottedType == PolylineDottedLineType.DOTTED_LINE_CIRCLE;
                paint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
                paint.setPathEffect(new DashPathEffect(round ? new float[]{0, 2 * w} : new float[]{2 * w, 2 * w}, 0));
            }
            canvas.drawPath(path, paint);
        }
    }
}
