/*
 * Binds SettingsHostVibrationActivity to its layout. The vibration RadioGroup becomes a field, a
 * text view's clicks go to onViewClicked, and five level radio buttons each report checked changes
 * to the single onCheckedChanged method. The buttons are found by id and cast to CompoundButton,
 * and each is kept in a private field only so unbind() can later detach its listener. unbind()
 * nulls the group field, removes all six listeners and can be called just once.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class SettingsHostVibrationActivity_ViewBinding implements Unbinder {
  private SettingsHostVibrationActivity target;

  /**
   * This view is only a click target; the activity gets no field for it.
   */
  private View textViewVibrationMinView;

  private View radioButtonHostViberationSel1View;

  private View radioButtonHostViberationSel2View;

  private View radioButtonHostViberationSel3View;

  private View radioButtonHostViberationSel4View;

  private View radioButtonHostViberationSel5View;

  /**
   * Roots the lookups at the window's decor view, which is only complete after setContentView.
   */
  public SettingsHostVibrationActivity_ViewBinding(SettingsHostVibrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsHostVibrationActivity_ViewBinding(final SettingsHostVibrationActivity target, View source) {
    this.target = target;

    View view;
    // The group field is assigned before any listener is attached, so it is set whenever a handler
    // runs.
    target.radioGroup_VibrationSel = Utils.findRequiredViewAsType(source, R.id.radioGroup_VibrationSel, "field 'radioGroup_VibrationSel'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.textView_vibration_min, "method 'onViewClicked'");
    textViewVibrationMinView = view;
    // Debouncing drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each level button reports its own checked changes, both on and off.
    view = Utils.findRequiredView(source, R.id.radioButton_HostViberationSel_1, "method 'onCheckedChanged'");
    // The raw cast to CompoundButton fails with a ClassCastException, not a descriptive binding
    // error, if the layout gives this id to a non-checkable view.
    radioButtonHostViberationSel1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All five buttons share this handler, so it must tell them apart by p0's id; p1 is the
        // new checked state.
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_HostViberationSel_2, "method 'onCheckedChanged'");
    radioButtonHostViberationSel2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_HostViberationSel_3, "method 'onCheckedChanged'");
    radioButtonHostViberationSel3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_HostViberationSel_4, "method 'onCheckedChanged'");
    radioButtonHostViberationSel4View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_HostViberationSel_5, "method 'onCheckedChanged'");
    radioButtonHostViberationSel5View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsHostVibrationActivity target = this.target;
    // A second call finds the field already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup_VibrationSel = null;

    // Listeners are removed because each anonymous listener holds the activity, and a view that
    // outlives it would keep it reachable.
    textViewVibrationMinView.setOnClickListener(null);
    textViewVibrationMinView = null;
    ((CompoundButton) radioButtonHostViberationSel1View).setOnCheckedChangeListener(null);
    radioButtonHostViberationSel1View = null;
    ((CompoundButton) radioButtonHostViberationSel2View).setOnCheckedChangeListener(null);
    radioButtonHostViberationSel2View = null;
    ((CompoundButton) radioButtonHostViberationSel3View).setOnCheckedChangeListener(null);
    radioButtonHostViberationSel3View = null;
    ((CompoundButton) radioButtonHostViberationSel4View).setOnCheckedChangeListener(null);
    radioButtonHostViberationSel4View = null;
    ((CompoundButton) radioButtonHostViberationSel5View).setOnCheckedChangeListener(null);
    radioButtonHostViberationSel5View = null;
  }
}
