/*
 * Lets the signed-in user reset a password by phone. init() copies the phone from App.user into a
 * label, one button posts that phone to Api.send to request a code, and the other checks the code
 * and both password entries before posting all three to Api.updatePassword. Each request builds a
 * small JSON object and hands it to NetUtils.post with a NetCallBack tied to this activity, and
 * the password path toasts and closes the screen from its callback.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class SetNewPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_new_pwd_phone)
    TextView tvNewPwdPhone;
    @BindView(R.id.et_new_pwd_code)
    EditText etNewPwdCode;
    @BindView(R.id.et_new_pwd_password)
    EditText etNewPwdPassword;
    @BindView(R.id.et_new_pwd_password_again)
    EditText etNewPwdPasswordAgain;

    /**
     * Starts empty, so with no App.user the phone stays blank and both request paths refuse to
     * post.
     */
    private String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_password;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_set_new_password;
    }

    @Override
    protected void init() {
        if (App.user != null) {
            phone = App.user.getPhone();
        }
        tvNewPwdPhone.setText(phone);
    }

    @OnClick({R.id.btn_new_pwd_code, R.id.btn_new_pwd_confirm})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id picks the action; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_new_pwd_code:
                sendCode();
                break;
            case R.id.btn_new_pwd_confirm:
                updatePassword();
                break;
        }
    }

    private void sendCode() {
        if (phone == null || phone.isEmpty()) {
            toast(R.string.new_pwd_empty);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.send, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                toast(R.string.new_pwd_code_sent);
            }
        });
    }

    private void updatePassword() {
        // Only the code is trimmed: " 1234 " becomes "1234", while spaces typed into either
        // password field are kept and compared as typed.
        String code = etNewPwdCode.getText().toString().trim();
        String password = etNewPwdPassword.getText().toString();
        String passwordAgain = etNewPwdPasswordAgain.getText().toString();
        // Emptiness is checked before the match, so two blank password fields report new_pwd_empty
        // rather than new_pwd_differ.
        if (phone == null || phone.isEmpty() || code.isEmpty() || password.isEmpty() || passwordAgain.isEmpty()) {
            toast(R.string.new_pwd_empty);
            return;
        }
        // Exact, case-sensitive comparison: "abc1" and "abc1 " count as different.
        if (!password.equals(passwordAgain)) {
            toast(R.string.new_pwd_differ);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("code", code);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.post(Api.updatePassword, object.toString(), new NetCallBack(this) {
            @Override
            public void parse(Object o) {
                // The toast and finish() are run on the UI thread, and finish() is reached only
                // from this callback, so the screen stays open until parse() is called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast(R.string.new_pwd_success);
                        finish();
                    }
                });
            }
        });
    }
}
