/*
 * Converts WGS-84 GPS coordinates to GCJ-02 with the standard offset formula on the Krasovsky
 * ellipsoid. gps84_To_Gcj02 first checks outOfChina's bounding box, then evaluates the two
 * transform polynomials around 35N, 105E and scales the resulting offsets into degrees.
 */
package com.example.shanfeng.utils;

public class LocationUtils {

    private static double pi = 3.14159265358979324;
    // 克拉索夫斯基椭球长轴半径a
    private static double a = 6378245.0;
    /**
     * First eccentricity squared of that ellipsoid; with a it gives the curvature radii used
     * below.
     */
    private static double ee = 0.00669342162296594323;
    //第一偏心率平方 ee = (a * a - b * b) / (a * a);

    public static double[] gps84_To_Gcj02(double lat, double lon) {
        // Outside the box the input comes back unchanged as {lat, lon}, e.g. longitude 150 is
        // never shifted.
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Offsets are divided by the meridian radius a(1-ee)/(1-ee sin²lat)^1.5 and, for
        // longitude, the parallel radius a·cos(lat)/sqrt(1-ee sin²lat), each times pi/180, turning
        // distance into degrees.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;

        // Same order as the input: latitude first.
        return new double[]{mgLat, mgLon};

    }

    private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    public static boolean outOfChina(double lat, double lon) {
        // A plain rectangle, so every point inside it is shifted, whatever side of a border it is
        // on.
        if (lon < 72.004 || lon > 137.8347) {
            return true;
        }
        return lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

}
