/*
 * Lets the user pick one of five host vibration levels, sends the choice to the device over the
 * socket and waits for confirmation. A button the user presses is mapped to a level from 1 to 5.
 * The level must differ from the stored vibrationStr and pass the network, device and fast-click
 * checks; it is then sent through SocketUtils, and a cancelable wait dialog opens with a 6-second
 * timeout posted on handler. Either an UPDATE_STATUS event or the timeout closes the dialog and
 * calls reFlashSettings, which redraws the radio group from the static vibrationStr rather than
 * from the tap.
 */
package com.example.shanfeng.activities;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.OrderUtil;
import com.example.shanfeng.utils.SocketUtils;
import com.example.shanfeng.utils.SystemUtil;
import com.example.shanfeng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
主机振动强度设置
*/

public class SettingsHostVibrationActivity extends BaseActivity {
    private static final String TAG = SettingsHostVibrationActivity.class.getSimpleName();

    @BindView(R.id.radioGroup_VibrationSel)
    RadioGroup radioGroup_VibrationSel;

    /**
     * A new dialog is made for each send by showWaitForSettingDialog and stays null until the
     * first send, which is why onMessage and onDestroy check it for null.
     */
    ProgressDialog waitForSettingProgressDialog;
    /**
     * Set to true when the wait dialog opens; the timeout runnable does nothing while it is false.
     */
    private boolean isWaitForSettingAck = false;
    private int setType = 0;//2表示设置振动模式
    /**
     * Stored vibration level as a decimal string, expected "1" to "5"; it is static, so every
     * instance of this screen shares it. reFlashSettings draws it and onCheckedChanged compares
     * taps against it.
     */
    public static String vibrationStr;

    // 定义Handler对象
    Handler handler =new Handler();
    // 设置超时后恢复界面状态
    Runnable runnable =new Runnable(){
        @Override
        public void run() {
            // Acts only while a send awaits confirmation, and clearing the flag makes any later
            // run do nothing.
            if(isWaitForSettingAck){
                isWaitForSettingAck = false;
                waitForSettingProgressDialog.dismiss();
                reFlashSettings();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_host_vibration_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.Setting_HostVibration_Title_Text;
    }

    /**
     * Only logs a tap on the minimum label; no setting changes here.
     */
    @OnClick(R.id.textView_vibration_min)
    public void onViewClicked(View view) {
        Log.d(TAG, "onViewClicked: onViewClicked!!");
        switch (view.getId()){
            case R.id.textView_vibration_min:
                Log.d(TAG, "onViewClicked: textView_vibration_min");
                break;

        }
    }

    @OnCheckedChanged({R.id.radioButton_HostViberationSel_1,R.id.radioButton_HostViberationSel_2,
            R.id.radioButton_HostViberationSel_3,R.id.radioButton_HostViberationSel_4,R.id.radioButton_HostViberationSel_5})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        Log.d(TAG, "onCheckedChanged: radioGroup Changed!");
        int id = 1;
        // The setChecked calls in reFlashSettings also fire this listener, as does the button
        // being unchecked, so requiring isChecked and isPressed keeps sending to the button the
        // user touched and redraws do not resend.
        if(isChecked&&buttonView.isPressed()){

            switch (buttonView.getId())
            {
                case R.id.radioButton_HostViberationSel_1:
                    id = 1;
                    break;
                case R.id.radioButton_HostViberationSel_2:
                    id = 2;
                    break;
                case R.id.radioButton_HostViberationSel_3:
                    id = 3;
                    break;
                case R.id.radioButton_HostViberationSel_4:
                    id = 4;
                    break;
                case R.id.radioButton_HostViberationSel_5:
                    id = 5;
                    break;
                default:
                    id = 6;
                    break;
            }

            // Skips the send when the tapped level equals the stored one, e.g. tapping the third
            // button while vibrationStr is "3".
            if(Integer.toString(id).equals(vibrationStr)){
                Log.d(TAG, "onCheckedChanged: already set,no need set again");
                return;
            }

            if (!SystemUtil.isInternetAvailable(SettingsHostVibrationActivity.this)) {
                toast(R.string.no_network);
                // The tapped button is already checked, so each failed check calls reFlashSettings
                // to move the check back to the stored level.
                reFlashSettings();
                return;
            }
            if (App.curDevice == null) {
                toast(R.string.please_bind_device);
                reFlashSettings();
                return;
            }
            // 判断时间,以防按钮点击过快
            if (Utils.isFastClick()) {
                reFlashSettings();
                return;
            }

            Log.d(TAG, "onViewClicked: radioButton id is: "+ (id-1));
            if(id < 6){
                // The level goes out as the third argument, e.g. the fourth button sends "4"; the
                // five bound ids all map to 1 to 5.
                SocketUtils.send(OrderUtil.sfSettingCmd("108", "100",Integer.toString(id)));
            }
            setType = 2;
            // The tapped button stays checked until the acknowledgement or the timeout redraws the
            // group.
            showWaitForSettingDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessage(EventMsg msg) {
        switch( msg.what ) {
            // With no bound device the event is ignored and a pending timeout still runs later.
            case EventMsg.UPDATE_STATUS:
                if(App.curDevice == null){
                    Log.d(TAG, "onMessage: App.curDevice == null,NO SET Vibration");
                }else{
                    Log.d(TAG, "onMessage: rev UPDATE_STATUS msg,dismissProgress now!!!");
                    dismissProgress();
                    // Cancel the pending timeout so it cannot redraw a second time after
                    // UPDATE_STATUS.
                    handler.removeCallbacks(runnable);
                    if(waitForSettingProgressDialog != null)
                        waitForSettingProgressDialog.dismiss();
                    reFlashSettings();
                }
                break;
        }
    }

    private void reFlashSettings() {
        // A null level clears every button, and a level outside 1 to 5 leaves the group as it is.
        // For example "2" checks child index 1, which relies on the five buttons being the group's
        // first five children in order.
        if (vibrationStr != null) {
            int vibration_Mode = 0;
            Log.d(TAG, "reFlashSettings: " + vibrationStr);
            vibration_Mode = Integer.parseInt(vibrationStr);

            if (vibration_Mode < 6 && vibration_Mode>=1) {
                RadioButton rb = (RadioButton) radioGroup_VibrationSel.getChildAt(vibration_Mode-1);
                rb.setChecked(true);
            }
        }else{
            Log.d(TAG, "reFlashSettings: null");
            radioGroup_VibrationSel.clearCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on each resume so the group shows vibrationStr as it stands at that moment.
        reFlashSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The pending timeout and its wait dialog go with the screen.
        handler.removeCallbacks(runnable);
        if (waitForSettingProgressDialog != null) {
            waitForSettingProgressDialog.dismiss();
        }
    }

    /**
     * Cancelling this dialog with back or an outside tap does not clear isWaitForSettingAck, so
     * the timeout still redraws the group.
     */
    private void showWaitForSettingDialog(){
        waitForSettingProgressDialog = new ProgressDialog(this);
        waitForSettingProgressDialog.setTitle("正在设置...");
        waitForSettingProgressDialog.setCancelable(true);//点击屏幕或物理返回键时取消
        waitForSettingProgressDialog.show();
        isWaitForSettingAck = true;
        // Wait 6000 ms for UPDATE_STATUS before the runnable reverts the buttons.
        handler.postDelayed(runnable,6*1000);
    }
}
