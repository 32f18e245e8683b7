/*
 * Shows the service plan of the current device. On init, on resume and whenever the fragment is
 * shown again, it posts the account id, device id and token to the service-status endpoint. The
 * JSON object reply is mapped to a ServiceBean on the UI thread and written into the bound text
 * views. The first entry of the service list also fills serviceType, serviceCode and
 * serviceTimeOut, which the pay button passes to PayActivity. App.user and App.curDevice are
 * global state read by each request builder and by the reply handler.
 */
package com.example.shanfeng.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.activities.BaseActivity;
import com.example.shanfeng.activities.PayActivity;
import com.example.shanfeng.beans.ServiceBean;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.GsonUtil;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends BaseFragment {
    private static final String TAG = "ServiceFragment";
    private List<ServiceBean> serviceBeanList = new ArrayList<>();
    private ServiceBean serviceBean;
    /**
     * These are copied from the first entry of the latest service list. They start empty, so the
     * pay button has non-null extras even before any reply arrives.
     */
    private String serviceType = "";
    private String serviceCode = "";
    private String serviceTimeOut = "";

    @BindView(R.id.tv_service_num)
    TextView tvServiceNum;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_service_imei)
    TextView tvServiceImei;
    @BindView(R.id.tv_service_status)
    TextView tvServiceStatus;
    @BindView(R.id.tv_service_timeuse)
    TextView tvServiceTimeUse;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_service_timeout)
    TextView tvServiceTimeout;
    @BindView(R.id.tv_service_llstatus)
    TextView tvServiceLlstatus;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_service;
    }

    @Override
    protected void init(View view) {
        Log.d(TAG, "init: ServiceFragment init()!!!");
        // Fetches once when the view is set up; onResume and onHiddenChanged fetch again later.
        getFuWuStatus();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ServiceFragment onResume()!!!");
        getFuWuStatus();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d(TAG, "onHiddenChanged: ServiceFragment hide!!!");
        } else {
            Log.d(TAG, "onHiddenChanged: ServiceFragment display!!!");
            // Show and hide transactions call onHiddenChanged rather than onResume, so the status
            // is refreshed here when the fragment becomes visible again.
            getFuWuStatus();
        }
    }

    private void getCharge() {
        JSONObject object = new JSONObject();
        try {
            object.put("accId", App.user.getId());
            object.put("thId", App.curDevice.getThId());
            object.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.charge, object.toString(), new NetCallBack((BaseActivity) getActivity()) {

            @Override
            public void parse(Object data) {
                parseData((JSONObject) data);

            }
        });
    }

    private void getChargeDetail() {
        JSONObject object = new JSONObject();
        try {
            object.put("accId", App.user.getId());
            object.put("orderNo", App.curDevice.getThId());
            object.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.chargeDetail, object.toString(), new NetCallBack((BaseActivity) getActivity()) {

            @Override
            public void parse(Object data) {
                parseData((JSONObject) data);

            }
        });
    }

    private void getFuWuStatus() {
        // With no device selected, no request is sent and the views keep whatever they last
        // showed.
        if (App.curDevice == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("accId", App.user.getId());
            object.put("devId", App.curDevice.getThId());
            object.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The host activity must be a BaseActivity, because it is cast for the callback, and the
        // reply is read as a JSONObject.
        NetUtils.post(Api.fuwuStatus, object.toString(), new NetCallBack((BaseActivity) getActivity()) {

            @Override
            public void parse(Object data) {
                parseData((JSONObject) data);

            }
        });
    }

    private void getFuwu() {
        JSONObject object = new JSONObject();
        try {
            object.put("asId", "1");
            object.put("thId", App.curDevice.getThId());
            object.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.fuwu, object.toString(), new NetCallBack((BaseActivity) getActivity()) {

            @Override
            public void parse(Object data) {
                parseData((JSONArray) data);

            }
        });
    }


    private void parseData(JSONArray data) {
    }


    private void parseData(JSONObject data) {
        // Reply handling is posted to the UI thread, so the TextViews are only touched there,
        // whichever thread delivers the response.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                serviceBean = GsonUtil.gsonToBean(data.toString(), ServiceBean.class);
                // The bean is replaced before this check, so an empty reply object still
                // overwrites serviceBean but leaves every view unchanged.
                if (data.length() == 0) return;
                if (App.user != null) {
                    tvServiceNum.setText(App.user.getPhone());
                }
                if (App.curDevice != null) {
                    tvServiceType.setText(App.curDevice.getType());
                    tvServiceImei.setText(App.curDevice.getCurrNo());
                    if (!App.curDevice.isOnlines()) {
                        tvServiceStatus.setText("离线");
                    } else {
                        tvServiceStatus.setText("在线");
                    }
                }
                // Appending "" builds a String, so setText shows the number itself rather than
                // treating an int as a string resource id.
                tvServiceTimeUse.setText(serviceBean.getBindDays() + "");
                // Only the first entry of the list is shown. With an empty list, the expiry,
                // days-left and status views and the three pay fields keep their previous values.
                if (serviceBean.getServiceList().size() > 0) {
                    tvServiceTime.setText(serviceBean.getServiceList().get(0).getExpireDate());
                    // For example, expireDays 30 gives the text "30天".
                    String timeOut = Integer.toString(serviceBean.getServiceList().get(0).getExpireDays()) + "天";
                    tvServiceTimeout.setText(timeOut);
                    String serviceStatus = "";
                    // Status 0, 1 and 2 choose the unavailable, available and trial labels; any
                    // other value sets the label to an empty string.
                    if (serviceBean.getServiceList().get(0).getStatus() == 0) {
                        serviceStatus = "不可用";
                    } else if (serviceBean.getServiceList().get(0).getStatus() == 1) {
                        serviceStatus = "可用";
                    } else if (serviceBean.getServiceList().get(0).getStatus() == 2) {
                        serviceStatus = "试用";
                    }
                    tvServiceLlstatus.setText(serviceStatus);
                    serviceType = serviceBean.getServiceList().get(0).getServiceType();
                    serviceCode = serviceBean.getServiceList().get(0).getServiceCode();
                    serviceTimeOut = serviceBean.getServiceList().get(0).getExpireDate();
                }
            }
        });
    }

    @OnClick(R.id.btn_service)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_service:
                // Passes the three fields from the last parsed reply to PayActivity, each under
                // its own name as the key.
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("serviceType", serviceType);
                intent.putExtra("serviceCode", serviceCode);
                intent.putExtra("serviceTimeOut", serviceTimeOut);
                startActivity(intent);
                break;
        }
    }
}
