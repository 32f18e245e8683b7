/*
 * The settings screen for the bound device. It shows the combined cache size and can delete the
 * cache, log out, and open three sub-settings screens. It also toggles auto-lock, host Bluetooth
 * and remote-key learning by sending setting commands through SocketUtils. After each command a
 * wait dialog stays up until an EventMsg.UPDATE_STATUS arrives or a 6 s timeout fires. Either way
 * the switches are then redrawn from the static strings mAutoLock and mHostBle, which this class
 * only reads.
 */
package com.example.shanfeng.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.database.BaseDatabase;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.OrderUtil;
import com.example.shanfeng.utils.SocketUtils;
import com.example.shanfeng.utils.SystemUtil;
import com.example.shanfeng.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Views are injected by the generated SettingsActivity_ViewBinding, and their clicks all arrive at
 * onViewClicked.
 */
public class SettingsActivity extends BaseActivity{
    private final static String TAG = "SettingsActivity";

    private String versionName;

    /**
     * Shows the sum of the internal cache dir and the external "k_cache" folder, formatted by
     * unitConvert.
     */
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.switch_AutoLock)
    Switch mSwitch_AutoLock;
    @BindView(R.id.clear_cache)
    TextView clearCache;
    @BindView(R.id.textView_startFlameout)
    TextView startFlameoutKey;
    @BindView(R.id.textView_HostVibrationSetting)
    TextView textView_HostVibrationSetting;
    @BindView(R.id.textView_PhoneAlarmSetting)
    TextView textView_PhoneAlarmSetting;
    @BindView(R.id.switch_HostBle)
    Switch mSwitch_HostBle;
    @BindView(R.id.textView_RemoteLearn)
    TextView mTextView_RemoteLearn;

    private boolean settingButtonState1 = false;
    private boolean settingButtonState3 = false;
    private boolean settingButtonState6 = false;
    private boolean settingButtonState7 = false;

    //设置确认协议相关
    ProgressDialog waitForSettingProgressDialog;
    /**
     * True from showWaitForSettingDialog until the timeout runnable fires; the runnable does
     * nothing once this is false.
     */
    private boolean isWaitForSettingAck = false;
    private int setType = 0;
    /**
     * Runs the timeout runnable; onMessage and onDestroy remove it so it does not fire after a
     * reply or after the screen is gone.
     */
    Handler handler = new Handler();
    /**
     * Timeout path: if no status reply came within the delay, it closes the wait dialog and resets
     * the switches to the stored state, undoing the user's optimistic toggle.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(isWaitForSettingAck){
                isWaitForSettingAck = false;
                waitForSettingProgressDialog.dismiss();
                //重新刷新界面
                reFlashSettings();
            }
        }
    };

    /**
     * Sent as the second argument of sfSettingCmd, with "108" as the first, to pick which host
     * setting changes.
     */
    public static final String CMD_CODE_HOST_BLE = "104";//设置主机蓝牙开关
    public static final String CMD_CODE_REMOTE_LEARN = "105";//设置主机遥控钥匙学习配对开关

    /**
     * "1" means on and any other value means off, as read by reFlashSettings.
     */
    public static String mAutoLock = "0";//自动落锁
    public static String mAutoPowerOff = "0";//闲置自动关机
    public static String mAutoPowerOn = "0";//开锁自动开机
    public static String mHostBle = "0";//主机蓝牙

    /**
     * Sets each switch from its stored string. It is used both to show current state and to revert
     * a switch whose command was not sent or not confirmed.
     */
    private void reFlashSettings(){
        //刷新自动上/落锁
        if(mAutoLock.equals("1")){
            mSwitch_AutoLock.setChecked(true);
        }else{
            mSwitch_AutoLock.setChecked(false);
        }
        //刷新主机蓝牙开关
        if(mHostBle.equals("1")){
            mSwitch_HostBle.setChecked(true);
        }else{
            mSwitch_HostBle.setChecked(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_settings;
    }

    @Override
    protected void init() {
        // The cache size is filled in before the network and device checks, so it shows even when
        // the method returns early.
        versionName = "V" + SystemUtil.getVersionName(this);
        cacheSize.setText(unitConvert(getCacheFileSize() + getCachePhotoSize()));

        if (!SystemUtil.isInternetAvailable(this)) {
            toast(R.string.no_network);
            return;
        }
        if (App.curDevice == null) {//当前没有绑定设备
            toast(R.string.please_bind_device);
            return;
        }
        // Handshake to the device; the switches are then drawn from whatever state is already
        // stored.
        SocketUtils.send(OrderUtil.hand());
        reFlashSettings();
    }

    private void showClearCacheDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_clear_cache)
                .setMessage(R.string.delete_cache_files)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the external "k_cache" folder and the app cache dir, including
                        // the folders themselves. Size is then recomputed, and a missing folder
                        // counts as 0.
                        clearCache(new File(Environment.getExternalStorageDirectory(), "k_cache"));
                        clearCache(getCacheDir());
                        cacheSize.setText(unitConvert(getCacheFileSize() + getCachePhotoSize()));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //显示等待设置状态的进度条
    private void showWaitForSettingDialog(){
        // A new dialog replaces the field on each call, so only the latest one is reachable for
        // dismissal.
        waitForSettingProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        waitForSettingProgressDialog.setTitle("正在设置...");
        // Cancelling hides the dialog but leaves the flag and the pending timeout in place, so the
        // refresh still happens.
        waitForSettingProgressDialog.setCancelable(true);
        waitForSettingProgressDialog.show();
        isWaitForSettingAck = true;
        handler.postDelayed(runnable, 6000);//6s后如果仍在等待则强制刷新
    }

    /**
     * Recursive byte total. Null, missing or unlistable entries add 0, so a deleted cache folder
     * reads as empty rather than failing.
     */
    private long getFolderSize(File file) {
        if (file == null) return 0;
        if (!file.exists()) return 0;
        long size = 0;
        if (file.isFile()) {
            size = file.length();
        } else {
            File[] files = file.listFiles();
            if (files == null) return 0;
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private long getCacheFileSize() {
        return getFolderSize(getCacheDir());
    }

    private long getCachePhotoSize() {
        return getFolderSize(new File(Environment.getExternalStorageDirectory(), "k_cache"));
    }

    /**
     * Picks the largest 1024-power below size: 1536 gives log1024 ≈ 1.06, so index 1 and "1.5 kB";
     * 500 gives index 0 and "500 B".
     */
    private String unitConvert(long size) {
        String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // Zero or negative sizes are shown as "0 kB", not "0 B".
        if (size <= 0) return "0 " + units[1];
        int index = (int) (Math.log10(size) / Math.log10(1024));
        // Up to one decimal with thousands grouping, so 1 048 576 bytes prints "1 MB" without a
        // trailing ".0".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(size / Math.pow(1024, index)) + " " + units[index];
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory.
     */
    private void clearCache(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] files = file.listFiles();
        // listFiles returns null for a path that is not a listable directory, such as one that
        // does not exist; the delete attempt then just reports failure.
        if (files == null) {
            file.delete();
            return;
        }
        for (File child : files) {
            clearCache(child);
        }
        file.delete();
    }

    /**
     * Local teardown does not wait for the server: the logout request is fire-and-forget and its
     * callback ignores the result.
     */
    public void logout() {
        NetUtils.post(Api.logout, new JSONObject().toString(), new NetCallBack(this) {
            @Override
            public void parse(Object obj) {}
        });
        // The no-argument overload, which clears stored credentials, not files.
        clearCache();
        if (App.curDevice != null) {
            App.curDevice.clear(this);
        }
        BaseDatabase.getInstance(getApplicationContext()).getBaseDao().deleteAllBases();//清除数据库所有数据
        Log.d(TAG, "logout: send EventMsg.LOG_OUT");
        // Other screens listening for LOG_OUT react before the activity stack is torn down.
        EventBus.getDefault().post(new EventMsg(EventMsg.LOG_OUT));
        startActivity(new Intent(this, LoginActivity.class));
        // Login is started first so it survives finishAllActivity and becomes the only screen.
        App.finishAllActivity();
    }

    /**
     * Clears the user object and blanks the saved phone, token, account id and password. It also
     * turns off the saved-password flag, so the login screen starts empty.
     */
    private void clearCache() {
        App.user.clear(this);
        SharedPreferences preferences = getSharedPreferences("login_info", MODE_PRIVATE);
        preferences.edit().putBoolean("cache_pwd_flag", false).apply();

        preferences = getSharedPreferences("user_info", MODE_PRIVATE);
        preferences.edit()
                .putString("phone", "")
                .putString("token", "")
                .putInt("accId", 0)
                .putString("password", "")
                .apply();
    }

    /**
     * Single dispatcher for every clickable view, as wired by the view binding.
     */
    @OnClick({R.id.textView_startFlameout, R.id.textView_HostVibrationSetting, R.id.logout, R.id.clear_cache,
                R.id.textView_PhoneAlarmSetting, R.id.switch_AutoLock, R.id.switch_HostBle, R.id.textView_RemoteLearn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_cache:
                // Nothing to delete, so a toast is shown instead of the confirm dialog.
                if (getCacheFileSize()+getCachePhotoSize() == 0) {
                    toast(R.string.no_cache);
                    return;
                }
                showClearCacheDialog();
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.textView_startFlameout:
                startActivity(new Intent(this, SettingsStartFlameoutActivity.class));
                break;
            case R.id.textView_PhoneAlarmSetting:
                startActivity(new Intent(this, SettingsPhoneAlarmActivity.class));
                break;
            case R.id.textView_HostVibrationSetting:
                startActivity(new Intent(this, SettingsHostVibrationActivity.class));
                break;
            case R.id.switch_AutoLock:
                // The click arrives after the Switch has already toggled, so isChecked is the
                // requested state. If it matches the stored state, nothing changed and no command
                // is sent.
                if(mAutoLock.equals("1")){//原状态为1时
                    if(mSwitch_AutoLock.isChecked() == true){//目标状态与原来一样
                        Log.d(TAG, "onViewClicked: mSwitch_HostBle is not change,no cmd send!");
                        return;
                    }
                }else{
                    if (mSwitch_AutoLock.isChecked() == false) {
                        Log.d(TAG, "onViewClicked: mSwitch_HostBle is not change,no cmd send!");
                        return;
                    }
                }
                if (!SystemUtil.isInternetAvailable(this)) {
                    toast(R.string.no_network);
                    // Each failed precondition reverts the switch to the stored state, because the
                    // user's toggle is already visible.
                    reFlashSettings();
                    return;
                }
                if (App.curDevice == null) {//当前没有绑定设备
                    toast(R.string.please_bind_device);
                    reFlashSettings();
                    return;
                }
                // A click too soon after the previous one is dropped and the switch reverted.
                if (Utils.isFastClick()) {
                    reFlashSettings();
                    return;
                }
                //发送控制命令
                if (mSwitch_AutoLock.isChecked()) {
                    SocketUtils.send(OrderUtil.sfSettingCmd("108", "98", "1"));
                } else {
                    SocketUtils.send(OrderUtil.sfSettingCmd("108", "98", "0"));
                }
                setType = 2;
                //显示等待设置状态的progressBar
                showWaitForSettingDialog();
                break;
            case R.id.switch_HostBle:
                // Same flow as auto-lock, but the stored state is compared against "0" first. Any
                // non-"0" stored value is treated as on.
                if(mHostBle.equals("0")){//原状态为0时
                    if(mSwitch_HostBle.isChecked() == false){
                        Log.d(TAG, "onViewClicked: switch_HostBle state is not change,no cmd send");
                        return;
                    }
                }else {
                    if (mSwitch_HostBle.isChecked() == true) {
                        Log.d(TAG, "onViewClicked: switch_HostBle state is not change,no cmd send");
                        return;
                    }
                }
                if(! SystemUtil.isInternetAvailable(this)){
                    toast(R.string.no_network);
                    reFlashSettings();
                    return;
                }
                if (App.curDevice == null) {//当前没有绑定设备
                    toast(R.string.please_bind_device);
                    reFlashSettings();
                    return;
                }
                if (Utils.isFastClick()) {
                    reFlashSettings();
                    return;
                }
                //发送控制命令
                SocketUtils.send(OrderUtil.sfSettingCmd("108", CMD_CODE_HOST_BLE, mSwitch_HostBle.isChecked()?"1":"0"));
                //显示等待设置状态的progressBar
                showWaitForSettingDialog();
                break;
            case R.id.textView_RemoteLearn:
                // Not a switch, so the precondition failures only show a toast; there is nothing
                // to revert.
                if(! SystemUtil.isInternetAvailable(this)){
                    toast(R.string.no_network);
                    return;
                }
                if (App.curDevice == null) {//当前没有绑定设备
                    toast(R.string.please_bind_device);
                    return;
                }
                if (Utils.isFastClick()) {
                return;
                }
                // Learning is only started after confirmation, and only "1" is ever sent for this
                // code.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("主机遥控学习配对"); //设置标题
                builder.setMessage("确定要学习配对吗？注意无必要时不要随便打开这个功能！"); //设置内容
                //设置取消按钮
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Starts the same ack wait as the switches; the timeout runs
                        // reFlashSettings, which leaves the learn text view untouched.
                        SocketUtils.send(OrderUtil.sfSettingCmd("108", CMD_CODE_REMOTE_LEARN, "1"));
                        showWaitForSettingDialog();
                    }
                });

                AlertDialog dialog = builder.create();  //创建对话框
                dialog.show(); //显示对话框

                //设置字体大小,必须先调用show()
                Button button1 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Button button2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button button3 = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                // Both visible buttons get weight 10 and 30 sp text, so they share the dialog's
                // button row equally.
                LinearLayout.LayoutParams buttonLp1 = (LinearLayout.LayoutParams)button1.getLayoutParams();
                LinearLayout.LayoutParams buttonLp2 = (LinearLayout.LayoutParams)button2.getLayoutParams();
                LinearLayout.LayoutParams buttonLp3 = (LinearLayout.LayoutParams)button3.getLayoutParams();
                button1.setTextSize(30);
                buttonLp1.weight = 10;
                button1.setLayoutParams(buttonLp1);
                button2.setTextSize(30);
                buttonLp2.weight = 10;
                button2.setLayoutParams(buttonLp2);
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can touch views and the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessage(EventMsg event) {
        // A status update is treated as the reply to a pending setting. It cancels the timeout,
        // closes the wait dialog and redraws the switches from the refreshed stored state.
        if (event.what == EventMsg.UPDATE_STATUS) {//收到状态更新消息
            // Without a bound device the update is ignored, leaving any wait dialog to the
            // timeout.
            if (App.curDevice == null) {
                return;
            }
            Log.d(TAG, "onMessage: rev UPDATE_STATUS msg,dismissProgress now!!!");
            dismissProgress();
            handler.removeCallbacks(runnable);
            if (waitForSettingProgressDialog != null) {
                waitForSettingProgressDialog.dismiss();
            }
            reFlashSettings();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so that no more status updates reach this destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The pending timeout and its wait dialog go with the screen.
        handler.removeCallbacks(runnable);
        if (waitForSettingProgressDialog != null) {
            waitForSettingProgressDialog.dismiss();
        }
    }
}
