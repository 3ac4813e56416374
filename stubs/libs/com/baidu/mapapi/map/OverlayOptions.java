// Stand-in for the Baidu map SDK's OverlayOptions: base of the marker, circle, polygon and polyline options.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

public abstract class OverlayOptions implements Cloneable {
    Bundle extraInfo;

    /** addOverlay keeps this snapshot, since callers reuse and change their options object. */
    OverlayOptions copy() {
        try {
            return (OverlayOptions) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    abstract void draw(Canvas canvas, Projection projection, Paint paint);
}
