/*
 * Drives MainActivity's home screen, and CurLocationActivity, under Robolectric. Expected values
 * are fetched from the same server endpoints the screen calls and compared with view text and AMap
 * markers. Other tests fire network callbacks and dialog clicks by hand.
 * answersForAClearedDeviceAreDropped needs a set order: the answers arrive, App.curDevice is
 * cleared, and only then does the main looper run their handlers.
 */
package com.example.shanfeng;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.shanfeng.activities.CurLocationActivity;
import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.utils.LocationUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ScreenTestBase {
    @Test
    public void homeShowsSeededDeviceStatus() throws Exception {
        // The expected values come from the same device 1001 endpoints the screen calls, so the
        // test follows whatever data the server holds.
        MainActivity main = openHome();
        JSONObject journey = post("/api/device/api-info/1001", new JSONObject()).getJSONObject("result").getJSONObject("journey");
        JSONObject last = post("/api/device/gps-last/1001", new JSONObject()).getJSONObject("result");
        assertEquals("在线", text(main, R.id.tv_home_online));
        // Today's distance is divided by 1000 and shown with one decimal, so a today value of
        // 12345 reads "12.3km". The total line adds today to total before formatting, so total
        // 100000 with today 12345 reads "112.3km".
        assertEquals(String.format("%.1fkm", journey.getDouble("today") / 1000), text(main, R.id.tv_home_mile));
        assertEquals(String.format("%.1fkm", journey.getDouble("total") / 1000 + journey.getDouble("today") / 1000),
                text(main, R.id.tv_home_mile_total));
        assertEquals("51.2v", text(main, R.id.tv_home_voltage));
        assertEquals("93.0%", text(main, R.id.tv_home_dl));   // 51.2 V on the 48 V class
        // The server's position is WGS-84, but the marker is expected at the converted GCJ-02
        // point, and it is compared exactly with no tolerance.
        double[] gcj = LocationUtils.gps84_To_Gcj02(last.getDouble("lat"), last.getDouble("lon"));
        AMap map = ((MapView) main.findViewById(R.id.mapview)).getMap();
        // The marker appears asynchronously, so the test waits until there is exactly one marker
        // and it sits at the converted latitude.
        waitUntil("last position marker", () -> map.getMarkers().size() == 1
                && map.getMarkers().get(0).getPosition().latitude == gcj[0]);
        LatLng at = map.getMarkers().get(0).getPosition();
        assertEquals(gcj[1], at.longitude, 0);
    }

    @Test
    public void commandWithoutDeviceAsksToBind() {
        // No login() here, so no device is bound and the command button only shows the bind prompt
        // toast.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.btn_shefang));
        assertEquals(main.getString(R.string.please_bind_device), ShadowToast.getTextOfLatestToast());
        // CurLocationActivity is built with no known position, and clicking navigation must open
        // no popup window.
        CurLocationActivity cur = Robolectric.buildActivity(CurLocationActivity.class).setup().get();
        click(cur.findViewById(R.id.btn_cur_navigation));   // nowhere to navigate to
        assertNull(shadowOf(app()).getLatestPopupWindow());
    }

    @Test
    public void answersForAClearedDeviceAreDropped() throws Exception {
        MainActivity main = openHome();
        // Calling onAvailable on every registered callback makes the screen request status and
        // last position again, as a reconnect would.
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));   // status and last position asked again
        }
        OkHttpClient client = client();
        // Waits at most 10 seconds for OkHttp's dispatcher to report no running calls. On timeout
        // the loop just ends and the test carries on.
        long end = System.currentTimeMillis() + 10000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        App.curDevice = null;   // unbound while the answers were on their way
        // Runs the handlers those answers queued on the main thread, now that no device is set.
        // The IMEI line must still show the value loaded when the screen opened.
        ShadowLooper.idleMainLooper();
        assertEquals("860000000000001", text(main, R.id.tv_home_imei));
    }

    @Test
    public void closedHomeLeavesNoNetworkCallback() throws Exception {
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the startup work finish so the network callback is registered before it is counted.
        idle();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // Copied because the live list is expected to be empty after destroy, and the old callback
        // is still needed afterwards.
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadowOf(cm).getNetworkCallbacks());
        assertEquals(1, callbacks.size());
        main.destroy();
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        callbacks.get(0).onLost(ShadowNetwork.newInstance(1));   // a loss already on its way
        // No assertion follows: the test passes as long as the late loss, run on the main looper
        // after destroy, throws nothing.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickedCityBecomesButtonText() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button city = main.findViewById(R.id.btn_home_loccity);
        click(city);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 4 needs at least five cities in the picker. Its text is read before the click so it
        // can be compared afterwards.
        String picked = shadowOf(picker).getItems()[4].toString();
        shadowOf(picker).clickOnItem(4);
        ShadowLooper.idleMainLooper();
        assertEquals(picked, city.getText().toString());
        // Reopening the picker and pressing the negative button must dismiss it without changing
        // the chosen city.
        click(city);
        picker = ShadowAlertDialog.getLatestAlertDialog();
        click(picker.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(picker.isShowing());
        assertEquals(picked, city.getText().toString());
    }
}
