/*
 * Shows a tracked device on an AMap map: it fetches the device's last reported fix, marks it and
 * fills in its IMEI, time and reverse-geocoded address, then grows an orange trace as live points
 * arrive as CURRENT_TRACE events. Incoming coordinates are kept raw for address lookup and the
 * navigation intents, and are passed through LocationUtils.gps84_To_Gcj02 before they reach the
 * map. App.curDevice is shared state: parseData stores the last latitude and longitude on it, and
 * the navigation popup and intents read them back. While the activity lives, a main-thread
 * runnable resends OrderUtil.openTrack(true) over SocketUtils every few minutes, and onDestroy
 * sends openTrack(false) and removes that runnable.
 */
package com.example.shanfeng.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.beans.LastBean;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.GsonUtil;
import com.example.shanfeng.utils.LocationUtils;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetCallBackNo;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.OrderUtil;
import com.example.shanfeng.utils.SocketUtils;
import com.example.shanfeng.utils.SystemUtil;
import com.example.shanfeng.utils.Utils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时定位
 */
public class CurLocationActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "CurLocationActivity";

    @BindView(R.id.mapViewGaoDe)
    MapView mapViewGaoDe;                //高德地图
    @BindView(R.id.tv_cur_address)
    TextView tvLocation;                //实时定位地址
    @BindView(R.id.tv_cur_imei)
    TextView tvCurImei;                 //IMEI
    @BindView(R.id.tv_cur_time)
    TextView tvCurTime;                 //定位时间
    @BindView(R.id.cl_cur)
    ConstraintLayout cl_cur;            //该布局的大小为：地图+下面布局的大小
    @BindView(R.id.title_bar)
    View titleBar;

    /**
     * Obtained once in initMap; every drawing method below needs it, so initMap must run before
     * any fix is drawn.
     */
    private AMap aMap;                  //地图对象
    private MarkerOptions markerOption; //覆盖物
    /**
     * Built in initMap with this activity as listener, so each getFromLocationAsyn result comes
     * back through onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;//地址转换
    /**
     * Holds the most recently added device marker; aMap.clear() in drawTraceGaoDe removes it
     * before a new one is added.
     */
    private Marker marker;              //设备在当前坐标点的图标
    private Polyline polyline;
    private RegeocodeQuery regeocodeQuery;

    private final int CODE_LOCATION_PERMISSION = 3;
    private static final int coordinateType = 2;
    private float zoomLevel = 18;           //进入地图的缩放大小
    private List<LatLng> latLngList = new ArrayList<>();
    /**
     * Accumulates every converted point from CURRENT_TRACE events for the activity's lifetime and
     * is never trimmed, so each redraw in drawTraceGaoDe walks the whole trace.
     */
    private List<LatLng> latLngListGaode = new ArrayList<>();
    /**
     * The three package names are matched by isAvailable against the installed package list, both
     * to relabel the navigation popup and to gate the navigation intents.
     */
    private final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";
    private final String GAODE_PACKAGENAME = "com.autonavi.minimap";
    private final String TENCENT_PACKAGENAME = "com.tencent.map";

    /**
     * handler and runnable are created lazily in onResume; a non-null runnable stops later resumes
     * from scheduling a second loop, and onDestroy removes it.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curlocation;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_curlocation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MapsInitializer.updatePrivacyShow(CurLocationActivity.this,true,true);
        MapsInitializer.updatePrivacyAgree(CurLocationActivity.this,true);

        mapViewGaoDe = findViewById(R.id.mapViewGaoDe);
        if (mapViewGaoDe != null) {
            mapViewGaoDe.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void init() {
        initMap();

        parseLastData();    //画出最后经纬度及地址等信息
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The search SDK keeps its own privacy state, separate from MapsInitializer, and it is set
        // here before GeocodeSearch is constructed.
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
        // The guard keeps a second call from resetting the camera or adding the cyan line again.
        if (aMap == null) {
            aMap = mapViewGaoDe.getMap();
            // Starts from a wide view at zoom 4; parseData later moves in to zoom 16 on the
            // device.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.300299, 106.347656),
                    4));
            aMap.setMapTextZIndex(2);
            addPolylinessoild();
        }
        // If the constructor throws, the exception is only logged and geocodeSearch stays null, so
        // getAddressGaoDe cannot run a query.
        try {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertices of the fixed line drawn by addPolylinessoild: A and B share a latitude, B and C a
     * longitude, C and D a latitude, so the path A→B→C→D is a staircase of horizontal, vertical
     * and horizontal segments.
     */
    private double Lat_A = 35.909736;
    private double Lon_A = 80.947266;
    private double Lat_B = 35.909736;
    private double Lon_B = 89.947266;
    private double Lat_C = 31.909736;
    private double Lon_C = 89.947266;
    private double Lat_D = 31.909736;
    private double Lon_D = 99.947266;
    /**
     * 填充线
     */
    private void addPolylinessoild() {
        LatLng l1 = new LatLng(Lat_A, Lon_A);
        LatLng l2 = new LatLng(Lat_B, Lon_B);
        LatLng l3 = new LatLng(Lat_C, Lon_C);
        LatLng l4 = new LatLng(Lat_D, Lon_D);
        aMap.addPolyline(new PolylineOptions().add(l1,  l2, l3, l4).
                width(10).color(Color.argb(255, 1, 255, 255)));
    }

    private void getAddress(String latitude, String longitude) {
        String url = "https://api.map.baidu.com/reverse_geocoding/v3/?ak=YOUR_BAIDU_AK" +
                "&mcode=YOUR_BAIDU_MCODE;" +
                "com.example.shanfeng&output=json&coordtype=wgs84ll&location=" + latitude + "," + longitude;
        NetUtils.get(url, new NetCallBackNo(CurLocationActivity.this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }
                String string = body.string();
                Log.d("TAG", "onResponse:" + string);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(string);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObj == null) {
                    return;
                }
                String status = jsonObj.optString("status");
                if ("0".equals(status)) {
                    JSONObject jsonObject = jsonObj.optJSONObject("result");
                    parse(jsonObject);
                }
            }

            @Override
            public void parse(Object result) {
                CurLocationActivity.this.dismissProgress();
                JSONObject jsonObject = (JSONObject) result;
                if (jsonObject == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvLocation.setText(jsonObject.optString("formatted_address"));
                    }
                });

            }
        });
    }

    /**
     * Takes the raw coordinates as strings and parses them back with Double.parseDouble; the query
     * uses a 100 radius and GeocodeSearch.GPS as input type, and the answer arrives later in
     * onRegeocodeSearched.
     */
    void getAddressGaoDe(String latitude, String longitude){
        Log.d(TAG, "getAddressGaoDe: start get gao de addr!!!");
        LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
        regeocodeQuery = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.GPS);
        // 异步获取位置信息
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == 1000){
            String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            tvLocation.setText(formatAddress);
            // Skips the first nine characters for the log line, clamped to the length: a
            // 20-character address logs its last 11, and one of 9 or fewer logs an empty string.
            String subAddr = formatAddress.substring(Math.min(9, formatAddress.length()));
            Log.d(TAG, "onRegeocodeSearched: 高德查询详细地址：" + formatAddress);
            Log.d(TAG, "onRegeocodeSearched: 高德查询经纬度地址：" + subAddr);
        }else{
            Log.d(TAG, "onRegeocodeSearched: 高德查询地址失败：" + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Returns silently when no device is selected; otherwise it requests Api.lastPosition plus the
     * device's ThId, and NetCallBack hands the parsed JSONObject to parseData.
     */
    private void parseLastData() {
        Log.d(App.TAG, "trace: parseLastData");
        if (App.curDevice == null) {
            return;
        }
        String url = Api.lastPosition + App.curDevice.getThId();
        NetUtils.get(url, new NetCallBack(CurLocationActivity.this) {
            @Override
            public void parse(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                parseData(jsonObject);
            }
        });
    }

    /**
     * 画出最后一个位置
     *
     * @param data data
     */
    private void parseData(JSONObject data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LastBean lastBean = GsonUtil.gsonToBean(data.toString(), LastBean.class);
                tvCurImei.setText(App.curDevice.getCurrNo());
                // The time arrives as a string and is parsed with Long.parseLong, which throws on
                // non-numeric text.
                tvCurTime.setText(Utils.getDate2String((Long.parseLong(lastBean.getTime())) , "yyyy/MM/dd HH:mm:ss"));
                // Any non-positive latitude or longitude counts as no fix: nothing is stored,
                // looked up or drawn.
                if (lastBean.getLat() <= 0 || lastBean.getLon() <= 0) {
                    return;
                }
                getAddressGaoDe(String.valueOf(lastBean.getLat()), String.valueOf(lastBean.getLon()));
                // The raw, unconverted values are stored; gaodeNavigation and tencentNavigation
                // convert them again, and popNavigation treats a stored latitude of 0 as having no
                // fix.
                App.curDevice.setDevLastLat(lastBean.getLat());   //设置最后的经纬度
                App.curDevice.setDevLastLon(lastBean.getLon());
                double[] ds = LocationUtils.gps84_To_Gcj02(lastBean.getLat(), lastBean.getLon());
                LatLng latLng = new LatLng(ds[0], ds[1]);

                // Default options leave inScaled on, so the icon is density-scaled; the logged
                // width and height show the resulting pixel size.
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wowz_icon5, options);

                Log.d(TAG, "run: icon width:" + bitmap.getWidth() + " height:" + bitmap.getHeight() );
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                markerOption = new MarkerOptions().icon(icon).position(latLng)  //经纬度
                        .draggable(true);
                marker = aMap.addMarker(markerOption);
                // Zoom 16 replaces the zoom-4 overview set in initMap.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }
        });
    }

    private void start() {
        Log.d(App.TAG, "trace: start");

        Handler handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                if (App.curDevice == null) {
                    return;
                }
                Log.d(App.TAG, "trace: drawing...");
                String url = Api.lastPosition + App.curDevice.getThId();
                NetUtils.get(url, new NetCallBack(CurLocationActivity.this) {
                    @Override
                    public void parse(Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        drawTrace(jsonObject);
                    }
                });
                handler.postDelayed(this, 1500);              //1.5秒请求一次
            }
        };
        handler.post(runnable);
    }

    /**
     * 画出轨迹
     *
     */
    private void drawTrace(JSONObject jsonObj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aMap.clear();
                LastBean lastBean = GsonUtil.gsonToBean(jsonObj.toString(), LastBean.class);
                double[] ds = LocationUtils.gps84_To_Gcj02(lastBean.getLat(), lastBean.getLon());
                LatLng curLatLng = new LatLng(ds[0], ds[1]);
                latLngListGaode.add(curLatLng);

                polyline = aMap.addPolyline(new PolylineOptions()
                        .addAll(latLngListGaode)
                        .width(10)
                        .color(Color.parseColor("#FF9232"))
                );

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;     //false：清晰，true：模糊
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wowz_icon5, options);
                Log.d(TAG, "run: icon width:" + bitmap.getWidth() + " height:" + bitmap.getHeight() );
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);

                markerOption = new MarkerOptions().icon(icon).position(curLatLng)  //设置覆盖物图标及坐标
                        .draggable(true);
                marker = aMap.addMarker(markerOption);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatLng, 16));  //设置画面至该坐标
            }
        });
    }

    /**
     *画出轨迹，没用上
     * @param latLngList    待画的List
     */
    private void drawTrace(List<LatLng> latLngList){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 画出高德轨迹，并在最后一个点上放置图标
     * @param latLngList    待画的List
     */
    private void drawTraceGaoDe(List<LatLng> latLngList){
        // Clears every overlay and redraws the whole trace: the polyline reads the field
        // latLngListGaode, while the marker and camera use the argument's last element. The only
        // caller passes that same list right after adding a point, so it is non-empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // clear() also removes the cyan line from initMap and the earlier marker, which is
                // why the whole list is redrawn on each event.
                aMap.clear();
                polyline = aMap.addPolyline(new PolylineOptions()
                        .addAll(latLngListGaode)
                        .width(10)
                        .color(Color.parseColor("#FF9232"))
                );

                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wowz_icon5, options);
                Log.d(TAG, "run: icon width:" + bitmap.getWidth() + " height:" + bitmap.getHeight() );
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                markerOption = new MarkerOptions().icon(icon)
                        .position(latLngList.get(latLngList.size()-1))  //设置覆盖物图标及坐标
                        .draggable(true);
                marker = aMap.addMarker(markerOption);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(latLngList.size()-1), 16));  //设置画面至该坐标
            }
        });
    }


    /**
     * Receives the raw, unconverted point, which suits the GPS input type used by getAddressGaoDe;
     * the time string is parsed with Long.parseLong before formatting.
     */
    private void updateView(LatLng latLng, String timeStampSecond) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String latitude = String.valueOf(latLng.latitude);
                String longitude = String.valueOf(latLng.longitude);

                tvCurTime.setText(Utils.getDate2String(Long.parseLong(timeStampSecond) , "yyyy/MM/dd HH:mm:ss"));

                getAddressGaoDe(latitude, longitude);
            }
        });
    }

    void popNavigation() {
        // No device, or a stored latitude of 0 (parseData never accepted a fix): there is nothing
        // to navigate to.
        if (App.curDevice == null || App.curDevice.getDevLastLat() == 0){
            return;
        }
        // Each map label is replaced with its "not installed" string when the package is missing,
        // but stays clickable; gaodeNavigation and tencentNavigation check installation again and
        // show a toast.
        View inflate = View.inflate(this, R.layout.pop_navigation, null);
        TextView baiduTv = inflate.findViewById(R.id.baidu_map);
        TextView gaodeTv = inflate.findViewById(R.id.gaode_map);
        TextView tencentTv = inflate.findViewById(R.id.tengxun_map);
        if (!isAvailable(BAIDU_PACKAGENAME)){
            baiduTv.setText(getString(R.string.map_baidu_uninstall));
        }
        if (!isAvailable(GAODE_PACKAGENAME)){
            gaodeTv.setText(getString(R.string.map_gaode_uninstall));
        }
        if (!isAvailable(TENCENT_PACKAGENAME)){
            tencentTv.setText(getString(R.string.map_tencent_uninstall));
        }
        PopupWindow mPopWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is dimmed to 0.5 right after the popup is shown, and this listener restores
        // 1.0 however the popup is dismissed.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
        mPopWindow.setFocusable(true);
        baiduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the popup first, so the dismiss listener undims the window
                // before the other app starts.
                mPopWindow.dismiss();
                baiduNavigation();
            }
        });
        gaodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                gaodeNavigation();
            }
        });
        tencentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                tencentNavigation();
            }
        });
        inflate.findViewById(R.id.cancel_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow.setAnimationStyle(R.style.pop_animation);
        mPopWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        setAlpha(0.5f);
    }

    /**
     * activity背景透明度
     */
    @Override
    public void setAlpha(float alpha) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

     private void baiduNavigation() {
    }

    /**
     * 进入高德地图导航
     */
    private void gaodeNavigation() {
        if (App.curDevice.getDevLastLat() == 0) {
            return;
        }
        if (isAvailable(GAODE_PACKAGENAME)) {
            try {
                double[] ds = LocationUtils.gps84_To_Gcj02(App.curDevice.getDevLastLat(), App.curDevice.getDevLastLon());
                Intent intent = Intent.parseUri("androidamap://navi?sourceApplication=" + getString(R.string.app_name) +
                        "&poiname=我的目的地&lat=" + ds[0] + "&lon=" + ds[1] + "&dev=0",0);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else{
            // The toast joins the not_install string with the map's name.
            Toast.makeText(this,getString(R.string.not_install) +getString(R.string.map_gaode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 进入腾讯地图导航
     */
    private void tencentNavigation() {
        if (App.curDevice.getDevLastLat() == 0) {
            return;
        }
        double[] ds = LocationUtils.gps84_To_Gcj02(App.curDevice.getDevLastLat(), App.curDevice.getDevLastLon());
        String qqInfo = "routeplan?type=drive&from=&fromcoord=&to=" + App.curDevice.getLocation() + "&tocoord=" + ds[0] + "," + ds[1] + "&policy=1";
        String qqUrl = "qqmap://map/" + qqInfo + "&referer=" + getString(R.string.app_name);
        if (isAvailable(TENCENT_PACKAGENAME)) {
            try {
                Intent intent = Intent.parseUri(qqUrl, 0);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(this,getString(R.string.not_install) + getString(R.string.map_tencent), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean isAvailable(String packageName) {
        PackageManager pm = getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                pName.add(installedPackages.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }


    @Override
    public void onResume() {
        mapViewGaoDe.onResume();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (App.curDevice == null) {
                        return;
                    }
                    SocketUtils.send(OrderUtil.openTrack(true));
                    handler.postDelayed(this, 1000 * 60 * 3);
                }
            };
            handler.postDelayed(runnable, 2000);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        mapViewGaoDe.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapViewGaoDe.onDestroy();
        super.onDestroy();
        if (App.curDevice == null) {
            return;
        }
        SocketUtils.send(OrderUtil.openTrack(false));
        this.handler.removeCallbacks(this.runnable);
    }

    @OnClick({R.id.btn_cur_navigation, R.id.switch_layer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cur_navigation:
                // 进入导航
                popNavigation();
                break;
            case R.id.switch_layer:
                // 切换图层
                switchMapStyle();
                break;
        }
    }

    /**
     * Highlights the map type currently shown, and each option switches the type and moves the
     * highlight while the popup stays open.
     */
    private void switchMapStyle() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layer_switch, cl_cur, false);
        ImageView standardImg = view.findViewById(R.id.standard_ic);
        ImageView satelliteImg = view.findViewById(R.id.satellite_ic);
        if (mapViewGaoDe.getMap().getMapType() == AMap.MAP_TYPE_NORMAL) {
            standardImg.setBackgroundResource(R.drawable.layer_switch_bg);
            satelliteImg.setBackground(null);
        } else {
            standardImg.setBackground(null);
            satelliteImg.setBackgroundResource(R.drawable.layer_switch_bg);
        }
        view.findViewById(R.id.standard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                standardImg.setBackgroundResource(R.drawable.layer_switch_bg);
                satelliteImg.setBackground(null);
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
        });
        view.findViewById(R.id.satellite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                standardImg.setBackground(null);
                satelliteImg.setBackgroundResource(R.drawable.layer_switch_bg);
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            }
        });
        // The width is the screen width minus 14 dp, and the 7 dp x offset from titleBar's left
        // edge splits that into equal 7 dp margins on both sides.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            popupWindow.setWidth(screenWidth - SystemUtil.dip2px(this, 14));
        }
        popupWindow.showAsDropDown(
                titleBar,
                SystemUtil.dip2px(this, 7),
                SystemUtil.dip2px(this, 7)
        );
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMsg eventMsg) {
        switch (eventMsg.what) {
            case EventMsg.CURRENT_TRACE:
                // 数据格式：经度,纬度,时间
                String[] gps = ((String) eventMsg.getData()).split(",");
                // Any non-positive latitude or longitude is dropped before anything is stored or
                // drawn.
                if (Double.parseDouble(gps[1]) <= 0 || Double.parseDouble(gps[0]) <= 0) {
                    return;
                }

                LatLng latLngUi = new LatLng(Double.parseDouble(gps[1]), Double.parseDouble(gps[0]));
                //gps转高德经纬度
                double[] ds = LocationUtils.gps84_To_Gcj02(Double.parseDouble(gps[1]), Double.parseDouble(gps[0]));
                LatLng latLngDraw = new LatLng(ds[0], ds[1]);

                // The converted point extends the trace drawn on the map, while the raw point goes
                // to updateView for the time and address labels.
                latLngListGaode.add(latLngDraw);
                drawTraceGaoDe(latLngListGaode);
                Log.d(TAG, "onMessage: drawTraceGaoDe !!!");
                updateView(latLngUi, gps[2]);
                break;

        }
    }

}
