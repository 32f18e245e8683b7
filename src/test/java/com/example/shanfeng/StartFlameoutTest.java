/*
 * Checks how the start/flameout screen encodes radio choices into two bytes and decodes status
 * bytes back into checked buttons. Static mode fields are set through modes before each step.
 * checked() reads the selection from the view groups, and SentFrames captures what each press
 * sends. The second test feeds status lines through DataUtils.parse and checks that they only
 * redraw.
 */
package com.example.shanfeng;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.example.shanfeng.activities.SettingsStartFlameoutActivity;
import com.example.shanfeng.utils.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The start/flameout byte (cmd 101: start mode << 4 | flameout mode) and the time byte (cmd 103: self-test << 4 | ignition). */
public class StartFlameoutTest extends AppTestBase {
    /**
     * The order here fixes the order of the names checked() returns.
     */
    private static final int[] GROUPS = {R.id.radioGroup_FlameoutSel, R.id.radioGroup_FireSel,
            R.id.radioGroup_SelfTestTime_1, R.id.radioGroup_SelfTestTime_2,
            R.id.radioGroup_FireTime_1, R.id.radioGroup_FireTime_2, R.id.radioGroup_FireTime_3};

    private static void modes(String fire, String flameout, String selfTest, String fireTime) {
        SettingsStartFlameoutActivity.mFireMode = fire;
        SettingsStartFlameoutActivity.mFlameoutMode = flameout;
        SettingsStartFlameoutActivity.mSelfTestTime = selfTest;
        SettingsStartFlameoutActivity.mFireTime = fireTime;
    }

    /**
     * Every child of these groups must be a RadioButton, or the cast throws; a group with nothing
     * checked adds no name, so all-empty gives "[]".
     */
    private static String checked(Activity screen) {
        List<String> names = new ArrayList<>();
        for (int g : GROUPS) {
            ViewGroup group = screen.findViewById(g);
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (((RadioButton) child).isChecked()) {
                    names.add(screen.getResources().getResourceEntryName(child.getId()).replace("radioButton_", ""));
                }
            }
        }
        return names.toString();
    }

    @Test
    public void selectionsSendTheirByte() throws Exception {
        App.curDevice = DataUtilsTest.device("7001");
        modes("1", "0", "3", "5");
        SentFrames link = SentFrames.install();
        try {
            Activity screen = Robolectric.buildActivity(SettingsStartFlameoutActivity.class).setup().get();
            // fire "1" is Negative and flameout "0" is Short; self-test "3" is button 3 and fire
            // time "5" is FireTime_4, since a fire-time button n stands for value n+1.
            assertEquals("[FlameoutShort, FireNegative, SelfTestTime_3, FireTime_4]", checked(screen));
            // Each row is the button, the fire and flameout statics, and the expected
            // command#byte. Cutoff with fire 1 gives 1<<4|1 = 17. Negative with flameout 0 gives
            // 1<<4|0 = 16. SelfTestTime_1 with fire time 5 gives 1<<4|5 = 21. FireTime_1 with
            // self-test 3 gives 3<<4|2 = 50.
            Object[][] cases = {
                    {R.id.radioButton_FlameoutCutoff, "1", "0", "101#17"},
                    {R.id.radioButton_FlameoutShort, "0", "0", "101#0"},
                    {R.id.radioButton_FirePositive, "0", "1", "101#1"},
                    {R.id.radioButton_FireNegative, "0", "0", "101#16"},
                    {R.id.radioButton_SelfTestTime_1, "0", "0", "103#21"},
                    {R.id.radioButton_SelfTestTime_8, "0", "0", "103#-123"},   // 128 + 5 wraps in a byte
                    {R.id.radioButton_FireTime_1, "0", "0", "103#50"},
                    {R.id.radioButton_FireTime_14, "0", "0", "103#63"},
            };
            List<String> expected = new ArrayList<>();
            for (Object[] c : cases) {
                // Self-test 3 and fire time 5 are reset each time, so each time byte depends only
                // on the pressed button.
                modes((String) c[1], (String) c[2], "3", "5");
                SentFrames.press(screen.findViewById((Integer) c[0]));
                expected.add("7001#108#1#" + c[3]);
                // Waiting for the count to reach the expected size keeps each press matched to its
                // own frame; the list compare after the loop checks the contents.
                waitUntil((String) c[3], () -> link.frames().size() == expected.size());
            }
            assertEquals(expected, link.frames());
            SettingsUnchangedTest.leaveWhileWaiting(screen);
        } finally {
            link.restore();
        }
    }

    @Test
    public void statusBytesRedrawTheSelectionsWithoutSending() throws Exception {
        App.curDevice = DataUtilsTest.device("7001");
        // With every mode null, no button starts checked.
        modes(null, null, null, null);
        SentFrames link = SentFrames.install();
        try {
            Activity screen = Robolectric.buildActivity(SettingsStartFlameoutActivity.class).setup().get();
            assertEquals("[]", checked(screen));
            String[][] cases = {
                    {"1", "92", "[FlameoutCutoff, FirePositive, SelfTestTime_5, FireTime_11]"},
                    {"16", "47", "[FlameoutShort, FireNegative, SelfTestTime_2, FireTime_14]"},
                    {"17", "71", "[FlameoutCutoff, FireNegative, SelfTestTime_4, FireTime_6]"},
                    {"0", "130", "[FlameoutShort, FirePositive, SelfTestTime_8, FireTime_1]"},
            };
            for (String[] c : cases) {
                // The two status bytes are the 12th and 13th comma fields. For 92, the second byte
                // splits as 92 = 5<<4|12, which is self-test 5 and FireTime_11 (value 12 is n+1).
                DataUtils.parse("1#7001#91#0,0,0,3,0,0,0,0,0,0,0," + c[0] + "," + c[1] + ",0,0,0##");
                // The message names the failing byte pair.
                assertEquals(c[0] + "/" + c[1], c[2], checked(screen));
            }
            // Redrawing from a status line must neither open the wait dialog nor send a frame.
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals("[]", link.frames().toString());
        } finally {
            link.restore();
        }
    }
}
