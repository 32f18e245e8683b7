package com.example.shanfeng;

import android.widget.TextView;

import com.example.shanfeng.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTestBase {
    @Test
    public void homeShowsSeededDeviceStatus() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        networkAvailable();
        TextView imei = main.findViewById(R.id.tv_home_imei);
        waitUntil("imei", () -> imei.getText().toString().contains("860000000000001"));
        TextView online = main.findViewById(R.id.tv_home_online);
        TextView dl = main.findViewById(R.id.tv_home_dl);
        waitUntil("battery", () -> dl.getText().length() > 0);
        System.out.println("HOME " + imei.getText() + " | " + online.getText() + " | " + dl.getText() + " | "
                + ((TextView) main.findViewById(R.id.tv_home_voltage)).getText() + " | "
                + ((TextView) main.findViewById(R.id.tv_home_mile)).getText());
    }
}
