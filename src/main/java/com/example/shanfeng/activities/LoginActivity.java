/*
 * Signs a user in by phone and password. init refills the phone from the user_info preferences,
 * and the password too when the login_info flag cache_pwd_flag is set. A click checks that both
 * fields are non-empty, then login posts them. On a result, login builds a User, caches it, stores
 * it in App.user, records the remember choice and replaces the task with MainActivity.
 */
package com.example.shanfeng.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.beans.User;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.cb_login_remember)
    CheckBox cbLoginRemember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_login;
    }

    @Override
    protected void init() {
        SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        // This flag lives in a separate preferences file from the stored phone and password.
        boolean cachePwd = getSharedPreferences("login_info", MODE_PRIVATE).getBoolean("cache_pwd_flag", false);
        etLoginPhone.setText(userInfo.getString("phone", ""));
        if (cachePwd) {
            etLoginPassword.setText(userInfo.getString("password", ""));
        }
        cbLoginRemember.setChecked(cachePwd);
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked(View view) {
        // Only the phone is trimmed, because spaces count as part of the password; a password made
        // only of spaces passes the empty check.
        String phone = etLoginPhone.getText().toString().trim();
        String password = etLoginPassword.getText().toString();
        if (phone.isEmpty()) {
            toast(R.string.login_phone_empty);
            return;
        }
        if (password.isEmpty()) {
            toast(R.string.login_password_empty);
            return;
        }
        login(phone, password, cbLoginRemember.isChecked());
    }

    private void login(String phone, String password, boolean remember) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", phone);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // remember and password are captured now, so changing the checkbox while the request is
        // out does not change what gets stored.
        NetUtils.post(Api.login, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                JSONObject result = (JSONObject) o;
                // Building the User, writing the preferences and starting the next screen all
                // happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        User user = new User();
                        // optInt and optString return 0 and an empty string for missing keys, so a
                        // result without them still produces a User.
                        user.setId(result.optInt("id"));
                        user.setPhone(result.optString("phone"));
                        user.setToken(result.optString("token"));
                        // The password is kept only when the user asked to remember it.
                        user.setPassword(remember ? password : "");
                        user.writeCache(LoginActivity.this);
                        App.user = user;
                        getSharedPreferences("login_info", MODE_PRIVATE).edit()
                                .putBoolean("cache_pwd_flag", remember).apply();

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // One fresh home screen, whichever screens were open before.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }
}
