/*
 * Loads today's alarm records for the current device and lists them. init prepares an adapter and
 * a divider, then getWarn posts the device id, today's date, page 1 of up to 600 entries, the
 * device's current number and an empty warnType to Api.warnType. The returned array is parsed on
 * the UI thread into warnBeanList, and a new adapter over that list is attached to rvWarn. setData
 * can instead fill the same list with seven fixed alarm types stamped with today's date.
 */
package com.example.shanfeng.activities;

import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.adapter.WarnListAdapter;
import com.example.shanfeng.beans.WarnBean;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.GsonUtil;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警记录
 */
public class WarnActivity extends BaseActivity {

    @BindView(R.id.rv_warn)
    RecyclerView rvWarn;
    @BindView(R.id.tv_no_warn)
    TextView tvNoWarn;

    /**
     * Replaced in parseData by a new adapter over the same list.
     */
    private WarnListAdapter warnListAdapter;
    private WarnBean warnBean;
    /**
     * Filled by parseData or setData; entries accumulate and are never cleared here.
     */
    private List<WarnBean> warnBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_warn;
    }

    @Override
    protected void init() {
        // Not attached here; rvWarn receives its adapter only in parseData.
        warnListAdapter = new WarnListAdapter(warnBeanList);
        rvWarn.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        getWarn();
    }

    private void getWarn() {
        // Without a current device no request is sent and the list stays empty.
        if (App.curDevice == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("thId", App.curDevice.getThId());
            // Today's date as an eight-digit yyyyMMdd string, so only records from the current day
            // are requested.
            object.put("day", Utils.getDate2String1(System.currentTimeMillis(), "yyyyMMdd"));
            object.put("pageIndex", 1);
            // A single page of at most 600 records; later pages are never requested.
            object.put("pageSize", 600);
            object.put("imei", App.curDevice.getCurrNo());
            // An empty warnType sets no type filter in this request.
            object.put("warnType", "");
            object.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.warnType, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                // The response is cast to JSONArray.
                parseData((JSONArray) o);
            }
        });
    }

    private void parseData(JSONArray o) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty array adds nothing, but an adapter is still attached below.
                for (int i = 0; i < o.length(); i++) {
                    JSONObject jsonObject = o.optJSONObject(i);
                    warnBean = GsonUtil.gsonToBean(jsonObject.toString(), WarnBean.class);
                    warnBeanList.add(warnBean);
                }
                // A new adapter is created on each response and replaces the one from init.
                warnListAdapter = new WarnListAdapter(warnBeanList);
                rvWarn.setAdapter(warnListAdapter);
            }
        });

    }

    /**
     * Appends seven fixed alarm types, each dated today as yyyy/MM/dd, to warnBeanList via Gson;
     * no adapter is attached or notified here.
     */
    private void setData() {
        try {
            JSONArray jsonArray = new JSONArray();
            // The loop body runs exactly once.
            for (int i = 0; i < 1; i++) {
                JSONObject object0 = new JSONObject()
                        .put("warnType", "栅栏告警")
                        .put("warnTime", Utils.getDate2String1(System.currentTimeMillis(), "yyyy/MM/dd"));
                JSONObject object1 = new JSONObject()
                        .put("warnType", "断电告警")
                        .put("warnTime", Utils.getDate2String1(System.currentTimeMillis(), "yyyy/MM/dd"));
                JSONObject object2 = new JSONObject()
                        .put("warnType", "首次振动报警")
                        .put("warnTime", Utils.getDate2String1(System.currentTimeMillis(), "yyyy/MM/dd"));
                JSONObject object3 = new JSONObject()
                        .put("warnType", "二次振动报警")
                        .put("warnTime", Utils.getDate2String1(System.currentTimeMillis(), "yyyy/MM/dd"));
                JSONObject object4 = new JSONObject()
                        .put("warnType", "电门锁ACC非法打开报警")
                        .put("warnTime", Utils.getDate2String1(System.currentTimeMillis(), "yyyy/MM/dd"));
                JSONObject object5 = new JSONObject()
                        .put("warnType", "车辆剪线断电报警")
                        .put("warnTime", Utils.getDate2String1(System.currentTimeMillis(), "yyyy/MM/dd"));
                JSONObject object6 = new JSONObject()
                        .put("warnType", "轮动检测报警")
                        .put("warnTime", Utils.getDate2String1(System.currentTimeMillis(), "yyyy/MM/dd"));
                jsonArray
                        .put(object0)
                        .put(object1)
                        .put(object2)
                        .put(object3)
                        .put(object4)
                        .put(object5)
                        .put(object6);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                warnBean = GsonUtil.gsonToBean(jsonObject.toString(), WarnBean.class);
                warnBeanList.add(warnBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
