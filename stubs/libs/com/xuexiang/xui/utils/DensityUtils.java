// Stand-in for XUI's DensityUtils: dp to pixels on the screen's density.
package com.xuexiang.xui.utils;

public class DensityUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * ResUtils.getResources().getDisplayMetrics().density + 0.5f);
    }
}
