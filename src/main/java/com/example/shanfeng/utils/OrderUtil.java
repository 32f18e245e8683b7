/*
 * Builds the text commands sent to the vehicle terminal. Almost every builder yields {current
 * milliseconds}#{terminal id}#{cmdType}#{subcode}#{value}##. Each one reads the terminal id from
 * App.curDevice, so App.curDevice must be set before any of them is called, or a
 * NullPointerException follows. heart() is the exception: it has no timestamp and pairs the
 * terminal id with the user id, and it is the string SocketUtils sends right after connecting. The
 * int constants are the state codes that sf writes out.
 */
package com.example.shanfeng.utils;

import com.example.shanfeng.App;

public class OrderUtil {
    /**
     * sf writes each constant into the command as its plain number; for example, DEF gives a value
     * field of 2.
     */
    public static int DEF = 2;//设防
    public static int UNDEF = 1;//撤防
    public static int START = 4;//寻车
    public static int FIND = 8;//定位
    public static int JYDEF = 6;//静音设防
    public static int SHUANGSHAN = 15;//双闪
    public static int OPEN = 9;//130电池轨迹
    public static int CLOSE = 10;//110电池轨迹

    //刹车,开:101#2#1##
//            关:101#2#0##
    public static String brake(boolean open) {
        //当前时间+铁牛终端id+101+2+具体数字

        StringBuilder builder = new StringBuilder();
        // With terminal id T and open true, this yields {millis}#T#101#2#1##, and open false puts
        // 0 in the value field.
        builder.append(System.currentTimeMillis()).append("#").append(App.curDevice.getThId()).append("#").append("101").append("#").append("2").append("#");

        if (open) {
            builder.append("1");
        } else {
            builder.append("0");
        }

        builder.append("##");
        return builder.toString();
    }

    /**
     * Same layout as brake, but under cmdType 108 instead of 101.
     */
    public static String brake1(boolean open) {
        //当前时间+铁牛终端id+108+2+具体数字

        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis()).append("#").append(App.curDevice.getThId()).append("#").append("108").append("#").append("2").append("#");

        if (open) {
            builder.append("1");
        } else {
            builder.append("0");
        }

        builder.append("##");
        return builder.toString();
    }

    public static String sf(int state) {
        StringBuilder builder = new StringBuilder();
        // The fixed fields 108, 1 and 97 come before the state code; for example, state 2 gives
        // {millis}#T#108#1#97#2##.
        builder.append(System.currentTimeMillis()).append("#").append(App.curDevice.getThId())
                .append("#").append("108").append("#").append("1").append("#").append("97").append("#");

        //设防
        if (state == 2) {
            builder.append("2");
        } else if (state == 1) {//撤防
            builder.append("1");
        } else if (state == 4) {//寻车
            builder.append("4");
        } else if (state == 8) {//定位
            builder.append("8");
        } else if (state == 6) {//静音设防
            builder.append("6");
        }else if (state == 15) {//双闪
            builder.append("15");
        }else if (state == 9) {//130电池轨迹
            builder.append("9");
        }else if (state == 10) {//110电池轨迹
            builder.append("10");
        }

        // A state outside the eight listed codes appends nothing and leaves the value field empty:
        // {millis}#T#108#1#97###.
        builder.append("##");
        return builder.toString();
    }


    //{当前时间}#{终端id}#{cmdType}#1#{cmdCode}#{dat}##
    public static String sfSettingCmd(String cmdType,String cmdCode,String dat){
        // Fills the template above with the given strings as they are, and a null argument is
        // written as the text null.
        return System.currentTimeMillis()+"#"+App
                .curDevice.getThId()+"#"+cmdType+"#"+"1"+"#"+cmdCode+"#"+dat+"##";
    }

    //围栏：102#{0/1}#{半径},{经度},{纬度}##
    public static String openRailings(int state, double longitude, double latitude) {
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis()).append("#").append(App.curDevice.getThId())
                .append("#").append("102").append("#");

        // The flag is 0 only for state 0, and any other state, including a negative one, sends 1.
        if (state == 0) {
            builder.append("0");
        } else {
            builder.append("1");
        }

        // The state value itself is written before the coordinates; for example, state 1,
        // longitude 120.5 and latitude 30.25 give ...#102#1#1,120.5,30.25##.
        builder.append("#").append(state).append(",").append(longitude).append(",").append(latitude).append("##");

        return builder.toString();
    }

    //设防/开启震动报警：101#8#1##
    //撤防/关闭震动报警：101#8#0##
    public static String openDefense(boolean open) {
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis()).append("#").append(App.curDevice.getThId())
                .append("#").append("101").append("#").append("8").append("#");

        if (open) {
            builder.append("1");
        } else {
            builder.append("0");
        }

        builder.append("##");
        return builder.toString();
    }

//    开启轨迹：101#9#1##
//    关闭轨迹：101#9#0##
    public static String openTrack(boolean open) {
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis()).append("#").append(App.curDevice.getThId())
                .append("#").append("101").append("#").append("9").append("#");

        if (open) {
            builder.append("1");
        } else {
            builder.append("0");
        }

        builder.append("##");
        return builder.toString();
    }

//    101#10#{数值}##
    public static String getSpeed(int speed) {
        // The speed is written in decimal with no range check; for example, 25 gives
        // ...#101#10#25##.
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#101#10#" + String.valueOf(speed) + "##";
    }

    //查询车况：100#2##
    public static String updateState() {
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#100#2##";
    }

    //唤醒定位：100#4##
    public static String findCar() {
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#100#4##";
    }

    //设置精准定位桩蓝牙mac地址：105#1#1,{蓝牙mac}##
    public static String setBleMac(String mac) {
        // mac is inserted exactly as given after the fixed 1, with no format check.
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#105#1#1,"+mac+"##";
    }
    //蓝牙开/关控制：105#0#1## /105#0#0##
    public static String openBle(boolean open){
        if (open){
            return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                    + "#105#0#1##";
        }else {
            return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                    + "#105#0#0##";
        }
    }
    //查询蓝牙：100#6##
    public static String updateBle(){
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#100#6##";
    }

    //充电：108#7#1##
//    停止充电：108#7#0##
    public static String bmsCharge(boolean start) {
        // start picks 1 or 0 for the value field, the same scheme bmsDischarge uses under
        // sub-command 6.
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#108#7#" + (start ? "1":"0") + "##";
    }

    //放电：108#6#1##
//    停止放电：108#6#0##
    public static String bmsDischarge(boolean start) {
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#108#6#" + (start ? "1":"0") + "##";
    }

    //电池参数：108#1#0,0##
    public static String getBmsPara() {
        // The battery queries from here on take no argument and always send the value 0,0; only
        // the sub-command differs (1, 11, 2, 12).
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#108#1#0,0##";
    }

    //电池参数2：108#11#0,0##
    public static String getBmsPara2() {
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#108#11#0,0##";
    }

    //电池总数据：108#2#0,0##
    public static String getBmsBattery() {
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#108#2#0,0##";
    }

    //电池总数据2：108#12#0,0##
    public static String getBmsBattery2() {
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#108#12#0,0##";
    }

    //心跳协议
    public static String heart() {
        // Returns null when there is no terminal id or no user, so callers must check the result
        // before sending. App.curDevice is still read here, so it cannot be null. For terminal id
        // T and user id 5 the result is T,5##.
        if (App.curDevice.getThId()==null)return null;
        if (App.user == null)return null;
        return App.curDevice.getThId() +
                "," +
                App.user.getId() +
                "##";
    }

    //hand 108#0#96##
    public static String hand() {
        // A fixed command under 108 with sub-command 0 and value 96.
        return System.currentTimeMillis() + "#" + App.curDevice.getThId()
                + "#108#0#96##";
    }
}
