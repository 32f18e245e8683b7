/*
 * Feeds hand-built device frames straight into DataUtils.parse and checks what follows: the
 * EventMsgs an EventLog catches on the main thread, the flags set on App.curDevice, and the static
 * settings fields of three settings activities. Frames end in "##". Status and event frames split
 * on "#", acknowledgements on "@", and heartbeat and control frames are bare words. Each test sets
 * App.curDevice itself, since it is static and outlives a test.
 */
package com.example.shanfeng;

import com.example.shanfeng.activities.SettingsActivity;
import com.example.shanfeng.activities.SettingsHostVibrationActivity;
import com.example.shanfeng.activities.SettingsStartFlameoutActivity;
import com.example.shanfeng.beans.DeviceBean;
import com.example.shanfeng.services.WebSocketService;
import com.example.shanfeng.utils.DataUtils;
import com.example.shanfeng.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Frames from the device link as SocketUtils hands them to DataUtils.parse. Device 7001 is not seeded, so no live link touches it. */
public class DataUtilsTest extends AppTestBase {
    /**
     * The known starting status: 16 comma-separated fields after device id 7001 and command part
     * 91.
     */
    private static final String F1 = "1#7001#91#0,1,0,4,0,0,0,1,0,1,0,17,53,1,0,33";

    static DeviceBean device(String thId) {
        DeviceBean d = new DeviceBean();
        d.setThId(thId);
        return d;
    }

    /** Fields 7, 8, 9, 10, 13, 14 as flags: armed, power, silent arm, acc, bluetooth, double flash. */
    private static String flags() {
        DeviceBean d = App.curDevice;
        return "" + bit(d.isSecuritys()) + bit(d.isOile()) + bit(d.isJysf()) + bit(d.isAccOn()) + bit(d.isBtOn()) + bit(d.isSsOn());
    }

    private static int bit(boolean b) {
        return b ? 1 : 0;
    }

    private static String settings() {
        // Groups are run together without separators, so "14" is auto lock 1 then vibration 4, and
        // "21" is power off 2 then power on 1.
        return SettingsActivity.mAutoLock + SettingsHostVibrationActivity.vibrationStr + " " + SettingsStartFlameoutActivity.mFireMode
                + SettingsStartFlameoutActivity.mFlameoutMode + " " + SettingsStartFlameoutActivity.mSelfTestTime + ","
                + SettingsStartFlameoutActivity.mFireTime + " " + SettingsActivity.mHostBle + " "
                + SettingsActivity.mAutoPowerOff + SettingsActivity.mAutoPowerOn;
    }

    @Test
    public void statusFrameMapsItsFields() {
        EventLog log = new EventLog(true);
        App.curDevice = device("7001");
        // the three frames give each flag field a different pattern, so a swap of two fields shows
        DataUtils.parse(F1 + "##");
        assertEquals("[40:" + F1 + "]", log.take());
        // Fields are counted from 0: F1 has 1,0,1,0,1,0 at fields 7, 8, 9, 10, 13 and 14.
        assertEquals("101010", flags());
        // These values match reading field 12 (53, hex 35) as two 4-bit halves, 3 and 5, and field
        // 15 (33, hex 21) as 2 and 1.
        assertEquals("14 11 3,5 1 21", settings());

        DataUtils.parse("2#7001#92#0,0,0,2,0,0,0,0,1,1,0,2,0,0,1,0##");
        assertEquals("011001", flags());
        assertEquals("02 02 3,5 0 00", settings());   // a time byte of 0 keeps the times

        DataUtils.parse("3#7001#91#0,0,0,2,0,0,0,0,0,0,1,0,143,1,1,0##");
        assertEquals("000111", flags());
        // Field 12 here is 143, hex 8F, so its halves are 8 and 15.
        assertEquals("8,15", SettingsStartFlameoutActivity.mSelfTestTime + "," + SettingsStartFlameoutActivity.mFireTime);
    }

    @Test
    public void framesOfOtherDevicesShortStatusAndNoDeviceAreIgnored() {
        EventLog log = new EventLog(true);
        App.curDevice = device("7001");
        DataUtils.parse(F1 + "##");
        log.take();
        DataUtils.parse("2#7001#91#0,0,0,2,0,0,0,0##");
        DataUtils.parse("2#7001#91#0,0,0,2,0,0,0,0,1,1,0,2##");   // 12 of the 16 fields
        // Device 7002's status, online and trace frames are all dropped, since only the current
        // device's id is matched.
        DataUtils.parse("3#7002#91#0,0,0,2,0,0,0,0,1,1,0,2,0,0,1,0##4#7002#0#1##5#7002#6#120.1,30.2,1##");
        assertEquals("[]", log.take());
        assertEquals("101010", flags());
        assertFalse(App.curDevice.isOnlines());

        App.curDevice = null;
        // With no current device, even a matching online frame and F1 post nothing.
        DataUtils.parse("6#7001#0#1##" + F1 + "##");
        assertEquals("[]", log.take());
    }

    @Test
    public void onlineVoltageAndTraceFrames() {
        EventLog log = new EventLog(true);
        App.curDevice = device("7001");
        DataUtils.parse("1#7001#0#1##2#7001#1#523,0##3#7001#6#120.15,30.27,1700000000000##");
        // The voltage event keeps only 523 of "523,0". The online event carries the whole frame,
        // and the trace event the part after the command.
        assertEquals("[16:1#7001#0#1, 47:523, 43:120.15,30.27,1700000000000]", log.take());
        assertTrue(App.curDevice.isOnlines());
        DataUtils.parse("4#7001#0#0##");
        assertEquals("[16:4#7001#0#0]", log.take());
        assertFalse(App.curDevice.isOnlines());
    }

    @Test
    public void warningFramesPostStickyWarnWithDevice() {
        EventLog log = new EventLog(true);
        App.curDevice = null;
        // Warnings post event 42 even with no current device and for a device that is not current;
        // the data is the last part, then the device id.
        DataUtils.parse("5#1002#93#5##6#7001#3#7##");
        assertEquals("[42:5,1002, 42:7,7001]", log.take());
        // The later warning has replaced the earlier one as the sticky EventMsg.
        assertEquals("7,7001", EventBus.getDefault().getStickyEvent(EventMsg.class).data);
    }

    @Test
    public void acksMapResultsToEvents() {
        EventLog log = new EventLog(true);
        App.curDevice = device("7001");
        App.curDevice.setOile(true);
        // Ack parts are sequence, device, command and two values. By the expectations: 108 with 2
        // posts 11 and with 3 posts 10, 101 posts 12, 102 posts 13, and 100 with 4 posts 39. 100
        // with 2 and the four-part 108 ack post nothing.
        DataUtils.parse("1@7001@108@1@2##2@7001@108@1@3##3@7001@101@9@1##4@7001@102@1@0##"
                + "5@7001@100@4@0##6@7001@100@2@0##7@7001@108@1##");
        assertEquals("[11:1@7001@108@1@2, 10:2@7001@108@1@3, 12:3@7001@101@9@1, 13:4@7001@102@1@0, 39:5@7001@100@4@0]",
                log.take());
        // Event 13 from the 102 ack left the power flag set; only the 108 ack with 0 below clears
        // it.
        assertTrue(App.curDevice.isOile());
        DataUtils.parse("8@7001@108@1@0##");
        assertEquals("[13:8@7001@108@1@0]", log.take());
        assertFalse(App.curDevice.isOile());
    }

    @Test
    public void heartbeatAndControlFrames() {
        EventLog log = new EventLog(true);
        WebSocketService.sendHeart = 1;
        DataUtils.parse("SUPER_HERO##LOGIN_OUT#7001##UN_BIND#7001##");
        // Control words post events with no data, so take() lists bare codes.
        assertEquals("[48, 50, 52]", log.take());
        assertEquals(0, WebSocketService.sendHeart);
    }
}
