/*
 * Checks the command frames the OrderUtil builders return for device 1001 and user 7. Each frame
 * starts with the current time in milliseconds and "#", followed by the device id and the command
 * fields, and ends with "##". heart() carries no timestamp and returns null when there is no user.
 */
package com.example.shanfeng;

import com.example.shanfeng.beans.User;
import com.example.shanfeng.utils.OrderUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderUtilTest extends AppTestBase {
    @Test
    public void buildersGiveTheLinksFrames() {
        // The device id 1001 becomes the first field after the timestamp.
        App.curDevice = DataUtilsTest.device("1001");
        App.user = new User();
        App.user.setId(7);
        // before and after enclose all the builder calls, so every timestamp must lie between
        // them.
        long before = System.currentTimeMillis();
        String[][] cases = {
                {OrderUtil.sf(OrderUtil.DEF), "1001#108#1#97#2##"},
                {OrderUtil.sf(OrderUtil.UNDEF), "1001#108#1#97#1##"},
                {OrderUtil.sf(OrderUtil.START), "1001#108#1#97#4##"},
                {OrderUtil.sf(OrderUtil.FIND), "1001#108#1#97#8##"},
                {OrderUtil.sf(OrderUtil.JYDEF), "1001#108#1#97#6##"},
                {OrderUtil.sf(OrderUtil.SHUANGSHAN), "1001#108#1#97#15##"},
                {OrderUtil.sf(OrderUtil.OPEN), "1001#108#1#97#9##"},
                {OrderUtil.sf(OrderUtil.CLOSE), "1001#108#1#97#10##"},
                {OrderUtil.sfSettingCmd("108", "98", "1"), "1001#108#1#98#1##"},
                {OrderUtil.openRailings(300, 120.1551, 30.2741), "1001#102#1#300,120.1551,30.2741##"},
                {OrderUtil.openRailings(0, 0.0, 0.0), "1001#102#0#0,0.0,0.0##"},
                {OrderUtil.openTrack(true), "1001#101#9#1##"},
                {OrderUtil.openTrack(false), "1001#101#9#0##"},
                {OrderUtil.updateState(), "1001#100#2##"},
                {OrderUtil.hand(), "1001#108#0#96##"},
        };
        long after = System.currentTimeMillis();
        for (String[] c : cases) {
            // A limit of 2 splits only at the first '#'. For example, "{ms}#1001#108#1#97#2##"
            // gives the timestamp and "1001#108#1#97#2##".
            String[] parts = c[0].split("#", 2);
            long ms = Long.parseLong(parts[0]);
            // c[0] is the failure message, so a failing case shows its whole frame.
            assertTrue(c[0], ms >= before && ms <= after);
            assertEquals(c[1], parts[1]);
        }
        assertEquals("1001,7##", OrderUtil.heart());
        // Without a user, heart() has no id to send and returns null.
        App.user = null;
        assertEquals(null, OrderUtil.heart());
    }
}
