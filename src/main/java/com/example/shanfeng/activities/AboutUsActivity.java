/*
 * Shows the app name and version, and opens the user agreement or the privacy policy through a
 * view intent for their URLs; the base class supplies the layout, title and lifecycle.
 */
package com.example.shanfeng.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shanfeng.R;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.SystemUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_about_name)
    TextView tvAboutName;
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_about_us;
    }

    @Override
    protected void init() {
        tvAboutName.setText(R.string.app_name);
        // about_version is a format string, and its placeholder takes the version name that
        // SystemUtil reads for this context.
        tvAboutVersion.setText(getString(R.string.about_version, SystemUtil.getVersionName(this)));
    }

    @OnClick({R.id.tv_about_user_protocol, R.id.tv_about_privacy})
    public void onViewClicked(View view) {
        // Both links arrive through this one handler; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_about_user_protocol:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Api.userProtocol)));
                break;
            case R.id.tv_about_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Api.privacyProtocol)));
                break;
        }
    }
}
