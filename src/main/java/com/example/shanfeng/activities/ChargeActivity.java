/*
 * Lists the current device's recharge orders. init posts the account id, device id and token to
 * the charge endpoint. The callback hands the returned array to parseData, which formats each
 * order as one line and puts the list on screen from the UI thread. When no device is bound, only
 * the empty message shows.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录
 */
public class ChargeActivity extends BaseActivity {

    @BindView(R.id.lv_charge)
    ListView lvCharge;
    @BindView(R.id.tv_no_charge)
    TextView tvNoCharge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_charge;
    }

    @Override
    protected void init() {
        // Returning here skips the request, which needs the device id.
        if (App.curDevice == null) {
            toast(R.string.please_bind_device);
            tvNoCharge.setVisibility(View.VISIBLE);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("accId", App.user.getId());
            object.put("thId", App.curDevice.getThId());
            object.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.charge, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                parseData((JSONArray) o);
            }
        });
    }

    /**
     * A null array shows the empty message, the same as an array of length zero.
     */
    private void parseData(JSONArray o) {
        List<String> orders = new ArrayList<>();
        if (o != null) {
            for (int i = 0; i < o.length(); i++) {
                JSONObject order = o.optJSONObject(i);
                // A status of 1 reads as paid and any other value as unpaid. createTime must be a
                // decimal long string for Long.parseLong, and getDate2String formats it with the
                // given pattern.
                orders.add(getString(R.string.charge_item,
                        order.optString("orderNo"),
                        order.optString("serviceType"),
                        order.optString("serviceCode"),
                        order.optString("amount"),
                        getString(order.optInt("status") == 1 ? R.string.charge_paid : R.string.charge_unpaid),
                        Utils.getDate2String(Long.parseLong(order.optString("createTime")), "yyyy/MM/dd HH:mm:ss")));
            }
        }
        // Views may only change on the UI thread, so the adapter and the empty message are set
        // through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lvCharge.setAdapter(new ArrayAdapter<>(ChargeActivity.this, android.R.layout.simple_list_item_1, orders));
                tvNoCharge.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
