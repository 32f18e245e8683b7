/*
 * Sets the host's flameout mode, start mode, self-test time and fire time by packing each pair of
 * settings into one value, sending it over the socket and waiting up to 6 seconds for
 * confirmation. Four static strings hold the current settings. onCheckedChanged combines the
 * tapped button with the unchanged setting of the same pair, so each send carries both halves of
 * its value. After a send, an UPDATE_STATUS event or the timeout runnable closes the wait dialog
 * and calls reFlashState, which redraws the seven radio groups from the static strings instead of
 * the tap.
 */
package com.example.shanfeng.activities;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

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
启动熄火方式设置
*/

public class SettingsStartFlameoutActivity extends BaseActivity {
    private static final String TAG = SettingsStartFlameoutActivity.class.getSimpleName();

    @BindView(R.id.radioGroup_FlameoutSel)
    RadioGroup mRadioGroup_FlameoutSel;

    @BindView(R.id.radioGroup_FireSel)
    RadioGroup mRadioGroup_FireSel;

    @BindView(R.id.radioGroup_SelfTestTime_1)
    RadioGroup mRadioGroup_SelfTestTime_1;

    @BindView(R.id.radioGroup_SelfTestTime_2)
    RadioGroup mRadioGroup_SelfTestTime_2;

    @BindView(R.id.radioGroup_FireTime_1)
    RadioGroup mRadioGroup_FireTime_1;

    @BindView(R.id.radioGroup_FireTime_2)
    RadioGroup mRadioGroup_FireTime_2;

    @BindView(R.id.radioGroup_FireTime_3)
    RadioGroup mRadioGroup_FireTime_3;

    /**
     * Static current settings, held as decimal strings: reFlashState draws them and
     * onCheckedChanged reads the unchanged partner of each pair. reFlashState can show mode values
     * 0 or 1, self-test 1 to 8 and fire time 2 to 15.
     */
    public static String mFlameoutMode;//熄火模式 : 0--短断模式   1--切断模式
    public static String mFireMode;//启动模式
    public static String mSelfTestTime;//自检时间：0x01-0x08
    public static String mFireTime;//点火时间：0x02-0x0F

    /**
     * Passed as the second argument of sfSettingCmd to choose which packed value is being set.
     */
    public static final String CMD_CODE_FLAMEOUT_START = "101";//熄火启动
    /**
     * Both constants hold "103", so self-test and fire-time changes go out under the same code,
     * and each carries the full combined byte.
     */
    public static final String CMD_CODE_FIRE_TIME = "103";//自检点火时长
    public static final String CMD_CODE_SELF_TEST_TIME = "103";//自检点火时长
    ProgressDialog waitForSettingProgressDialog;
    /**
     * Set to true before the timeout is posted and cleared only by the timeout runnable, which
     * acts only while it is true.
     */
    private boolean isWaitForSettingAck = false;
    private int setType = 0;
    // 定义Handler对象
    Handler handler =new Handler();
    // 设置超时后恢复界面状态
    Runnable runnable =new Runnable(){
        @Override
        public void run() {
            // Acts once per wait, because clearing the flag makes any later run do nothing.
            if(isWaitForSettingAck){
                isWaitForSettingAck = false;
                waitForSettingProgressDialog.dismiss();
                reFlashState();
                Log.d(TAG, "run: set host timeout");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_flameout;
    }

    @Override
    protected int getTitleRes() {
        return R.string.Setting_StartFlameout_Title_Text;
    }


    @OnCheckedChanged({R.id.radioButton_FlameoutShort, R.id.radioButton_FlameoutCutoff,
            R.id.radioButton_FirePositive, R.id.radioButton_FireNegative,
            R.id.radioButton_SelfTestTime_1, R.id.radioButton_SelfTestTime_2, R.id.radioButton_SelfTestTime_3,
            R.id.radioButton_SelfTestTime_4, R.id.radioButton_SelfTestTime_5, R.id.radioButton_SelfTestTime_6,
            R.id.radioButton_SelfTestTime_7, R.id.radioButton_SelfTestTime_8,
            R.id.radioButton_FireTime_1, R.id.radioButton_FireTime_2, R.id.radioButton_FireTime_3,
            R.id.radioButton_FireTime_4, R.id.radioButton_FireTime_5, R.id.radioButton_FireTime_6,
            R.id.radioButton_FireTime_7, R.id.radioButton_FireTime_8, R.id.radioButton_FireTime_9,
            R.id.radioButton_FireTime_10, R.id.radioButton_FireTime_11, R.id.radioButton_FireTime_12,
            R.id.radioButton_FireTime_13, R.id.radioButton_FireTime_14,
    })
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only by[0] is used, as the place where the packed value is cast down to a byte in the
        // range -128 to 127.
        byte[] by = new byte[4];
        String cmdString;

        Log.d(TAG, "onCheckedChanged: radioGroup Changed!");
        // The partner button of a radio pair also reports an uncheck, and reFlashState's
        // setChecked calls report checks without a press; this test keeps both from sending.
        if (isChecked&&buttonView.isPressed()) {
            // Defaults to the flameout/start code, and the time cases overwrite it.
            String send_cmd_code = CMD_CODE_FLAMEOUT_START;
            int id = buttonView.getId();
            switch (id) {
                case R.id.radioButton_FlameoutShort: //熄火短断
                    // Flameout and start mode share one value: a start mode other than "0" adds 16
                    // and flameout cutoff adds 1, giving 0, 1, 16 or 17. This button sets the
                    // flameout part to 0, so only the current start mode remains.
                    if (mFireMode.equals("0")) {
                        cmdString = "0";
                    } else {
                        cmdString = "16";
                    }
                    break;
                case R.id.radioButton_FlameoutCutoff: //熄火切断
                    // Example: with mFireMode "1", choosing cutoff sends "17".
                    if (mFireMode.equals("0")) {
                        cmdString = "1";
                    } else {
                        cmdString = "17";
                    }
                    break;
                case R.id.radioButton_FirePositive: //启动正常
                    // Start-mode buttons mirror the flameout cases and keep the current flameout
                    // mode as the low part; e.g. positive start with mFlameoutMode "1" sends "1".
                    if (mFlameoutMode.equals("0")) {
                        cmdString = "0";
                    } else {
                        cmdString = "1";
                    }
                    break;
                case R.id.radioButton_FireNegative: //启动短启
                    if (mFlameoutMode.equals("0")) {
                        cmdString = "16";
                    } else {
                        cmdString = "17";
                    }
                    break;
                case R.id.radioButton_SelfTestTime_1: //自检时间
                    by[0] = (byte) (Integer.parseInt(mFireTime) + 16);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_SELF_TEST_TIME;
                    break;
                case R.id.radioButton_SelfTestTime_2: //自检时间
                    by[0] = (byte) (Integer.parseInt(mFireTime) + 32);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_SELF_TEST_TIME;
                    break;
                case R.id.radioButton_SelfTestTime_3: //自检时间
                    by[0] = (byte) (Integer.parseInt(mFireTime) + 48);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_SELF_TEST_TIME;
                    break;
                case R.id.radioButton_SelfTestTime_4: //自检时间
                    by[0] = (byte) (Integer.parseInt(mFireTime) + 64);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_SELF_TEST_TIME;
                    break;
                case R.id.radioButton_SelfTestTime_5: //自检时间
                    by[0] = (byte) (Integer.parseInt(mFireTime) + 80);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_SELF_TEST_TIME;
                    break;
                case R.id.radioButton_SelfTestTime_6: //自检时间
                    by[0] = (byte) (Integer.parseInt(mFireTime) + 96);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_SELF_TEST_TIME;
                    break;
                case R.id.radioButton_SelfTestTime_7: //自检时间
                    by[0] = (byte) (Integer.parseInt(mFireTime) + 112);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_SELF_TEST_TIME;
                    break;
                case R.id.radioButton_SelfTestTime_8: //自检时间
                    by[0] = (byte) (Integer.parseInt(mFireTime) + 128);
                    cmdString = Byte.toString(by[0]);
                    Log.d(TAG, "onCheckedChanged: Byte.toString(by[0]):" + Byte.toString(by[0]));
                    send_cmd_code = CMD_CODE_SELF_TEST_TIME;
                    break;

                case R.id.radioButton_FireTime_1: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 2);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_2: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 3);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_3: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 4);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_4: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 5);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_5: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 6);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_6: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 7);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_7: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 8);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_8: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 9);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_9: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 10);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_10: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 11);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_11: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 12);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_12: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 13);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_13: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 14);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                case R.id.radioButton_FireTime_14: //点火时间
                    by[0] = (byte) ((Integer.parseInt(mSelfTestTime) << 4) + 15);
                    cmdString = Byte.toString(by[0]);
                    send_cmd_code = CMD_CODE_FIRE_TIME;
                    break;
                default:
                    // Any other id sends nothing and shows no dialog.
                    return;
            }
            // A failed check returns without redrawing, so the tapped button stays checked until
            // the next resume or status update redraws the groups.
            if (!SystemUtil.isInternetAvailable(SettingsStartFlameoutActivity.this)) {
                toast(R.string.no_network);
                return;
            }
            if (App.curDevice == null) {
                toast(R.string.please_bind_device);
                return;
            }
            // 判断时间,以防按钮点击过快
            if (Utils.isFastClick()) {
                return;
            }
            Log.d(TAG, "onCheckedChanged: send cmd to host");
            // The chosen code and the packed value go out as decimal text, e.g. "53", under the
            // same first argument "108" that the vibration screen uses.
            SocketUtils.send(OrderUtil.sfSettingCmd("108", send_cmd_code,cmdString));
            isWaitForSettingAck = true;
            showWaitForSettingDialog();
        } else {
            Log.d(TAG, "onCheckedChanged: is no checked!!");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessage(EventMsg msg) {
        switch (msg.what) {
            // With no bound device the event is ignored and the timeout still runs. Otherwise the
            // timeout is cancelled and the groups are redrawn; isWaitForSettingAck stays true, but
            // no runnable is left to act on it.
            case EventMsg.UPDATE_STATUS:
                if (App.curDevice == null) {
                    Log.d(TAG, "onMessage: App.curDevice == null,NO SET Vibration");
                } else {
                    Log.d(TAG, "onMessage: rev UPDATE_STATUS msg,ack ok,reFlash state");
                    dismissProgress();
                    // Without this, the timeout would still find the flag true and redraw a second
                    // time.
                    handler.removeCallbacks(runnable);
                    if (waitForSettingProgressDialog != null)
                        waitForSettingProgressDialog.dismiss();
                    reFlashState();
                }
                break;
        }
    }

    private void showWaitForSettingDialog() {
        waitForSettingProgressDialog = new ProgressDialog(this);
        waitForSettingProgressDialog.setTitle("正在设置...");
        waitForSettingProgressDialog.setCancelable(true);//点击屏幕或物理返回键时取消
        waitForSettingProgressDialog.show();
        isWaitForSettingAck = true;
        // If 6000 ms pass without UPDATE_STATUS, the runnable redraws from the static fields and
        // undoes an unconfirmed choice. Cancelling the dialog does not clear the flag, so this
        // still runs.
        handler.postDelayed(runnable, 6 * 1000);
    }

    private void reFlashState() {
        // Each mode value indexes its group directly, so "0" checks the first button and "1" the
        // second. A value of 2 or more leaves the group unchanged, and null clears it.
        if (mFlameoutMode != null) {
            int flameout_Mode = 0;
            flameout_Mode = Integer.parseInt(mFlameoutMode);

            if (flameout_Mode < 2) {
                RadioButton rb = (RadioButton) mRadioGroup_FlameoutSel.getChildAt(flameout_Mode);
                rb.setChecked(true);
            }
        } else {
            mRadioGroup_FlameoutSel.clearCheck();
        }

        if (mFireMode != null) {
            int fireMode = 0;
            fireMode = Integer.parseInt(mFireMode);

            if (fireMode < 2) {
                RadioButton rb = (RadioButton) mRadioGroup_FireSel.getChildAt(fireMode);
                rb.setChecked(true);
            }
        } else {
            mRadioGroup_FireSel.clearCheck();
        }

        // Self-test levels 1 to 4 map to the first group and 5 to 8 to the second, and the other
        // group is cleared so only one button shows as checked; e.g. "6" checks index 1 of the
        // second group. A null or out-of-range value leaves both groups untouched.
        if (mSelfTestTime != null) {
            int selfTestTime = 0;
            selfTestTime = Integer.parseInt(mSelfTestTime);

            if (selfTestTime > 0 && selfTestTime < 9) {
                if (selfTestTime < 5) {
                    RadioButton rb = (RadioButton) mRadioGroup_SelfTestTime_1.getChildAt(selfTestTime - 1);
                    rb.setChecked(true);
                    mRadioGroup_SelfTestTime_2.clearCheck();
                } else {
                    RadioButton rb = (RadioButton) mRadioGroup_SelfTestTime_2.getChildAt(selfTestTime - 5);
                    rb.setChecked(true);
                    mRadioGroup_SelfTestTime_1.clearCheck();
                }
            }
        }

        // Fire times 2 to 6, 7 to 11 and 12 to 15 map to the three groups at indexes fireTime
        // minus 2, 7 and 12. For example "9" checks index 2 of the second group and clears the
        // other two, and the third group is used only at indexes 0 to 3.
        if (mFireTime != null) {
            int fireTime = 0;
            fireTime = Integer.parseInt(mFireTime);

            if (fireTime > 1 && fireTime <= 15) {
                if (fireTime-2 < 5) {
                    RadioButton rb = (RadioButton) mRadioGroup_FireTime_1.getChildAt(fireTime-2);
                    rb.setChecked(true);
                    mRadioGroup_FireTime_2.clearCheck();
                    mRadioGroup_FireTime_3.clearCheck();
                } else if(fireTime-2 < 10) {
                    RadioButton rb = (RadioButton) mRadioGroup_FireTime_2.getChildAt(fireTime - 5-2);
                    rb.setChecked(true);
                    mRadioGroup_FireTime_3.clearCheck();
                    mRadioGroup_FireTime_1.clearCheck();
                }
                else{
                        RadioButton rb = (RadioButton) mRadioGroup_FireTime_3.getChildAt(fireTime - 10-2);
                        rb.setChecked(true);
                        mRadioGroup_FireTime_1.clearCheck();
                        mRadioGroup_FireTime_2.clearCheck();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on each resume so the groups show the static values as they stand at that
        // moment.
        reFlashState();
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
}
