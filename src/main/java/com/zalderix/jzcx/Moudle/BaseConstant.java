/*
 * Holds process-wide static values: a channel tag, app version code and name, device and SIM
 * identifiers, phone number, OS and SDK level, location state, phone type and orientation-sensor
 * availability; all are public, mutable and unsynchronized.
 */
package com.zalderix.jzcx.Moudle;

public class BaseConstant {
    public static String Channel = "ZZMCC";

    public static int VerCode;//程序版本号
    public static String IMSI = "";//IMSI
    public static String IMEI = "";//IMEI
    public static String AndroidID = "";//AndroidID
    public static String Phone = "";//Phone
    public static String VerName = "Unkonw";//程序版本名
    public static String OS = "";//操作系统
    public static int SDK = 1;//SDK版本号
    public static String location = "null";//定位情况
    public static String phoneType;//获取手机类型
    public static boolean hasOrientationSensor;//手机是否有方向传感器

}
