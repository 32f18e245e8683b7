/*
 * Translates alarm type codes 1 and 4 to 9 into their display texts and back, in both directions
 * over the same seven pairs.
 */
package com.example.shanfeng.utils;

public class WarnUtils {

    public static String typeChangeInfo(String warnType){
        // Any other code, such as 2, gives an empty string, and a null argument throws
        // NullPointerException because equals is called on it.
        String info ="";
        if (warnType.equals("1")){
            info="栅栏告警";
        }else if (warnType.equals("4")){
            info="断电告警";
        }else if (warnType.equals("5")){
            info="首次振动报警";
        }else if (warnType.equals("6")){
            info="二次振动报警";
        }else if (warnType.equals("7")){
            info="电门锁ACC非法打开报警";
        }else if (warnType.equals("8")){
            info="车辆剪线断电报警";
        }else if (warnType.equals("9")){
            info="轮动检测报警";
        }
        return info;
    }

    /**
     * Reverses typeChangeInfo: each listed text maps back to its code, and anything else gives an
     * empty string.
     */
    public static String infoChangeType(String warnInfo){
        String type ="";
        if (warnInfo.equals("栅栏告警")){
            type="1";
        }else if (warnInfo.equals("断电告警")){
            type="4";
        }else if (warnInfo.equals("首次振动报警")){
            type="5";
        }else if (warnInfo.equals("二次振动报警")){
            type="6";
        }else if (warnInfo.equals("电门锁ACC非法打开报警")){
            type="7";
        }else if (warnInfo.equals("车辆剪线断电报警")){
            type="8";
        }else if (warnInfo.equals("轮动检测报警")){
            type="9";
        }
        return type;
    }

}
