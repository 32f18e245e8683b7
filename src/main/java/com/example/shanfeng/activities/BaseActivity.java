/*
 * Gives every screen one startup and teardown sequence. onCreate adds the screen to App's activity
 * list, inflates the subclass layout, binds the ButterKnife fields, sets up the optional title bar
 * and registers with EventBus, and only then calls the subclass init hook. onDestroy undoes those
 * steps. Subclasses supply the layout and title ids and may override init and onMessage. The toast
 * and progress helpers post to the UI thread, so network callbacks can call them.
 */
package com.example.shanfeng.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shanfeng.App;
import com.example.shanfeng.R;
import com.example.shanfeng.databinding.TitleBarBinding;
import com.example.shanfeng.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明: 所有界面的基类：布局、ButterKnife、标题栏、EventBus、提示和进度框
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by the first showProgress and reused for the life of the activity.
     */
    protected ProgressDialog progressDialog;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * @return the title's string res id, 0 for none
     */
    protected abstract int getTitleRes();

    protected void init() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added first here and removed last in onDestroy, so App's list holds the activity for its
        // whole life.
        App.addActivity(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Set after binding, so back closes the screen even where a subclass binds it too.
        View titleBarView = findViewById(R.id.title_bar);
        // Screens whose layout has no title_bar skip the title and the back button entirely.
        if (titleBarView != null) {
            TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
            if (getTitleRes() != 0) {
                titleBar.titleText.setText(getTitleRes());
            }
            titleBar.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The check avoids the exception EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init runs last, so subclasses find their views bound and can already receive events.
        init();
    }

    /**
     * Safe from any thread (network callbacks call it).
     */
    public void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toast(@StringRes int resId) {
        toast(getString(resId));
    }

    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("加载中...");
                    // Taps outside the dialog do not close it, but back still cancels it, because
                    // cancelable is left at its default.
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.show();
            }
        });
    }

    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing only while the dialog is showing lets callers call this without a
                // matching showProgress.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Dims (alpha < 1) or restores the window, e.g. behind a popup.
     */
    public void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 1.0 restores full opacity; values toward 0 make the whole window more
        // transparent.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Annotated so that screens without a subscriber of their own can register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMsg msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        App.removeActivity(this);
    }
}
