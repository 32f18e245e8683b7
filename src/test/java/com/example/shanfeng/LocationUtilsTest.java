/*
 * Checks LocationUtils.gps84_To_Gcj02 against known coordinate pairs in China to within 1e-7
 * degrees, and checks that points outside its region come back unchanged.
 */
package com.example.shanfeng;

import com.example.shanfeng.utils.LocationUtils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;

public class LocationUtilsTest extends AppTestBase {
    @Test
    public void wgs84ToGcj02InsideChinaAndUnchangedOutside() {
        // published WGS-84 -> GCJ-02 pairs (Shanghai, Shenzhen, Beijing)
        double[][] inChina = {
                {31.1774276, 121.5272106, 31.17530398364597, 121.531541859215},
                {22.543847, 113.912316, 22.540796131694766, 113.9171764808363},
                {39.911954, 116.377817, 39.91334545536069, 116.38404722455657},
        };
        for (double[] c : inChina) {
            // Each row holds input latitude and longitude, then the expected latitude and
            // longitude.
            assertArrayEquals(new double[]{c[2], c[3]}, LocationUtils.gps84_To_Gcj02(c[0], c[1]), 1e-7);
        }
        double[][] outside = {{48.8566, 2.3522}, {30.0, 72.003}, {30.0, 137.8348}, {0.8292, 110.0}, {55.8272, 110.0}};
        for (double[] c : outside) {
            // A delta of 0 demands an exact return of the input, not a near one.
            assertArrayEquals(c, LocationUtils.gps84_To_Gcj02(c[0], c[1]), 0);
        }
        assertNotEquals(72.004, LocationUtils.gps84_To_Gcj02(30.0, 72.004)[1], 0);   // the edge itself is inside
    }
}
