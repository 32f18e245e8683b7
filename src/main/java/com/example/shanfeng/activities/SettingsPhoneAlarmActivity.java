/*
 * Keeps the phone ringing-duration choice and the vibrate switch state in static strings and
 * redraws the screen from them on each resume. A duration button the user presses stores its index
 * "0" to "4" in mPhoneAlarmTimeSel. If App.user exists, the index is also written into the cached
 * user, and App.user is then reloaded from that cache. The vibrate switch only changes mVibrateEn
 * in memory.
 */
package com.example.shanfeng.activities;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.beans.User;

import org.greenrobot.eventbus.EventBus;

/*
设置呼叫时长及振动
*/

public class SettingsPhoneAlarmActivity extends BaseActivity {
    private static final String TAG = SettingsPhoneAlarmActivity.class.getSimpleName();

    @BindView(R.id.radioGroup_PhoneAlarmTimeSel)
    RadioGroup mRadioGroup_PhoneAlarmTimeSel;

    @BindView(R.id.switch_PhoneVibrate)
    Switch mSwitch_PhoneVibrate;

    /**
     * Static, so the choice is shared by every instance of this screen; reFlashState parses it as
     * a child index into the radio group.
     */
    public static String mPhoneAlarmTimeSel = "1";//手机响铃时间选项:0--4
    public static String mVibrateEn = "1";//振动使能：0--关闭  1--打开

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_phone_alarm;
    }

    @Override
    protected int getTitleRes() {
        return R.string.Setting_PhoneAlarm_Title_Text;
    }

    @OnCheckedChanged({R.id.radioButton_PhoneAlarmSel_0,R.id.radioButton_PhoneAlarmSel_1,
            R.id.radioButton_PhoneAlarmSel_2,R.id.radioButton_PhoneAlarmSel_3,R.id.radioButton_PhoneAlarmSel_4})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(TAG, "onCheckedChanged: radioGroup Changed!");
        // Only touches count: the setChecked calls in reFlashState also reach this listener but
        // are not pressed, so they store nothing.
        if (isChecked&&buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.radioButton_PhoneAlarmSel_0:
                    mPhoneAlarmTimeSel = "0";
                    break;
                case R.id.radioButton_PhoneAlarmSel_1:
                    mPhoneAlarmTimeSel = "1";
                    break;
                case R.id.radioButton_PhoneAlarmSel_2:
                    mPhoneAlarmTimeSel = "2";
                    break;
                case R.id.radioButton_PhoneAlarmSel_3:
                    mPhoneAlarmTimeSel = "3";
                    break;
                case R.id.radioButton_PhoneAlarmSel_4:
                    mPhoneAlarmTimeSel = "4";
                    break;

            }
            Log.d(TAG, "onCheckedChanged: mPhoneAlarmTimeSel:"+mPhoneAlarmTimeSel);
            if(App.user != null){
                App.user.setPhoneAlarmTimeSel(mPhoneAlarmTimeSel);
                App.user.writeCache(this);
            }
            // Reloads App.user from the cache even when it was null before, so afterwards it holds
            // whatever the cache contains.
            App.user = User.readCache(this);
        }
    }

    @OnClick(R.id.switch_PhoneVibrate)
    public void onClicked(View v) {
        // Writes only the static field; nothing here saves the vibrate state to the user cache.
        if(v.getId() == R.id.switch_PhoneVibrate){
            if(mSwitch_PhoneVibrate.isChecked()){
                mVibrateEn = "1";
            }
            else {
                mVibrateEn = "0";
            }
        }
    }

    private void reFlashState() {
        // Example: "3" checks child index 3, the fourth button, and any value of 5 or more clears
        // the group.
        int alarm_TelTime = Integer.parseInt(mPhoneAlarmTimeSel);

        if (alarm_TelTime < 5) {
            RadioButton rb = (RadioButton) mRadioGroup_PhoneAlarmTimeSel.getChildAt(alarm_TelTime);
            rb.setChecked(true);
        }else{
            mRadioGroup_PhoneAlarmTimeSel.clearCheck();
        }

        // Any value other than "1" turns the switch off.
        if(mVibrateEn.equals("1")){
            mSwitch_PhoneVibrate.setChecked(true);
        }
        else{
            mSwitch_PhoneVibrate.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reFlashState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
