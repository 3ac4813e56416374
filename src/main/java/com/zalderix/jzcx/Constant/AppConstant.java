/*
 * Shared keys: the extra name for a decoded QR string and an image request code.
 */
package com.zalderix.jzcx.Constant;

public class AppConstant {
    /**
     * 返回的二维码字符串
     */
    public static final String CODED_CONTENT = "codedContent";

    public static final int REQUEST_IMAGE = 10;
}
