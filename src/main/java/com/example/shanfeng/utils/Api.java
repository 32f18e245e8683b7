/*
 * Holds the endpoint addresses the app uses, as interface constants that are implicitly public
 * static final and fixed when the interface is first initialized. The HTTP base and the socket
 * host and port come from JVM system properties, with built-in defaults, and every REST path is
 * appended to that base; only the two protocol pages and the banner image are absolute.
 */
package com.example.shanfeng.utils;

public interface Api {

    String host = System.getProperty("api.host", "https://app.tracker.example");
    String socketHost = System.getProperty("socket.host", "203.0.113.10");
    /**
     * Integer.getInteger returns the default when the property is missing or not a valid integer.
     */
    int socketPort = Integer.getInteger("socket.port", 9150);
    String fileUpload = host + "/oss/static/olt/upload/oss";
    String reg = host + "/api/user/register";          //注册
    String send = host + "/api/system/send-sms";    //发送验证码
    String updatePassword = host + "/api/user/update/password";     //修改密码
    String autoLogin = host + "/api/user/authLogin";  //自动登录
    String login = host + "/api/user/login";           //用户登录
    String logout = host + "/api/user/exit";         // 用户退出
    String allDevice = host + "/api/device/list";       //查询设备列表
    String renameDevice = host + "/api/device/update/name";       //重命名设备
    String bindDevice = host + "/api/device/has-acc";       //绑定设备
    String unbindDevice = host + "/api/device/remove-acc";          //解绑设备
    String deviceStatus = host + "/api/device/api-info";            //查看设备状态
    /**
     * Ends in a slash, so callers append a path segment directly.
     */
    String lastPosition = host + "/api/device/gps-last/";       //查看设备最后坐标点
    String carParams = host + "/api/device/car-params";     //查看车辆参数
    String warn = host + "/api/device/warn-specify/";          //指定设备查看告警信息
    String specify = host + "/api/device/gps-specify";
    String voltage = host + "/api/device/car-v";
    String setVoltage = host + "/api/device/car-set";


    /**
     * Absolute, so the api.host override does not move these.
     */
    String privacyProtocol = "http://file.tracker.example/static/html/privacyProtocol.html";
    String userProtocol = "http://file.tracker.example/static/html/userProtocol.html";
    String warnType = host + "/api/device/warn-type/";

    //充值
    String charge = host + "/pay/order/userOrder";   //查询订单列表
    String chargeDetail = host + "/pay/order/rechargeOrder";    //充值
    String fuwu = host + "/pay/order/authService";
    String fuwuStatus = host + "/pay/order/queryStatus";

    String banner = "http://file.tracker.example/static/banner/banner_1.png";
}
