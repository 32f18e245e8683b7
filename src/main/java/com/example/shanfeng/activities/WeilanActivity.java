/*
 * Shows a device's geofence on an AMap map and lets the user turn the fence on or off and resize
 * it in 100 m steps, up to 1000 m. init reads the stored fence radius from App.curDevice into
 * newRadius and isOn. setStatus then redraws the seek bar, buttons, label and circle from those
 * two fields and writes the radius back to the device. Each button sends an openRailings command
 * over SocketUtils and shows a progress dialog. An EXECUTE_SUCCESS event closes the dialog and
 * calls setStatus again. While the screen is resumed, a main-thread timer keeps sending
 * openTrack(true) and pauses stop it; device positions come from an HTTP lookup and from
 * CURRENT_TRACE events.
 */
package com.example.shanfeng.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.beans.LastBean;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WeilanActivity extends BaseActivity {

	private static final String TAG = WeilanActivity.class.getSimpleName();
	private final int CODE_LOCATION_PERMISSION = 3;

	@BindView(R.id.cl_weilan)
	ConstraintLayout clWeilan;
	@BindView(R.id.title_bar)
	View titleBar;
	@BindView(R.id.btn_weilan_tosmall)
	Button btnWeilanTosmall;
	@BindView(R.id.sb_weilan)
	AppCompatSeekBar sbWeilan;
	@BindView(R.id.btn_weilan_tobig)
	Button btnWeilanTobig;
	@BindView(R.id.btn_weilan_off)
	Button btnWeilanOff;
	@BindView(R.id.btn_weilan_on)
	Button btnWeilanOn;
	@BindView(R.id.tv_weilan_info)
	TextView tvWeilanInfo;

	private float zoomLevel = 18;
	private  int newRadius;
	/**
	 * Set only in init and the click handlers; setStatus unboxes it, so it must be assigned before
	 * setStatus runs.
	 */
	private Boolean isOn;
    
    private Runnable runnable;
	private AMap aMap;
	private Marker marker;
	private MarkerOptions markerOption;
	private CircleOptions circleOptions;
	private MapView mapViewGaoDe;
	private Handler handler;

	/**
	 * Holds the fence and marker descriptors last built; drawRange replaces circleOptions and
	 * drawMarker re-adds it, so the fence survives a position redraw.
	 */
	private static final int coordinateType = 2;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_weilan;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_weilan;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The privacy flags are set before the MapView is created here, because AMap map creation
		// depends on them.
		super.onCreate(savedInstanceState);
		// 隐私声明
		MapsInitializer.updatePrivacyShow(this, true, true);
		MapsInitializer.updatePrivacyAgree(this, true);
		//获取地图控件引用
		mapViewGaoDe = findViewById(R.id.mapview_WlGaoDe);

        Log.d(TAG, "onCreate: WeiLan!!");
		//在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
		if(mapViewGaoDe != null){
			mapViewGaoDe.onCreate(savedInstanceState);
		}else{
			Log.d(TAG, "onCreate: mapViewGaoDe == null!!");
		}

	}

	@Override
	protected void init() {
		// drawLast places a marker and moves the camera to the stored fence. setStatus then calls
		// drawRange, which clears the map and redraws the marker at the device position, so only
		// the camera move stays.
		Log.d(TAG, "init: WeiLan!!");
		initMap();
		
		if(App.curDevice == null){
			toast( "未找到设备");
			return;
		}
		drawLast();
		newRadius = App.curDevice.getWallRadius();
		Log.d("1111",String.valueOf(newRadius));
		// A zero radius means the fence is off, e.g. 300 gives isOn = true and 0 gives false.
		if(newRadius == 0){
			isOn = false;
		}else {
			isOn = true;
		}
		setStatus();
		parseLastData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时与Mapview保持同步
			mapViewGaoDe.onResume();
		if(App.curDevice == null) return;
		
		// The handler and runnable are created only once; onPause removes the timer and each
		// onResume posts it again, so there is never a second one.
		if(handler == null){
			handler = new Handler(Looper.getMainLooper());
		}
		if(runnable == null){
			runnable = new Runnable() {
				@Override
				public void run() {
					if(App.curDevice == null) return;
					SocketUtils.send(OrderUtil.openTrack(true));
					// Reposts itself every 180000 ms (3 minutes) after a first send 2 s after
					// resume. onPause and onDestroy remove it.
					handler.postDelayed(this, 180000);
				}
			};
		}
		// The first send runs 2 s after each resume and then repeats on its own. onPause removes
		// it, so a repeated resume does not stack timers.
		handler.postDelayed(runnable, 2000);
		
	}

	@Override
	public void onPause() {
			//在activity执行onPause时执行mMapView.onPause()，暂停地图的绘制
			mapViewGaoDe.onPause();
		super.onPause();
		// Tracking is turned off whenever the screen leaves the foreground, matching the
		// openTrack(true) sent by the timer.
		if(handler != null) handler.removeCallbacks(runnable);
		if(App.curDevice == null) return;
		SocketUtils.send(OrderUtil.openTrack(false));
	}

	@Override
	public void onDestroy() {
			//在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
		    mapViewGaoDe.onDestroy();
		super.onDestroy();
		if(App.curDevice == null) return;
		SocketUtils.send(OrderUtil.openTrack(false));
		handler.removeCallbacks(runnable);
		
	}

	/**
	 * 初始化高德地图
	 */
	private void initMap() {
		mapViewGaoDe = findViewById(R.id.mapview_WlGaoDe);
		// aMap is taken from the view once and cached; drawLast, drawMarker and drawRange fetch it
		// again anyway.
		if (aMap == null) {
			if(mapViewGaoDe != null){
				aMap = mapViewGaoDe.getMap();
			}
			
		}
	}

	/**
	 * Opens a popup for choosing between the standard and satellite layers and highlights the
	 * current layer when it opens. Each tap updates both highlights and calls aMap.setMapType
	 * straight away, with no confirm step. The popup is focusable, so a touch outside closes it.
	 */
	private void switchMapStyle() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_layer_switch, clWeilan, false);
		ImageView standardImg = view.findViewById(R.id.standard_ic);
		ImageView satelliteImg = view.findViewById(R.id.satellite_ic);
		int mapType = mapViewGaoDe.getMap().getMapType();
		if(mapType == AMap.MAP_TYPE_NORMAL){
			standardImg.setBackgroundResource(R.drawable.layer_switch_bg);
			satelliteImg.setBackground(null);
		}else { // 卫星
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
		final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		if (windowManager != null) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(outMetrics);
			// Makes the popup the screen width less SystemUtil.dip2px(this, 14), and the 7-unit
			// offset below shows it under the title bar.
			window.setWidth(outMetrics.widthPixels- SystemUtil.dip2px(this, 14));
		}
		window.showAsDropDown(titleBar, SystemUtil.dip2px(this, 7), SystemUtil.dip2px(this, 7));
	}

	private void drawLast() {
		aMap = mapViewGaoDe.getMap();
		if(App.curDevice == null) return;
		// Draws nothing unless the latitude, longitude and radius of the stored fence are all
		// non-zero.
		if(App.curDevice.getWallLat() == 0 || App.curDevice.getWallLon() == 0 || App.curDevice.getWallRadius() == 0) return;
		
		// Stored coordinates are converted by gps84_To_Gcj02 before they are drawn, because AMap
		// works in GCJ-02.
		double[] newGps = LocationUtils.gps84_To_Gcj02(App.curDevice.getWallLat(), App.curDevice.getWallLon());
		LatLng point = new LatLng(newGps[0], newGps[1]);
		//自定义覆盖物对象
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wowz_icon5,options);
		Log.d(TAG, "run: icon width:"+bitmap.getWidth() + " height:" +bitmap.getHeight());
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
		//创建标记标签对象
		markerOption = new MarkerOptions().icon(bitmapDescriptor).position(point).draggable(true);
		marker = aMap.addMarker(markerOption);
		// 以标记点为中心，缩放级别16
		// 在地图上添加Maker，并显示
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
	}

	private void drawMarker() {
		aMap = mapViewGaoDe.getMap();
		// Clears everything, then redraws the device marker at its current position and re-adds
		// the last fence circle, if any, centred where drawRange put it.
		aMap.clear();
		if(App.curDevice == null) return;
		double[] newGps = LocationUtils.gps84_To_Gcj02(App.curDevice.getLat(), App.curDevice.getLon());
		LatLng point = new LatLng(newGps[0], newGps[1]);
		//自定义覆盖物对象
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wowz_icon5,options);
		Log.d(TAG, "run: icon width:"+bitmap.getWidth() + " height:" +bitmap.getHeight());
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
		//创建标记标签对象
		markerOption = new MarkerOptions().icon(bitmapDescriptor).position(point).draggable(true);
		marker = aMap.addMarker(markerOption);
		if(circleOptions != null)
			aMap.addCircle(circleOptions);
		// 以标记点为中心，缩放级别16
		// 在地图上添加Maker，并显示
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
	}

	// 标点
	private void drawRange(int radius) {
		// Resets circleOptions first, so a radius of 0 leaves drawMarker with no circle to
		// restore.
		aMap = mapViewGaoDe.getMap();
		aMap.clear();
		circleOptions = null;
		double[] newGps = LocationUtils.gps84_To_Gcj02(App.curDevice.getLat(), App.curDevice.getLon());
		LatLng point = new LatLng(newGps[0], newGps[1]);
		//自定义覆盖物对象
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wowz_icon5,options);
		Log.d(TAG, "run: icon width:"+bitmap.getWidth() + " height:" +bitmap.getHeight());
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
		//创建标记标签对象
		markerOption = new MarkerOptions().icon(bitmapDescriptor).position(point).draggable(true);
		marker = aMap.addMarker(markerOption);
		// 半径大于0时画出围栏范围
		if(radius>0) {
			int strikeColor = 0xAAFF9232; //外围轮廓线颜色
			int fillColor = 0x4DFAC291;      // 边框内填充颜色
			// The circle is centred on the device's current converted position, not on the stored
			// fence centre.
			circleOptions = new CircleOptions().
					center(point).
					radius(radius).
					strokeColor(strikeColor).
					strokeWidth(2).
					fillColor(fillColor);
		}
		if(circleOptions != null)
			aMap.addCircle(circleOptions);
	}

	
	private void parseLastData(){
		Log.d(App.TAG, "trace: parseLastData");
		if(App.curDevice == null) return;
		
		// Appends the device's thId to the last-position URL. The callback can run off the UI
		// thread, so parseData moves its work onto the UI thread before it touches the map.
		NetUtils.get(Api.lastPosition + App.curDevice.getThId(), new NetCallBack(this) {
			@Override
			public void parse(Object object) {
				JSONObject jsonObject = (JSONObject) object;
				parseData(jsonObject);
			}
		});
	}
	
	private void parseData(final JSONObject data){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Saves the fetched position to App.curDevice, and drawMarker then redraws the
				// marker and the current fence there.
				LastBean bean = GsonUtil.gsonToBean(data.toString(), LastBean.class);
				App.curDevice.setLat(bean.getLat());
				App.curDevice.setLon(bean.getLon());
				drawMarker();
			}
		});
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(EventMsg message) {
		switch (message.what){
			// Runs after a command is confirmed; setStatus redraws from newRadius and isOn as the
			// click handler last set them.
			case EventMsg.EXECUTE_SUCCESS:
				dismissProgress();
				setStatus();
				break;
			case EventMsg.CURRENT_TRACE:
				// 数据格式: 经度,纬度
				String latlon = (String) message.getData();
				String[] gps = latlon.split(",");
				// A fix whose longitude or latitude is not positive is ignored. An accepted fix
				// only updates App.curDevice and is drawn at the next drawMarker or drawRange.
				if(Double.parseDouble(gps[1])<=0||Double.parseDouble(gps[0])<=0){

				}else{
					App.curDevice.setLon(Double.parseDouble(gps[0]));
					App.curDevice.setLat(Double.parseDouble(gps[1]));
				}
				break;
		}
	}

	private void setStatus(){
		if(isOn){
			// The seek bar works in tens of metres, e.g. a 300 m radius sets progress 30.
			sbWeilan.setProgress(newRadius/10);
			btnWeilanOn.setBackgroundResource(R.mipmap.weilan_on_true);
			btnWeilanOff.setBackgroundResource(R.mipmap.weilan_off_false);
			drawRange(newRadius);
			// Writes the radius back to the device before the label reads it, so the label and
			// later screens agree with newRadius.
			App.curDevice.setWallRadius(newRadius);
			String temp = "已开启 半径:";
			temp = temp + Integer.toString(App.curDevice.getWallRadius()) + "米";
			tvWeilanInfo.setText(temp);
			Log.d("2222", "radius: "+App.curDevice.getWallRadius());

		}else{
			sbWeilan.setProgress(0);
			tvWeilanInfo.setText("已关闭");
			btnWeilanOff.setBackgroundResource(R.mipmap.weilan_off_true);
			btnWeilanOn.setBackgroundResource(R.mipmap.weilan_on_false);
			drawRange(0);
			App.curDevice.setWallRadius(0);
		}
	}

	@OnClick({R.id.btn_weilan_tosmall, R.id.btn_weilan_tobig, R.id.btn_weilan_off, R.id.btn_weilan_on, R.id.switch_layer})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_weilan_tosmall:
				if(!SystemUtil.isInternetAvailable(this)){
					toast(R.string.no_network);
					return;
				}
				if(App.curDevice == null){
					toast(R.string.please_bind_device);
					return;
				}
				if(Utils.isFastClick()){
					toast(R.string.too_fast);
					return;
				}
				// At radius 0 the shrink button sends a close command with zero coordinates and
				// stops without redrawing or showing progress.
				if(newRadius == 0){
					toast("范围已设置最小");
					isOn = false;
					SocketUtils.send(OrderUtil.openRailings(0,0.0,0.0));
					return;
				}
				if(newRadius != 0) {
					// Shrinks in 100 m steps, e.g. 200 becomes 100; a step to 0 turns the fence
					// off below.
					newRadius-=100;
					sbWeilan.setProgress(newRadius/10);
				}
				showProgress();
				isOn = true;


				if(newRadius ==0){
					toast("范围已设置为最小, 关闭围栏");
					isOn = false;
				}

				// The fence is sent as radius, longitude, latitude, using the device's raw stored
				// position rather than the converted map position.
				LatLng origPos = new LatLng(App.curDevice.getLat(),App.curDevice.getLon());
				SocketUtils.send(OrderUtil.openRailings(newRadius, origPos.longitude, origPos.latitude));
				// Redraws at once; setStatus runs again when EXECUTE_SUCCESS arrives.
				setStatus();

				break;
			case R.id.btn_weilan_tobig:
				if(!SystemUtil.isInternetAvailable(this)){
					toast(R.string.no_network);
					return;
				}
				if(App.curDevice == null){
					toast(R.string.please_bind_device);
					return;
				}
				if(Utils.isFastClick()){
					toast(R.string.too_fast);
					return;
				}
				// 1000 m is the upper limit; at 900, one tap brings the radius to exactly 1000.
				if(newRadius>=1000) {
					toast("范围已设置最大");
					return;
				}

				if(newRadius<1000) {
					newRadius+=100;
					sbWeilan.setProgress(newRadius/10);
				}
				
				showProgress();
				isOn = true;
				LatLng orig = new LatLng(App.curDevice.getLat(),App.curDevice.getLon());
				SocketUtils.send(OrderUtil.openRailings(newRadius, orig.longitude, orig.latitude));
				setStatus();

				break;
			case R.id.btn_weilan_off:
				if(!SystemUtil.isInternetAvailable(this)){
					toast(R.string.no_network);
					return;
				}
				if(App.curDevice == null){
					toast(R.string.please_bind_device);
					return;
				}
				if(Utils.isFastClick()){
					toast(R.string.too_fast);
					return;
				}
				if(newRadius == 0){
					toast(R.string.weilan_off);
					return;
				}
				showProgress();
				// No setStatus here; the off state is drawn only when EXECUTE_SUCCESS calls
				// setStatus.
				isOn = false;
				newRadius = 0;
				SocketUtils.send(OrderUtil.openRailings(0,0.0,0.0));


				break;
			case R.id.btn_weilan_on:
				if(!SystemUtil.isInternetAvailable(this)){
					toast(R.string.no_network);
					return;
				}
				if(App.curDevice == null){
					toast(R.string.please_bind_device);
					return;
				}
				if(Utils.isFastClick()){
					toast(R.string.too_fast);
					return;
				}
				// Turning on is allowed only from radius 0; the fence then starts at 100 m centred
				// on the device.
				if(newRadius != 0){
					toast(R.string.weilan_on);
					return;
				}
				LatLng origin = new LatLng(App.curDevice.getLat(),App.curDevice.getLon());
				showProgress();
				isOn = true;
				if(newRadius == 0){
					newRadius = 100;
				}
				// Like the off button, this leaves the redraw to the EXECUTE_SUCCESS event.
				SocketUtils.send(OrderUtil.openRailings(newRadius,origin.longitude, origin.latitude));
				break;
			case R.id.switch_layer:
				switchMapStyle();
				break;
		}
	}
}
