/*
 * Wires SettingsActivity to its layout. Each view is looked up by id in the source view, cast into
 * the matching activity field, and given a debouncing click listener that forwards to
 * onViewClicked. unbind reverses this: it nulls the activity's fields, removes every listener and
 * drops its own references. It may be called only once.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

/**
 * Each private View field keeps the clicked view so unbind can remove its listener.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View switchAutoLockView;

  private View clearCacheView;

  private View textViewStartFlameoutView;

  private View textViewHostVibrationSettingView;

  private View textViewPhoneAlarmSettingView;

  private View switchHostBleView;

  private View textViewRemoteLearnView;

  private View logoutView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method for the error raised when a required id is absent
    // from the layout.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_AutoLock, "field 'mSwitch_AutoLock' and method 'onViewClicked'");
    target.mSwitch_AutoLock = Utils.castView(view, R.id.switch_AutoLock, "field 'mSwitch_AutoLock'", Switch.class);
    switchAutoLockView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, on top of the
    // activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onViewClicked'");
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", TextView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_startFlameout, "field 'startFlameoutKey' and method 'onViewClicked'");
    target.startFlameoutKey = Utils.castView(view, R.id.textView_startFlameout, "field 'startFlameoutKey'", TextView.class);
    textViewStartFlameoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_HostVibrationSetting, "field 'textView_HostVibrationSetting' and method 'onViewClicked'");
    target.textView_HostVibrationSetting = Utils.castView(view, R.id.textView_HostVibrationSetting, "field 'textView_HostVibrationSetting'", TextView.class);
    textViewHostVibrationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_PhoneAlarmSetting, "field 'textView_PhoneAlarmSetting' and method 'onViewClicked'");
    target.textView_PhoneAlarmSetting = Utils.castView(view, R.id.textView_PhoneAlarmSetting, "field 'textView_PhoneAlarmSetting'", TextView.class);
    textViewPhoneAlarmSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_HostBle, "field 'mSwitch_HostBle' and method 'onViewClicked'");
    target.mSwitch_HostBle = Utils.castView(view, R.id.switch_HostBle, "field 'mSwitch_HostBle'", Switch.class);
    switchHostBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_RemoteLearn, "field 'mTextView_RemoteLearn' and method 'onViewClicked'");
    target.mTextView_RemoteLearn = Utils.castView(view, R.id.textView_RemoteLearn, "field 'mTextView_RemoteLearn'", TextView.class);
    textViewRemoteLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout view has no activity field; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheSize = null;
    target.mSwitch_AutoLock = null;
    target.clearCache = null;
    target.startFlameoutKey = null;
    target.textView_HostVibrationSetting = null;
    target.textView_PhoneAlarmSetting = null;
    target.mSwitch_HostBle = null;
    target.mTextView_RemoteLearn = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners' captured target.
    switchAutoLockView.setOnClickListener(null);
    switchAutoLockView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    textViewStartFlameoutView.setOnClickListener(null);
    textViewStartFlameoutView = null;
    textViewHostVibrationSettingView.setOnClickListener(null);
    textViewHostVibrationSettingView = null;
    textViewPhoneAlarmSettingView.setOnClickListener(null);
    textViewPhoneAlarmSettingView = null;
    switchHostBleView.setOnClickListener(null);
    switchHostBleView = null;
    textViewRemoteLearnView.setOnClickListener(null);
    textViewRemoteLearnView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
