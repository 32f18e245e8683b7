/*
 * Lists the user's bound devices three ways (all, online, offline) from static lists that are
 * rebuilt in two places. One is the observed database query in updateView; the other is the server
 * response in parseData, which also rewrites the database. The current device lives in
 * App.curDevice and is persisted through DeviceBean's cache, and choosing a new one posts
 * EventMsg(6) on the default EventBus. Swipe menus on rows open rename and unbind dialogs; these
 * post to the server, then patch the lists and the database. The add button checks camera
 * permission, launches a QR scanner and binds the result, then re-fetches; onResume and
 * pull-to-refresh also re-fetch.
 */
package com.example.shanfeng.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.adapter.DeviceListAdapter;
import com.example.shanfeng.beans.DeviceBean;
import com.example.shanfeng.database.Base;
import com.example.shanfeng.database.BaseDao;
import com.example.shanfeng.database.BaseDatabase;
import com.example.shanfeng.fragments.BaseFragment;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.GsonUtil;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.SocketUtils;
import com.example.shanfeng.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理
 *
 */
public class DeviceManageActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Each adapter wraps one of the static lists below. These same instances are handed to the
     * fragments and swapped into rvDevice by tab position, so notifying one adapter refreshes
     * every view that shows it.
     */
    private DeviceListAdapter deviceListAdapter;
    private DeviceListAdapter deviceOnlineListAdapter;
    private DeviceListAdapter deviceOfflineListAdapter;
    @BindView(R.id.reflashLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_device)
    SwipeRecyclerView rvDevice;
    @BindView(R.id.search_key)
    EditText searchKey;
    /**
     * Static, so the lists outlive any one activity instance. deviceBeanList holds every device;
     * the online and offline lists hold the same DeviceBean objects split by their online flag.
     * Setting a name or selected flag on a bean therefore shows in each list that holds it.
     */
    private static List<DeviceBean> deviceBeanList = new ArrayList();
    private static List<DeviceBean> deviceOnlineBeanList = new ArrayList();
    private static List<DeviceBean> deviceOffBeanList = new ArrayList();
    private DeviceBean deviceBean;
    @BindView(R.id.empty_bg)
    TextView emptyBg;
    private TabLayoutMediator mediator;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager2)
    ViewPager2 viewPager2;

    /**
     * Gates the scan-result logging in onActivityResult.
     */
    private final static boolean DBG = true;
    /**
     * Request code for the scanner launched in scan() and matched in onActivityResult.
     */
    private static final int REQUEST_QRCODE = 1;
    private static final int REQUEST_INPUT = 2;
    private final String TAG = DeviceManageActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manage;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_device_manage;
    }


    @Override
    protected void init() {
        // The adapters must exist before updateView runs, because its observer attaches them to
        // rvDevice.
        deviceListAdapter = new DeviceListAdapter(deviceBeanList);
        deviceOnlineListAdapter = new DeviceListAdapter(deviceOnlineBeanList);
        deviceOfflineListAdapter = new DeviceListAdapter(deviceOffBeanList);
        // The menu creator and menu click listener are fields declared further down, already
        // initialised when init runs because field initialisers run at construction.
        rvDevice.setSwipeMenuCreator(swipeMenuCreator);
        rvDevice.setOnItemMenuClickListener(mMenuItemClickListener);
        rvDevice.setOnItemClickListener(this);
        rvDevice.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.divider)));
        // Registers the database observer, so the list fills from local rows before the network
        // fetch in onResume answers.
        updateView();

        // Tab labels: all, online, offline. Tab positions 0, 1 and 2 map to these three views
        // everywhere in this class.
        String[] strings = {"全部", "在线", "离线"};
        List<DeviceFragment> fragments = new ArrayList<>();
        fragments.add(new DeviceFragment(deviceListAdapter));
        fragments.add(new DeviceFragment(deviceOnlineListAdapter));
        fragments.add(new DeviceFragment(deviceOfflineListAdapter));
        //下拉刷新设备列表
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Switching tabs swaps rvDevice's adapter: 0 shows all devices, 1 online, 2 offline. Any
        // other position leaves the current adapter in place.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabItem) {
                int p = tabItem.getPosition();
                switch (p) {
                    case 0:
                        rvDevice.setAdapter(deviceListAdapter);
                        deviceListAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        rvDevice.setAdapter(deviceOnlineListAdapter);
                        deviceOnlineListAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        rvDevice.setAdapter(deviceOfflineListAdapter);
                        deviceOfflineListAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Observes all Base rows owned by this activity's lifecycle; each emission rebuilds the three
     * lists from scratch. The empty background is only hidden here, never shown; parseData is
     * where it is shown.
     */
    public void updateView() {
        BaseDatabase.getInstance(getApplicationContext()).getBaseDao().getAllBases().observe(this, new Observer<List<Base>>() {
            @Override
            public void onChanged(List<Base> bases) {
                if (bases.size() > 0) {
                    emptyBg.setVisibility(View.GONE);
                }

                // Clearing first keeps repeated emissions from appending duplicates.
                deviceBeanList.clear();
                deviceOnlineBeanList.clear();
                deviceOffBeanList.clear();
                for (int i = 0; i < bases.size(); i++) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setThId(bases.get(i).getThId());
                    deviceBean.setDevName(bases.get(i).getName());
                    deviceBean.setCurrNo(bases.get(i).getImei());
                    deviceBean.setOnlines(bases.get(i).getOnline());
                    deviceBean.setType(bases.get(i).getType());
                    deviceBean.setVoltage(bases.get(i).getVoltage());
                    deviceBeanList.add(deviceBean);
                    // The two checks are exact opposites, so each bean lands in exactly one of the
                    // online and offline lists.
                    if (deviceBean.isOnlines()) {
                        deviceOnlineBeanList.add(deviceBean);
                    }
                    if (!deviceBean.isOnlines()) {
                        deviceOffBeanList.add(deviceBean);
                    }
                    // The cache is re-read for every row. With nothing cached, row 0 becomes
                    // current, is written to the cache and is marked selected; later rows then
                    // read that entry back and fall into the thId comparison. Example with three
                    // rows and an empty cache: i=0 writes row 0 and selects it, and i=1 and i=2
                    // compare against row 0's thId and stay unselected.
                    App.curDevice = DeviceBean.readCache(DeviceManageActivity.this);
                    if (App.curDevice == null) {
                        if (i == 0) {
                            App.curDevice = new DeviceBean();
                            App.curDevice.setThId(bases.get(0).getThId());
                            App.curDevice.setCurrNo(bases.get(0).getImei());
                            App.curDevice.setType(bases.get(0).getType());
                            App.curDevice.setVoltage(bases.get(0).getVoltage());
                            App.curDevice.writeCache(DeviceManageActivity.this);
                            deviceBean.setSelected(true);
                        }
                    } else {
                        // With a cached device, only rows whose thId equals the cached one are
                        // marked selected.
                        if (App.curDevice.getThId().equals(bases.get(i).getThId())) {
                            deviceBean.setSelected(true);
                        }
                    }
                    // Re-attaches and notifies whichever list the selected tab shows; this runs
                    // after each row is added.
                    if (tab.getSelectedTabPosition() == 0) {
                        rvDevice.setAdapter(deviceListAdapter);
                        deviceListAdapter.notifyDataSetChanged();
                    } else if (tab.getSelectedTabPosition() == 1) {
                        rvDevice.setAdapter(deviceOnlineListAdapter);
                        deviceOnlineListAdapter.notifyDataSetChanged();
                    } else if (tab.getSelectedTabPosition() == 2) {
                        rvDevice.setAdapter(deviceOfflineListAdapter);
                        deviceOfflineListAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * 测试数据
     */
    private void setData() {
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < 50; i++) {
                JSONObject jsonObject = new JSONObject().put("chargeType", "流量充值" + i).put("chargePrice", "¥ 58.00");
                jsonArray.put(jsonObject);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                deviceBean = GsonUtil.gsonToBean(jsonArray.optJSONObject(i).toString(), DeviceBean.class);
                deviceBeanList.add(deviceBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备列表
     */
    private void getDeviceList() {
        // Requests the account's device list from Api.allDevice. A non-null reply is cast to
        // JSONArray and handed to parseData; a null reply changes nothing.
        Log.d(TAG, "getDeviceList: DeviceManageAct !!!!");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", "");
            jsonObject.put("password", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.allDevice, jsonObject.toString(), new NetCallBack(this) {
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
     * Rebuilds the lists, the database table and the current-device choice from the server array.
     * The work is posted to the UI thread because it touches views and adapters.
     */
    private void parseData(JSONArray jsonArray) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty array shows the empty background and wipes the local table; any rows
                // hide the background.
                emptyBg.setVisibility(jsonArray.length() == 0 ? View.VISIBLE : View.GONE);
                if (jsonArray.length() == 0) {
                    BaseDatabase.getInstance(DeviceManageActivity.this).getBaseDao().deleteAllBases();
                }
                deviceBeanList.clear();
                deviceOnlineBeanList.clear();
                deviceOffBeanList.clear();
                // Becomes true once a row is chosen as current, either on the empty-cache path at
                // i=0 or by a thId match. It is checked at the last row to decide whether a
                // fallback is needed.
                Boolean hasSelected = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setThId(object.optString("devId"));
                    // optString returns the text "null" for a JSON null, so such a device gets the
                    // default name 未命名 ("unnamed").
                    if (object.optString("devName").equals("null")) {
                        deviceBean.setDevName("未命名");
                    } else {
                        deviceBean.setDevName(object.optString("devName"));
                    }
                    deviceBean.setCurrNo(object.optString("devImei"));
                    deviceBean.setOnlines(object.optBoolean("online"));
                    deviceBean.setType(object.optString("devType"));
                    // carParamsVo is optional. Without it the bean's voltage is left unset, though
                    // the database row still gets a value below.
                    JSONObject carParams = object.optJSONObject("carParamsVo");
                    Log.d(TAG, "run: carParamsVo:" + carParams);
                    if (carParams != null) {
                        deviceBean.setVoltage(carParams.optString("carVoltage"));
                    }
                    deviceBeanList.add(deviceBean);
                    Log.d(TAG, "getDeviceList run(): deviceBeanList.getVoltage() is:" + "get(i):" + i + ";" + deviceBeanList.get(i).getVoltage());
                    if (deviceBean.isOnlines()) {
                        deviceOnlineBeanList.add(deviceBean);
                    }
                    if (!deviceBean.isOnlines()) {
                        deviceOffBeanList.add(deviceBean);
                    }
                    // The table is wiped at the first row, so after the loop it holds exactly this
                    // response. An empty array never enters the loop and was handled above.
                    if (i == 0) {
                        BaseDatabase.getInstance(DeviceManageActivity.this).getBaseDao().deleteAllBases();
                    }
                    // Both branches store the same fields. They differ only in voltage: carVoltage
                    // when carParamsVo is present, otherwise the fixed string "12".
                    if (carParams != null) {
                        Base base = new Base(
                                object.optString("devId"),
                                object.optString("devImei"),
                                object.optString("devType"),
                                object.optBoolean("online"),
                                deviceBean.getDevName(),
                                carParams.optString("carVoltage"));
                        BaseDatabase.getInstance(DeviceManageActivity.this).getBaseDao().insertBases(base);
                    } else {
                        Base base = new Base(
                                object.optString("devId"),
                                object.optString("devImei"),
                                object.optString("devType"),
                                object.optBoolean("online"),
                                deviceBean.getDevName(),
                                "12");
                        BaseDatabase.getInstance(DeviceManageActivity.this).getBaseDao().insertBases(base);
                        Log.d(TAG, "run: carParamsVo == null,");
                    }

                    // Choosing the current device takes three paths. With nothing cached, row 0
                    // becomes current, is cached and selected, and EventMsg(6) is posted. With a
                    // cached device, a row whose thId matches is selected and its number, type and
                    // voltage are copied onto App.curDevice. If the last row is reached with
                    // nothing chosen, the cache is cleared and the last row becomes current.
                    App.curDevice = DeviceBean.readCache(DeviceManageActivity.this);
                    if (App.curDevice == null) {
                        Log.d(TAG, "run: App.curDevice == null!!");
                        if (i == 0) {
                            Log.d(TAG, "run: " + "i==0,set App.curDevice = new DeviceBean()," +
                                    "deviceBean.setSelected(true);");
                            App.curDevice = new DeviceBean();
                            App.curDevice.setThId(deviceBeanList.get(0).getThId());
                            App.curDevice.setCurrNo(deviceBeanList.get(0).getCurrNo());
                            App.curDevice.setType(deviceBeanList.get(0).getType());
                            App.curDevice.setVoltage(deviceBeanList.get(0).getVoltage());
                            App.curDevice.writeCache(DeviceManageActivity.this);
                            deviceBean.setSelected(true);
                            hasSelected = true;
                            EventBus.getDefault().post(new EventMsg(6));
                            Log.d(TAG, "run: device binding ok,send socket connect now!!!!");
                        }
                    } else {
                        Log.d(TAG, "run: App.curDevice != null;" + "getThId() is:" + App.curDevice.getThId());
                        // These field copies are made on the in-memory object only; this branch
                        // does not call writeCache.
                        if (App.curDevice.getThId().equals(deviceBean.getThId())) {
                            App.curDevice.setCurrNo(deviceBeanList.get(i).getCurrNo());
                            App.curDevice.setType(deviceBeanList.get(i).getType());
                            App.curDevice.setVoltage(deviceBeanList.get(i).getVoltage());
                            deviceBean.setSelected(true);
                            hasSelected = true;
                            Log.d(TAG, "run: App.curDevice.getThId().equals(deviceBean.getThId()");
                        } else {
                            Log.d(TAG, "run: No device match,clear cache and set the last device select");
                            // Example: cache holds B and the response is [A, C]. At i=0 A does not
                            // match and it is not the last row; at i=1 C does not match, is last,
                            // and hasSelected is false, so C is cached, selected and announced.
                            if (i == jsonArray.length() - 1) {
                                if (!hasSelected) {
                                    App.curDevice.clear(DeviceManageActivity.this);
                                    App.curDevice = new DeviceBean();
                                    App.curDevice.setThId(deviceBeanList.get(i).getThId());
                                    App.curDevice.setCurrNo(deviceBeanList.get(i).getCurrNo());
                                    App.curDevice.setType(deviceBeanList.get(i).getType());
                                    App.curDevice.setVoltage(deviceBeanList.get(i).getVoltage());
                                    App.curDevice.writeCache(DeviceManageActivity.this);
                                    deviceBean.setSelected(true);
                                    EventBus.getDefault().post(new EventMsg(6));
                                }
                            }
                        }
                    }
                }
                // Notifies once more after the loop, which also covers an empty response.
                if (tab.getSelectedTabPosition() == 0) {
                    rvDevice.setAdapter(deviceListAdapter);
                    deviceListAdapter.notifyDataSetChanged();
                } else if (tab.getSelectedTabPosition() == 1) {
                    rvDevice.setAdapter(deviceOnlineListAdapter);
                    deviceOnlineListAdapter.notifyDataSetChanged();
                } else if (tab.getSelectedTabPosition() == 2) {
                    rvDevice.setAdapter(deviceOfflineListAdapter);
                    deviceOfflineListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 编辑设备名字弹窗
     */
    public void showEditDialog(Context context, DeviceBean deviceBean) {
        View view;
        LayoutInflater factory = LayoutInflater.from(context);
        view = factory.inflate(R.layout.dialog_edit, null);
        AlertDialog dialog = new AlertDialog.Builder(context).show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Utils.dip2px(context, 300);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        window.setContentView(view);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the custom view raise the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText edit = view.findViewById(R.id.setting_edit);
        edit.setText(deviceBean.getDevName());
        TextView sure = view.findViewById(R.id.btn_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "no change" check runs before the empty check, so an empty entry equal to an
                // empty current name gets the no-change toast. Either toast leaves the dialog
                // open; a valid name starts the rename and closes the dialog without waiting for
                // the server.
                if (edit.getText().toString().equals(deviceBean.getDevName())) {
                    toast(R.string.devname_no);
                    return;
                }
                if (edit.getText().toString().length() == 0) {
                    toast(R.string.devname_null);
                    return;
                }
                changeDevName(edit.getText().toString(), deviceBean);
                dialog.dismiss();
            }
        });
        TextView cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除设备弹窗
     */
    public void showDeleteDialog(int position, DeviceBean deviceBean) {
        View view;
        LayoutInflater factory = LayoutInflater.from(this);
        view = factory.inflate(R.layout.dialog_delete, null);
        AlertDialog dialog = new AlertDialog.Builder(this).show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Utils.dip2px(this, 230);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        window.setContentView(view);
        TextView sure = view.findViewById(R.id.btn_delete);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDevice(position, deviceBean);
                dialog.dismiss();
            }
        });
        TextView cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 修改设备名字
     */
    private void changeDevName(final String changeName, final DeviceBean deviceBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devName", changeName);
            jsonObject.put("devId", deviceBean.getThId());
            jsonObject.put("accId", App.user.getId());
            jsonObject.put("token",App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.renameDevice, jsonObject.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bean object is shared between lists, so setting its name updates it
                        // wherever it appears. Only the all-devices adapter is notified, and the
                        // database row is renamed by thId.
                        deviceBean.setDevName(changeName);
                        deviceListAdapter.notifyDataSetChanged();
                        BaseDatabase.getInstance(DeviceManageActivity.this).getBaseDao().setName(changeName, deviceBean.getThId());
                        toast(R.string.change_success);
                    }
                });
            }
        });
    }

    /**
     * 删除设备
     */
    private void deleteDevice(int position, DeviceBean deviceBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devId", deviceBean.getThId());
            jsonObject.put("accId", App.user.getId());
            jsonObject.put("token", App.user.getToken());
            jsonObject.put("account", App.user.getPhone());
            jsonObject.put("devImei", deviceBean.getCurrNo());
            jsonObject.put("devType", deviceBean.getType());
            jsonObject.put("paramsId", deviceBean.getParam());
            jsonObject.put("simNo", deviceBean.getCurrNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        NetUtils.post(Api.unbindDevice, body, new NetCallBack(this) {
            @Override
            public void parse(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-reads the cached current device so the thId comparisons below use the
                        // persisted choice.
                        App.curDevice = DeviceBean.readCache(DeviceManageActivity.this);
                        // Delete the devices list!!!
                        if (tab.getSelectedTabPosition() == 0) {
                            if (App.curDevice.getThId().equals(deviceBean.getThId())) {
                                //need to clear the device
                                App.curDevice.clear(DeviceManageActivity.this);
                            }
                            // Removes the row from the local table by thId, then drops the first
                            // matching bean from the full list.
                            BaseDatabase.getInstance(DeviceManageActivity.this).
                                    getBaseDao().deleteDevice(deviceBean.getThId());
                            for (int i = 0; i < deviceBeanList.size(); i++) {
                                if (deviceBean.getThId().equals(deviceBeanList.get(i).getThId())) {
                                    deviceBeanList.remove(i);
                                    break;
                                }
                            }
                            if (App.curDevice == null) {
                                deviceBeanList.size();
                            }
                            //没有当前设备时选中第一个设备
                            if (App.curDevice == null) {
                                // If no current device remains and devices are left, the first one
                                // becomes current and is cached. This tab then stops socket
                                // reconnection and releases the socket instead of posting
                                // EventMsg(6).
                                if (deviceBeanList.size() > 0) {
                                    App.curDevice = new DeviceBean();
                                    App.curDevice.setThId(deviceBeanList.get(0).getThId());
                                    App.curDevice.setCurrNo(deviceBeanList.get(0).getCurrNo());
                                    App.curDevice.setType(deviceBeanList.get(0).getType());
                                    App.curDevice.writeCache(DeviceManageActivity.this);
                                    deviceBeanList.get(0).setSelected(true);
                                    SocketUtils.isReConnect = false;
                                    SocketUtils.releaseSocket();

                                }
                            }
                            // Re-attaches the all adapter and re-applies the current search text,
                            // so the filtered view drops the removed device.
                            rvDevice.setAdapter(deviceListAdapter);
                            onTextChanged(searchKey.getText());
                        } else if (tab.getSelectedTabPosition() == 1) {
                            // On the online and offline tabs the position indexes that list
                            // directly. It is removed there by position and then from the full
                            // list by its thId.
                            if (App.curDevice.getThId().equals(deviceOnlineBeanList.get(position).getThId())) {
                                //need to clear the device
                                App.curDevice.clear(DeviceManageActivity.this);
                            }
                            String removedId = deviceOnlineBeanList.remove(position).getThId();
                            for (int i = 0; i < deviceBeanList.size(); i++) {
                                if (removedId.equals(deviceBeanList.get(i).getThId())) {
                                    deviceBeanList.remove(i);
                                    break;
                                }
                            }
                            BaseDatabase.getInstance(DeviceManageActivity.this).
                                    getBaseDao().deleteDevice(removedId);
                            //列表为空时清除缓存
                            if (App.curDevice != null) {
                                if (deviceBeanList.size() == 0) {
                                    App.curDevice.clear(DeviceManageActivity.this);
                                }
                            }
                            //没有当前设备时选中第一个设备
                            if (App.curDevice == null) {
                                if (deviceBeanList.size() > 0) {
                                    App.curDevice = new DeviceBean();
                                    App.curDevice.setThId(deviceBeanList.get(0).getThId());
                                    App.curDevice.setCurrNo(deviceBeanList.get(0).getCurrNo());
                                    App.curDevice.setType(deviceBeanList.get(0).getType());
                                    App.curDevice.writeCache(DeviceManageActivity.this);
                                    deviceBeanList.get(0).setSelected(true);
                                    EventBus.getDefault().post(new EventMsg(6));

                                }
                            }
                            rvDevice.setAdapter(deviceOnlineListAdapter);
                            deviceOnlineListAdapter.notifyDataSetChanged();
                        } else if (tab.getSelectedTabPosition() == 2) {
                            // Offline tab: mirrors the online branch but has no empty-list cache
                            // clear. The fallback condition is folded into one test.
                            if (App.curDevice.getThId().equals(deviceOffBeanList.get(position).getThId())) {
                                //need to clear the device
                                App.curDevice.clear(DeviceManageActivity.this);
                            }
                            String removedId = deviceOffBeanList.remove(position).getThId();
                            for (int i = 0; i < deviceBeanList.size(); i++) {
                                if (removedId.equals(deviceBeanList.get(i).getThId())) {
                                    deviceBeanList.remove(i);
                                    break;
                                }
                            }
                            BaseDatabase.getInstance(DeviceManageActivity.this).getBaseDao().deleteDevice(removedId);
                            if (App.curDevice == null) {
                                deviceBeanList.size();
                            }
                            //没有当前设备时选中第一个设备
                            if (App.curDevice == null && deviceBeanList.size() > 0) {
                                App.curDevice = new DeviceBean();
                                App.curDevice.setThId(deviceBeanList.get(0).getThId());
                                App.curDevice.setCurrNo(deviceBeanList.get(0).getCurrNo());
                                App.curDevice.setType(deviceBeanList.get(0).getType());
                                App.curDevice.writeCache(DeviceManageActivity.this);
                                deviceBeanList.get(0).setSelected(true);
                                EventBus.getDefault().post(new EventMsg(6));
                            }
                            rvDevice.setAdapter(deviceOfflineListAdapter);
                            deviceOfflineListAdapter.notifyDataSetChanged();
                        }
                        toast(R.string.unbind_success);
                    }
                });
            }
        });
    }

    /**
     * Returns the full list itself, not a copy, when the key is null or empty. Otherwise it builds
     * a new list of beans whose name, number or thId contains the key as a case-sensitive
     * substring. Example: key "86" keeps a device numbered "8612..." and one named "A86", and
     * drops "Car".
     */
    private List<DeviceBean> filtrate(String s) {
        if (s == null || s.equals("")) {
            return deviceBeanList;
        }
        if (deviceBeanList != null) {
            List<DeviceBean> list = new ArrayList<>();
            for (int i = 0; i < deviceBeanList.size(); i++) {
                DeviceBean deviceBean = deviceBeanList.get(i);
                if (deviceBean.getDevName().contains(s) || deviceBean.getCurrNo().contains(s)
                        || deviceBean.getThId().contains(s)) {
                    list.add(deviceBean);
                }
            }
            return list;
        }
        return deviceBeanList;
    }


    /**
     * 侧滑菜单：编辑、删除
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Both items share this width and match the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen._60dp);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;

            SwipeMenuItem add = new SwipeMenuItem(DeviceManageActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.color_999999))
                    .setText(R.string.edit)
                    .setTextColor(getResources().getColor(R.color.color_FFFFFF))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(add); // 添加菜单到最右边。
            SwipeMenuItem delete = new SwipeMenuItem(DeviceManageActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.color_FF921E))
                    .setText(R.string.delete)
                    .setTextColor(getResources().getColor(R.color.color_333333))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(delete); // 添加菜单到最右边。
        }
    };

    /**
     * Item的Menu点击。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                Log.d(TAG, "list第" + adapterPosition + "; 右侧菜单第" + position);
                // 当前标签页显示的列表
                List<DeviceBean> currentList = filtrate(searchKey.getText().toString());
                if (tab.getSelectedTabPosition() == 1) {
                    currentList = deviceOnlineBeanList;
                } else if (tab.getSelectedTabPosition() == 2) {
                    currentList = deviceOffBeanList;
                }
                // Menu position 0 is edit and 1 is delete, matching the order items are added in
                // swipeMenuCreator.
                if (position == 0) {
                    showEditDialog(DeviceManageActivity.this, currentList.get(adapterPosition));
                } else if (position == 1) {
                    showDeleteDialog(adapterPosition, currentList.get(adapterPosition));
                }
            } else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
                Log.d(TAG, "list第" + adapterPosition + "; 左侧菜单第" + position);

            }
        }
    };

    /**
     * 刷新操作
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "onRefresh: reflash devices list!!");
            swipeRefreshLayout.setRefreshing(false);
            getDeviceList();
        }
    };


    /**
     * Makes the tapped row the current device. It marks that row selected, overwrites the cached
     * device's thId, number, type and voltage with the row's, writes the cache, and posts
     * EventMsg(6) for every tab.
     */
    @Override
    public void onItemClick(View view, int position) {
        Log.d(TAG, "list第" + position);
        if (tab.getSelectedTabPosition() == 0) {
            // Converts a position in the filtered view back to an index in the full list. Example:
            // the key "A" leaves [A2, A5]; tapping row 1 gives A5, and indexOf returns A5's index
            // in deviceBeanList.
            position = deviceBeanList.indexOf(filtrate(searchKey.getText().toString()).get(position));
            for (DeviceBean deviceBean : deviceBeanList) {
                deviceBean.setSelected(false);
            }
            deviceBeanList.get(position).setSelected(true);
            rvDevice.setAdapter(deviceListAdapter);
            deviceListAdapter.notifyDataSetChanged();
            // The cached object is read and then modified, so this path needs an existing cache
            // entry.
            App.curDevice = DeviceBean.readCache(this);
            Log.d(TAG, "onItemClick: tab==0,App.curDevice:" + App.curDevice);
            App.curDevice.setThId(deviceBeanList.get(position).getThId());
            App.curDevice.setCurrNo(deviceBeanList.get(position).getCurrNo());
            App.curDevice.setType(deviceBeanList.get(position).getType());
            App.curDevice.setVoltage(deviceBeanList.get(position).getVoltage());
            Log.d(TAG, "onItemClick: tab==0,App.curDevice.Voltage:" + App.curDevice.getVoltage());
            App.curDevice.writeCache(this);
        } else if (tab.getSelectedTabPosition() == 1) {
            // Selected flags are reset only within the list the tab shows.
            for (DeviceBean deviceBean : deviceOnlineBeanList) {
                deviceBean.setSelected(false);
            }
            deviceOnlineBeanList.get(position).setSelected(true);
            rvDevice.setAdapter(deviceOnlineListAdapter);
            deviceOnlineListAdapter.notifyDataSetChanged();
            App.curDevice = DeviceBean.readCache(this);
            App.curDevice.setThId(deviceOnlineBeanList.get(position).getThId());
            App.curDevice.setCurrNo(deviceOnlineBeanList.get(position).getCurrNo());
            App.curDevice.setType(deviceOnlineBeanList.get(position).getType());
            App.curDevice.setVoltage(deviceOnlineBeanList.get(position).getVoltage());
            App.curDevice.writeCache(this);
        } else if (tab.getSelectedTabPosition() == 2) {
            for (DeviceBean deviceBean : deviceOffBeanList) {
                deviceBean.setSelected(false);
            }
            deviceOffBeanList.get(position).setSelected(true);
            rvDevice.setAdapter(deviceOfflineListAdapter);
            deviceOfflineListAdapter.notifyDataSetChanged();
            App.curDevice = DeviceBean.readCache(this);
            App.curDevice.setThId(deviceOffBeanList.get(position).getThId());
            App.curDevice.setCurrNo(deviceOffBeanList.get(position).getCurrNo());
            App.curDevice.setType(deviceOffBeanList.get(position).getType());
            App.curDevice.setVoltage(deviceOffBeanList.get(position).getVoltage());
            App.curDevice.writeCache(this);
        }
        EventBus.getDefault().post(new EventMsg(6));
    }

    /* 获取权限 */
    private final int REQUEST_CODE_PERMISSION = 5002;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Only the first result is checked; it belongs to CAMERA, the first permission in the
            // requested array. Scanning starts only when that one is granted.
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
                boolean granted = grantResult == PackageManager.PERMISSION_GRANTED; // 用户是否同意权限。
                if (granted) {
                    scan();
                }
            }
        }
    }

    /**
     * Ignores any result that is not RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_QRCODE:
                if (data != null) {
                    // The scanner can return either decoded content ("codedContent") or a typed
                    // number ("inputNum"). Whichever one is present gets bound; if codedContent is
                    // null, inputNum is bound as-is, and if both are present, neither is bound.
                    String res = data.getStringExtra("codedContent");
                    if (DBG) Log.d("Capt", "REQUEST_QRCODE result:" + res);
                    String result = data.getStringExtra("inputNum");
                    if (DBG) Log.d("Capt", "REQUEST_INPUT result:" + result);
                    if (res == null) {
                        bindDevice(result);
                    } else if (result == null) {
                        bindDevice(res);
                    }
                }
                break;
            case REQUEST_INPUT:
                break;
        }
    }

    /**
     * 绑定设备
     */
    private void bindDevice(String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devImei", result);
            jsonObject.put("account", App.user.getPhone());
            jsonObject.put("accId", App.user.getId());
            jsonObject.put("devType", "0");
            jsonObject.put("paramsId", 1);
            jsonObject.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();

        NetUtils.post(Api.bindDevice, body, new NetCallBack(this) {
            @Override
            public void parse(Object data) {
                getDeviceList();
            }
        });
    }


    /**
     * Opens the QR scanner with the app's accent colours and a beep. The result returns to
     * onActivityResult under REQUEST_QRCODE.
     */
    private void scan() {
        Log.d(App.TAG, "trace: gotoScan");
        ZxingConfig config = new ZxingConfig();
        config.setReactColor(R.color.color_FF921E);
        config.setFrameLineColor(R.color.color_FF921E);
        config.setScanLineColor(R.color.color_FF921E);
        config.setPlayBeep(true);
        Intent intent = new Intent(DeviceManageActivity.this, CaptureActivity.class);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_QRCODE);
    }


    /**
     * Bound to both the add and back views, but only the add view is handled here.
     */
    @OnClick({R.id.tianjia, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tianjia:
                // From API 23 on, camera access is checked at runtime. If it is denied, camera and
                // storage are requested and scanning continues in onRequestPermissionsResult.
                // Below API 23 permissions are granted at install, so scanning starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (permission == PackageManager.PERMISSION_DENIED) {
                        // 请求权限。
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_PERMISSION);
                    } else {
                        scan();
                    }
                } else {
                    scan();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: reflash device list!!!");
        // Fetches on every resume, including the return from the scanner, so server-side changes
        // reach the lists and the database.
        getDeviceList();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bound to the search box. The filtered list and the key go only to the all-devices adapter;
     * the online and offline adapters are never filtered.
     */
    @OnTextChanged(R.id.search_key)
    public void onTextChanged(CharSequence key) {
        deviceListAdapter.setListAndKeyword(filtrate(key.toString()), key.toString());
    }

    /**
     * Just for device fragment.
     */
    public static class DeviceFragment extends BaseFragment {

        private DeviceListAdapter deviceListAdapter;
        private final String TAG = DeviceFragment.class.getSimpleName();
        @BindView(R.id.rv_device)
        SwipeRecyclerView rvDevice;
        private List<DeviceBean> deviceBeanList = new ArrayList();
        private DeviceBean deviceBean;
        private BaseDao baseDao;

        /**
         * Keeps the shared adapter, so this page shows the same list object as the activity's
         * matching tab.
         */
        public DeviceFragment(DeviceListAdapter adapter) {
            deviceListAdapter = adapter;
        }

        @Override
        protected int setLayoutResourceID() {
            return R.layout.fragment_device;
        }

        /**
         * Wires the swipe menu and divider, attaches the shared adapter, and fetches the DAO from
         * the database singleton.
         */
        @Override
        protected void init(View view) {
            rvDevice.setSwipeMenuCreator(swipeMenuCreator);
            rvDevice.setOnItemMenuClickListener(mMenuItemClickListener);
            rvDevice.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.divider)));
            rvDevice.setAdapter(deviceListAdapter);
            baseDao = BaseDatabase.getInstance(getContext()).getBaseDao();
        }

        /**
         * 侧滑菜单：编辑、删除
         */
        private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                int width = getResources().getDimensionPixelSize(R.dimen._60dp);

                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;

                SwipeMenuItem add = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.color_999999))
                        .setText(R.string.edit)
                        .setTextColor(getResources().getColor(R.color.color_FFFFFF))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(add); // 添加菜单到最右边。
                SwipeMenuItem delete = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.color_FF921E))
                        .setText(R.string.delete)
                        .setTextColor(getResources().getColor(R.color.color_333333))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(delete); // 添加菜单到最右边。
            }
        };

        /**
         * Item的Menu点击。
         */
        private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    Log.d(TAG, "list第" + adapterPosition + "; 右侧菜单第" + position);

                } else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
                    Log.d(TAG, "list第" + adapterPosition + "; 左侧菜单第" + position);

                }
            }
        };


    }
}
