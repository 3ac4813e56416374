/*
 * Wraps one PopupWindow configured from a PopupWindowBuilder, and optionally dims the host
 * activity's window while it shows. The builder collects view, size, clipping, outside-touch,
 * dimming and animation settings, and create() hands them all to the private constructor in one
 * go. Both show methods dim the window before showing, and the dismiss listener restores full
 * opacity however the popup closes. The window reference and target alpha are fixed at
 * construction, so settings cannot change after create().
 */
package com.zalderix.jzcx.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through PopupWindowBuilder. With enableBackgroundDark the activity window
 * is dimmed to the given alpha while the popup shows and restored when it closes. A popup that is
 * not outside-touchable ignores touches outside it and closes only through dissmiss().
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;
    private final Window window;
    private final float bgDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height);
        // Focusable, so EditTexts in the content can take input.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(builder.clippingEnable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        if (!builder.outsideTouchable) {
            // The interceptor returning true consumes the touch, so PopupWindow's own
            // outside-touch handling never sees it.
            popupWindow.setTouchInterceptor((view, event) -> {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Coordinates are relative to the popup content; with a 200 px wide popup, x = 250
                // or x = -5 counts as outside.
                boolean outside = x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight();
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN && outside);
            });
        }
        // -1 is the builder's default and means no animation style was set, so PopupWindow keeps
        // its own default.
        if (builder.animationStyle != -1) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        // Null unless dimming was asked for and the context is an Activity; setWindowAlpha then
        // does nothing.
        window = builder.backgroundDark && builder.context instanceof Activity
                ? ((Activity) builder.context).getWindow() : null;
        bgDarkAlpha = builder.bgDarkAlpha;
        // Restores full opacity on every dismissal, whether through dissmiss(), an outside touch
        // or the back key.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        // Dims before showing, so the popup appears over an already darkened window.
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    /**
     * Null means dimming is off, so both dimming and restoring are skipped.
     */
    private void setWindowAlpha(float alpha) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean clippingEnable = true;
        private boolean outsideTouchable = true;
        private boolean backgroundDark;
        /**
         * -1 means no animation style; the constructor skips setAnimationStyle for it.
         */
        private int animationStyle = -1;
        /**
         * Used only when enableBackgroundDark(true) was called and the context is an Activity.
         */
        private float bgDarkAlpha = 0.7f;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setClippingEnable(boolean enable) {
            clippingEnable = enable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            outsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * Alpha of the activity window while the popup shows, from 0.0 to 1.0.
         */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            bgDarkAlpha = alpha;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
