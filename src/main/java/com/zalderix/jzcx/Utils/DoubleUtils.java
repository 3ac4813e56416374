package com.zalderix.jzcx.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DoubleUtils {

    /**
     * Rounded half up to 8 decimal places, in plain notation.
     */
    public static String keepEightValue(double value) {
        return new BigDecimal(Double.toString(value)).setScale(8, RoundingMode.HALF_UP).toPlainString();
    }
}
