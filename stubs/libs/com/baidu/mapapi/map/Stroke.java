// Stand-in for the Baidu map SDK's Stroke: outline width (px) and colour of circles and polygons.
package com.baidu.mapapi.map;

import android.graphics.Paint;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }

    void apply(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }
}
