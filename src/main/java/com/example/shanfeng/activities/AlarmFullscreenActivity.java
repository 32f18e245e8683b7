/*
 * Raises an alarm screen that turns the display on over the lock screen and plays the default
 * alarm tone, or the notification tone when no alarm tone is set. It also vibrates when the shared
 * vibrate setting is "1". A delayed task stops sound and vibration after the chosen ring time. A
 * tap on the root stops both and closes the screen, and onDestroy stops them again.
 */
package com.example.shanfeng.activities;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.shanfeng.R;
import com.example.shanfeng.databinding.ActivityAlarmFullscreenBinding;

/**
 * 报警全屏提醒: shown over the lock screen when a warning arrives; rings for the chosen time,
 * vibrates if enabled; a tap stops both and closes.
 */
public class AlarmFullscreenActivity extends BaseActivity {

    // Ring time in seconds for SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel "0".."4".
    private static final int[] RING_SECONDS = {5, 10, 15, 30, 60};

    private ActivityAlarmFullscreenBinding binding;
    private Ringtone ringtone;
    private Vibrator vibrator;
    /**
     * Bound to the main looper, so stopRunnable runs on the UI thread together with tap handling.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopAlarm();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_fullscreen;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected void init() {
        // setContentView in the base class has already inflated the layout, so the binding
        // attaches to the content root's first child instead of inflating again.
        binding = ActivityAlarmFullscreenBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // From API 27 the activity methods replace the lock-screen and wake window flags;
        // keep-screen-on stays a window flag in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAlarm();
                finish();
            }
        });
        startAlarm();
    }

    private void startAlarm() {
        if ("1".equals(SettingsPhoneAlarmActivity.mVibrateEn)) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // 1 s on, 1 s off, repeated from index 0 until cancelled.
                vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
            }
        }
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        ringtone = RingtoneManager.getRingtone(this, uri);
        if (ringtone != null) {
            ringtone.play();
        }
        // mPhoneAlarmTimeSel must hold a digit from 0 to 4. For example, "2" gives RING_SECONDS[2]
        // = 15, so the stop runs 15000 ms later.
        int sel = Integer.parseInt(SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel);
        handler.postDelayed(stopRunnable, RING_SECONDS[sel] * 1000L);
    }

    private void stopAlarm() {
        // Removing the pending stop and nulling each player lets the tap, the timeout and
        // onDestroy all call this; after the first call, later ones find nothing to stop.
        handler.removeCallbacks(stopRunnable);
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopAlarm();
        super.onDestroy();
    }
}
