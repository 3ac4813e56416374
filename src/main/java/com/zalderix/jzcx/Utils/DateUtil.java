package com.zalderix.jzcx.Utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    /**
     * Now as yyyyMMddHHmmss, safe inside a file name.
     */
    public static String nowstring() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * e.g. "2024年05月01日 12:30:05 星期三".
     */
    public static String long2AllinfoCn(long millis) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss EEEE", Locale.CHINA).format(new Date(millis));
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
