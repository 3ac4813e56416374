// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: marker images from resources or from views.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class BitmapDescriptorFactory {
    /** The application context, taken by the first TextureMapView. */
    static volatile Context context;

    /** Draws the drawable at its own size (24 dp when it has none, e.g. a shape). */
    public static BitmapDescriptor fromResource(int resId) {
        Drawable d = context.getDrawable(resId);
        int dflt = Math.round(24 * context.getResources().getDisplayMetrics().density);
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : dflt;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : dflt;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /** Snapshots the view now (measure, layout, draw), so later changes to it do not reach the marker. */
    public static BitmapDescriptor fromView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth()), h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
