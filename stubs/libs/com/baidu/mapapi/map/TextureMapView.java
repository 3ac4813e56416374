// Stand-in for the Baidu map SDK's TextureMapView: no tiles; draws the BaiduMap's overlays plainly around the camera target.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.Locale;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint();

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        BitmapDescriptorFactory.context = context.getApplicationContext();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // The stand-in draws no zoom controls.
    }

    // No renderer runs, so there is nothing to resume, pause, free or save.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF3E4A3D : 0xFFF1EEE8);
        Projection projection = map.getProjection();
        List<Overlay> all = map.overlays();
        // Shapes under the my-location dot, markers on top, each in the order added.
        for (Overlay overlay : all) {
            if (!(overlay instanceof Marker)) {
                overlay.options.draw(canvas, projection, paint);
            }
        }
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            MyLocationConfiguration conf = map.myLocationConfiguration;
            LatLng here = new LatLng(data.latitude, data.longitude);
            PointF p = projection.pixel(here);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(conf != null ? conf.accuracyCircleFillColor : 0x330078FF);
            float radius = projection.metresToPixels(data.accuracy, data.latitude);
            canvas.drawCircle(p.x, p.y, radius, paint);
            // The dot shows no heading: data.direction, enableDirection and the location mode are
            // not read here, whereas the SDK can draw a direction arrow.
            if (conf != null) {
                new Stroke(Math.round(density), conf.accuracyCircleStrokeColor).apply(paint);
                canvas.drawCircle(p.x, p.y, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            if (conf != null && conf.customMarker != null) {
                canvas.drawBitmap(conf.customMarker.getBitmap(), p.x - conf.customMarker.getBitmap().getWidth() / 2f,
                        p.y - conf.customMarker.getBitmap().getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, 8 * density, paint);
                paint.setColor(0xFF0078FF);
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }
        for (Overlay overlay : all) {
            if (overlay instanceof Marker) {
                overlay.options.draw(canvas, projection, paint);
            }
        }
        MapStatus status = map.getMapStatus();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? Color.WHITE : 0xFF555555);
        paint.setTextSize(11 * density);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.0f", status.target.latitude, status.target.longitude, status.zoom),
                6 * density, getHeight() - 6 * density, paint);
    }
}
