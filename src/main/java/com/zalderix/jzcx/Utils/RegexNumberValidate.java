package com.zalderix.jzcx.Utils;

public final class RegexNumberValidate {

    /**
     * True for decimal digits only.
     */
    public static boolean isDecNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }

    public static boolean isHexNumber(String str) {
        return str != null && str.matches("[0-9A-Fa-f]+");
    }
}
