/*
 * Checks the battery share that Home shows for a voltage by feeding voltage frames for device 1001
 * into DataUtils.parse after Home has loaded that device. The class set with setVoltage picks the
 * range the share is measured in. The frame value is in tenths of a volt, so 420 shows as "42.0v".
 */
package com.example.shanfeng;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.utils.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class HomeBatteryTest extends AppTestBase {
    @Test
    public void batteryPercentFromVoltageAndClass() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView imei = main.findViewById(R.id.tv_home_imei);
        // Home must have drawn the seeded device before frames for it are fed.
        waitUntil("device list and status", () -> imei.getText().toString().contains("860000000000001"));
        idle();
        TextView dl = main.findViewById(R.id.tv_home_dl);
        ProgressBar bar = main.findViewById(R.id.progressBar_dl);
        // 48 V class: empty at 42.0 V, full at 52.8 V; below 45.98 V the bar shows as secondary progress
        String[][] bands = {
                {"530", "100%", "100,0"}, {"420", "0%", "0,0"}, {"450", "9.0%", "0,9"},
                {"470", "21.1%", "21,0"}, {"500", "69.5%", "69,0"}, {"520", "96.5%", "96,0"},
        };
        App.curDevice.setVoltage("48");
        for (String[] b : bands) {
            DataUtils.parse("1#1001#1#" + b[0] + ",0##");
            assertEquals(b[0], b[1], dl.getText().toString());
            // Progress drops the fraction, so 69.5% gives 69 and 96.5% gives 96. At 45.0 V the 9
            // goes to the secondary bar and progress stays 0.
            assertEquals(b[0], b[2], bar.getProgress() + "," + bar.getSecondaryProgress());
        }
        // 2.05 V per cell unit of each class gives the same share; an unknown class counts as 48 V
        String[][] classes = {{"12", "123"}, {"24", "246"}, {"36", "369"}, {"48", "492"}, {"60", "615"},
                {"64", "656"}, {"72", "738"}, {"84", "861"}, {"96", "984"}, {"", "492"}};
        for (String[] c : classes) {
            App.curDevice.setVoltage(c[0]);
            DataUtils.parse("1#1001#1#" + c[1] + ",0##");
            assertEquals(c[0], "53.7%", dl.getText().toString());
        }
        App.curDevice.setVoltage(null);
        DataUtils.parse("1#1001#1#420,0##");
        // With no class the share is left unchanged, still 53.7% from the last row, while the
        // voltage label shows 42.0v.
        assertEquals("53.7%", dl.getText().toString());
        assertEquals("42.0v", ((TextView) main.findViewById(R.id.tv_home_voltage)).getText().toString());
    }

    @Test
    public void voltageReadsAlikeWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale locale = Locale.getDefault();
        // German writes decimals with a comma; the labels must still use a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            login();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView dl = main.findViewById(R.id.tv_home_dl);
            waitUntil("device status", () -> dl.length() > 0);
            idle();
            TextView voltage = main.findViewById(R.id.tv_home_voltage);
            assertEquals("51.2v", voltage.getText().toString());   // from the status
            DataUtils.parse("1#1001#1#420,0##");
            assertEquals("42.0v", voltage.getText().toString());   // from a voltage frame
        } finally {
            // Restored so that later tests run with their own default locale.
            Locale.setDefault(locale);
        }
    }
}
