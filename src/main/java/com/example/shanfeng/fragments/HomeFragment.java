/*
 * Shows the home screen for the selected tracked device: its last position on an AMap map,
 * mileage, voltage and charge, online state, and the state of each remote command button. init
 * loads the cached user and device, asks for permissions, sets up the map and a connectivity
 * callback, then requests the device list. parseData(JSONArray) settles App.curDevice from that
 * list and the cache, and getDeviceStatus and getLastData then use it to fill the status widgets
 * and move the map marker. Command buttons send orders through SocketUtils and show a progress
 * dialog that EventBus messages handled in onMessage later close. Network replies and connectivity
 * callbacks reach views only through runOnUiThread, behind isAdded checks.
 */
package com.example.shanfeng.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.elvishew.xlog.XLog;
import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.activities.BaseActivity;
import com.example.shanfeng.activities.CurLocationActivity;
import com.example.shanfeng.activities.LoginActivity;
import com.example.shanfeng.activities.SettingsPhoneAlarmActivity;
import com.example.shanfeng.activities.TrailActivity;
import com.example.shanfeng.activities.WarnActivity;
import com.example.shanfeng.activities.WarnSubActivity;
import com.example.shanfeng.activities.WeilanActivity;
import com.example.shanfeng.beans.DeviceBean;
import com.example.shanfeng.beans.LastBean;
import com.example.shanfeng.beans.MsgDataBean;
import com.example.shanfeng.beans.User;
import com.example.shanfeng.beans.VoltageBean;
import com.example.shanfeng.database.Base;
import com.example.shanfeng.database.BaseDao;
import com.example.shanfeng.database.BaseDatabase;
import com.example.shanfeng.services.WebSocketService;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.GsonUtil;
import com.example.shanfeng.utils.LocationUtils;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.OrderUtil;
import com.example.shanfeng.utils.SocketUtils;
import com.example.shanfeng.utils.SystemUtil;
import com.example.shanfeng.utils.Utils;
import com.example.shanfeng.utils.WarnUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;

import java.math.BigDecimal;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    private static final boolean DBG = true;
    private final String TAG = HomeFragment.class.getSimpleName();
    //申请权限请求码
    private final int CODE_SCAN_PERMISSION = 2;
    /**
     * Request code matched in onRequestPermissionsResult for results of requests made with the
     * platform permission API.
     */
    private final int CODE_LOCATION_PERMISSION = 3;
    private float zoomLevel = 18;
    private Double lastX = 0.0;
    private float mCurrentDirection = 0;
    private float[] accelerometerValues = new float[3];
    private float[] magneticValues = new float[3];
    private static final int coordinateType = 2;
    /**
     * Rebuilt from scratch by parseData(JSONArray) on each device-list response. Entries are
     * appended in step with the response array, so deviceBeanList.get(i) is the bean built for
     * element i of that array.
     */
    private List<DeviceBean> deviceBeanList = new ArrayList();
    private Boolean isPowerOn = false;
    private Boolean isStart = false;
    private Boolean isDef = false;
    private Boolean isBtOn = false;
    private Boolean isXhOn = false;
    private Boolean isSsOn = false;
    private Boolean isMuteOn = false;
    private Boolean isFindCarOn = false;
    /**
     * Set together with the visible redCircle by the WARN event, and cleared when the warn screen
     * is opened from btn_home_warn.
     */
    private boolean hasWarn = false;
    /**
     * Alarm type used as the entry filter in parseWarnData and by WorkerA. warnTime keeps the time
     * of the last matching entry, and warnImei is the text shown after "IMEI:" in the warn dialog.
     */
    private String warnType = "4";   // 震动
    private String warnTime = "";
    private String warnImei = "";
    @BindView(R.id.mapview)
    MapView mapViewGaoDe;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.tv_home_login)
    TextView tvHomeLogin;
    @BindView(R.id.tv_home_imei)
    TextView tvHomeImei;
    @BindView(R.id.btn_home_loccity)
    Button btnHomeLoccity;
    @BindView(R.id.tv_home_mile)
    TextView tvHomeMile;
    @BindView(R.id.tv_home_mile_total)
    TextView tvHomeMileTotal;
    @BindView(R.id.tv_home_voltage)
    TextView tvHomeVoltage;
    @BindView(R.id.tv_home_online)
    TextView tvHomeOnline;
    @BindView(R.id.iv_home_xh)
    ImageView ivHomeXh;
    @BindView(R.id.iv_home_bt)
    ImageView ivHomeBt;
    @BindView(R.id.progressBar_dl)
    ProgressBar mProgressBar_dl;
    @BindView(R.id.tv_home_dl)
    TextView tvHomeDl;
    @BindView(R.id.btn_tongdian)
    Button btnTongdian;
    @BindView(R.id.btn_duandian)
    Button btnDuandian;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.btn_shefang)
    Button btnShefang;
    @BindView(R.id.btn_jiefang)
    Button btnJiefang;
    @BindView(R.id.btn_jingyin)
    TextView btnJingyin;
    @BindView(R.id.iv_shuangshan)
    ImageView ivShuangshan;
    @BindView(R.id.btn_shuangshan)
    TextView btnShuangshan;
    @BindView(R.id.cl_shuangshan)
    ConstraintLayout clShuangshan;
    @BindView(R.id.red_circle)
    Button redCircle;
    @BindView(R.id.btn_find)
    TextView btnFind;
    private DeviceBean deviceBean;
    /**
     * Holds the most recently shown warn dialog. Its buttons dismiss through this field, so a
     * second showWarnDialog call replaces the dialog they close.
     */
    private AlertDialog dialog;
    private Marker marker;
    private MarkerOptions markerOption;
    /**
     * Kept from onCreate because the MapView is not found until init runs. init passes this bundle
     * to MapView.onCreate once the view exists.
     */
    private Bundle savedInstanceState;
    private AMap gaodeMap;
    private AMapLocationClient aMapLocationClient;
    private SensorManager sensorManager;
    private SensorListener mSensorListener;
    private ConnectionInfo mInfo;
    private IConnectionManager mManager;
    private OkSocketOptions mOkOptions;
    private SocketUtils socketUtils;
    private BaseDao baseDao;
    /**
     * Requested together by verifyStoragePermissions when write access is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Work requests for the inner WorkerA and WorkerB classes, created when the fragment instance
     * is constructed. workC is a second request for WorkerA, built with OneTimeWorkRequest.from.
     */
    OneTimeWorkRequest workA = new OneTimeWorkRequest.Builder(WorkerA.class).build();
    OneTimeWorkRequest workB = new OneTimeWorkRequest.Builder(WorkerB.class).build();
    WorkRequest workC = OneTimeWorkRequest.from(WorkerA.class);
    /**
     * One timer shared by every TimeTaskGetDevSt scheduled on heartbeat acks. onDestroy cancels
     * it, and a cancelled java.util.Timer rejects any later schedule call with
     * IllegalStateException.
     */
    Timer timerGetDeviceSt = new Timer();

    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Runs before the fragment's view exists, so mapViewGaoDe is normally still null here. The
     * bundle is therefore stored for init, and the null check keeps this from calling into a
     * MapView that has not been found.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (mapViewGaoDe != null) {
            mapViewGaoDe.onCreate(savedInstanceState);
        }
    }

    /**
     * The MapView needs the outgoing bundle so the map can save its own state. This requires init
     * to have assigned mapViewGaoDe already.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapViewGaoDe.onSaveInstanceState(outState);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_home;
    }

    /**
     * The order matters. The cached user and device are loaded before anything reads
     * App.curDevice. SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel falls back to "1" when there is
     * no cached user or no stored choice. The map privacy calls precede creation of the MapView.
     * The network callback is registered before the device-list request goes out.
     */
    @Override
    protected void init(View view) {
        Log.d(TAG, "init: HomeFragment start:!!!");
        tvNoNetwork = view.findViewById(R.id.tv_no_network);
        App.user = User.readCache(requireContext());
        if (App.user != null && App.user.getPhoneAlarmTimeSel() != null) {
            SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel = App.user.getPhoneAlarmTimeSel();
        } else {
            SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel = "1";
        }
        App.curDevice = DeviceBean.readCache(requireContext());

        getPermissions();

        // Both AMap privacy-consent calls are made before the MapView is looked up and initMap
        // adds anything to the map.
        MapsInitializer.updatePrivacyShow(getContext(), true, true);
        MapsInitializer.updatePrivacyAgree(getContext(), true);

        mapViewGaoDe = view.findViewById(R.id.mapview);
        mapViewGaoDe.onCreate(savedInstanceState);
        Log.d(TAG, "init: initMap()!!!");
        initMap();
        Glide.with(requireContext()).load(Api.banner).into(banner);
        // Hides the banner loaded just above after 3000 ms.
        initContinue();

        baseDao = BaseDatabase.getInstance(getContext()).getBaseDao();
        XLog.d("baseDao.getImei(\"3\"):" + baseDao.getImei("3"));

        // Besides registering the callback, this shows a one-off toast about current connectivity.
        // After that, the callback alone keeps tvNoNetwork and the status widgets in step with the
        // network.
        netWorkChange();

        socketUtils = SocketUtils.getInstance();

        Log.d(TAG, "init: getDeviceList()!!!");
        getDeviceList();
    }

    /**
     * Registered by netWorkChange and unregistered in onDestroyView. ConnectivityManager calls it
     * on its own thread, so view work is posted with runOnUiThread. That work is rechecked with
     * isAdded, because the fragment may have been detached by the time the runnable executes.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            XLog.d("The default network is now: " + network);
            // getActivity() returns null once the fragment is detached, and runOnUiThread could
            // not be reached then.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    // When a network appears, the code hides the warning, rereads the device from
                    // cache and refreshes its status. It then starts WebSocketService and reloads
                    // the last position. Calling startService on a service that is already running
                    // only delivers another onStartCommand to it.
                    tvNoNetwork.setVisibility(View.GONE);
                    App.curDevice = DeviceBean.readCache(requireContext());
                    getDeviceStatus();
                    Intent webSocketIntent = new Intent(getContext(), WebSocketService.class);
                    requireContext().startService(webSocketIntent);
                    getLastData();
                }
            });
        }

        @Override
        public void onLost(@NonNull Network network) {
            XLog.e("The application no longer has a default network. The last default network was " + network);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    // Losing the default network dims every control and blanks mileage, voltage
                    // and charge text through setAllStatusFlase.
                    tvNoNetwork.setVisibility(View.VISIBLE);
                    setAllStatusFlase();
                }
            });
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            XLog.e("The default network changed capabilities: " + networkCapabilities);
            // Only logs which transport carries a validated network; no state changes here.
            boolean validated = networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            if (validated) {
                if (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI)) {
                    XLog.e("wifi connect.");
                } else if (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    XLog.d("use cellular connect.");
                } else {
                    XLog.e("Other net connect.");
                }
            }
        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
            XLog.e("The default network changed link properties: " + linkProperties);
        }
    };

    /**
     * From API 24 the callback follows the system default network. Older releases fall back to
     * requestNetwork with a request built with no extra requirements. The no-network toast appears
     * only when getActiveNetwork is null and SystemUtil.isInternetAvailable also fails.
     */
    private void netWorkChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = getActivity().getSystemService(ConnectivityManager.class);
            if (connectivityManager.getActiveNetwork() == null && !SystemUtil.isInternetAvailable(getActivity())) {
                Toast.makeText(getActivity(), "没网络", Toast.LENGTH_SHORT).show();
                XLog.d("没网络");
            } else {
                Toast.makeText(getActivity(), "有网络", Toast.LENGTH_SHORT).show();
                XLog.d("有网络");
            }
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

    /**
     * Requests the camera permission and the storage group through XXPermissions. A partial grant
     * or a permanent denial only produces a toast, and neither callback changes any state.
     */
    private void getPermissions() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            toast("获取部分权限成功，但部分权限未正常授予");
                            return;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            toast("被永久拒绝授权，请手动授予权限");
                        }
                    }
                });
    }

    /**
     * Static helper built on the platform permission API. It asks for storage access under
     * REQUEST_EXTERNAL_STORAGE, and any exception thrown by the check or the request is only
     * printed.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // Only write access is checked. If it is missing, both storage permissions are
            // requested in one system dialog.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Matched in onRequestPermissionsResult, which shows a toast when storage access is refused.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private void initContinue() {
        // init touches views, so it runs on the main thread and Looper.myLooper() is the main
        // looper. The runnable may therefore touch banner, and its null check covers a view that
        // is gone by then.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (banner != null) {
                    banner.setVisibility(View.INVISIBLE);
                }
            }
        }, 3000);// 设置倒计时时间
    }

    /**
     * Hides the zoom controls, pushes the logo margin below the map edge and adds a marker at a
     * fixed coordinate. parseLastData removes that marker when it clears the map to draw the
     * device position. For location permission, a denial is reported by toast, and a permanent
     * denial opens the app's permission settings, which return through onActivityResult.
     */
    private void initMap() {
        LatLng latLng = new LatLng(39.761, 116.434);
        // The AMap instance is fetched once and reused on later calls.
        if (gaodeMap == null) {
            gaodeMap = mapViewGaoDe.getMap();
        }
        UiSettings uiSettings = gaodeMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.wowz_icon5))
                .position(latLng).draggable(true);
        marker = gaodeMap.addMarker(markerOption);
        //申请定位权限
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            toast("地图相关权限未正常授予");
                            return;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            toast("地图相关被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(HomeFragment.this, permissions);
                        } else {
                            toast("获取地图相关权限失败");
                        }
                    }
                });
    }

    private void initMapBack() {
    }

    /**
     * Opens an OkSocket connection, registers adapter for its events, connects, and then applies
     * options with a custom reader protocol. That protocol frames each incoming packet as a 9-byte
     * header followed by a 20-byte body. getBodyLength ignores the header bytes, so every message
     * is read as exactly 29 bytes.
     */
    private void initSocket() {
        ConnectionInfo info = new ConnectionInfo(Api.socketHost, Api.socketPort);
        mManager = OkSocket.open(info);
        mManager.registerReceiver(adapter);
        mManager.connect();

        OkSocketOptions original = mManager.getOption();
        OkSocketOptions.Builder okOptionsBuilder = new OkSocketOptions.Builder(original);
        okOptionsBuilder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 9;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                return 20;
            }
        });
        mManager.option(okOptionsBuilder.build());
    }

    /**
     * Event hooks for the connection opened in initSocket. A successful connect immediately calls
     * sendMsg. The read, write and pulse hooks decode the bytes as UTF-8 only to log them.
     */
    private SocketActionAdapter adapter = new SocketActionAdapter() {
        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            Log.d(TAG, "onSocketConnectionSuccess");
            sendMsg();
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            if (e != null) {
                Log.d(TAG, "异常断开(Disconnected with exception):" + e.getMessage());
            } else {
                Log.d(TAG, "正常断开(Disconnect Manually)");
            }
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            Log.d("", "连接失败(Connecting Failed)");
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            String str = new String(data.getBodyBytes(), Charset.forName("utf-8"));
            Log.d(TAG, "onSocketReadResponse " + str);
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            String str = new String(data.parse(), Charset.forName("utf-8"));
            Log.d(TAG, "onSocketWriteResponse " + str);
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            String str = new String(data.parse(), Charset.forName("utf-8"));
            Log.d(TAG, "onPulseSend " + str);
        }
    };

    /**
     * Returns quietly when initSocket has not created mManager, and only shows a toast when the
     * connection is down. MsgDataBean wraps the literal payload so OkSocket can send it.
     */
    private void sendMsg() {
        if (mManager == null) {
            return;
        }
        if (!mManager.isConnect()) {
            Toast.makeText(getContext(), "Unconnected", Toast.LENGTH_SHORT).show();
        } else {
            MsgDataBean data = new MsgDataBean("111#1,1##");
            mManager.send(data);
            Log.d(TAG, "send 111#1,1##");
        }
    }

    /**
     * The pick only changes the button label. Cancelling or choosing the locate action leaves the
     * label unchanged.
     */
    private void showCityPicker() {
        CityPicker cityPicker = CityPicker.from(HomeFragment.this);
        cityPicker.enableAnimation(true)
                .setAnimationStyle(0)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        btnHomeLoccity.setText(data.getName());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLocate() {
                    }
                }).show();
    }

    /**
     * 服务返回的设备实时状态
     */
    private void getDeviceStatus() {
        // Requests the current status of App.curDevice by its thId and passes the JSON object to
        // parseData(JSONObject); with no selected device nothing is requested. NetCallBack is
        // given the host activity cast to BaseActivity, so this fragment must be hosted by a
        // BaseActivity. The isAdded check drops a reply that arrives after the fragment has left
        // its activity.
        if (App.curDevice == null) {
            return;
        }
        String url = Api.deviceStatus + "/" + App.curDevice.getThId();
        NetUtils.get(url, new NetCallBack((BaseActivity) requireActivity()) {
            @Override
            public void parse(Object data) {
                if (!isAdded()) {
                    return;
                }
                parseData((JSONObject) data);
            }
        });
    }

    /**
     * This overload runs for the device-status object, while parseData(JSONArray) handles the
     * device list. App.curDevice is a shared static, so it is checked before posting and again
     * inside the runnable, since it can change in between.
     */
    private void parseData(JSONObject data) {
        if (App.curDevice == null) {
            return;
        }
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded() || App.curDevice == null) {
                    return;
                }
                JSONObject statusSzf = data.optJSONObject("statusSzf");
                JSONObject journey = data.optJSONObject("journey");
                JSONObject statusWall = data.optJSONObject("statusWall");
                JSONObject statusGps = data.optJSONObject("statusGps");
                // A device that has not reported yet may come without them: its fields read as unset.
                if (statusSzf == null) statusSzf = new JSONObject();
                if (journey == null) journey = new JSONObject();
                if (statusWall == null) statusWall = new JSONObject();
                if (statusGps == null) statusGps = new JSONObject();
                tvHomeImei.setText(App.curDevice.getCurrNo());

                // Mileage arrives in meters. With today 12345 the label shows "12.3km". The total
                // label adds today onto total, so total 100000 with today 12345 shows "112.3km".
                String todayNum = String.format("%.1f", journey.optDouble("today", -1) / 1000); //1米 = 0.001公里
                String totalNum = String.format("%.1f", journey.optDouble("total", -1) / 1000 + journey.optDouble("today", -1) / 1000);
                tvHomeMile.setText(todayNum + "km");
                tvHomeMileTotal.setText(totalNum + "km");

                // elec is in tenths of a volt, so 482 becomes "48.2". Locale.US keeps the decimal
                // separator a dot, which lets Float.parseFloat read the string back for
                // voltageCal; a comma-decimal locale would produce text parseFloat rejects.
                String value = String.format(Locale.US, "%.1f", statusGps.optDouble("elec", -1) / 10);
                tvHomeVoltage.setText(value + "v");
                voltageCal(Float.parseFloat(value));

                //将围栏信息存入App.curDevice
                double wallLat = statusWall.optDouble("lat", 0);
                double wallLon = statusWall.optDouble("lon", 0);
                int radius = statusWall.optInt("radius", 0);

                // If statusWall lacks these fields, the device is given latitude 0, longitude 0
                // and radius 0.
                App.curDevice.setWallLat(wallLat);
                App.curDevice.setWallLon(wallLon);
                App.curDevice.setWallRadius(radius);

                // online is read as a string, so a JSON boolean true or false matches through
                // optString. Any other value leaves the label, the icon and the onlines flag as
                // they were.
                if (data.optString("online").equals("false")) {
                    tvHomeOnline.setText("离线");
                    ivHomeXh.setBackgroundResource(R.mipmap.xh_dark_icon);
                    App.curDevice.setOnlines(false);
                } else if (data.optString("online").equals("true")) {
                    tvHomeOnline.setText("在线");
                    ivHomeXh.setBackgroundResource(R.mipmap.xh_light_icon);
                    App.curDevice.setOnlines(true);
                }
                // For each flag below, "0" and a missing key (read as "-1") give the dark look,
                // "1" gives the lit one, and any other value leaves the widget untouched. oile
                // drives both the start button and the tongdian/duandian pair, which in both
                // handled cases are lit opposite each other.
                if (statusSzf.optString("oile", "-1").equals("0") || statusSzf.optString("oile", "-1").equals("-1")) {
                    btnStart.setBackgroundResource(R.mipmap.yjqd_dark_icon);

                } else if (statusSzf.optString("oile").equals("1")) {
                    btnStart.setBackgroundResource(R.mipmap.yjqd_light_icon);
                }
                if (statusSzf.optString("oile", "-1").equals("0") || statusSzf.optString("oile", "-1").equals("-1")) {
                    btnTongdian.setBackgroundResource(R.mipmap.td_dark_icon);
                    btnDuandian.setBackgroundResource(R.mipmap.dd_light_icon);

                } else if (statusSzf.optString("oile").equals("1")) {
                    btnTongdian.setBackgroundResource(R.mipmap.td_light_icon);
                    btnDuandian.setBackgroundResource(R.mipmap.dd_dark_icon);
                }
                // When secu is "0" or missing, jiefang is lit only if volSecu is exactly "0", so a
                // missing volSecu leaves it dark. When secu is "1", shefang is lit and jiefang is
                // dark whatever volSecu holds.
                if (statusSzf.optString("secu", "-1").equals("0") || statusSzf.optString("secu", "-1").equals("-1")) {
                    btnShefang.setBackgroundResource(R.mipmap.sf_dark_icon);
                    if (statusSzf.optString("volSecu", "-1").equals("0")) {
                        btnJiefang.setBackgroundResource(R.mipmap.jf_light_icon);
                    } else {
                        btnJiefang.setBackgroundResource(R.mipmap.jf_dark_icon);
                    }
                } else if (statusSzf.optString("secu").equals("1")) {
                    btnShefang.setBackgroundResource(R.mipmap.sf_light_icon);
                    btnJiefang.setBackgroundResource(R.mipmap.jf_dark_icon);
                }
                // The lit volSecu look adds the rounded background shape and white text while
                // keeping the same dark top icon. The off look removes the background entirely.
                if (statusSzf.optString("volSecu", "-1").equals("0") || statusSzf.optString("volSecu", "-1").equals("-1")) {
                    btnJingyin.setBackground(null);
                    btnJingyin.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(requireContext(), R.mipmap.jysf_dark_icon), null, null);
                    btnJingyin.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333333));
                } else if (statusSzf.optString("volSecu").equals("1")) {
                    Drawable topDrawable1 = ContextCompat.getDrawable(requireContext(), R.mipmap.jysf_dark_icon);
                    btnJingyin.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable1, null, null);
                    Drawable drawable = getResources().getDrawable(R.drawable.textview_corner_shape);
                    btnJingyin.setBackground(drawable);
                    btnJingyin.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_FFFFFF));
                }
                if (statusSzf.optString("bluetooth", "-1").equals("0") || statusSzf.optString("bluetooth", "-1").equals("-1")) {
                    ivHomeBt.setBackgroundResource(R.mipmap.ly_dark_icon);
                } else if (statusSzf.optString("bluetooth").equals("1")) {
                    ivHomeBt.setBackgroundResource(R.mipmap.ly_light_icon);
                }
                // The lit doubleFlash state loads the ss_gif drawable into ivShuangshan through
                // Glide and turns the label orange.
                if (statusSzf.optString("doubleFlash", "-1").equals("0") || statusSzf.optString("doubleFlash", "-1").equals("-1")) {
                    ivShuangshan.setImageResource(R.mipmap.ss_dark_icon);
                    btnShuangshan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                } else if (statusSzf.optString("doubleFlash").equals("1")) {
                    Glide.with(getContext()).load(ContextCompat.getDrawable(getContext(), R.mipmap.ss_gif)).into(ivShuangshan);
                    btnShuangshan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF921E));
                }
            }
        });
    }

    /**
     * Fetches the last reported position of App.curDevice. The URL is Api.lastPosition with the
     * thId appended directly, with no separator. It is called when a network appears, on
     * NET_CONNECT and HEART_BEAT_OK events, and whenever the fragment is shown again.
     */
    private void getLastData() {
        Log.d(TAG, "trace: getLastData");
        if (App.curDevice == null) {
            return;
        }
        String url = Api.lastPosition + App.curDevice.getThId();
        NetUtils.get(url, new NetCallBack((BaseActivity) getActivity()) {
            @Override
            public void parse(Object data) {
                parseLastData((JSONObject) data);
            }
        });
    }

    /**
     * Redraws the map only for a usable, changed position. A non-positive lat or lon is ignored. A
     * pair equal to the one last stored on App.curDevice returns early. Otherwise the new pair is
     * stored and a single marker is drawn at the converted point, with the camera centred at zoom
     * 16.
     */
    private void parseLastData(JSONObject data) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded() || App.curDevice == null) {
                    return;
                }
                // The JSON object is turned back into text so that GsonUtil can map it onto
                // LastBean.
                LastBean lastBean = GsonUtil.gsonToBean(data.toString(), LastBean.class);
                if (lastBean.getLat() <= 0 || lastBean.getLon() <= 0) {
                    return;
                }
                if ((App.curDevice.getDevLastLat() != null && App.curDevice.getDevLastLon() != null) && (App.curDevice.getDevLastLat().equals(lastBean.getLat()) && App.curDevice.getDevLastLon().equals(lastBean.getLon()))) {
                    Log.d(TAG, "run: the Device lat and lon is not change,no need set map!!!");
                    return;
                }
                App.curDevice.setDevLastLat(lastBean.getLat());
                App.curDevice.setDevLastLon(lastBean.getLon());
                // clear() removes every marker on the map, including the one from initMap, so only
                // the marker added below remains.
                gaodeMap.clear();
                //gps84坐标转为高德地图使用的gcj02坐标
                double[] dLatLog = LocationUtils.gps84_To_Gcj02(lastBean.getLat(), lastBean.getLon());
                // The values stored on App.curDevice above stay unconverted, so the next reply is
                // compared against the raw coordinates rather than this converted pair.
                final LatLng latlng = new LatLng(dLatLog[0], dLatLog[1]);

                // Decoded with default options, so the bitmap's pixel size follows the resource's
                // density bucket; the log shows the size handed to AMap.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeResource(HomeFragment.this.getResources(), R.mipmap.wowz_icon5, opts);
                Log.d(TAG, "run: icon width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                markerOption = new MarkerOptions().icon(descriptor).position(latlng).draggable(true);
                marker = gaodeMap.addMarker(markerOption);

                gaodeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            }
        });
    }

    /**
     * Scales width and height by independent factors, so the aspect ratio changes unless the two
     * ratios match. For example, a 100x50 bitmap asked for 40x40 uses factors 0.4 and 0.8 and
     * comes back 40x40. The final true asks createBitmap to filter while scaling.
     */
    public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * Posts for the device list and passes a non-null array to parseData(JSONArray). It also runs
     * again on VOLTAGE_SELECT_CHANGE and isDeviceDelete events so the selection and stored rows
     * are rebuilt. requireActivity below throws when the fragment is detached, so the call is
     * skipped instead.
     */
    private void getDeviceList() {
        if (!isAdded()) {
            return;
        }
        String url = Api.allDevice;
        JSONObject body = new JSONObject();
        try {
            body.put("account", "");
            body.put("password", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(url, body.toString(), new NetCallBack((BaseActivity) requireActivity()) {
            @Override
            public void parse(Object data) {
                if (data == null) {
                    return;
                }
                parseData((JSONArray) data);
            }
        });
    }

    /**
     * Rebuilds deviceBeanList and the stored Base rows, then settles App.curDevice. An empty array
     * clears the cached device and returns before the event is posted. Otherwise the table is
     * emptied on this thread first. Each row is then inserted from its own thread after a 500 ms
     * pause. The cached device is kept when its thId is in the list; the first device is taken
     * when nothing is cached; the last device is taken when the cached one is absent. An EventMsg
     * with code 6 is posted after every entry is handled.
     */
    private void parseData(JSONArray data) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                deviceBeanList.clear();
                if (data.length() == 0) {
                    if (App.curDevice != null) {
                        App.curDevice.clear(requireContext());
                    }
                    return;
                }
                Boolean isCacheDevFind = false;
                BaseDatabase.getInstance(getContext()).getBaseDao().deleteAllBases();
                XLog.d("BaseDatabase delete");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setThId(obj.optString("devId"));
                    // optString turns a JSON null into the text "null", and that text is replaced
                    // by the default display name.
                    if (obj.optString("devName").equals("null")) {
                        deviceBean.setDevName("未命名");
                    } else {
                        deviceBean.setDevName(obj.optString("devName"));
                    }
                    deviceBean.setCurrNo(obj.optString("devImei"));
                    deviceBean.setOnlines(obj.optBoolean("online"));
                    deviceBean.setType(obj.optString("devType"));
                    JSONObject carParams = obj.optJSONObject("carParamsVo");
                    Log.d(TAG, "run: getDeviceList response!!!");
                    Log.d(TAG, "run: carParamsVo:" + carParams);
                    if (carParams != null) {
                        deviceBean.setVoltage(carParams.optString("carVoltage"));
                        Log.d(TAG, "run: deviceBean.setVoltage:" + carParams.optString("carVoltage"));
                        Log.d(TAG, "run: deviceBean.getVoltage:" + deviceBean.getVoltage());
                    }
                    deviceBeanList.add(deviceBean);
                    Base base;   //数据库存储电压
                    // A device without carParamsVo gets the voltage text "12" in its Base row,
                    // while its DeviceBean is left without a voltage.
                    if (carParams != null) {
                        base = new Base(obj.optString("devId"), obj.optString("devImei"), obj.optString("devType"), obj.optBoolean("online"), deviceBean.getDevName(), carParams.optString("carVoltage"));
                        // 在子线程写入数据库
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                BaseDatabase.getInstance(getContext()).getBaseDao().insertBases(base);
                                XLog.d("BaseDatabase insertBases");
                            }
                        }).start();
                    } else {
                        base = new Base(obj.optString("devId"), obj.optString("devImei"), obj.optString("devType"), obj.optBoolean("online"), deviceBean.getDevName(), "12");
                        // 在子线程写入数据库
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                BaseDatabase.getInstance(getContext()).getBaseDao().insertBases(base);
                                XLog.d("BaseDatabase insertBases");
                            }
                        }).start();
                    }

                    // The cache is reread on every pass, so the device written at index 0 is what
                    // later passes compare against. Example with cached thId B and list [A, B, C]:
                    // A does not match and is not last, so status and updateState are requested. B
                    // matches and refreshes the cache. C does not match but B was found, so only
                    // the requests repeat.
                    App.curDevice = DeviceBean.readCache(requireContext());
                    XLog.d("iiiiiiii:" + deviceBeanList.get(i).getDevName());
                    // With nothing cached, index 0 builds the current device from the first entry,
                    // writes it to the cache, marks that entry selected and counts it as found.
                    if (App.curDevice == null) {  //缓存为空时使用获得到的第一个设备进行数据显示
                        Log.d(TAG, "run: App.curDevice is null!!!");
                        if (i == 0) {
                            Log.d(TAG, "run: data.length()==0,create new device!!!");
                            App.curDevice = new DeviceBean();
                            App.curDevice.setThId(deviceBeanList.get(0).getThId());
                            App.curDevice.setCurrNo(deviceBeanList.get(0).getCurrNo());
                            App.curDevice.setType(deviceBeanList.get(0).getType());
                            App.curDevice.setVoltage(deviceBeanList.get(0).getVoltage());
                            App.curDevice.writeCache(requireContext());
                            deviceBean.setSelected(true);
                            isCacheDevFind = true;
                            getDeviceStatus();
                            SocketUtils.send(OrderUtil.updateState());  //如果要获取state状态数据上传，用这个
                        }
                    } else if (App.curDevice.getThId().equals(deviceBean.getThId())) {  //当与缓存相同时，就将设备列表中的选择项设为已选择
                        App.curDevice.setCurrNo(deviceBeanList.get(i).getCurrNo());
                        App.curDevice.setType(deviceBeanList.get(i).getType());
                        App.curDevice.setVoltage(deviceBeanList.get(i).getVoltage());
                        App.curDevice.writeCache(requireContext());
                        deviceBean.setSelected(true);
                        isCacheDevFind = true;   //代表当前选择设备在设备列表中可以查到
                        Log.d(TAG, "run: App.curDevice.getThId().equals(deviceBean.getThId())!!!");
                    } else {
                        // The cached device is replaced only on the final entry and only when no
                        // entry matched, and then the last device is taken. The status fetch and
                        // updateState send below still run for every non-matching entry, whether
                        // or not a replacement happens.
                        if ((i == data.length() - 1) && !isCacheDevFind) {   //当与缓存没有相同设备时，就取最后一个设备为当前设备。
                            App.curDevice.clear(requireContext());
                            App.curDevice = new DeviceBean();
                            App.curDevice.setThId(deviceBeanList.get(i).getThId());
                            App.curDevice.setCurrNo(deviceBeanList.get(i).getCurrNo());
                            App.curDevice.setType(deviceBeanList.get(i).getType());
                            App.curDevice.setVoltage(deviceBeanList.get(i).getVoltage());
                            App.curDevice.writeCache(requireContext());
                            deviceBean.setSelected(true);
                        }
                        getDeviceStatus();
                        SocketUtils.send(OrderUtil.updateState());
                    }
                }
                EventBus.getDefault().post(new EventMsg(6));
            }
        });


    }

    /**
     * 获取当天的报警数据
     */
    private void getWarnStatus(String warnType) {
        // Posts for today's alarms of the given type. It uses the local date as yyyyMMdd and a
        // single page of up to 600 entries, keyed by the device's thId and IMEI and the user's
        // token. App.user must be non-null here because its token is read unconditionally. The
        // array reply goes to parseWarnData.
        if (App.curDevice == null) {
            return;
        }
        String url = Api.warnType;
        JSONObject body = new JSONObject();
        try {
            body.put("thId", App.curDevice.getThId());
            body.put("day", Utils.getDate2String1(System.currentTimeMillis(), "yyyyMMdd"));
            body.put("pageIndex", 1);
            body.put("pageSize", 600);
            body.put("imei", App.curDevice.getCurrNo());
            body.put("warnType", warnType);
            body.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(url, body.toString(), new NetCallBack((BaseActivity) getActivity()) {
            @Override
            public void parse(Object data) {
                parseWarnData((JSONArray) data);
            }
        });
    }

    /**
     * Scans the alarms in order and keeps the warnTime of the last entry whose warnType equals the
     * warnType field, not the argument given to getWarnStatus. It then always opens the dialog for
     * type "4". If nothing matches, warnTime keeps its earlier value.
     */
    private void parseWarnData(JSONArray arr) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int j = 0; j < arr.length(); j++) {
                    JSONObject obj = arr.optJSONObject(j);
                    if (obj.optString("warnType").equals(warnType)) {
                        warnTime = obj.optString("warnTime");
                    }
                }
                showWarnDialog(getContext(), "4", warnTime, warnImei);
            }
        });
    }

    /**
     * 创建报警处理窗口
     */
    public void showWarnDialog(Context context, final String warnType, final String warnTime, final String warnImei) {
        // The window is configured after show() because the dialog installs its own content when
        // first shown, which would replace a layout set earlier. The inflated layout then becomes
        // the content, with the width fixed at 300 dp converted to pixels. warnTime must be epoch
        // milliseconds as text, since it goes through Long.parseLong before formatting. Confirming
        // opens WarnSubActivity with the alarm type as the "type" extra.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_warn, null);
        dialog = new AlertDialog.Builder(context).show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Utils.dip2px(context, 300);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.setContentView(dialogView);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tips_setting_title = dialogView.findViewById(R.id.tips_setting_title);
        // WarnUtils.typeChangeInfo supplies the title text for the alarm type code.
        tips_setting_title.setText(WarnUtils.typeChangeInfo(warnType));
        TextView etname = dialogView.findViewById(R.id.tv_warn);
        etname.setText("时间：" + Utils.getDate2String(Long.parseLong(warnTime), "yyyy-MM-dd HH:mm:ss"));
        TextView etphone = dialogView.findViewById(R.id.tv_imei);
        etphone.setText("IMEI: " + warnImei);
        TextView btn_sure = dialogView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WarnSubActivity.class);
                intent.putExtra("type", warnType);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        TextView btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Handles results for codes 1 and 3 only. SystemUtil.checkResult decides whether the grant
     * array counts as granted, and a refusal only produces a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                boolean result = SystemUtil.checkResult(grantResults);
                if (!result) {
                    toast("没有相应权限无法存储读取");
                }
                break;
            }

            case CODE_LOCATION_PERMISSION: {
                boolean result = SystemUtil.checkResult(grantResults);
                if (!result) {
                    toast("没有相应权限无法开启手机定位功能，请手动前往应用程序设置页面授予权限");
                }
                break;
            }
        }

    }

    /**
     * Handles the return from the settings page that initMap opens after a permanent denial. The
     * success toast needs both fine and coarse location to be granted now.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE) {
            // 检查定位权限
            if (XXPermissions.isGranted(getContext(), Permission.ACCESS_FINE_LOCATION) &&
                    XXPermissions.isGranted(getContext(), Permission.ACCESS_COARSE_LOCATION)) {
                toast("已经在权限设置页授予地图权限");
            } else {
                toast("没有授予地图权限");
            }
        }
    }

    /**
     * When the fragment is shown again after being hidden, the map position is refreshed through
     * getLastData; hiding only logs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            XLog.d("=onHiddenChanged=hidden" + hidden);
        } else {
            XLog.d("=onHiddenChanged=hidden" + hidden);
            getLastData();
        }
    }

    /**
     * Resumes the MapView and refreshes status over HTTP when a device is selected. When there is
     * also connectivity, it sends the updateState and hand commands through SocketUtils.
     * super.onResume runs last, after all of these calls.
     */
    @Override
    public void onResume() {
        mapViewGaoDe.onResume();
        XLog.d("=onResume=");
        if (App.curDevice != null) {
            getDeviceStatus();
        }
        if (App.curDevice != null && SystemUtil.isInternetAvailable(getContext())) {
            SocketUtils.send(OrderUtil.updateState());  //如果要获取state状态数据上传，用这个
            SocketUtils.send(OrderUtil.hand());
        }

        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);// 设置倒计时时间
        SystemUtil.isInternetAvailable(getContext());
        super.onResume();
    }


    /**
     * Pauses the MapView together with the fragment, matching the onResume call.
     */
    @Override
    public void onPause() {
        mapViewGaoDe.onPause();
        super.onPause();
    }

    /**
     * unregisterNetworkCallback releases the callback whichever of the two registration calls in
     * netWorkChange was used. The same object can then be registered again when init runs for a
     * new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered by init with each new view.
        ((ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
    }

    /**
     * Dismisses a showing progress dialog, which the base class holds, then destroys the map.
     * Cancelling the timer keeps any queued TimeTaskGetDevSt from running after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        mapViewGaoDe.onDestroy();
        super.onDestroy();
        timerGetDeviceSt.cancel();
    }

    /**
     * Every device-command button passes the same three gates in order: connectivity, a selected
     * device, then Utils.isFastClick to drop rapid repeats. Only after those does it show the
     * progress dialog and send the matching OrderUtil command. The dialog stays up until onMessage
     * receives UPDATE_STATUS or STATE_ONLINE. The navigation buttons open their screens without
     * these checks.
     */
    @OnClick({R.id.btn_tongdian, R.id.btn_duandian, R.id.btn_shefang, R.id.btn_jiefang, R.id.btn_start, R.id.tv_home_login, R.id.btn_home_loccity, R.id.btn_home_warn, R.id.btn_jingyin, R.id.btn_home_current, R.id.btn_home_lishi, R.id.btn_home_weilan, R.id.cl_shuangshan, R.id.btn_find, R.id.iv_home_bt, R.id.iv_home_xh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tongdian:   //通电
                if (!SystemUtil.isInternetAvailable(getContext())) {
                    toast(R.string.no_network);
                    return;
                }
                if (App.curDevice == null) {
                    toast(R.string.please_bind_device);
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                showProgress();
                SocketUtils.send(OrderUtil.sf(OrderUtil.OPEN));  //通电
                break;
            case R.id.btn_duandian:   //断电
                if (!SystemUtil.isInternetAvailable(getContext())) {
                    toast(R.string.no_network);
                    return;
                }
                if (App.curDevice == null) {
                    toast(R.string.please_bind_device);
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                showProgress();
                SocketUtils.send(OrderUtil.sf(OrderUtil.CLOSE));  //断电
                break;
            case R.id.btn_shefang:
                if (!SystemUtil.isInternetAvailable(getContext())) {
                    toast(R.string.no_network);
                    return;
                }
                if (App.curDevice == null) {
                    toast(R.string.please_bind_device);
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                showProgress();
                SocketUtils.send(OrderUtil.sf(OrderUtil.DEF));  //设防
                break;
            case R.id.btn_jiefang:
                if (!SystemUtil.isInternetAvailable(getContext())) {
                    toast(R.string.no_network);
                    return;
                }
                if (App.curDevice == null) {
                    toast(R.string.please_bind_device);
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                showProgress();
                SocketUtils.send(OrderUtil.sf(OrderUtil.UNDEF));  //撤防
                break;
            case R.id.btn_start:
                if (!SystemUtil.isInternetAvailable(getContext())) {
                    toast(R.string.no_network);
                    return;
                }
                if (App.curDevice == null) {
                    toast(R.string.please_bind_device);
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                showProgress();
                SocketUtils.send(OrderUtil.sf(OrderUtil.START));  //一键启动
                break;
            case R.id.btn_jingyin:
                if (!SystemUtil.isInternetAvailable(getContext())) {
                    toast(R.string.no_network);
                    return;
                }
                if (App.curDevice == null) {
                    toast(R.string.please_bind_device);
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                showProgress();
                SocketUtils.send(OrderUtil.sf(OrderUtil.JYDEF));  //静音设防
                break;

            case R.id.cl_shuangshan:
                if (!SystemUtil.isInternetAvailable(getContext())) {
                    toast(R.string.no_network);
                    return;
                }
                if (App.curDevice == null) {
                    toast(R.string.please_bind_device);
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                showProgress();
                SocketUtils.send(OrderUtil.sf(OrderUtil.SHUANGSHAN));  //双闪
                break;
            case R.id.btn_find:
                if (!SystemUtil.isInternetAvailable(getContext())) {
                    toast(R.string.no_network);
                    return;
                }
                if (App.curDevice == null) {
                    toast(R.string.please_bind_device);
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                showProgress();
                SocketUtils.send(OrderUtil.sf(OrderUtil.FIND));  //寻车
                break;
            case R.id.btn_home_loccity:
                showCityPicker();
                break;
            case R.id.tv_home_login:
                Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent3);
                break;
            case R.id.btn_home_current:
                Intent intent = new Intent(getActivity(), CurLocationActivity.class);
                startActivity(intent);
                break;
            // Opening the warn screen hides the red dot only when an alarm raised it, and resets
            // hasWarn in both cases.
            case R.id.btn_home_warn:
                if (hasWarn) {
                    redCircle.setVisibility(View.INVISIBLE);
                    startActivity(new Intent(getActivity(), WarnActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WarnActivity.class));
                }
                hasWarn = false;
                break;
            case R.id.btn_home_lishi:
                Intent intent2 = new Intent(getActivity(), TrailActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_home_weilan:
                startActivity(new Intent(getActivity(), WeilanActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the buttons from flags already stored on App.curDevice, whereas
     * parseData(JSONObject) reads the HTTP status. Callers must make sure App.curDevice is
     * non-null. With isOile false, tongdian shows its own icon when isAccOn is set.
     */
    private void setStatus() {
        if (!App.curDevice.isOile()) {
            if (App.curDevice.isAccOn()) {
                btnTongdian.setBackgroundResource(R.mipmap.td_accon_icon);
            } else {
                btnTongdian.setBackgroundResource(R.mipmap.td_dark_icon);
            }
            btnDuandian.setBackgroundResource(R.mipmap.dd_light_icon);
            btnStart.setBackgroundResource(R.mipmap.yjqd_dark_icon);

        } else {
            btnTongdian.setBackgroundResource(R.mipmap.td_light_icon);
            btnDuandian.setBackgroundResource(R.mipmap.dd_dark_icon);
            btnStart.setBackgroundResource(R.mipmap.yjqd_light_icon);
        }
        // Two flags decide this pair. With neither set, jiefang is lit. With isSecuritys set and
        // isJysf clear, shefang is lit. With isJysf set, both are dark whatever isSecuritys holds.
        if (!App.curDevice.isSecuritys() && !App.curDevice.isJysf()) {
            btnShefang.setBackgroundResource(R.mipmap.sf_dark_icon);
            btnJiefang.setBackgroundResource(R.mipmap.jf_light_icon);
        } else if (!App.curDevice.isJysf()) {
            btnShefang.setBackgroundResource(R.mipmap.sf_light_icon);
            btnJiefang.setBackgroundResource(R.mipmap.jf_dark_icon);
        } else {
            btnShefang.setBackgroundResource(R.mipmap.sf_dark_icon);
            btnJiefang.setBackgroundResource(R.mipmap.jf_dark_icon);
        }

        if (!App.curDevice.isBtOn()) {
            ivHomeBt.setBackgroundResource(R.mipmap.ly_dark_icon);
        } else {
            ivHomeBt.setBackgroundResource(R.mipmap.ly_light_icon);
        }
        // With isJysf set, only the background and text colour change; the top icon set earlier
        // stays in place.
        if (!App.curDevice.isJysf()) {
            btnJingyin.setBackground(null);
            btnJingyin.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.mipmap.jysf_dark_icon), null, null);
            btnJingyin.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.textview_corner_shape);
            btnJingyin.setBackground(drawable);
            btnJingyin.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        }
        // With isSsOn set, ss_gif is played as an animated GIF through Glide's asGif().
        if (!App.curDevice.isSsOn()) {
            ivShuangshan.setImageResource(R.mipmap.ss_dark_icon);
            btnShuangshan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            Glide.with(this).asGif().load(R.mipmap.ss_gif).into(ivShuangshan);
            btnShuangshan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF921E));
        }

    }

    /**
     * Puts every command control in its dark state, marks the device offline and blanks mileage,
     * voltage and charge text. It is called when the network is lost and on both logout events.
     */
    private void setAllStatusFlase() {
        btnTongdian.setBackgroundResource(R.mipmap.td_dark_icon);
        btnDuandian.setBackgroundResource(R.mipmap.dd_dark_icon);
        btnStart.setBackgroundResource(R.mipmap.yjqd_dark_icon);
        btnShefang.setBackgroundResource(R.mipmap.sf_dark_icon);
        btnJiefang.setBackgroundResource(R.mipmap.jf_dark_icon);
        ivHomeBt.setBackgroundResource(R.mipmap.ly_dark_icon);
        btnJingyin.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.mipmap.jysf_dark_icon), null, null);
        btnJingyin.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        ivShuangshan.setImageResource(R.mipmap.ss_dark_icon);
        btnShuangshan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        tvHomeOnline.setText("离线");
        ivHomeXh.setBackgroundResource(R.mipmap.xh_dark_icon);
        tvHomeMile.setText("");
        tvHomeMileTotal.setText("");
        tvHomeVoltage.setText("");
        tvHomeDl.setText("");
    }

    /**
     * Mirrors the isOnlines flag of App.curDevice; the STATE_ONLINE handler checks that the device
     * is non-null first.
     */
    private void setOnlineStatus() {
        // 更新状态信息
        if (!App.curDevice.isOnlines()) {
            tvHomeOnline.setText("离线");
            ivHomeXh.setBackgroundResource(R.mipmap.xh_dark_icon);
        } else {
            tvHomeOnline.setText("在线");
            ivHomeXh.setBackgroundResource(R.mipmap.xh_light_icon);
        }
    }

    /**
     * A sticky subscription on the main thread, so the most recent sticky EventMsg is delivered on
     * registration and every case can touch views directly. Cases that need a device return early
     * when none is selected.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(EventMsg msg) {
        switch (msg.what) {
            case EventMsg.UPDATE_STATUS:    //更新设备状态
                if (App.curDevice == null) {
                    return;
                }
                setStatus();
                Log.d(TAG, "onMessage: rev UPDATE_STATUS msg,dismissProgress now!!!");
                dismissProgress();
                break;
            case EventMsg.LOG_OUT:    //收到后将状态设为初始状态(关闭)
                Log.d(TAG, "onMessage: EventMsg.LOG_OUT");
                setAllStatusFlase();
                if (App.curDevice != null) {
                    App.curDevice.clear(requireContext());
                }
                if (App.user != null) {
                    App.user.clear(requireContext());
                }
                break;
            case EventMsg.STATE_ONLINE:    //更新在线状态
                if (App.curDevice == null) {
                    return;
                }
                setOnlineStatus();
                dismissProgress();
                break;
            case EventMsg.UPDATE_VOLTAGE:    //电压上报
                // The payload is an integer count of tenths of a volt, so "482" gives 48.2 for
                // voltageCal and shows "48.2v". A non-integer payload makes Integer.parseInt throw
                // NumberFormatException.
                String voltage = msg.getData().toString();
                Log.d(TAG, "onMessage: EventMsg.UPDATE_VOLTAGE,voltage string is:" + voltage);
                String value = String.format(Locale.US, "%.1f", Integer.parseInt(voltage) / 10.0);
                voltageCal(Float.parseFloat(value));
                value += "v";
                tvHomeVoltage.setText(value);
                break;
            case EventMsg.NET_CONNECT:    //网络连接获取设备状态
                Log.d(TAG, "onMessage: HomeFragment rev EventMsg.NET_CONNECT");
                getDeviceStatus();
                getLastData();
                break;
            case EventMsg.WARN:    //收到报警
                hasWarn = true;
                redCircle.setVisibility(View.VISIBLE);
                break;
            // Does the same as LOG_OUT, then opens LoginActivity and closes every activity through
            // App.finishAllActivity.
            case EventMsg.isLogOut:    //清除登录数据后重新登录
                Log.d(TAG, "onMessage: EventMsg.isLogOut,re login again");
                setAllStatusFlase();
                if (App.curDevice != null) {
                    App.curDevice.clear(requireContext());
                }
                if (App.user != null) {
                    App.user.clear(requireContext());
                }
                startActivity(new Intent(getContext(), LoginActivity.class));
                App.finishAllActivity();
                break;
            case EventMsg.HEART_BEAT_OK:    //心跳ack
                Log.d(TAG, "onMessage: heart beat ack ok!!!");
                // purge drops cancelled tasks from the timer queue. A new one-shot task is then
                // scheduled 10 s out, so state polling continues only while heartbeat acks keep
                // arriving, one poll per ack. A TimerTask instance can be scheduled only once,
                // which is why a new one is built each time.
                timerGetDeviceSt.purge();
                //启动定时取设备状态
                TimeTaskGetDevSt myTimerTask = new TimeTaskGetDevSt();
                //执行定时器，延时10s
                timerGetDeviceSt.schedule(myTimerTask, 10000);
                getLastData();
                break;
            case EventMsg.VOLTAGE_SELECT_CHANGE:     //电压等级选择变了
                Log.d(TAG, "onMessage: EventMsg.VOLTAGE_SELECT_CHANGE");
                getDeviceList();   //为了刷新选择项
                break;
            case EventMsg.isDeviceDelete:   //移除设备后处理
                Log.d(TAG, "onMessage: EventMsg.isDeviceDelete");
                getDeviceList();   //为了刷新选择项，以便切换设备
                break;
            default:
                break;
        }
    }

    /*
     * 按电压区间分段计算电池电量百分比
     */
    private void voltageCal(float fBat) {
        // Returns before touching the progress bar or the label when there is no device or no
        // voltage setting. In that case both keep their previous values.
        VoltageBean voltageBean = new VoltageBean();
        String strBat = null;
        Log.d(TAG, "voltageCal(): voltage is:" + fBat + "V");
        BigDecimal B = new BigDecimal(fBat);
        float voltage = B.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        int Voltage_level = 12;

        if (App.curDevice == null) {
            return;
        }
        if (App.curDevice.getVoltage() == null) {
            return;
        }

        Log.d(TAG, "voltageCal():APP voltage select is :" + App.curDevice.getVoltage() + "V");

        // Voltage_level is half the nominal voltage setting, for example 24 for "48". Any value
        // not listed falls back to 24, the same as "48".
        switch (App.curDevice.getVoltage()) {
            case "12":
                Voltage_level = 6;
                break;
            case "24":
                Voltage_level = 12;
                break;
            case "48":
                Voltage_level = 24;
                break;
            case "60":
                Voltage_level = 30;
                break;
            case "72":
                Voltage_level = 36;
                break;
            case "84":
                Voltage_level = 42;
                break;
            case "96":
                Voltage_level = 48;
                break;
            case "64":
                Voltage_level = 32;
                break;
            case "36":
                Voltage_level = 18;
                break;
            default:
                Voltage_level = 24;
                break;
        }
        // The five thresholds are 2.2, 2.133, 2.0, 1.916 and 1.75 times Voltage_level. Between
        // each pair, the percentage is interpolated into the 0–12, 12–30, 30–93 and 93–100 percent
        // bands.
        float BATTERY_ONE = Voltage_level * 2.2f;
        float BATTERY_TWO = Voltage_level * 2.133f;

        float BATTERY_THREE = Voltage_level * 2.0f;
        float BATTERY_FOUR = Voltage_level * 1.916f;

        float BATTERY_FIVE = Voltage_level * 1.75f;
        float percent;
        // Example for "48": the thresholds are 52.8, 51.192, 48.0, 45.984 and 42.0. At 50.0 V the
        // 30–93 band gives 0.3 + 2/3.192 × 0.63 = 0.6947, so the progress is 69 and the label
        // "69.5%". At or below 42.0 V the label is "0%", and at or above 52.8 V it is "100%".
        if (fBat > BATTERY_FIVE && fBat < BATTERY_ONE) {
            // The lowest band is drawn on the secondary progress with the primary set to 0; the
            // other bands do the reverse. Example for "48" at 44.0 V: (44 − 42)/3.984 × 12 = 6.02,
            // so the secondary progress is 6 and the label "6.0%".
            if (fBat < BATTERY_FOUR) {
                percent = (fBat - BATTERY_FIVE) / (BATTERY_FOUR - BATTERY_FIVE) * 0.12f * 100;
                mProgressBar_dl.setSecondaryProgress((int) percent);
                mProgressBar_dl.setProgress(0);

            } else if (fBat < BATTERY_THREE) {
                percent = 0.12f + (fBat - BATTERY_FOUR) / (BATTERY_THREE - BATTERY_FOUR) * 0.18f;
                percent = percent * 100;
                mProgressBar_dl.setSecondaryProgress(0);
                mProgressBar_dl.setProgress((int) percent);

            } else if (fBat < BATTERY_TWO) {
                percent = 0.3f + (fBat - BATTERY_THREE) / (BATTERY_TWO - BATTERY_THREE) * 0.63f;
                percent = percent * 100;
                mProgressBar_dl.setSecondaryProgress(0);
                mProgressBar_dl.setProgress((int) percent);
            } else {     //进度条代表电池电量！！！
                percent = 0.93f + (fBat - BATTERY_TWO) / (BATTERY_ONE - BATTERY_TWO) * 0.07f;
                percent = percent * 100;
                mProgressBar_dl.setSecondaryProgress(0);
                mProgressBar_dl.setProgress((int) percent);
            }
            DecimalFormat df = new DecimalFormat("0.0");
            strBat = df.format(percent) + "%";
        } else if (fBat <= BATTERY_FIVE) {
            mProgressBar_dl.setProgress(0);  //设置进度条
            mProgressBar_dl.setSecondaryProgress(0);
            strBat = "0" + "%";
        } else {
            mProgressBar_dl.setSecondaryProgress(0);
            mProgressBar_dl.setProgress(100);
            strBat = "100" + "%";
        }
        tvHomeDl.setText(strBat);

    }

    /**
     * doWork opens the warn dialog for type "4" with the fragment's current warnTime and warnImei.
     * getContext here resolves to the enclosing fragment's method, because a Worker exposes
     * getApplicationContext instead.
     */
    public class WorkerB extends Worker {

        public WorkerB(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            showWarnDialog(getContext(), "4", warnTime, warnImei);
            return Result.success();
        }
    }

    /**
     * doWork only starts the alarm lookup, and the dialog follows later from parseWarnData.
     * Success is therefore reported as soon as the request is posted, not when the reply arrives.
     */
    public class WorkerA extends Worker {

        public WorkerA(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            getWarnStatus(warnType);  //获取报警数据后显示报警窗口
            Log.d(TAG, "DOWORK===========");
            return Result.success();
        }
    }

    /**
     * Runs once on the Timer's own thread, 10 s after a heartbeat ack. It skips the poll while the
     * screen is not interactive or no device is selected. It also skips it when socketUtils is
     * missing or disconnected, or while a command's progress dialog is showing. Otherwise it sends
     * updateState through SocketUtils.
     */
    private class TimeTaskGetDevSt extends TimerTask {
        @Override
        public void run() {
            PowerManager pm = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = pm.isInteractive();
            if (!isScreenOn) {
                Log.d(TAG, "run: screen is off,no send get device state cmd!!!");
                return;
            }
            if (App.curDevice == null) {
                return;
            }
            Log.d(TAG, "run: period get device state!!!");
            if (socketUtils != null) {
                if (socketUtils.isConnected()) {
                    //进度对话框显示时不发送取状态指令
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            Log.d(TAG, "run: key press busy,do not send get device state cmd!!!");
                        } else {
                            SocketUtils.send(OrderUtil.updateState());
                            Log.d(TAG, "run: send get device state cmd ok!!!");
                        }
                    } else {
                        SocketUtils.send(OrderUtil.updateState());
                    }
                } else {
                    Log.d(TAG, "run: socketUtils not connect!!!");
                }
            } else {
                Log.d(TAG, "run: socketUtils is null!!!");
            }
        }
    }

    /**
     * Keeps the latest accelerometer and magnetometer readings and recomputes the heading on every
     * event from either sensor. getOrientation returns the azimuth in radians as its first value,
     * so mCurrentDirection ends up in degrees between −180 and 180.
     */
    public class SensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) { //加速度传感器
                accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) { //地磁场传感器
                magneticValues = event.values;
            }
            float[] temp = new float[9];
            float[] values = new float[3];
            SensorManager.getRotationMatrix(temp, null, accelerometerValues, magneticValues);
            SensorManager.getOrientation(temp, values);
            //由弧度转角度
            mCurrentDirection = (float) Math.toDegrees(values[0]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }
}
