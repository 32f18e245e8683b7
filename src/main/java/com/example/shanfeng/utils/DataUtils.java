/*
 * Decodes text pushed over the device socket into EventBus events and state changes. parse splits
 * a batch on "##" and hands each frame to parseSubData, which handles three formats: '#'-separated
 * device reports, '@'-separated command replies, and the exact heartbeat reply. Reports for the
 * selected device also write flags into App.curDevice and static fields of the settings
 * activities, so that state is shared and is written from whichever thread calls parse.
 */
package com.example.shanfeng.utils;

import android.content.Context;
import android.util.Log;

import com.elvishew.xlog.XLog;
import com.example.shanfeng.App;
import com.example.shanfeng.activities.SettingsActivity;
import com.example.shanfeng.activities.SettingsHostVibrationActivity;
import com.example.shanfeng.activities.SettingsStartFlameoutActivity;
import com.example.shanfeng.services.WebSocketService;

import org.greenrobot.eventbus.EventBus;

public class DataUtils {

    private static final String TAG = "DataUtils";
    private static Context context;

    /**
     * 拆包
     */
    public static void parse(String resultStr)   //有可能一次收到多条数据,分别处理
    {
        // A null batch is ignored; an empty string still splits into one empty frame, which
        // matches no format and is dropped.
        if (resultStr == null) return;
        //分隔单条数据
        String[] singleData = resultStr.split("##");
        // Example: "A#x#0#1##SUPER_HERO" yields two frames handled in order; split drops trailing
        // empty pieces, so a trailing "##" adds no frame.
        for (String s : singleData) {
            parseSubData(s);
        }
    }


    /**
     * 解析单条数据
     */
    private static void parseSubData(String s) {
        // 数据格式：以 # 分隔的设备数据、以 @ 分隔的指令回复，或心跳回复 SUPER_HERO

        if (s.contains("#")) {
            // A frame holding both '#' and '@' is handled here. Index 1 is the id matched against
            // App.curDevice.getThId(), index 2 the command code, index 3 the payload.
            String[] strings = s.split("#");

            if (strings.length > 0) {
                // These two notices are tested on the first token before the length check, so a
                // short frame such as "LOGIN_OUT#" still works.
                if (strings[0].equals("LOGIN_OUT")) {
                    Log.d(TAG, "parseSubData: rev LOGIN_OUT,re login set!!!");
                    EventMsg e = new EventMsg(EventMsg.isLogOut);
                    EventBus.getDefault().post(e);
                    return;
                } else if (strings[0].equals("UN_BIND")) {
                    EventMsg e = new EventMsg(EventMsg.isDeviceDelete);
                    EventBus.getDefault().post(e);
                    Log.d(TAG, "parseSubData: rev UN_BIND,delete this device!!!");
                    return;
                }
            }

            // Everything below needs id, code and payload; shorter frames are dropped silently.
            if (strings.length < 4) return;
            EventMsg msg = null;
            // Codes 51, 54, 61 and 64 only pick the event here; it is posted at the end with the
            // whole frame as data, and only if the frame is for the selected device. Codes 9 and
            // 10 leave msg null.
            switch (strings[2]) {
                case "9":
                    break;
                case "1":
                    //电压数据
                    String voltage = strings[3].split(",")[0];
                    // Only the first comma-separated value is sent, e.g. "48.2,3" gives "48.2";
                    // returning here skips the device check, so any device id is accepted.
                    msg = new EventMsg(EventMsg.UPDATE_VOLTAGE);
                    EventBus.getDefault().post(msg.setData(voltage));
                    return;
                case "51":
                    msg = new EventMsg(EventMsg.REQUEST_BMS_SYSTEM_PARAMS51_SUCCESS);
                    break;
                case "54":
                    msg = new EventMsg(EventMsg.REQUEST_BMS_SYSTEM_PARAMS54_SUCCESS);
                    break;
                case "61":
                    //电池状态数据
                    msg = new EventMsg(EventMsg.REQUEST_BATTERY_STATUS_SUCCESS_61);
                    break;
                case "64":
                    msg = new EventMsg(EventMsg.REQUEST_BATTERY_STATUS_SUCCESS_64);
                    break;
                case "10":
                    break;
            }

            // Alarm codes 93 and 3 are posted sticky, so a subscriber that registers later still
            // gets the latest one. Data is payload, a comma, then the sender id, and the device
            // check is skipped.
            if (strings[2].equals("93")) {
                //报警消息
                EventBus.getDefault().postSticky(new EventMsg(EventMsg.WARN).setData(strings[3] + "," + strings[1]));
                return;
            }

            if (strings[2].equals("3")) {
                //报警消息
                EventBus.getDefault().postSticky(new EventMsg(EventMsg.WARN).setData(strings[3] + "," + strings[1]));
                return;
            }

            if (App.curDevice == null) return; //先检查是否有选择设备，如果没有也无需处理
            // Frames for any other device are dropped, including the pending 51, 54, 61 and 64
            // events.
            if (!App.curDevice.getThId().equals(strings[1])) return;

            // Online only when the payload is exactly "1"; any other value marks the device
            // offline.
            if (strings[2].equals("0")) {
                //在线状态
                App.curDevice.setOnlines("1".equals(strings[3]));
                msg = new EventMsg(EventMsg.STATE_ONLINE);
            }
            if (strings[2].equals("91") || strings[2].equals("92")) {//电动车状态cmd
                String[] fields = strings[3].split(",");
                // Fields 0 to 15 must exist. Integer.parseInt on fields 11, 12 and 15 is not
                // caught: a non-numeric value throws NumberFormatException out of parse, leaving
                // flags already set in place and the rest of the batch unprocessed.
                if (fields.length < 16)
                    return;
                //1.设防撤防
                App.curDevice.setOile("1".equals(fields[8]));
                //2.远程设防   1 开启防盗，0 关闭防盗
                App.curDevice.setSecuritys("1".equals(fields[7]));
                //3.静音设防    1 开启，0 关闭静音设防
                App.curDevice.setJysf("1".equals(fields[9]));
                //4.蓝牙开关    1 开启，0 关闭
                App.curDevice.setBtOn("1".equals(fields[13]));
                //5.升降水     1 升水，0 降水
                App.curDevice.setSsOn("1".equals(fields[14]));
                //6.熄火ACC断开 1 断开，0 闭合
                App.curDevice.setAccOn("1".equals(fields[10]));

                //7.自动上锁
                SettingsActivity.mAutoLock = fields[1];

                //8.启停 解析字节 0x__ 高四位代表启动模式 低四位代表熄火模式
                //mFireMode               0，遥控点火 1，遥控+语音 2，一键启停
                //mFlameoutMode           0，遥控熄火 1，遥控+自动 2，语音+自动
                Byte[] by = new Byte[4];
                by[0] = (byte) Integer.parseInt(fields[11]);
                by[1] = by[0];
                by[0] = (byte) (by[0] >> 4);
                by[0] = (byte) (by[0] & 0x0F);
                // Example: fields[11] = "33" is 0x21, giving fire mode "2" and flameout mode "1".
                // The mask after the shift matters because the shift is signed: "240" casts to
                // -16, shifts to -1, and only the mask yields 15.
                SettingsStartFlameoutActivity.mFireMode = Integer.toString(by[0]);

                by[1] = (byte) (by[1] & 0x0F);
                SettingsStartFlameoutActivity.mFlameoutMode = Integer.toString(by[1]);     //低四位的值

                //9.解析字节 0x__ 高四位代表自检时间 低四位代表点火时间，值与索引相符
                //mSelfTestTime       0，1.5S， 0.5S， 1.0S， 1.5S， 2.0S， 2.5S， 3.0S， 3.5S    //自检时间
                //mFireTime           0，5秒， 10秒， 15秒， 20秒， 25秒， 30秒， 35秒， 40秒    //点火时间
                by[0] = (byte) Integer.parseInt(fields[12]);
                // "0" leaves both times as earlier reports set them. Example: "37" is 0x25, giving
                // self-test index "2" and fire time index "5".
                if (!fields[12].equals("0")) {
                    by[2] = (byte) (by[0] >> 4);
                    by[2] = (byte) (by[2] & 0x0F);
                    Log.d(TAG, "parseSubData: by[0] >> 4:" + by[2]);
                    SettingsStartFlameoutActivity.mSelfTestTime = Integer.toString(by[2]);

                    by[3] = (byte) (by[0] & 0x0F);
                    Log.d(TAG, "parseSubData: by[0] & 0x0f:" + by[3]);
                    SettingsStartFlameoutActivity.mFireTime = Integer.toString(by[3]);  //低四位的值
                }

                //10.主机蓝牙
                SettingsActivity.mHostBle = fields[13];

                //11.自动断电/自动上电
                by[0] = (byte) Integer.parseInt(fields[15]);
                // Example: fields[15] = "18" is 0x12, so auto power-off becomes "1" and auto
                // power-on "2".
                SettingsActivity.mAutoPowerOff = Integer.toString(((by[0] >> 4) & 0x0F));
                SettingsActivity.mAutoPowerOn = Integer.toString(by[0] & 0x0F);

                //12.马达震动
                SettingsHostVibrationActivity.vibrationStr = fields[3];
                // Posted by the common step at the end, with the whole frame as data.
                msg = new EventMsg(EventMsg.UPDATE_STATUS);
                Log.d(TAG, "parseSubData: rev device ack data!!!");


            }

            // Code 6 posts only the payload and returns early, but unlike 1, 3 and 93 it is
            // reached only for the selected device.
            if (strings[2].equals("6")) {
                //轨迹数据
                XLog.d(strings[3]);
                EventBus.getDefault().post(new EventMsg(EventMsg.CURRENT_TRACE).setData(strings[3]));
                return;
            }

            // msg is set only by 0, 51, 54, 61, 64, 91 and 92, each after the device check; the
            // whole raw frame is attached.
            if (null != msg) {
                msg.setData(s);
                EventBus.getDefault().post(msg);
            }
        } else if (s.contains("@")) {
            // Replies need at least five tokens: index 2 is the command code, index 4 the result,
            // and index 3 is checked only for command 100.
            String[] strings = s.split("@");
            if (strings.length < 5) return;
            EventMsg msg = null;
            // For 101 and 108, result 3, 2, 1, 0 map to send failure, send success, execution
            // failure, execution success; success also clears oile on the current device if one is
            // selected. Other results leave msg null.
            if (strings[2].equals("101") || strings[2].equals("108")) {
                switch (strings[4]) {
                    case "3":
                        msg = new EventMsg(EventMsg.SEND_FAIL);
                        break;
                    case "2":
                        msg = new EventMsg(EventMsg.SEND_SUCCESS);
                        break;
                    case "1":
                        msg = new EventMsg(EventMsg.EXECUTE_FAIL);
                        break;
                    case "0":
                        if (App.curDevice != null) {
                            App.curDevice.setOile(false);
                        }
                        msg = new EventMsg(EventMsg.EXECUTE_SUCCESS);
                        break;
                }
            }

            // Same mapping for 102, without touching device state.
            if (strings[2].equals("102")) {
                switch (strings[4]) {
                    case "3":
                        msg = new EventMsg(EventMsg.SEND_FAIL);
                        break;
                    case "2":
                        msg = new EventMsg(EventMsg.SEND_SUCCESS);
                        break;
                    case "1":
                        msg = new EventMsg(EventMsg.EXECUTE_FAIL);
                        break;
                    case "0":
                        msg = new EventMsg(EventMsg.EXECUTE_SUCCESS);
                        break;
                }
            }

            // Example reply matching this: "x@y@100@4@0".
            if (strings[4].equals("0") && strings[3].equals("4") && strings[2].equals("100")) {
                msg = new EventMsg(EventMsg.FIND_CAR_SUCCESS);
            }
            // Unlike '#' frames, replies are posted without comparing any device id.
            if (null != msg) {
                msg.setData(s);
                EventBus.getDefault().post(msg);
            }
        } else if (s.equals("SUPER_HERO")) {
            // Only a frame exactly equal to this text gets here; the shared sendHeart counter in
            // WebSocketService is zeroed before the event is posted.
            WebSocketService.sendHeart = 0;

            Log.d(TAG, "parseSubData: rev heartBeat ok!!!");
            EventMsg e = new EventMsg(EventMsg.HEART_BEAT_OK);
            EventBus.getDefault().post(e);
        }
    }


}
