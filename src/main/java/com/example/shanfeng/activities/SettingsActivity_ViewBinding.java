package com.example.shanfeng.activities;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

/**
 * Binds the views of SettingsActivity and sends their clicks to onViewClicked; unbind reverses
 * both.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View view7f090263;

  private View view7f0900b3;

  private View view7f09028b;

  private View view7f090288;

  private View view7f090289;

  private View view7f090266;

  private View view7f09028a;

  private View view7f09015c;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView fail with the quoted field description if the id is missing or
    // the view has another type.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_AutoLock, "field 'mSwitch_AutoLock' and method 'onViewClicked'");
    target.mSwitch_AutoLock = Utils.castView(view, R.id.switch_AutoLock, "field 'mSwitch_AutoLock'", Switch.class);
    view7f090263 = view;
    // DebouncingOnClickListener drops a click that follows another too soon, before onViewClicked
    // is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onViewClicked'");
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", TextView.class);
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_startFlameout, "field 'startFlameoutKey' and method 'onViewClicked'");
    target.startFlameoutKey = Utils.castView(view, R.id.textView_startFlameout, "field 'startFlameoutKey'", TextView.class);
    view7f09028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_HostVibrationSetting, "field 'textView_HostVibrationSetting' and method 'onViewClicked'");
    target.textView_HostVibrationSetting = Utils.castView(view, R.id.textView_HostVibrationSetting, "field 'textView_HostVibrationSetting'", TextView.class);
    view7f090288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_PhoneAlarmSetting, "field 'textView_PhoneAlarmSetting' and method 'onViewClicked'");
    target.textView_PhoneAlarmSetting = Utils.castView(view, R.id.textView_PhoneAlarmSetting, "field 'textView_PhoneAlarmSetting'", TextView.class);
    view7f090289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_HostBle, "field 'mSwitch_HostBle' and method 'onViewClicked'");
    target.mSwitch_HostBle = Utils.castView(view, R.id.switch_HostBle, "field 'mSwitch_HostBle'", Switch.class);
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_RemoteLearn, "field 'mTextView_RemoteLearn' and method 'onViewClicked'");
    target.mTextView_RemoteLearn = Utils.castView(view, R.id.textView_RemoteLearn, "field 'mTextView_RemoteLearn'", TextView.class);
    view7f09028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Logout is bound for clicks only and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    view7f09015c = view;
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
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields and every listener so no view or activity stays referenced
    // after unbind.
    target.cacheSize = null;
    target.mSwitch_AutoLock = null;
    target.clearCache = null;
    target.startFlameoutKey = null;
    target.textView_HostVibrationSetting = null;
    target.textView_PhoneAlarmSetting = null;
    target.mSwitch_HostBle = null;
    target.mTextView_RemoteLearn = null;

    view7f090263.setOnClickListener(null);
    view7f090263 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
    view7f090288.setOnClickListener(null);
    view7f090288 = null;
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
  }
}
