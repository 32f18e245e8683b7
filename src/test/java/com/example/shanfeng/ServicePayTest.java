/*
 * Checks the service tab and the payment screen against the server. post() reads the service
 * status and the user's orders directly, so the screen can be compared with them. Paying ends as
 * unpaid: one more order with status 0 appears and the expiry date stays the same.
 */
package com.example.shanfeng;

import android.content.Intent;
import android.widget.TextView;

import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.activities.PayActivity;
import com.example.shanfeng.beans.DeviceBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ServicePayTest extends AppTestBase {

    private static String text(android.app.Activity a, int id) {
        // The view is looked up in the activity's own layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONObject service() throws Exception {
        // The service status of device 1001, read from the server outside the app.
        return post("/pay/order/queryStatus", new JSONObject().put("devId", "1001")).getJSONObject("result");
    }

    private static JSONArray orders() throws Exception {
        // The signed-in user's orders.
        return post("/pay/order/userOrder", new JSONObject()).getJSONArray("result");
    }

    @Test
    public void serviceTabShowsStatusAndPayLeavesItUnpaid() throws Exception {
        login();
        DeviceBean d = new DeviceBean();
        d.setThId("1001");
        // The cached device lets MainActivity start with 1001 as its device.
        d.writeCache(app());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        networkAvailable();
        waitUntil("home status", () -> "在线".equals(text(main, R.id.tv_home_online)));
        // Waits for the start-up requests to be answered before the tab changes.
        idle(); // the start-up requests answer before the tab changes
        main.findViewById(R.id.tab_service).performClick();
        // Read only after the tab click, and compared with what the tab shows once it has loaded.
        JSONObject before = service();
        JSONObject item = before.getJSONArray("serviceList").getJSONObject(0);
        // Both texts are checked because the status and the date can arrive at different times.
        waitUntil("service status", () -> "在线".equals(text(main, R.id.tv_service_status))
                && item.optString("expireDate").equals(text(main, R.id.tv_service_time)));
        assertEquals(PHONE, text(main, R.id.tv_service_num));
        assertEquals("1", text(main, R.id.tv_service_type));
        assertEquals("860000000000001", text(main, R.id.tv_service_imei));
        assertEquals(before.optString("bindDays"), text(main, R.id.tv_service_timeuse));
        assertEquals(item.optInt("expireDays") + "天", text(main, R.id.tv_service_timeout));
        assertEquals("可用", text(main, R.id.tv_service_llstatus));

        // Empties the queue of started activities, so the next one read is the payment screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Home's permission request went first
        }
        main.findViewById(R.id.btn_service).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // PayActivity is built from the started intent, whose extras fill in the type, code and
        // expiry.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("服务类型：流量服务", text(pay, R.id.tv_pay_type));
        assertEquals("服务编号：LL365", text(pay, R.id.tv_pay_code));
        assertEquals("到期时间：" + item.optString("expireDate"), text(pay, R.id.tv_pay_timeout));
        // The order count before paying, so exactly one new order can be checked.
        int orders = orders().length();
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("payment answer", () -> "支付未完成，服务未续费".equals(text(pay, R.id.tv_pay_status)));
        assertEquals("支付未完成，服务未续费", ShadowToast.getTextOfLatestToast());

        assertEquals(orders + 1, orders().length());
        // Index 0 is taken as the order just created.
        JSONObject order = orders().getJSONObject(0);
        assertEquals("LL365", order.getString("serviceCode"));
        assertEquals(0, order.getInt("status"));
        // An unpaid order leaves the service's expiry date unchanged.
        assertEquals(item.getString("expireDate"), service().getJSONArray("serviceList").getJSONObject(0).getString("expireDate"));
    }
}
