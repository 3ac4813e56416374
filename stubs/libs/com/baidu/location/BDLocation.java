// Stand-in for the Baidu location SDK's BDLocation: one fix, in the coordinate type the option asked for.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude, longitude, altitude;
    float radius, direction;
    String time, coorType;
    String addrStr, country, province, city, district, street, town, adCode;

    /** TypeGpsLocation for a satellite fix, TypeNetWorkLocation otherwise. */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Bearing in degrees. */
    public float getDirection() {
        return direction;
    }

    public double getAltitude() {
        return altitude;
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public String getTime() {
        return time;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getTown() {
        return town;
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public String toString() {
        return "BDLocation{" + coorType + " " + latitude + "," + longitude + " radius=" + radius + " time=" + time
                + " addr=" + addrStr + "}";
    }
}
