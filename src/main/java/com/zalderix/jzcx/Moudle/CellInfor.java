/*
 * Holds one cell's radio readings as strings and turns raw values into display text. The
 * ten-argument constructor derives plmn from the network code and band from the channel number.
 * The six-argument constructor and setmMnc derive only plmn. Display getters replace over-long or
 * sentinel values with "-". Setters other than setPci and setmMnc store raw values without
 * re-deriving anything, so for example setArfcn leaves band as it was.
 */
package com.zalderix.jzcx.Moudle;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.Objects;

public class CellInfor implements Serializable {

    /**
     * Band label as a decimal string; stays "" unless the ten-argument constructor or setBand sets
     * it.
     */
    private String band = "";
    private String arfcn="";// 小区频点
    private String cid = "";//小区
    private String lac="";//位置区码
    private String lat = "";//纬度
    private String lng = "";//经度
    private String mMnc="";//运营商网络号
    private String pci = "";//物理小区识别号
    private String plmn = "";// plmn
    private String rsrp = "";//信号强度
    private String tac = "";//TAC
    private String psc = "";//扰码
    private String rsrq = "";//rsrq
    private String rssnr ="";// rssnr
    private String ci = "";//ci
    private boolean registered = false;//是否注册
    private String yys = "";
    private String sid = "";
    private String enb = "";
    private String cellid = "";
    private String time = "";
    /**
     * Inclusive lower and upper bounds of the channel-number ranges that the ten-argument
     * constructor maps to band labels; numbers between ranges, such as 600 to 1199, match none of
     * them.
     */
    private final double d0 = 0;
    private final double d599 = 599;
    private final double d1200 = 1200;
    private final double d1949 = 1949;
    private final double d1950 = 1950;
    private final double d2399 = 2399;
    private final double d2400 = 2400;
    private final double d2649 = 2649;
    private final double d2650 = 2650;
    private final double d2749 = 2749;
    private final double d2750 = 2750;
    private final double d3449 = 3449;
    private final double d3450 = 3450;
    private final double d3799 = 3799;
    private final double d36000 = 36000;
    private final double d36199 = 36199;
    private final double d36200 = 36200;
    private final double d36349 = 36349;
    private final double d37750 = 37750;
    private final double d38249 = 38249;
    private final double d38250 = 38250;
    private final double d38649 = 38649;
    private final double d38650 = 38650;
    private final double d39649 = 39649;
    private final double d39650 = 39650;
    private final double d41589 = 41589;
    private final double d41590 = 41590;
    private final double d43589 = 43589;
    private final double d43590 = 43590;
    private final double d45589 = 45589;
    /**
     * Network-code strings compared against mMnc when the constructors derive plmn.
     */
    private final String num0 = "0";
    private final String num1 = "1";
    private final String num2 = "2";
    private final String num3 = "3";
    private final String num11 = "11";
    /**
     * Longest length, in characters, that getPci, getPciAdd, getCid, getRsrp and getArfcn accept
     * before showing "-".
     */
    private final int int6 = 6;

    /**
     * Kept in step with pci by the ten-argument constructor and setPci, which both store the
     * result of getPciAdd here.
     */
    private String picAdd = "";
    private String operator = "";
    private String mcc = "";
    private String type = "";
    private String mnc = "";
    private String signalStrength = "";
    private String bid = "";

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getYys() {
        return yys;
    }

    public void setYys(String yys) {
        this.yys = yys;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getEnb() {
        return enb;
    }

    public void setEnb(String enb) {
        this.enb = enb;
    }

    public String getCellid() {
        return cellid;
    }

    public void setCellid(String cellid) {
        this.cellid = cellid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public CellInfor() {
    }

    /**
     * Derives plmn from mMnc: "0" gives "46000", "1" gives "46001", and "2", "3" or "11" give
     * "46011". A null, an empty string or any other code, including "00", gives "". Example: mMnc
     * "11" gives plmn "46011". This constructor leaves mnc, pci, arfcn and band at their defaults.
     */
    public CellInfor(String mMnc, String lac, String cid, String rsrp, String lat, String lng) {
        this.cid = cid;
        this.lac = lac;
        this.lat = lat;
        this.rsrp = rsrp;
        this.lng = lng;
        this.mMnc = mMnc;
        if(Objects.isNull(mMnc)){
            plmn = "";
        } else if (num0.equals(mMnc)){
            plmn = "46000";
        } else if (num1.equals(mMnc)){
            plmn = "46001";
        } else if (num2.equals(mMnc) || num11.equals(mMnc) || num3.equals(mMnc)){
            plmn = "46011";
        } else {
            plmn = "";
        }
    }
    /**
     * Stores the raw readings, copies the network code into both mMnc and mnc, and then derives
     * picAdd, plmn and band.
     */
    public CellInfor(String pci, String arfcn, String tac, String rsrp, String mMnc,
                     String cid, String lac, String rsrq, String rssnr, String ci) {
        this.pci = pci;//物理小区识别号
        this.cid = cid;//小区
        this.arfcn = arfcn;//小区频点
        this.tac = tac;//TAC
        this.lac=lac;//位置区码
        this.rsrp = rsrp;//信号强度
        this.mMnc = mMnc;//运营商网络号
        this.mnc = mMnc;//运营商网络号
        this.rsrq = rsrq;//rsrq
        this.rssnr = rssnr;// rssnr
        this.ci = ci;//ci
        // Must come after pci is assigned above, because getPciAdd reads the field.
        picAdd = getPciAdd();
        // This mapping accepts more codes than the six-argument constructor and setmMnc do, and it
        // differs from them on "2": here "2", "0", "00" and "02" give "46000", "1" and "01" give
        // "46001", and "03", "3" and "11" give "46011". A null or empty code gives "".
        if (StringUtils.isEmpty(mMnc)) {
            plmn = "";
        } else if(num2.equals(mMnc) || num0.equals(mMnc) || "00".equals(mMnc) || "02".equals(mMnc)){
            plmn = "46000";
        } else if(num1.equals(mMnc) || "01".equals(mMnc)){
            plmn = "46001";
        } else if ("03".equals(mMnc) || num11.equals(mMnc) || num3.equals(mMnc)){
            plmn = "46011";
        } else {
            plmn = "";
        }

        // An empty or non-numeric arfcn throws NumberFormatException, so d stays 0 and the band
        // becomes "1". Example: "1850" falls in 1200 to 1949 and gives "3". "38400" falls in 38250
        // to 38649 and gives "39". "1000" matches no range and gives "0".
        double d = 0;
        try {
            d = Double.parseDouble(arfcn);
        } catch (NumberFormatException e) {
            d = 0;
        }
        if( d>= d0 && d<=d599){
            band = "1";
        } else if (d>=d1200 && d<=d1949){
            band = "3";
        } else if (d>=d1950 && d<=d2399){
            band = "4";
        } else if (d>=d2400 && d<=d2649){
            band = "5";
        } else if (d>=d2650 && d<=d2749){
            band = "6";
        } else if (d>=d2750 && d<=d3449){
            band = "7";
        } else if (d>=d3450 && d<=d3799){
            band = "8";
        } else if (d>=d36000 && d<=d36199){
            band = "33";
        } else if (d>=d36200 && d<=d36349){
            band = "34";
        } else if (d>=d37750 && d<=d38249){
            band = "38";
        } else if (d>=d38250 && d<=d38649){
            band = "39";
        } else if (d>=d38650 && d<=d39649){
            band = "40";
        } else if (d>=d39650 && d<=d41589){
            band = "41";
        } else if (d>=d41590 && d<=d43589){
            band = "42";
        } else if (d>=d43590 && d<=d45589){
            band = "43";
        } else {
            band = "0";
        }
    }

    /**
     * Returns "-" for a pci longer than six characters. A null pci is returned as null.
     */
    public String getPci() {
        if(!Objects.isNull(pci) && pci.length()>int6){
            return "-";
        } else {
            return pci;
        }
    }

    /**
     * Returns pci plus one as a string; for example, "12" gives "13". A pci longer than six
     * characters gives "-". A null, empty or non-numeric pci makes Integer.parseInt throw
     * NumberFormatException, so the method returns "100".
     */
    public String getPciAdd() {
        if(!Objects.isNull(pci) && pci.length()>int6){
            return "-";
        } else {
            try {
                return "" + (Integer.parseInt(pci) + 1);
            } catch (NumberFormatException e) {
                return "100";
            }
        }
    }


    /**
     * Shows "-" for a null tac, an empty tac, or "2147483647", which is Integer.MAX_VALUE.
     */
    public String getTac() {
        if(Objects.isNull(tac)){
            return "-";
        } else if (tac.equals("2147483647")){
            return "-";
        }else if("".equals(tac)){
            return "-";
        }else {
            return tac;
        }
    }

    /**
     * Like getTac, except that an empty lac is returned unchanged rather than as "-".
     */
    public String getLac() {
        if(Objects.isNull(lac)){
            return "-";
        } else if (lac.equals("2147483647")){
            return "-";
        }else {
            return lac;
        }
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    /**
     * Unlike getPci, a null cid shows as "-". A cid longer than six characters also shows as "-";
     * for example, "1234567" gives "-".
     */
    public String getCid() {
        if(Objects.isNull(cid)){
            return "-";
        } else if(cid.length()>int6){
            return "-";
        }else {
            return cid;
        }
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPlmn() {
        return plmn;
    }

    public void setPlmn(String plmn) {
        this.plmn = plmn;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    /**
     * Recomputes picAdd so that it keeps matching the new pci.
     */
    public void setPci(String pci) {
        this.pci = pci;
        picAdd = getPciAdd();
    }

    /**
     * A null rsrp, or one longer than six characters, shows as "-".
     */
    public String getRsrp() {
        if(Objects.isNull(rsrp)){
            return "-";
        }else if(rsrp.length()>int6){
            return "-";
        }else{
            return rsrp;
        }
    }

    /**
     * Maps the raw code to a Chinese operator name. "0" and "00" give one name, "1" gives a
     * second, and "2", "3" and "11" give a third. A value that already contains the word for China
     * is returned as is. A null or empty value, or codes such as "01", "02" and "03", give "-".
     */
    public String getmMnc() {
        if (StringUtils.isEmpty(mMnc)) {
            return "-";
        } else if ("0".equals(mMnc)){
            return "中国移动";
        } else if ("00".equals(mMnc)){
            return "中国移动";
        } else if ("1".equals(mMnc)){
            return "中国联通";
        } else if (mMnc.contains("中国")){
            return mMnc;
        } else if("2".equals(mMnc) || "11".equals(mMnc) || "3".equals(mMnc)){
            return "中国电信";
        } else {
            return "-";
        }
    }

    /**
     * Applies the same mapping as the six-argument constructor, so "00" gives "". This method does
     * not update mnc, so after this call getMnc can differ from mMnc.
     */
    public void setmMnc(String mMnc) {
        this.mMnc = mMnc;
        if(StringUtils.isEmpty(mMnc)){
            plmn = "";
        }else if("0".equals(mMnc)){
            plmn = "46000";
        } else if ("1".equals(mMnc)){
            plmn = "46001";
        } else if ("2".equals(mMnc) || "11".equals(mMnc) || "3".equals(mMnc)){
            plmn = "46011";
        } else {
            plmn = "";
        }
    }

    public void setRsrp(String rsrp) {
        this.rsrp = rsrp;
    }

    /**
     * Returns "-" for an arfcn longer than six characters. A null arfcn is returned as null.
     */
    public String getArfcn() {
        if(!Objects.isNull(arfcn) && arfcn.length()>int6){
            return "-";
        }else{
            return arfcn;
        }
    }

    public String getBand() {
        return band;
    }

    public void setBand(String band) {
        this.band = band;
    }

    /**
     * Only stores the value; band is not recomputed from the new arfcn.
     */
    public void setArfcn(String arfcn) {
        this.arfcn = arfcn;
    }

    public String getPsc() {
        return psc;
    }

    public void setPsc(String psc) {
        this.psc = psc;
    }

    public String getRsrq() {
        return rsrq;
    }

    public void setRsrq(String rsrq) {
        this.rsrq = rsrq;
    }

    public String getRssnr() {
        return rssnr;
    }

    public void setRssnr(String rssnr) {
        this.rssnr = rssnr;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the raw code, which only the ten-argument constructor and setMnc set; otherwise it
     * is "".
     */
    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

}
