/*
 * Shows today's alarm records of a single type, which is passed in as the "type" intent extra.
 * init sets a vertical list with dividers and calls getWarn, which posts the device filters and
 * that type to Api.warn. parseData runs on the UI thread: an empty result only reveals tvNoWarn.
 * Otherwise entries are appended to warnSubBeanList and a new adapter, given the same type string,
 * is attached.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.adapter.WarnSubListAdapter;
import com.example.shanfeng.beans.WarnSubBean;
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
public class WarnSubActivity extends BaseActivity {

    @BindView(R.id.rv_warn)
    RecyclerView rvWarn;
    @BindView(R.id.tv_no_warn)
    TextView tvNoWarn;

    private WarnSubListAdapter warnSubListAdapter;
    private WarnSubBean warnSubBean;
    private List<WarnSubBean> warnSubBeanList = new ArrayList<>();
    /**
     * Null when the launching intent has no "type" extra; it is sent as warnType and passed to the
     * adapter.
     */
    private String typeFrom;
    private String type;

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
        typeFrom = getIntent().getStringExtra("type");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A LinearLayoutManager is required before the RecyclerView can lay out any rows.
        rvWarn.setLayoutManager(linearLayoutManager);
        rvWarn.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        getWarn();
    }

    private void getWarn() {
        JSONObject object = new JSONObject();
        try {
            // Assumes App.curDevice is set when this screen opens.
            object.put("thId", App.curDevice.getThId());
            object.put("day", Utils.getDate2String1(System.currentTimeMillis(), "yyyyMMdd"));
            object.put("pageIndex", 1);
            object.put("pageSize", 600);
            object.put("imei", App.curDevice.getCurrNo());
            object.put("warnType", typeFrom);
            object.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.warn, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                parseData((JSONArray) o);
            }
        });
    }

    private void parseData(JSONArray o) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty result shows the no-alarm text and leaves the list and adapter
                // untouched.
                if (o.length() == 0) {
                    tvNoWarn.setVisibility(View.VISIBLE);
                } else {
                    tvNoWarn.setVisibility(View.GONE);
                    for (int i = 0; i < o.length(); i++) {
                        JSONObject jsonObject = o.optJSONObject(i);
                        warnSubBean = GsonUtil.gsonToBean(jsonObject.toString(), WarnSubBean.class);
                        warnSubBeanList.add(warnSubBean);
                    }
                    // A new adapter over the accumulated list is created on every non-empty
                    // response.
                    warnSubListAdapter = new WarnSubListAdapter(warnSubBeanList, typeFrom);
                    rvWarn.setAdapter(warnSubListAdapter);
                }
            }
        });

    }
}
