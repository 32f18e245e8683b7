/*
 * Hosts three tab fragments in one container and switches between them by showing one and hiding
 * the other two, so each keeps its views and state. init reuses the fragments the manager restored
 * by tag, or adds new ones with only home visible. The radio group's checked id picks the index
 * passed to showTab.
 */
package com.example.shanfeng.activities;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.shanfeng.R;
import com.example.shanfeng.fragments.HomeFragment;
import com.example.shanfeng.fragments.MeFragment;
import com.example.shanfeng.fragments.ServiceFragment;

/**
 * 说明: 启动页，底部三个标签切换 首页 / 服务 / 我的
 */
public class MainActivity extends BaseActivity {

    private static final String[] TAGS = {"home", "service", "me"};
    /**
     * Index order matches TAGS: 0 is home, 1 is service, 2 is me.
     */
    private final Fragment[] fragments = new Fragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected void init() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // After a recreation the fragment manager has restored all three with their hidden state.
        if (fragments[0] == null) {
            fragments[0] = new HomeFragment();
            fragments[1] = new ServiceFragment();
            fragments[2] = new MeFragment();
            fm.beginTransaction()
                    .add(R.id.main_container, fragments[0], TAGS[0])
                    .add(R.id.main_container, fragments[1], TAGS[1])
                    .add(R.id.main_container, fragments[2], TAGS[2])
                    .hide(fragments[1])
                    .hide(fragments[2])
                    .commit();
        }
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tab_home) {
                    showTab(0);
                } else if (checkedId == R.id.tab_service) {
                    showTab(1);
                } else if (checkedId == R.id.tab_me) {
                    showTab(2);
                }
            }
        });
    }

    /**
     * index runs from 0 to 2. For example, showTab(1) shows the service fragment and hides home
     * and me in one commit.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        // commit is asynchronous, so the switch appears once the fragment manager runs the
        // transaction.
        ft.commit();
    }
}
