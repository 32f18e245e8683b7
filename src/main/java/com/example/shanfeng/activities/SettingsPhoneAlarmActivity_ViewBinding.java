/*
 * Binds SettingsPhoneAlarmActivity to its layout. The alarm-time RadioGroup and a vibrate Switch
 * become fields, the Switch's clicks go to onClicked, and five radio buttons numbered 0 to 4 each
 * report checked changes to one shared onCheckedChanged. Each bound view is kept privately so
 * unbind() can remove its listener; unbind() also nulls both activity fields and throws if run
 * twice.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class SettingsPhoneAlarmActivity_ViewBinding implements Unbinder {
  private SettingsPhoneAlarmActivity target;

  private View radioButtonPhoneAlarmSel0View;

  private View radioButtonPhoneAlarmSel1View;

  private View radioButtonPhoneAlarmSel2View;

  private View radioButtonPhoneAlarmSel3View;

  private View radioButtonPhoneAlarmSel4View;

  /**
   * The Switch is held here as well as in the activity, so its listener can still be removed after
   * the activity's field has been nulled.
   */
  private View switchPhoneVibrateView;

  /**
   * Requires the content view to be in place, since every lookup starts at the decor view.
   */
  public SettingsPhoneAlarmActivity_ViewBinding(SettingsPhoneAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsPhoneAlarmActivity_ViewBinding(final SettingsPhoneAlarmActivity target, View source) {
    this.target = target;

    View view;
    target.mRadioGroup_PhoneAlarmTimeSel = Utils.findRequiredViewAsType(source, R.id.radioGroup_PhoneAlarmTimeSel, "field 'mRadioGroup_PhoneAlarmTimeSel'", RadioGroup.class);
    // One lookup serves both uses, so a failure message names the field and the method together.
    view = Utils.findRequiredView(source, R.id.switch_PhoneVibrate, "field 'mSwitch_PhoneVibrate' and method 'onClicked'");
    // castView checks the type and reports a binding error naming the field if the view is not a
    // Switch.
    target.mSwitch_PhoneVibrate = Utils.castView(view, R.id.switch_PhoneVibrate, "field 'mSwitch_PhoneVibrate'", Switch.class);
    switchPhoneVibrateView = view;
    // This is a click listener, not a checked-change one: onClicked runs on user taps but not when
    // code calls setChecked on the Switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // All five buttons go to one handler, which has to identify the button from p0.
    view = Utils.findRequiredView(source, R.id.radioButton_PhoneAlarmSel_0, "method 'onCheckedChanged'");
    radioButtonPhoneAlarmSel0View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Unlike the Switch, these listeners fire on changes made in code too, so checking a
        // button while restoring a saved choice also reaches onCheckedChanged.
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_PhoneAlarmSel_1, "method 'onCheckedChanged'");
    radioButtonPhoneAlarmSel1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_PhoneAlarmSel_2, "method 'onCheckedChanged'");
    radioButtonPhoneAlarmSel2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_PhoneAlarmSel_3, "method 'onCheckedChanged'");
    radioButtonPhoneAlarmSel3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_PhoneAlarmSel_4, "method 'onCheckedChanged'");
    radioButtonPhoneAlarmSel4View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsPhoneAlarmActivity target = this.target;
    // Clears target first, so a repeat call fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup_PhoneAlarmTimeSel = null;
    target.mSwitch_PhoneVibrate = null;

    ((CompoundButton) radioButtonPhoneAlarmSel0View).setOnCheckedChangeListener(null);
    radioButtonPhoneAlarmSel0View = null;
    ((CompoundButton) radioButtonPhoneAlarmSel1View).setOnCheckedChangeListener(null);
    radioButtonPhoneAlarmSel1View = null;
    ((CompoundButton) radioButtonPhoneAlarmSel2View).setOnCheckedChangeListener(null);
    radioButtonPhoneAlarmSel2View = null;
    ((CompoundButton) radioButtonPhoneAlarmSel3View).setOnCheckedChangeListener(null);
    radioButtonPhoneAlarmSel3View = null;
    ((CompoundButton) radioButtonPhoneAlarmSel4View).setOnCheckedChangeListener(null);
    radioButtonPhoneAlarmSel4View = null;
    switchPhoneVibrateView.setOnClickListener(null);
    switchPhoneVibrateView = null;
  }
}
