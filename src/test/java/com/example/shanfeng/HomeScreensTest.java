/*
 * Tests the screens Home opens, each built by Robolectric from the intent that Home's button
 * started, with the test server's own answers as expected values. The tests cover the current
 * location's fix, address, map and popups; the history track for a picked date and start time; the
 * fence redraws on command acks while the device link runs; and the warning lists.
 * DeviceVoltageTest also uses the static helpers open and item.
 */
package com.example.shanfeng;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.shanfeng.activities.CurLocationActivity;
import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.activities.TrailActivity;
import com.example.shanfeng.activities.WarnActivity;
import com.example.shanfeng.activities.WarnSubActivity;
import com.example.shanfeng.activities.WeilanActivity;
import com.example.shanfeng.services.WebSocketService;
import com.example.shanfeng.utils.LocationUtils;
import com.example.shanfeng.utils.SocketUtils;
import com.example.shanfeng.utils.WarnUtils;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens Home opens (current location, history track, fence, warnings). */
public class HomeScreensTest extends ScreenTestBase {

    /** Taps a button of from and sets up the activity it started. */
    static <T extends Activity> T open(Activity from, int button, Class<T> cls) {
        // Drains older starts, so the next recorded start is the one this click causes.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier starts (Home's permission request) are not this button's
        }
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are live.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list item at position, after laying the list out. */
    static View item(RecyclerView list, int position) {
        // A fixed 480 by 4000 pixel layout makes the list bind the rows that fit; a row outside
        // that space has no view holder, and reading its itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void pressButton(Dialog dialog, int which) {
        ((android.app.AlertDialog) dialog).getButton(which).performClick();
        // Runs the work the button posted to the main thread before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void currentLocationShowsLastFixNavigationAndLayers() throws Exception {
        MainActivity main = openHome();
        // The server's last fix is the expected value for every field below.
        JSONObject fix = post("/api/device/gps-last/1001", new JSONObject()).getJSONObject("result");
        CurLocationActivity cur = open(main, R.id.btn_home_current, CurLocationActivity.class);
        TextView address = cur.findViewById(R.id.tv_cur_address);
        waitUntil("address", () -> address.length() > 0);

        double lat = fix.getDouble("lat"), lon = fix.getDouble("lon");
        // Six decimals with a dot, whatever the default locale.
        assertEquals(String.format(Locale.US, "设备所在位置，纬度%.6f，经度%.6f", lat, lon), address.getText().toString());
        assertEquals("860000000000001", text(cur, R.id.tv_cur_imei));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                .format(new Date(Long.parseLong(fix.getString("time")))), text(cur, R.id.tv_cur_time));
        AMap map = ((MapView) cur.findViewById(R.id.mapViewGaoDe)).getMap();
        assertEquals(1, map.getMarkers().size());
        // The marker sits at the fix passed through gps84_To_Gcj02, not at the raw coordinates.
        assertAt(LocationUtils.gps84_To_Gcj02(lat, lon), map.getMarkers().get(0));

        cur.findViewById(R.id.btn_cur_navigation).performClick();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        View menu = pop.getContentView();
        // No map app is installed in the test, so each entry shows its not-installed text.
        assertEquals(cur.getString(R.string.map_baidu_uninstall), text(menu, R.id.baidu_map));
        assertEquals(cur.getString(R.string.map_gaode_uninstall), text(menu, R.id.gaode_map));
        assertEquals(cur.getString(R.string.map_tencent_uninstall), text(menu, R.id.tengxun_map));
        // The window dims to half while the popup shows and returns to full once an entry closes
        // it.
        assertEquals(0.5f, cur.getWindow().getAttributes().alpha, 0f);
        menu.findViewById(R.id.gaode_map).performClick();
        assertFalse(pop.isShowing());
        assertEquals(1.0f, cur.getWindow().getAttributes().alpha, 0f);
        assertTrue(ShadowToast.showedToast("未安装高德地图"));

        ShadowLooper.idleMainLooper();   // ButterKnife takes one click per frame
        cur.findViewById(R.id.switch_layer).performClick();
        View layers = shadowOf(app()).getLatestPopupWindow().getContentView();
        layers.findViewById(R.id.satellite).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        layers.findViewById(R.id.standard).performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void historyTrackDrawsPickedSpanOrSaysNone() throws Exception {
        MainActivity main = openHome();
        TrailActivity trail = open(main, R.id.btn_home_lishi, TrailActivity.class);
        AMap map = ((MapView) trail.findViewById(R.id.mapview_trail)).getMap();

        trail.findViewById(R.id.tv_trail_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2020, 0, 1);
        // DatePickerDialog months count from 0, so this picks 2020-01-01, a day with no track.
        pressButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("2020-01-01", text(trail, R.id.tv_trail_date));
        trail.findViewById(R.id.btn_trail_query).performClick();
        waitUntil("no track toast", () -> ShadowToast.showedToast(trail.getString(R.string.trail_none)));
        assertTrue(map.getPolylines().isEmpty());

        // Today from the minute of a middle point: the earlier points stay out.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The last second of today: midnight plus 86,400,000 ms minus 1,000 ms, which is
        // 23:59:59.000.
        long dayEnd = c.getTimeInMillis() + 24 * 3600 * 1000L - 1000;
        JSONArray day = specify(c.getTimeInMillis(), dayEnd);
        // A middle point's time, cut to its minute because the start picker takes only hours and
        // minutes; the points before that minute must stay out.
        c.setTimeInMillis(Long.parseLong(day.getJSONObject(day.length() / 2).getString("time")));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The server's answer for that span is what the drawn line must match.
        JSONArray span = specify(c.getTimeInMillis(), dayEnd);

        trail.findViewById(R.id.tv_trail_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        pressButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        trail.findViewById(R.id.tv_trail_start).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        pressButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(String.format(Locale.US, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)),
                text(trail, R.id.tv_trail_start));
        trail.findViewById(R.id.btn_trail_query).performClick();
        waitUntil("track", () -> !map.getPolylines().isEmpty());

        List<LatLng> line = map.getPolylines().get(0).getPoints();
        // One line point for each span point, and fewer than the whole day has.
        assertEquals(span.length(), line.size());
        assertTrue(span.length() < day.length());
        JSONObject first = span.getJSONObject(0), last = span.getJSONObject(span.length() - 1);
        // Two markers: the span's first point, then its last.
        assertEquals(2, map.getMarkers().size());
        assertAt(LocationUtils.gps84_To_Gcj02(first.getDouble("lat"), first.getDouble("lon")), map.getMarkers().get(0));
        assertAt(LocationUtils.gps84_To_Gcj02(last.getDouble("lat"), last.getDouble("lon")), map.getMarkers().get(1));
    }

    @Test
    public void fenceRedrawsOnAcksAndHomeKeepsTheRadius() throws Exception {
        login();
        // The server's fence before the test; it is set to 300 m at the same spot and restored
        // from this value in the finally block.
        JSONObject wall = fenceOnServer();
        fence(300, wall.getDouble("lon"), wall.getDouble("lat"));
        ServiceController<WebSocketService> link = null;
        try {
            MainActivity main = openHome();
            // The acks that the fence screen waits for come over this link.
            link = startLink();
            WeilanActivity weilan = open(main, R.id.btn_home_weilan, WeilanActivity.class);
            TextView info = weilan.findViewById(R.id.tv_weilan_info);
            SeekBar bar = weilan.findViewById(R.id.sb_weilan);
            AMap map = ((MapView) weilan.findViewById(R.id.mapview_WlGaoDe)).getMap();
            assertEquals("已开启 半径:300米", info.getText().toString());
            // The circle drawn after the on ack is centred on this fix.
            waitUntil("last fix", () -> App.curDevice.getLat() > 0);

            tap(weilan, R.id.btn_weilan_off);
            waitUntil("off ack", () -> info.getText().toString().equals("已关闭"));
            assertEquals(0, bar.getProgress());
            assertTrue(map.getCircles().isEmpty());

            tap(weilan, R.id.btn_weilan_on);
            waitUntil("on ack", () -> info.getText().toString().equals("已开启 半径:100米"));
            // The bar shows the radius in steps of 10 m: 100 m is 10, and 200 m later reads 20.
            assertEquals(10, bar.getProgress());
            assertEquals(1, map.getCircles().size());
            assertEquals(100, map.getCircles().get(0).getRadius(), 0);
            double[] center = LocationUtils.gps84_To_Gcj02(App.curDevice.getLat(), App.curDevice.getLon());
            assertEquals(center[0], map.getCircles().get(0).getCenter().latitude, 1e-9);

            tap(weilan, R.id.btn_weilan_tobig);
            Dialog progress = ShadowDialog.getLatestDialog();
            // The bigger command shows a progress dialog that the ack dismisses, and 100 m grows
            // to 200 m.
            waitUntil("bigger ack", () -> !progress.isShowing());
            assertEquals(200, fenceOnServer().getInt("radius"));
            assertEquals(200, App.curDevice.getWallRadius());

            weilan.finish();
            // After networkAvailable, Home's reloaded status must carry the 200 m radius.
            networkAvailable();
            waitUntil("home status", () -> App.curDevice.getWallRadius() == 200);
            WeilanActivity again = open(main, R.id.btn_home_weilan, WeilanActivity.class);
            assertEquals("已开启 半径:200米", text(again, R.id.tv_weilan_info));
            assertEquals(20, ((SeekBar) again.findViewById(R.id.sb_weilan)).getProgress());
        } finally {
            // Stops the link and puts the fence back as it was read at the start, even on failure.
            stopLink(link);
            fence(wall.getInt("radius"), wall.getDouble("lon"), wall.getDouble("lat"));
        }
    }

    @Test
    public void warningsListTodayAndOpenTheirType() throws Exception {
        MainActivity main = openHome();
        // yyyyMMdd in Locale.US, the day key the warning calls take.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        JSONArray types = post("/api/device/warn-type", new JSONObject().put("thId", "1001")
                .put("day", today).put("warnType", "")).getJSONArray("result");
        WarnActivity warn = open(main, R.id.btn_home_warn, WarnActivity.class);
        RecyclerView list = warn.findViewById(R.id.rv_warn);
        waitUntil("warnings", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // One row for each warning type the server lists for today.
        assertEquals(types.length(), list.getAdapter().getItemCount());
        String type = types.getJSONObject(0).getString("warnType");
        assertEquals(WarnUtils.typeChangeInfo(type), text(item(list, 0), R.id.tv_warn_info));
        // A non-empty label keeps the text match above from passing on two empty strings.
        assertFalse(WarnUtils.typeChangeInfo(type).isEmpty());

        item(list, 0).performClick();
        Intent intent = shadowOf(warn).getNextStartedActivity();
        // The row passes its warning type as the "type" extra.
        assertEquals(type, intent.getStringExtra("type"));
        JSONArray records = post("/api/device/warn-specify", new JSONObject().put("thId", "1001")
                .put("day", today).put("warnType", type)).getJSONArray("result");
        WarnSubActivity sub = Robolectric.buildActivity(WarnSubActivity.class, intent).setup().get();
        RecyclerView subList = sub.findViewById(R.id.rv_warn);
        waitUntil("records", () -> subList.getAdapter() != null);
        assertEquals(records.length(), subList.getAdapter().getItemCount());
        assertEquals(WarnUtils.typeChangeInfo(type), text(item(subList, 0), R.id.tv_warn_sub_info));
        // With records present, the no-warning text is hidden.
        assertEquals(View.GONE, sub.findViewById(R.id.tv_no_warn).getVisibility());

        // A type the device has no warning of today (as HomeFragment's warning dialog passes it).
        WarnSubActivity none = Robolectric.buildActivity(WarnSubActivity.class,
                new Intent(app(), WarnSubActivity.class).putExtra("type", "2")).setup().get();
        waitUntil("no records", () -> none.findViewById(R.id.tv_no_warn).getVisibility() == View.VISIBLE);
    }

    private static void assertAt(double[] expected, Marker marker) {
        // expected holds latitude, then longitude.
        assertEquals(expected[0], marker.getPosition().latitude, 1e-9);
        assertEquals(expected[1], marker.getPosition().longitude, 1e-9);
    }

    private static JSONArray specify(long from, long to) throws Exception {
        return post("/api/device/gps-specify", new JSONObject().put("thId", "1001")
                .put("startTime", String.valueOf(from)).put("endTime", String.valueOf(to))).getJSONArray("result");
    }

    /** Starts the device link service for the current device and waits for the connection. */
    private static ServiceController<WebSocketService> startLink() throws Exception {
        // Created without an intent or start command; the wait shows that create alone opens the
        // connection.
        ServiceController<WebSocketService> link = Robolectric.buildService(WebSocketService.class).create();
        waitUntil("device link", () -> SocketUtils.getInstance().isConnected());
        return link;
    }

    /** Taps a command button; a second tap within a second is refused by Utils.isFastClick. */
    static void tap(Activity activity, int id) throws InterruptedException {
        // Sleeps past the one-second guard, then runs pending main-thread work, so this tap is not
        // refused as a second one.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    private static JSONObject fenceOnServer() throws Exception {
        // The statusWall part of the device info, from which radius, lat and lon are read.
        return post("/api/device/api-info/1001", new JSONObject()).getJSONObject("result").getJSONObject("statusWall");
    }

    /** Sets device 1001's fence on the stand-in with a command 102 frame of its own (radius 0 = off). */
    private static void fence(int radius, double lon, double lat) throws Exception {
        // Sends its own frame on a new connection to the server's socket port, apart from the
        // app's link.
        try (Socket s = new Socket("127.0.0.1", server.socketPort())) {
            OutputStream out = s.getOutputStream();
            // The frame is the current millis, 1001, command 102, 1 or 0 for on or off, then
            // radius, lon and lat. A radius of 300 gives "#1001#102#1#300,lon,lat##" after the
            // millis.
            out.write((System.currentTimeMillis() + "#1001#102#" + (radius > 0 ? 1 : 0) + "#" + radius + ","
                    + lon + "," + lat + "##").getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Reads a reply before closing, so the call returns only after the server has answered
            // the frame.
            s.getInputStream().read(new byte[256]);
        }
    }
}
