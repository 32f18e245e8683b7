/*
 * Shows the voltage options fetched from the server and lets the user mark and change which one
 * the current device uses. init attaches an adapter over the shared voltageBeanList and calls
 * getVoltage. When that list arrives, parseData fills it on the UI thread and only then calls
 * getChoose, so the device's current setting is read after the options exist. parseParamsData
 * marks the 1-based paramsId entry and installs the click listener. A tap sends position plus one
 * to setVoltage, which on success moves the mark and posts a sticky VOLTAGE_SELECT_CHANGE event.
 */
package com.example.shanfeng.activities;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.adapter.VoltageListAdapter;
import com.example.shanfeng.beans.VoltageBean;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.GsonUtil;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoltageActivity extends BaseActivity {

    private static final String TAG = "VoltageActivity";
    @BindView(R.id.rv_voltage)
    RecyclerView rvVoltage;
    private VoltageListAdapter voltageListAdapter;
    /**
     * Options in server order; index plus one is the paramsId exchanged with the server. The
     * adapter wraps this same list, so additions show once it is notified.
     */
    private List<VoltageBean> voltageBeanList = new ArrayList<>();
    /**
     * Scratch field reused for each entry while parsing.
     */
    private VoltageBean voltageBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voltage;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_voltage;
    }

    @Override
    protected void init() {
        voltageListAdapter = new VoltageListAdapter(voltageBeanList);
        rvVoltage.setAdapter(voltageListAdapter);
        getVoltage();
    }

    private void getVoltage() {
        JSONObject object = new JSONObject();
        try {
            // The request for the option list carries only the account id and token.
            object.put("accId", App.user.getId());
            object.put("token", App.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // parse receives the response object, which this code casts to JSONArray.
        NetUtils.post(Api.voltage, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                parseData((JSONArray) o);
            }
        });
    }

    private void parseData(JSONArray o) {
        // The list and the adapter are changed on the UI thread, which a RecyclerView adapter
        // requires.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each element goes through its JSON text into a VoltageBean via Gson and is
                // appended after any existing entries; an empty array adds nothing but still calls
                // getChoose.
                for (int i = 0; i < o.length(); i++) {
                    JSONObject jsonObject = o.optJSONObject(i);
                    voltageBean = GsonUtil.gsonToBean(jsonObject.toString(), VoltageBean.class);
                    voltageBeanList.add(voltageBean);
                }
                rvVoltage.setAdapter(voltageListAdapter);
                voltageListAdapter.notifyDataSetChanged();
                // Called only after the list is filled, because parseParamsData indexes into it.
                getChoose();
            }
        });

    }

    private void getChoose() {
        // Without a current device no option is marked and no click listener is installed.
        if (App.curDevice == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("accId", App.user.getId());
            object.put("devId", App.curDevice.getThId());
            object.put("token", App.user.getToken());
            object.put("devImei", App.curDevice.getCurrNo());
            object.put("devVersion", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.carParams, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                parseParamsData((JSONObject) o);
            }
        });
    }

    private void parseParamsData(JSONObject o) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing paramsId falls back to 1, the first option; paramsId 4 marks index 3,
                // the fourth row.
                int paramsId = o.optInt("paramsId", 1);
                // Requires paramsId to lie between 1 and the list size.
                voltageBeanList.get(paramsId - 1).setSelected(true);
                voltageListAdapter.notifyDataSetChanged();
                // The listener is set only here, so rows react to taps only after the device's
                // current setting has been read.
                voltageListAdapter.setOnItemClickListener(new VoltageListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View convertView, int position) {
                        // Converts the 0-based row to the 1-based paramsId: tapping the third row
                        // sends 3.
                        setVoltage(position + 1);
                    }
                });
            }
        });
    }

    /**
     * The local mark changes only in the success callback, after the server accepts the new
     * paramsId. App.curDevice is used directly; this is reached only through the listener that
     * getChoose's null check guards.
     */
    private void setVoltage(int paramsId) {
        JSONObject object = new JSONObject();
        try {
            object.put("accId", App.user.getId());
            object.put("devId", App.curDevice.getThId());
            object.put("token", App.user.getToken());
            object.put("paramsId", paramsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.setVoltage, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears every mark first so exactly one option stays selected.
                        for (VoltageBean voltageBean : voltageBeanList) {
                            voltageBean.setSelected(false);
                        }
                        voltageBeanList.get(paramsId - 1).setSelected(true);
                        voltageListAdapter.notifyDataSetChanged();
                        EventMsg eventMsg = new EventMsg(EventMsg.VOLTAGE_SELECT_CHANGE);
                        // Sticky, so subscribers that register later still receive the latest
                        // change.
                        EventBus.getDefault().postSticky(eventMsg);
                        Log.d(TAG, "run: APP select voltage is change!!!");
                    }
                });
            }
        });

    }

    /**
     * Adds six fixed entries (two of them both 48V) to voltageBeanList through the same Gson path
     * as parseData; the adapter is not notified here.
     */
    private void setData() {
        try {
            JSONArray jsonArray = new JSONArray();
            // The loop body runs exactly once.
            for (int i = 0; i < 1; i++) {
                JSONObject voltage36v = new JSONObject().put("voltageValue", "36V");
                JSONObject voltage48v = new JSONObject().put("voltageValue", "48V");
                JSONObject voltage48vx = new JSONObject().put("voltageValue", "48V");
                JSONObject voltage72v = new JSONObject().put("voltageValue", "72V");
                JSONObject voltage84v = new JSONObject().put("voltageValue", "84V");
                JSONObject voltage96v = new JSONObject().put("voltageValue", "96V");
                jsonArray
                        .put(voltage36v)
                        .put(voltage48v)
                        .put(voltage48vx)
                        .put(voltage72v)
                        .put(voltage84v)
                        .put(voltage96v);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                voltageBean = GsonUtil.gsonToBean(jsonObject.toString(), VoltageBean.class);
                voltageBeanList.add(voltageBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
