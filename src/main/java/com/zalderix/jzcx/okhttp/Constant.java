/*
 * Builds every endpoint URL by appending a path to BASE.
 */
package com.zalderix.jzcx.okhttp;

/**
 * Server addresses. BASE comes from the system property jzcx.server (default this machine).
 */
public class Constant {
    /**
     * Read once, when the class is first loaded, so setting the property after that changes no
     * URL. The value must end with a slash because each path below is appended to it directly.
     */
    public static final String BASE = System.getProperty("jzcx.server", "http://127.0.0.1:8088/");

    //会员页面，调用方拼接 ?wxid=&phone=
    public static final String VIPINFO = BASE + "VIPINFO";
    public static final String jzQuery = BASE + "jzQuery";
    public static final String jwQuery = BASE + "jwQuery";
    public static final String aroundJz = BASE + "aroundJz";
    public static final String areaQuery = BASE + "areaQuery";
    public static final String advanceQuery = BASE + "advanceQuery";
    public static final String LACRECORD = BASE + "LACRECORD";
    public static final String cityList = BASE + "cityList";
    public static final String jzQueryHistory = BASE + "jzQueryHistory";
    public static final String jdQueryHistory = BASE + "jdQueryHistory";
    public static final String deleteHistory = BASE + "deleteHistory";
    public static final String jzQueryUpdata = BASE + "jzQueryUpdata";
    public static final String jzQueryNotice = BASE + "jzQueryNotice";
    public static final String UPLOADFILE = BASE + "UPLOADFILE";
    public static final String TXTFILE = BASE + "TXTFILE";
    public static final String EXCELFILE = BASE + "EXCELFILE";
    //帮助文档，调用方直接拼接页面名
    public static final String HELPDOC = BASE + "HELPDOC";
    /**
     * The server path is wifiWarnMgc, not the field's name.
     */
    public static final String WIFIKEYWORD = BASE + "wifiWarnMgc";
}
