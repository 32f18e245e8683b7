/*
 * Base OkHttp callback that wraps a request in the activity's progress indicator and unpacks the
 * server's JSON envelope. The constructor shows progress and each outcome dismisses it, so one
 * instance pairs with one call. Code 100000 hands the result to the subclass's parse, session and
 * device codes become EventBus events, and any other code is toasted and passed to onError.
 */
package com.example.shanfeng.utils;

import android.util.Log;

import com.elvishew.xlog.XLog;
import com.example.shanfeng.R;
import com.example.shanfeng.activities.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetCallBack implements Callback {

    private String TAG = "NetCallBack";

    private BaseActivity context;

    protected NetCallBack(BaseActivity context) {
        this.context = context;
        context.showProgress();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        context.dismissProgress();
        // Network failures both toast and call onError with the exception message.
        context.toast(context.getString(R.string.toast_01) + e.getMessage());
        onError("网络错误：" + e.getMessage());
        Log.d(TAG, "" + call.request().url().toString() + "：" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        context.dismissProgress();
        ResponseBody body = response.body();
        if (body == null) {
            context.toast(context.getString(R.string.toast_02));
            onError("没有数据");
            return;
        }
        // OkHttp lets a body be read once, so this text is reused for logging and parsing.
        String str = body.string();
        Log.d(TAG, "onResponse:" + str);
        XLog.json(str);
        JSONObject json = null;
        try {
            json = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A body that is not a JSON object reaches onError without a toast.
        if (json == null) {
            onError("数据格式错误");
            return;
        }
        String code = json.optString("code");
        if ("100000".equals(code)) {
            JSONArray params = null;
            JSONObject jsonObjectResult = json.optJSONObject("result");
            json.optJSONObject("message");
            // result may be an object or an array; when it is missing or neither, parse receives
            // null, so subclasses must accept null.
            if (jsonObjectResult != null) {
                parse(jsonObjectResult);
            } else {
                params = json.optJSONArray("result");
                if (params != null) {
                    parse(params);
                } else {
                    parse(params);
                }
            }
        } else if ("100104".equals(code) || "100241".equals(code)||"100242".equals(code)||"100243".equals(code)|| "100336".equals(code)) {
            // 100104 and 100242 force a logout, 100241 requests a fresh auto-login, 100336 reports
            // the device removed. None of these reach parse, onError or a toast.
            if (!"100104".equals(code) && !"100242".equals(code) ) {
                if("100241".equals(code)){
                    Log.d(TAG, "onResponse: auto login error,set auto login step");
                    EventMsg e = new EventMsg(EventMsg.isReAutoLogin);
                    EventBus.getDefault().post(e);
                }
                else if("100336".equals(code)) {
                    EventMsg e = new EventMsg(EventMsg.isDeviceDelete);
                    EventBus.getDefault().post(e);
                }
            } else {
                json.optString("message", "");
                Log.d(TAG, "onResponse: not login,please longin!!!");
                SocketUtils.isReConnect = false;    //登陆获取token错误，设置为不让断开重连
                SocketUtils.releaseSocket();    //主动断开
                EventMsg e = new EventMsg(EventMsg.isLogOut);
                EventBus.getDefault().post(e);
            }
        } else {
            // Any other code shows the server message and passes it to onError, as an empty string
            // when message is missing.
            context.toast(json.optString("message"));
            String message = json.optString("message", "");
            if (message.equals("")) {
                onError(json.optString("message", ""));
            } else {
                onError(message);
            }
        }
    }


    /**
     * No-op by default; override to react to failures. It runs on the thread OkHttp delivers
     * callbacks on.
     */
    public void onError(String message) {
    }


    /**
     * Receives a JSONObject, a JSONArray or null, as chosen in onResponse.
     */
    public abstract void parse(Object data);
}
