/*
 * Robolectric tests for the vibration of the full-screen alarm, driven by two static settings on
 * SettingsPhoneAlarmActivity: mVibrateEn turns vibration on or off, and mPhoneAlarmTimeSel picks
 * how long it rings. One test checks that a tap stops vibration and finishes the screen. The other
 * checks that vibration stays off when disabled and ends at the chosen time.
 */
package com.example.shanfeng;

import android.content.Context;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.example.shanfeng.activities.AlarmFullscreenActivity;
import com.example.shanfeng.activities.SettingsPhoneAlarmActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmFullscreenTest extends ScreenTestBase {
    @After
    public void restoreSettings() {
        // Statics outlive a test, so both go back to "1" after each one, whatever the test set.
        SettingsPhoneAlarmActivity.mVibrateEn = "1";
        SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel = "1";
    }

    @Test
    public void vibratesUntilTapped() {
        SettingsPhoneAlarmActivity.mVibrateEn = "1";
        AlarmFullscreenActivity alarm = Robolectric.buildActivity(AlarmFullscreenActivity.class).setup().get();
        ShadowVibrator vibrator = vibrator(alarm);
        assertTrue(vibrator.isVibrating());
        ((ViewGroup) alarm.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(vibrator.isVibrating());
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void vibrationOffStaysStillAndRingTimeEndsIt() {
        SettingsPhoneAlarmActivity.mVibrateEn = "0";
        assertFalse(vibrator(Robolectric.buildActivity(AlarmFullscreenActivity.class).setup().get()).isVibrating());

        SettingsPhoneAlarmActivity.mVibrateEn = "1";
        SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel = "0";   // 5 s
        ShadowVibrator vibrator = vibrator(Robolectric.buildActivity(AlarmFullscreenActivity.class).setup().get());
        // At 4900 ms of a 5 s ring the vibrator must still run; the next 100 ms reaches 5000 ms
        // and must stop it, which pins the end to the 5 s mark.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertTrue(vibrator.isVibrating());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(vibrator.isVibrating());
    }

    private static ShadowVibrator vibrator(AlarmFullscreenActivity alarm) {
        // shadowOf returns Robolectric's ShadowVibrator, which records whether vibration is on.
        return shadowOf((Vibrator) alarm.getSystemService(Context.VIBRATOR_SERVICE));
    }
}
