package com.example.shanfeng.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shanfeng.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明: 所有页面碎片的基类：布局、ButterKnife、EventBus、提示和进度框
 */
public abstract class BaseFragment extends Fragment {

    protected ProgressDialog progressDialog;
    private Unbinder unbinder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract int setLayoutResourceID();

    /**
     * Called once the view is inflated and bound.
     */
    protected abstract void init(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutResourceID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // After binding, since sticky events are delivered at once and touch bound views; before
        // init, so that no answer to a request that init sends comes before the fragment listens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(view);
        return view;
    }

    /**
     * Safe from any thread (network callbacks call it).
     */
    public void toast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void toast(@StringRes int resId) {
        toast(getString(resId));
    }

    public void showProgress() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("加载中...");
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.show();
            }
        });
    }

    public void dismissProgress() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Annotated so that fragments without a subscriber of their own can register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMsg msg) {
    }

    /**
     * Unbinds here, not in onDestroyView: subclasses still use bound views in onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
