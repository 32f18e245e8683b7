/*
 * Checks that the settings screens send a frame only when a new choice differs from the static
 * field holding the device's reported value, and show no wait dialog or toast otherwise. Each test
 * sets those statics and the current device, captures outgoing frames with SentFrames, builds the
 * screen with Robolectric, presses views, waits for the frame count and compares the captured
 * frames. The capture is undone in a finally block. leaveWhileWaiting is also used by
 * StartFlameoutTest.
 */
package com.example.shanfeng;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Switch;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.shanfeng.activities.SettingsActivity;
import com.example.shanfeng.activities.SettingsHostVibrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A setting equal to the device's current state sends no command, shows no wait dialog and no toast. */
public class SettingsUnchangedTest extends AppTestBase {
    /** The screen closes while its wait dialog is up: the dialog and the 6 s timeout go with it. */
    static void leaveWhileWaiting(Activity screen) {
        // Read before the destroy, because the dialog to check is the one the last press opened.
        Dialog wait = ShadowDialog.getLatestDialog();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        // Destroying the screen must dismiss the dialog; a dialog left showing would fail here.
        assertFalse(wait.isShowing());
        // Idling the main looper 6 s runs anything queued for the timeout inside this test, so a
        // fault in it surfaces here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void switchesSendOnlyAChange() throws Exception {
        // 7001 becomes the first field of every captured frame.
        App.curDevice = DataUtilsTest.device("7001");
        // "0" for both means both switches open unchecked.
        SettingsActivity.mAutoLock = "0";
        SettingsActivity.mHostBle = "0";
        SentFrames link = SentFrames.install();
        try {
            SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Opening the screen sends one frame by itself (7001#108#0#96 below); waiting for it
            // keeps the later counts aligned.
            waitUntil("hand", () -> link.frames().size() == 1);
            Switch lock = screen.findViewById(R.id.switch_AutoLock);
            Switch ble = screen.findViewById(R.id.switch_HostBle);
            // the device now reports both on while the switches still show off: turning them on changes nothing
            SettingsActivity.mAutoLock = "1";
            SettingsActivity.mHostBle = "1";
            // Each press checks its switch, but the new state equals the statics just set to "1",
            // so nothing is sent; the count still being 2 after the next press confirms it.
            SentFrames.press(lock);
            SentFrames.press(ble);
            assertTrue(lock.isChecked() && ble.isChecked());
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(0, ShadowToast.shownToastCount());

            // Unchecking now differs from "1": a frame goes out and the wait dialog opens.
            SentFrames.press(lock);
            waitUntil("auto lock off", () -> link.frames().size() == 2);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            SentFrames.press(ble);
            waitUntil("bluetooth off", () -> link.frames().size() == 3);
            // Auto lock goes out as command 98 and host Bluetooth as command 104, each with value
            // 0 for off.
            assertEquals("[7001#108#0#96, 7001#108#1#98#0, 7001#108#1#104#0]", link.frames().toString());
            // Leaves with the dialog from the Bluetooth press still showing.
            leaveWhileWaiting(screen);
        } finally {
            // In finally, so the capture is undone even when an assertion fails.
            link.restore();
        }
    }

    @Test
    public void vibrationSendsOnlyAChange() throws Exception {
        App.curDevice = DataUtilsTest.device("7001");
        // The screen opens with level 3 selected.
        SettingsHostVibrationActivity.vibrationStr = "3";
        SentFrames link = SentFrames.install();
        try {
            SettingsHostVibrationActivity screen = Robolectric.buildActivity(SettingsHostVibrationActivity.class).setup().get();
            // The device now reports 4, so pressing button 4 matches it and sends nothing.
            SettingsHostVibrationActivity.vibrationStr = "4";
            SentFrames.press(screen.findViewById(R.id.radioButton_HostViberationSel_4));
            // Taken right after the level-4 press, before the level-2 press can open a dialog;
            // asserted null below.
            Dialog none = ShadowDialog.getLatestDialog();
            SentFrames.press(screen.findViewById(R.id.radioButton_HostViberationSel_2));
            // Level 2 differs from 4, so exactly one frame, command 100 with value 2, is sent.
            waitUntil("level 2", () -> link.frames().size() == 1);
            assertNull(none);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("[7001#108#1#100#2]", link.frames().toString());
            assertEquals(0, ShadowToast.shownToastCount());
            leaveWhileWaiting(screen);
        } finally {
            link.restore();
        }
    }
}
