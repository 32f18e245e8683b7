/*
 * Lets the user pick a day and a start and end time, fetches the current device's track for that
 * window from the server and draws it on an AMap map. The picker callbacks only update day,
 * startHour/startMinute and endHour/endMinute and refresh the three labels through showTimes. The
 * query button turns these into epoch-millisecond bounds with timeOfDay, posts them with the
 * device's thId and hands the returned array to drawTrail, which converts each point and redraws
 * the map on the UI thread. The MapView gets every lifecycle call forwarded, and aMap is set only
 * in onCreate.
 */
package com.example.shanfeng.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.LocationUtils;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.PickerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史轨迹
 */
public class TrailActivity extends BaseActivity {

    @BindView(R.id.mapview_trail)
    MapView mapViewTrail;
    @BindView(R.id.tv_trail_date)
    TextView tvTrailDate;
    @BindView(R.id.tv_trail_start)
    TextView tvTrailStart;
    @BindView(R.id.tv_trail_end)
    TextView tvTrailEnd;

    private AMap aMap;
    // Picked day, and start/end as hour and minute of that day.
    private Date day = new Date();
    /**
     * The defaults span the whole day, 00:00 through 23:59, and day starts as the current moment,
     * so querying without touching a picker covers all of today.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 23;
    private int endMinute = 59;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_trail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap SDK needs the privacy-show and privacy-agree flags set before the map is
        // created, so these calls come before mapViewTrail.onCreate.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        // This relies on mapViewTrail already being bound once super.onCreate returns. The MapView
        // must get savedInstanceState before getMap hands out the AMap used by drawTrail.
        mapViewTrail.onCreate(savedInstanceState);
        aMap = mapViewTrail.getMap();
    }

    @Override
    protected void init() {
        showTimes();
    }

    private void showTimes() {
        // The date shows as yyyy-MM-dd and the times are zero-padded, e.g. startHour 7 and
        // startMinute 5 show as 07:05.
        tvTrailDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day));
        tvTrailStart.setText(String.format(Locale.CHINA, "%02d:%02d", startHour, startMinute));
        tvTrailEnd.setText(String.format(Locale.CHINA, "%02d:%02d", endHour, endMinute));
    }

    @OnClick({R.id.tv_trail_date, R.id.tv_trail_start, R.id.tv_trail_end, R.id.btn_trail_query})
    public void onViewClicked(View view) {
        // All four views share this handler. The three label cases only change state and labels,
        // and nothing is sent until the query button is pressed.
        switch (view.getId()) {
            case R.id.tv_trail_date:
                PickerUtils.showDatePick(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only day changes here; the chosen hours and minutes are kept and applied
                        // to the new day when the query is built.
                        day = date;
                        showTimes();
                    }
                }, null);
                break;
            case R.id.tv_trail_start:
                PickerUtils.showTimePick(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the hour and minute of the picked Date are read. Its date part is
                        // ignored because timeOfDay combines them with day.
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        startHour = c.get(Calendar.HOUR_OF_DAY);
                        startMinute = c.get(Calendar.MINUTE);
                        showTimes();
                    }
                }, null);
                break;
            case R.id.tv_trail_end:
                PickerUtils.showTimePick(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        endHour = c.get(Calendar.HOUR_OF_DAY);
                        endMinute = c.get(Calendar.MINUTE);
                        showTimes();
                    }
                }, null);
                break;
            case R.id.btn_trail_query:
                query();
                break;
        }
    }

    /**
     * Epoch ms of the picked day at hour:minute:second.
     */
    private long timeOfDay(int hour, int minute, int second) {
        // The time fields are overwritten in the default time zone. For example, hour 23, minute
        // 59, second 59 gives 86,399,000 ms after local midnight of day. Clearing milliseconds
        // stops a day taken from new Date() from adding its current milliseconds to the bound.
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void query() {
        // Without a current device there is no thId to send, so the query stops after the toast.
        if (App.curDevice == null) {
            toast(R.string.please_bind_device);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("thId", App.curDevice.getThId());
            object.put("startTime", String.valueOf(timeOfDay(startHour, startMinute, 0)));
            // The end minute is included.
            object.put("endTime", String.valueOf(timeOfDay(endHour, endMinute, 59)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // drawTrail posts its map work through runOnUiThread, so it works whichever thread parse
        // is called on; a null array is drawn as no points.
        NetUtils.post(Api.specify, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                drawTrail((JSONArray) o);
            }
        });
    }

    private void drawTrail(JSONArray array) {
        // Point order is kept: the first point gets the start marker, and the last gets the end
        // marker and the camera.
        List<LatLng> points = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject point = array.optJSONObject(i);
                // Server points are WGS-84; the map draws GCJ-02.
                double[] ds = LocationUtils.gps84_To_Gcj02(point.optDouble("lat"), point.optDouble("lon"));
                points.add(new LatLng(ds[0], ds[1]));
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first removes the previous query's line and markers, so an empty result
                // leaves a blank map with the toast rather than a stale track.
                aMap.clear();
                if (points.isEmpty()) {
                    toast(R.string.trail_none);
                    return;
                }
                aMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .width(10)
                        .color(Color.parseColor("#FF9232")));
                // Both ends use the same icon; with a single point the two markers overlap. The
                // camera then jumps without animation to zoom 16 on the last point.
                aMap.addMarker(new MarkerOptions().position(points.get(0))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.wowz_icon5)));
                aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.wowz_icon5)));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(points.size() - 1), 16));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapViewTrail.onResume();
    }

    @Override
    public void onPause() {
        // The MapView is paused and destroyed before the activity's own teardown, and resumed
        // after super.onResume, so it follows the activity's lifecycle order.
        mapViewTrail.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapViewTrail.onDestroy();
        super.onDestroy();
    }
}
