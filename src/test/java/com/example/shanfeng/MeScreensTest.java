/*
 * Tests the password change, about and charge screens of the Me section, calling the server both
 * from the screens and directly. changePasswordWithSmsCode changes the shared account's password
 * and runs its restore in a finally block. chargeListsTheUsersOrdersOrSaysNone empties the
 * server's order list through reflection and puts it back. In both cases the server is left as
 * other tests expect it. Clicks are followed by idling the main looper so queued work runs before
 * the checks.
 */
package com.example.shanfeng;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.shanfeng.activities.AboutUsActivity;
import com.example.shanfeng.activities.ChargeActivity;
import com.example.shanfeng.activities.SetNewPasswordActivity;
import com.example.shanfeng.beans.DeviceBean;
import com.example.shanfeng.utils.Api;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.TrackerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeScreensTest extends AppTestBase {

    /**
     * Logs in through the endpoint directly, with no screen involved, and returns only the
     * response code.
     */
    private static String loginCode(String password) throws Exception {
        return post("/api/user/login", new JSONObject().put("account", PHONE).put("password", password)).getString("code");
    }

    private static void type(SetNewPasswordActivity screen, String code, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_new_pwd_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_new_pwd_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_new_pwd_password_again)).setText(again);
        // Clicking and then idling the main looper runs the screen's click handling before the
        // caller looks at the toasts.
        screen.findViewById(R.id.btn_new_pwd_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changePasswordWithSmsCode() throws Exception {
        login();
        SetNewPasswordActivity screen = Robolectric.buildActivity(SetNewPasswordActivity.class).setup().get();
        assertEquals(PHONE, ((TextView) screen.findViewById(R.id.tv_new_pwd_phone)).getText().toString());
        try {
            screen.findViewById(R.id.btn_new_pwd_code).performClick();
            waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            // The code typed is the last one the server issued for this phone, read straight from
            // the server object.
            type(screen, server.lastSmsCode(PHONE), "654321", "654321");
            waitUntil("password changed", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && screen.isFinishing());
            assertEquals("100000", loginCode("654321"));
            assertEquals("100101", loginCode(PASSWORD));
        } finally {
            // Restoring needs a fresh SMS code, so one is requested and used at once to set the
            // password back. This runs even when the checks above fail.
            post("/api/system/send-sms", new JSONObject().put("phone", PHONE));
            post("/api/user/update/password", new JSONObject().put("phone", PHONE)
                    .put("code", server.lastSmsCode(PHONE)).put("password", PASSWORD));
        }
        // Checks the restore by logging in with PASSWORD and expecting the same code the new
        // password got above.
        assertEquals("100000", loginCode(PASSWORD));
    }

    @Test
    public void changePasswordRejectsEmptyFieldOrMismatchWithoutRequest() throws Exception {
        login();
        SetNewPasswordActivity screen = Robolectric.buildActivity(SetNewPasswordActivity.class).setup().get();
        // With matching passwords, an empty code field alone brings the completeness toast. The
        // next call fills every field, so only the mismatch remains.
        type(screen, "", "654321", "654321");
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        type(screen, "123456", "654321", "654322");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());   // every request opens the progress dialog
    }

    @Test
    public void aboutShowsVersionAndOpensProtocols() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("电动车卫士", ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
        String version = ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString();
        // The version must be digits followed by at least one dot-separated group: "版本号：1.2" and
        // "版本号：1.2.3" match, but "版本号：1" does not.
        assertTrue(version, version.matches("版本号：\\d+(\\.\\d+)+"));
        about.findViewById(R.id.tv_about_user_protocol).performClick();
        ShadowLooper.idleMainLooper();   // ButterKnife lets the next click through once the looper ran
        // Each intent is taken right after its click, so the first must come from the user
        // protocol link and the second from the privacy link.
        Intent user = shadowOf(about).getNextStartedActivity();
        about.findViewById(R.id.tv_about_privacy).performClick();
        ShadowLooper.idleMainLooper();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, user.getAction());
        assertEquals(Api.userProtocol, user.getDataString());
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Api.privacyProtocol, privacy.getDataString());
    }

    private static ListView openCharge() throws Exception {
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        ListView list = charge.findViewById(R.id.lv_charge);
        // Waits until the list has an adapter, which the test takes as the sign that the orders
        // have loaded.
        waitUntil("orders", () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void chargeListsTheUsersOrdersOrSaysNone() throws Exception {
        login();
        DeviceBean d = new DeviceBean();
        d.setThId("1001");
        // The charge screen reads the current device, set here directly to 1001.
        App.curDevice = d;
        // The stand-in keeps orders per user, and other tests create some: hide them for the "none" case.
        Field field = TrackerServer.class.getDeclaredField("orders");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Object> orders = (List<Object>) field.get(server);
        List<Object> saved;
        // The copy and the clear happen while holding the server's monitor. Code synchronized on
        // the same server sees either the full list or the empty one.
        synchronized (server) {
            saved = new ArrayList<>(orders);
            orders.clear();
        }
        try {
            ListView list = openCharge();
            assertEquals(0, list.getAdapter().getCount());
            assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.tv_no_charge).getVisibility());
        } finally {
            synchronized (server) {
                // Puts the saved orders back at the front, ahead of any added in the meantime,
                // even when the checks fail.
                orders.addAll(0, saved);
            }
        }

        // Creates an LL365 order for account 1 and device 1001. Its number identifies the row
        // expected first in the list.
        String orderNo = post("/pay/order/rechargeOrder", new JSONObject().put("accId", 1).put("thId", "1001")
                .put("serviceCode", "LL365")).getJSONObject("result").getString("orderNo");
        ListView list = openCharge();
        String first = list.getAdapter().getItem(0).toString();
        // Only the prefix is compared because the row ends with the order's time, which changes
        // from run to run. The amount line expects 58.00 for LL365.
        assertTrue(first, first.startsWith("订单号：" + orderNo + "\n服务：流量服务（LL365）\n金额：58.00　未支付\n时间："));
        // With at least one order listed, the empty notice is gone.
        assertEquals(View.GONE, list.getRootView().findViewById(R.id.tv_no_charge).getVisibility());
    }
}
