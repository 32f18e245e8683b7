/*
 * Shows the account page. It reads the cached user into the shared App.user, masks the phone
 * number for display, and routes taps on the menu entries to other activities. The masking runs in
 * init and again on every onResume, so the shown name is refreshed from the cache whenever the
 * page comes back to the front.
 */
package com.example.shanfeng.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.activities.AboutUsActivity;
import com.example.shanfeng.activities.ChargeActivity;
import com.example.shanfeng.activities.DeviceManageActivity;
import com.example.shanfeng.activities.SetNewPasswordActivity;
import com.example.shanfeng.activities.SettingsActivity;
import com.example.shanfeng.activities.VoltageActivity;
import com.example.shanfeng.beans.User;

/**
 * 说明: 我的信息页面
 */
public class MeFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        updateStatus();
    }

    /**
     * Returns early, leaving the current text, when there is no cached user or its id is 0. The
     * pattern is unanchored, so replaceAll masks each non-overlapping run of eleven digits. For
     * example, 13812345678 becomes 138****5678, and 123456789012 becomes 123****89012. A phone
     * with fewer than eleven consecutive digits is shown unchanged.
     */
    private void updateStatus(){
        App.user = User.readCache(requireActivity());
        if (App.user == null) return;
        if (App.user.getId() == 0) return;
        //设置脱敏信息
        String phone = App.user.getPhone();
        String regEx = "(\\d{3})\\d{4}(\\d{4})";
        String returnStr = phone.replaceAll(regEx, "$1****$2");
        tvPersonName.setText(returnStr);
    }

    /**
     * Package-private so MeFragment_ViewBinding can assign it directly.
     */
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init(View view) {
        App.user = User.readCache(requireActivity());
        if (App.user == null) return;
        if (App.user.getId() == 0) return;
        //设置脱敏信息
        String phone = App.user.getPhone();
        String regEx = "(\\d{3})\\d{4}(\\d{4})";
        String returnStr = phone.replaceAll(regEx, "$1****$2");
        tvPersonName.setText(returnStr);

    }



    /**
     * Each id listed here gets a listener in MeFragment_ViewBinding; a click from an id that no
     * case covers does nothing.
     */
    @OnClick({R.id.rb_menu1, R.id.rb_menu2, R.id.rb_menu3, R.id.rb_menu4, R.id.rb_menu5, R.id.tv_person_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_menu1: //设备管理
                startActivity(new Intent(getActivity(), DeviceManageActivity.class));
                break;
            case R.id.rb_menu2: //电量统计
                startActivity(new Intent(getActivity(), VoltageActivity.class));
                break;
            case R.id.rb_menu3: // 修改密码
                startActivity(new Intent(getActivity(), SetNewPasswordActivity.class));
                break;

            case R.id.rb_menu4: //关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.rb_menu5: //设置
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;

            case R.id.tv_person_charge: //充值
                startActivity(new Intent(getActivity(), ChargeActivity.class));
                break;
        }
    }
}
