// Stand-in for XUI's DrawableUtils: a bitmap of a view as it is drawn now.
package com.xuexiang.xui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class DrawableUtils {

    public static Bitmap createBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
