/*
 * Checks that the WeilanActivity radius buttons keep the radius between 0 and 1000 m, and that
 * reaching 0 switches it off. Each open sets the current device's position and radius before
 * building the screen. Frames are captured with SentFrames, and state() reads the info text and
 * the SeekBar.
 */
package com.example.shanfeng;

import android.widget.SeekBar;
import android.widget.TextView;

import com.example.shanfeng.activities.WeilanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class WeilanBoundsTest extends AppTestBase {
    /**
     * Frames end in radius,longitude,latitude: 120.5 is the lon and 30.5 the lat set in open.
     */
    private static final String AT = ",120.5,30.5";

    /** Device 7001 is unknown to the stand-in: its last position stays the one set here. */
    private static WeilanActivity open(int radius) {
        App.curDevice = DataUtilsTest.device("7001");
        App.curDevice.setLat(30.5);
        App.curDevice.setLon(120.5);
        App.curDevice.setWallRadius(radius);
        return Robolectric.buildActivity(WeilanActivity.class).setup().get();
    }

    /**
     * The SeekBar shows metres divided by ten: 1000 m reads 100.
     */
    private static String state(WeilanActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_weilan_info)).getText() + " "
                + ((SeekBar) screen.findViewById(R.id.sb_weilan)).getProgress();
    }

    @Test
    public void radiusStaysWithin0And1000() throws Exception {
        // Logged in before the screen opens.
        login();
        SentFrames link = SentFrames.install();
        try {
            // 900 is below the cap, so one press up reaches 1000 and sends 102#1#1000.
            WeilanActivity screen = open(900);
            SentFrames.press(screen.findViewById(R.id.btn_weilan_tobig));
            waitUntil("1000 m", () -> link.frames().size() == 1);
            assertEquals("已开启 半径:1000米 100", state(screen));
            // At 1000 the press only toasts: no frame is sent and the state stays the same.
            SentFrames.press(screen.findViewById(R.id.btn_weilan_tobig));
            assertEquals("范围已设置最大", ShadowToast.getTextOfLatestToast());
            assertEquals("已开启 半径:1000米 100", state(screen));

            // One press down from 100 reaches 0, which sends flag 0 with radius 0 and shows the
            // fence as closed.
            screen = open(100);
            SentFrames.press(screen.findViewById(R.id.btn_weilan_tosmall));
            waitUntil("0 m", () -> link.frames().size() == 2);
            assertEquals("范围已设置为最小, 关闭围栏", ShadowToast.getTextOfLatestToast());
            assertEquals("已关闭 0", state(screen));
            // Already off: the off button only toasts, since the count is still 2 until the next
            // press.
            SentFrames.press(screen.findViewById(R.id.btn_weilan_off));
            assertEquals(screen.getString(R.string.weilan_off), ShadowToast.getTextOfLatestToast());
            // A press down while off still sends a frame, this time with 0.0,0.0 as the position.
            SentFrames.press(screen.findViewById(R.id.btn_weilan_tosmall));
            waitUntil("off again", () -> link.frames().size() == 3);
            assertEquals("范围已设置最小", ShadowToast.getTextOfLatestToast());
            assertEquals("已关闭 0", state(screen));
            assertEquals("[7001#102#1#1000" + AT + ", 7001#102#0#0" + AT + ", 7001#102#0#0,0.0,0.0]", link.frames().toString());
        } finally {
            link.restore();
        }
    }
}
