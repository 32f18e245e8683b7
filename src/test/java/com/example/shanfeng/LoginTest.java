/*
 * Exercises login and logout end to end. Screens are built with Robolectric, clicks go through the
 * real handlers, and results are read back from toasts, started activities, dialogs and the cached
 * user and device. loginFromHome walks a fixed sequence on one LoginActivity: two local validation
 * failures, one server rejection and one success. Each step relies on the field values the
 * previous step left. The logout test then asks the server whether the old token still works.
 */
package com.example.shanfeng;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.shanfeng.activities.LoginActivity;
import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.activities.SettingsActivity;
import com.example.shanfeng.beans.DeviceBean;
import com.example.shanfeng.beans.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ScreenTestBase {
    @Test
    public void loginFromHome() throws Exception {
        // The token from the setup login is kept to show that a new login issues a different one.
        String oldToken = login().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nextStarted returns the next started activity's class name, or null when there is none.
        // This loop drains the queue so later checks see only what the click starts.
        while (nextStarted() != null) {
            // drop whatever Home started
        }
        click(main.findViewById(R.id.tv_home_login));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        EditText phone = screen.findViewById(R.id.et_login_phone);
        EditText password = screen.findViewById(R.id.et_login_password);
        View button = screen.findViewById(R.id.btn_login);
        assertEquals(PHONE, phone.getText().toString());   // the cached phone; the password was not remembered
        assertEquals("", password.getText().toString());

        // Captured before the two local failures, so any dialog they opened would show up as a
        // different latest dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(button);
        assertEquals(screen.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());
        phone.setText("");
        password.setText(PASSWORD);
        click(button);
        assertEquals(screen.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());
        assertSame("no request (no progress shown)", before, ShadowDialog.getLatestDialog());

        phone.setText(PHONE);
        password.setText("654321");
        click(button);
        waitUntil("server message", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login starts no screen.
        assertNull(nextStarted());

        password.setText(PASSWORD);
        ((CheckBox) screen.findViewById(R.id.cb_login_remember)).setChecked(true);
        click(button);
        waitUntil("MainActivity started", () -> MainActivity.class.getName().equals(nextStarted()));
        assertTrue(screen.isFinishing());
        // With remember checked, the cached user holds the password as well as the new token.
        User cached = User.readCache(app());
        assertEquals(1, cached.getId());
        assertNotEquals(oldToken, cached.getToken());
        assertEquals(PASSWORD, cached.getPassword());

        // A fresh LoginActivity with no intent reads the cache, filling both fields and ticking
        // remember.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PHONE, text(again, R.id.et_login_phone));
        assertEquals(PASSWORD, text(again, R.id.et_login_password));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_login_remember)).isChecked());
    }

    @Test
    public void logoutClearsCachesAndOpensLogin() throws Exception {
        User user = login();
        // The flag is set to true here so the later read can show that logout wrote it back as
        // false.
        app().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putBoolean("cache_pwd_flag", true).apply();
        DeviceBean device = new DeviceBean();
        device.setThId("1001");
        device.writeCache(app());
        App.curDevice = device;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        while (nextStarted() != null) {
            // nothing else is expected
        }
        click(settings.findViewById(R.id.logout));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(settings.isFinishing());
        assertNull(User.readCache(app()));
        assertNull(DeviceBean.readCache(app()));
        // The default passed here is true, so reading false proves the flag was stored as false
        // rather than merely removed.
        assertFalse(app().getSharedPreferences("login_info", Context.MODE_PRIVATE).getBoolean("cache_pwd_flag", true));
        App.user = user;   // ask the server with the old token
        // The server may still be handling the logout after the screen closes. The test keeps
        // asking until the device list request made with the old token returns code 100104.
        waitUntil("token ended by Api.logout", () -> "100104".equals(deviceListCode()));
        // Clears the static user again so later tests do not inherit it.
        App.user = null;
    }

    private static String deviceListCode() {
        // Turns any request failure into an AssertionError, which is unchecked, so the waitUntil
        // condition can call this directly.
        try {
            return post("/api/device/list", new JSONObject()).getString("code");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
