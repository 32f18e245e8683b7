/*
 * Carries one EventBus message: an int code in what and an optional payload in data. The codes are
 * distinct ints from 10 to 53, so receivers can tell events apart by what, and setData returns the
 * same object so a message can be built and posted in one expression, as DataUtils does.
 */
package com.example.shanfeng.utils;

public class EventMsg {
    public static final int SEND_SUCCESS = 11;//发送成功
    public static final int SEND_FAIL = 10;//发送失败
    public static final int TRACE_POINT = 14;//轨迹定位返回点功能
    public static final int STATE_DATA = 17;//设备状态信息
    public static final int STATE_ONLINE = 16;//设备状态在线
    public static final int DEFENSE_CLOSED = 15;//设备解防状态修改
    public static final int EXECUTE_FAIL = 12;//执行失败
    public static final int EXECUTE_SUCCESS = 13;//执行成功
    public static final int POP_NAVIGATION = 18;//返回导航

    public static final int SHOW_PROGRESS = 19;//显示进度框
    public static final int DISMISS_PROGRESS = 20;//取消进度框
    public static final int ALERT_DATA = 21;//控制失败提示
    public static final int UPDATE = 22;//设备固件更新
    public static final int DOWNLOAD_ERROR = 23;//下载过程出现异常
    public static final int GET_FILE_LENGHT = 24;//获取文件大小
    public static final int DOWNLOAD_FINISH = 25;//下载完成
    public static final int SELECT_CHANGE = 26;//控制切换


    public static final int TOKEN_TIMEOUT = 27;     //权限信息过期
    public static final int BMS = 28;   //bms数据请求
    public static final int PAY_SUCCESS = 29;   //充值成功返回事件
    public static final int PAY_ERROR = 30;     //充值失败返回事件
    public static final int PAY_CANCEL = 31;    //  充值取消
    public static final int REQUEST_BATTERY_STATUS_SUCCESS_61 = 32;    //请求电池状态数据成功 61
    public static final int REQUEST_BMS_SYSTEM_PARAMS54_SUCCESS = 33;        //请求BMS数据成功 54
    public static final int REQUEST_BMS_SYSTEM_PARAMS51_SUCCESS = 34;        //请求BMS数据成功 51
    public static final int REQUEST_BATTERY_STATUS_SUCCESS_64 = 35; //请求电池状态数据成功 64
    public static final int WEBSOCKET_NULL = 36; //webSocket为null
    public static final int DISMISS_PROGRESS1 = 37;//取消进度框
    public static final int REQUEST_BMS_HTTP_SUCCESS = 38; //获取BMS数据成功，http接口
    public static final int FIND_CAR_SUCCESS = 39;  //查找车成功
    public static final int UPDATE_STATUS = 40;  //设备状态更新
    public static final int JYSF_SUCCESS = 41;  //静音设防返回成功
    public static final int WARN = 42;  //报警消息
    public static final int CURRENT_TRACE = 43;  //单个轨迹数据
    public static final int NET_CONNECT = 44;  //socket 网络连接
    public static final int NET_DISCONNECT = 45;  //socket 网络断开
    public static final int ALARM_SHOW = 46;  //界面报警闪烁通知
    public static final int UPDATE_VOLTAGE = 47;  //更新电动车电压
    public static final int HEART_BEAT_OK = 48;  //收到服务器心跳回复！！！
    public static final int LOG_OUT = 49;
    /**
     * Posted by DataUtils on a LOGIN_OUT frame and by NetCallBack on its forced-logout codes; a
     * separate code from LOG_OUT.
     */
    public static final int isLogOut = 50;  //未登录，需要重新登录
    public static final int isReAutoLogin = 51; //自动登录数据错误才使用的重连接自动登录！！！
    /**
     * Posted both for a socket UN_BIND frame and for HTTP code 100336.
     */
    public static final int isDeviceDelete = 52;    //该设备已被删除（后台）
    public static final int VOLTAGE_SELECT_CHANGE = 53;  //电压档位切换


    /**
     * Public and mutable; any int is accepted, not only the constants above.
     */
    public int what;
    /**
     * Type depends on the code: DataUtils attaches Strings, either a raw socket frame or a single
     * extracted value, so receivers must cast.
     */
    public Object data;

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public Object getData() {
        return data;
    }

    /**
     * Returning this lets new EventMsg(code).setData(x) be passed straight to post.
     */
    public EventMsg setData(Object data) {
        this.data = data;
        return this;
    }

    public EventMsg(int what) {
        this.what = what;
    }

    /**
     * Leaves what at 0, which matches none of the constants until setWhat is called.
     */
    public EventMsg() {
    }
}
