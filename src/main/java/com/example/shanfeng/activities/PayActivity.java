/*
 * Renews a device service. init shows the type, code and expiry passed in the intent extras. A
 * click posts the account, device, service code and token to create an order, and the reply's
 * order number is shown and passed to PayService.pay. The payment result comes back as an EventBus
 * message, which onMessage turns into a status line and a toast.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.TextView;

import billing.PayService;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务续费
 */
public class PayActivity extends BaseActivity {

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_code)
    TextView tvPayCode;
    @BindView(R.id.tv_pay_timeout)
    TextView tvPayTimeout;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;

    /**
     * Read once from the intent in init and sent with every order request.
     */
    private String serviceCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_pay;
    }

    @Override
    protected void init() {
        serviceCode = getIntent().getStringExtra("serviceCode");
        tvPayType.setText(getString(R.string.pay_service_type, getIntent().getStringExtra("serviceType")));
        tvPayCode.setText(getString(R.string.pay_service_code, serviceCode));
        tvPayTimeout.setText(getString(R.string.pay_service_timeout, getIntent().getStringExtra("serviceTimeOut")));
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked(View view) {
        // Checked before the request, because thId comes from the current device.
        if (App.curDevice == null) {
            toast(R.string.please_bind_device);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("accId", App.user.getId());
            object.put("thId", App.curDevice.getThId());
            object.put("serviceCode", serviceCode);
            object.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Creates an unpaid recharge order, then hands it to the payment service.
        NetUtils.post(Api.chargeDetail, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                JSONObject order = (JSONObject) o;
                // PayService.pay runs on the UI thread together with the status update.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPayStatus.setText(getString(R.string.pay_order, order.optString("orderNo"), order.optString("amount")));
                        PayService.pay(order.optString("orderNo"));
                    }
                });
            }
        });
    }

    /**
     * Overrides the empty base subscriber; EventBus delivers on the main thread, so the views can
     * be set directly.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMsg msg) {
        switch (msg.what) {
            case EventMsg.PAY_SUCCESS:
                tvPayStatus.setText(R.string.pay_success);
                toast(R.string.pay_success);
                break;
            // An error and a cancel are both shown as unfinished; other message kinds are ignored.
            case EventMsg.PAY_ERROR:
            case EventMsg.PAY_CANCEL:
                tvPayStatus.setText(R.string.pay_unfinished);
                toast(R.string.pay_unfinished);
                break;
        }
    }
}
