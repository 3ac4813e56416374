// Stand-in for XUI's XToast: coloured toasts by kind; callable from any thread (made on the main looper).
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class XToast {
    private static final int NORMAL = 0xFF353A3E, ERROR = 0xFFD50000, SUCCESS = 0xFF388E3C,
            INFO = 0xFF3F51B5, WARNING = 0xFFFFA900;
    private static Toast sLastToast;

    public static Toast normal(Context context, CharSequence message) { return normal(context, message, Toast.LENGTH_SHORT); }
    public static Toast normal(Context context, int message) { return normal(context, context.getString(message), Toast.LENGTH_SHORT); }
    public static Toast normal(Context context, int message, int duration) { return normal(context, context.getString(message), duration); }
    public static Toast normal(Context context, CharSequence message, int duration) { return make(context, message, duration, NORMAL); }

    public static Toast error(Context context, CharSequence message) { return error(context, message, Toast.LENGTH_SHORT); }
    public static Toast error(Context context, int message) { return error(context, context.getString(message), Toast.LENGTH_SHORT); }
    public static Toast error(Context context, int message, int duration) { return error(context, context.getString(message), duration); }
    public static Toast error(Context context, CharSequence message, int duration) { return make(context, message, duration, ERROR); }

    public static Toast success(Context context, CharSequence message) { return success(context, message, Toast.LENGTH_SHORT); }
    public static Toast success(Context context, int message) { return success(context, context.getString(message), Toast.LENGTH_SHORT); }
    public static Toast success(Context context, int message, int duration) { return success(context, context.getString(message), duration); }
    public static Toast success(Context context, CharSequence message, int duration) { return make(context, message, duration, SUCCESS); }

    public static Toast info(Context context, CharSequence message) { return info(context, message, Toast.LENGTH_SHORT); }
    public static Toast info(Context context, int message) { return info(context, context.getString(message), Toast.LENGTH_SHORT); }
    public static Toast info(Context context, int message, int duration) { return info(context, context.getString(message), duration); }
    public static Toast info(Context context, CharSequence message, int duration) { return make(context, message, duration, INFO); }

    public static Toast warning(Context context, CharSequence message) { return warning(context, message, Toast.LENGTH_SHORT); }
    public static Toast warning(Context context, int message) { return warning(context, context.getString(message), Toast.LENGTH_SHORT); }
    public static Toast warning(Context context, int message, int duration) { return warning(context, context.getString(message), duration); }
    public static Toast warning(Context context, CharSequence message, int duration) { return make(context, message, duration, WARNING); }

    /**
     * A Toast is bound to the looper it is made on; from any other thread it is made on the
     * main looper while the caller waits. show() may then be called from any thread.
     */
    private static Toast make(Context context, CharSequence message, int duration, int color) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return build(context, message, duration, color);
        }
        FutureTask<Toast> task = new FutureTask<>(() -> build(context, message, duration, color));
        new Handler(Looper.getMainLooper()).post(task);
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Toast build(Context context, CharSequence message, int duration, int color) {
        Config config = Config.get();
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setAlpha(config.mAlpha);
        background.setCornerRadius(20 * density);
        text.setBackground(background);
        // The view is only the coloured text. XUI's XToast also shows an icon beside the message
        // for the error, success, info and warning kinds.
        toast.setView(text);
        if (!config.mAllowQueue) {
            // A new toast replaces the one still on screen.
            if (sLastToast != null) {
                sLastToast.cancel();
            }
            sLastToast = toast;
        }
        return toast;
    }

    public static class Config {
        private static final Config sInstance = new Config();
        private int mAlpha = 255;
        private boolean mAllowQueue = true;

        public static Config get() {
            return sInstance;
        }

        public Config setAlpha(int alpha) {
            mAlpha = alpha;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            mAllowQueue = allowQueue;
            return this;
        }
    }
}
