/*
 * Drives the Settings screens over the device link. linkDevice1001 logs in, caches device 1001,
 * makes it current, starts WebSocketService and waits for SocketUtils to connect. openSettings
 * then waits for the status frame from the handshake. Each switch or radio is tapped to the other
 * value and back, and each step waits for the answering status frame to set the activity's static
 * field and close the wait dialog. Taps are spaced beyond the one-second fast-click guard, and
 * static fields that live across tests are reset.
 */
package com.example.shanfeng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.shanfeng.activities.SettingsActivity;
import com.example.shanfeng.activities.SettingsHostVibrationActivity;
import com.example.shanfeng.activities.SettingsPhoneAlarmActivity;
import com.example.shanfeng.activities.SettingsStartFlameoutActivity;
import com.example.shanfeng.beans.DeviceBean;
import com.example.shanfeng.beans.User;
import com.example.shanfeng.services.WebSocketService;
import com.example.shanfeng.utils.SocketUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /** Logged in with device 1001 current and the device link (WebSocketService) connected. */
    static void linkDevice1001() throws Exception {
        login();
        DeviceBean d = new DeviceBean();
        d.setThId("1001");
        d.setCurrNo("860000000000001");
        d.setType("1");
        // The cache and App.curDevice both name 1001 for the screens that read either.
        d.writeCache(app());
        App.curDevice = d;
        // Only create() runs, which is enough to start the link the test waits for.
        Robolectric.buildService(WebSocketService.class).create();
        waitUntil("device link", () -> SocketUtils.getInstance().isConnected());
    }

    /** Opens Settings; its handshake brings the device's status frame. */
    static SettingsActivity openSettings() throws Exception {
        // "?" is neither "0" nor "1", so any status frame that sets the field shows as a change.
        SettingsActivity.mAutoLock = "?";
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitUntil("status frame", () -> !"?".equals(SettingsActivity.mAutoLock));
        return settings;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, int rowId, Class<T> expected) {
        // Clicks the row, checks that the expected activity was started, and builds it from that
        // intent. The unchecked cast matches because the class was just compared with expected.
        from.findViewById(rowId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity(expected, next).setup().get();
    }

    /** A finger's tap: the button is pressed while it is clicked. */
    static void press(CompoundButton b) {
        b.setPressed(true);
        b.performClick();
        b.setPressed(false);
    }

    /** The app ignores a command within 1 s of the last one (Utils.isFastClick). */
    static void afterClickWindow() throws InterruptedException {
        // 1100 ms leaves 100 ms beyond the one-second guard.
        long t = System.currentTimeMillis() + 1100;
        waitUntil("fast-click window", () -> System.currentTimeMillis() > t);
    }

    static void tap(CompoundButton b) throws InterruptedException {
        // Waiting first means every command gets past the guard, not just the first.
        afterClickWindow();
        press(b);
    }

    /** The status frame that answers a command sets the value and closes the command's wait dialog. */
    static void waitForRedraw(Supplier<String> value, String expected) throws InterruptedException {
        // The value alone could come from an earlier frame, so the latest dialog must also be a
        // closed ProgressDialog.
        waitUntil("status " + expected, () -> expected.equals(value.get())
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String flip(String v) {
        // "1" gives "0", and anything else gives "1".
        return "1".equals(v) ? "0" : "1";
    }

    @Test
    public void settingsShowsAndClearsCacheAndOpensSubScreens() throws Exception {
        login();
        // Without a current device, Settings opens without waiting on the device link.
        App.curDevice = null;
        File file = new File(app().getCacheDir(), "old.bin");
        // 3000 bytes shows as "2.9 kB", since 3000 / 1024 ≈ 2.93 is shown to one decimal.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3000]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.cache_size);
        assertEquals("2.9 kB", size.getText().toString());

        settings.findViewById(R.id.clear_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("cleared", () -> "0 kB".equals(size.getText().toString()));
        assertFalse(file.exists());
        // Clearing an empty cache shows the "暂无缓存" toast instead of the dialog.
        settings.findViewById(R.id.clear_cache).performClick();
        waitUntil("no cache toast", () -> "暂无缓存".equals(ShadowToast.getTextOfLatestToast()));

        follow(settings, R.id.textView_startFlameout, SettingsStartFlameoutActivity.class);
        follow(settings, R.id.textView_HostVibrationSetting, SettingsHostVibrationActivity.class);
        follow(settings, R.id.textView_PhoneAlarmSetting, SettingsPhoneAlarmActivity.class);
    }

    @Test
    public void settingsSwitchesSendCommandsAndRedraw() throws Exception {
        linkDevice1001();
        SettingsActivity settings = openSettings();
        CompoundButton autoLock = settings.findViewById(R.id.switch_AutoLock);
        CompoundButton hostBle = settings.findViewById(R.id.switch_HostBle);
        // The switches must start out matching the status frame.
        assertEquals("1".equals(SettingsActivity.mAutoLock), autoLock.isChecked());
        assertEquals("1".equals(SettingsActivity.mHostBle), hostBle.isChecked());
        String lock = SettingsActivity.mAutoLock;
        String ble = SettingsActivity.mHostBle;

        // Sets the other value and then the original one, so the device ends as it started.
        for (String v : new String[]{flip(lock), lock}) {   // 98 auto lock, then back
            tap(autoLock);
            waitForRedraw(() -> SettingsActivity.mAutoLock, v);
            assertEquals("1".equals(v), autoLock.isChecked());
        }
        for (String v : new String[]{flip(ble), ble}) {   // 104 host bluetooth, then back
            tap(hostBle);
            waitForRedraw(() -> SettingsActivity.mHostBle, v);
            assertEquals("1".equals(v), hostBle.isChecked());
        }

        // Resetting the sentinel means the status frame that follows remote learn is noticed, even
        // though it carries the same value.
        SettingsActivity.mAutoLock = "?";
        afterClickWindow();
        settings.findViewById(R.id.textView_RemoteLearn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRedraw(() -> SettingsActivity.mAutoLock, lock);   // 105 answered by a status frame
    }

    @Test
    public void startFlameoutAndVibrationSendCommandsAndRedraw() throws Exception {
        linkDevice1001();
        SettingsActivity settings = openSettings();

        SettingsStartFlameoutActivity start = follow(settings, R.id.textView_startFlameout, SettingsStartFlameoutActivity.class);
        String flameout = SettingsStartFlameoutActivity.mFlameoutMode;
        String fire = SettingsStartFlameoutActivity.mFireMode;
        String selfTest = SettingsStartFlameoutActivity.mSelfTestTime;
        String fireTime = SettingsStartFlameoutActivity.mFireTime;
        int[] flameoutIds = {R.id.radioButton_FlameoutShort, R.id.radioButton_FlameoutCutoff};
        // The radio order matches the value, so "0" picks the short button and "1" the cutoff
        // button.
        for (String v : new String[]{flip(flameout), flameout}) {   // 101: flameout bit kept beside the start mode
            CompoundButton b = start.findViewById(flameoutIds[Integer.parseInt(v)]);
            tap(b);
            waitForRedraw(() -> SettingsStartFlameoutActivity.mFlameoutMode, v);
            // Changing the flameout mode must leave the fire mode as it was.
            assertEquals(fire, SettingsStartFlameoutActivity.mFireMode);
            assertTrue(b.isChecked());
        }
        int[] selfTestIds = {R.id.radioButton_SelfTestTime_1, R.id.radioButton_SelfTestTime_2,
                R.id.radioButton_SelfTestTime_3, R.id.radioButton_SelfTestTime_4, R.id.radioButton_SelfTestTime_5,
                R.id.radioButton_SelfTestTime_6, R.id.radioButton_SelfTestTime_7, R.id.radioButton_SelfTestTime_8};
        // Values run from 1 to 8 and the index is v - 1; the test picks 1 when the current value
        // is 8, and 8 otherwise.
        for (String v : new String[]{"8".equals(selfTest) ? "1" : "8", selfTest}) {   // 103: self-test time in the high nibble, 8 wraps the byte
            CompoundButton b = start.findViewById(selfTestIds[Integer.parseInt(v) - 1]);
            tap(b);
            waitForRedraw(() -> SettingsStartFlameoutActivity.mSelfTestTime, v);
            // Changing the self-test time must leave the fire time as it was.
            assertEquals(fireTime, SettingsStartFlameoutActivity.mFireTime);
            assertTrue(b.isChecked());
        }

        SettingsHostVibrationActivity vibration = follow(settings, R.id.textView_HostVibrationSetting, SettingsHostVibrationActivity.class);
        String level = SettingsHostVibrationActivity.vibrationStr;
        int[] levelIds = {R.id.radioButton_HostViberationSel_1, R.id.radioButton_HostViberationSel_2,
                R.id.radioButton_HostViberationSel_3, R.id.radioButton_HostViberationSel_4, R.id.radioButton_HostViberationSel_5};
        // Levels run from 1 to 5, so the button at level - 1 must already be checked.
        assertTrue(((CompoundButton) vibration.findViewById(levelIds[Integer.parseInt(level) - 1])).isChecked());
        for (String v : new String[]{"5".equals(level) ? "1" : "5", level}) {   // 100: vibration level
            CompoundButton b = vibration.findViewById(levelIds[Integer.parseInt(v) - 1]);
            tap(b);
            waitForRedraw(() -> SettingsHostVibrationActivity.vibrationStr, v);
            assertTrue(b.isChecked());
        }
    }

    @Test
    public void phoneAlarmKeepsRingTimeAndVibrate() throws Exception {
        login();
        // The activity reads these static fields when it opens. The finally block restores them
        // because static values carry into later tests.
        SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel = "1";
        SettingsPhoneAlarmActivity.mVibrateEn = "1";
        SettingsPhoneAlarmActivity alarm = Robolectric.buildActivity(SettingsPhoneAlarmActivity.class).setup().get();
        CompoundButton vibrate = alarm.findViewById(R.id.switch_PhoneVibrate);
        assertTrue(((CompoundButton) alarm.findViewById(R.id.radioButton_PhoneAlarmSel_1)).isChecked());
        assertTrue(vibrate.isChecked());
        try {
            press(alarm.findViewById(R.id.radioButton_PhoneAlarmSel_3));
            // A plain click toggles vibrate from "1" to "0".
            vibrate.performClick();
            assertEquals("3", SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel);
            // The ring time is also stored in the user cache.
            assertEquals("3", User.readCache(app()).getPhoneAlarmTimeSel());
            assertEquals("0", SettingsPhoneAlarmActivity.mVibrateEn);

            // A new instance must read both values back.
            alarm = Robolectric.buildActivity(SettingsPhoneAlarmActivity.class).setup().get();
            assertTrue(((CompoundButton) alarm.findViewById(R.id.radioButton_PhoneAlarmSel_3)).isChecked());
            assertFalse(((CompoundButton) alarm.findViewById(R.id.switch_PhoneVibrate)).isChecked());
        } finally {
            SettingsPhoneAlarmActivity.mPhoneAlarmTimeSel = "1";
            SettingsPhoneAlarmActivity.mVibrateEn = "1";
        }
    }
}
