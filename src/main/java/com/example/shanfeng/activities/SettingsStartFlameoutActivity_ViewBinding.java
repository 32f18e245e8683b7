/*
 * Binds SettingsStartFlameoutActivity to its layout. Seven RadioGroups become activity fields, and
 * twenty-six radio buttons, found by id and cast to CompoundButton, each forward checked changes
 * to the activity's single onCheckedChanged method. The buttons fall into four named sets: two
 * Flameout, two Fire, eight SelfTestTime and fourteen FireTime. No click listeners are used here,
 * only checked-change ones. Each button is also saved in a private field so unbind(), which may
 * run once, can detach every listener after nulling the group fields.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class SettingsStartFlameoutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which checks and clears it, so it also
   * marks whether the bindings are live.
   */
  private SettingsStartFlameoutActivity target;

  /**
   * Saved only so unbind() can remove their checked-change listeners; none has a field.
   */
  private View radioButtonFlameoutShortView;

  /**
   * Paired with the field above it for the two Flameout buttons. Each name mirrors its layout id,
   * so renaming an id means changing the lookup, this field and the matching unbind line together.
   */
  private View radioButtonFlameoutCutoffView;

  private View radioButtonFirePositiveView;

  private View radioButtonFireNegativeView;

  /**
   * Eight SelfTestTime views, numbered 1 to 8 like the ids radioButton_SelfTestTime_1 to _8.
   */
  private View radioButtonSelfTestTime1View;

  private View radioButtonSelfTestTime2View;

  private View radioButtonSelfTestTime3View;

  private View radioButtonSelfTestTime4View;

  private View radioButtonSelfTestTime5View;

  private View radioButtonSelfTestTime6View;

  private View radioButtonSelfTestTime7View;

  private View radioButtonSelfTestTime8View;

  /**
   * Fourteen FireTime views, numbered 1 to 14 like their ids. With the eight above and the four
   * Flameout and Fire views, twenty-six listeners are set and later cleared.
   */
  private View radioButtonFireTime1View;

  private View radioButtonFireTime2View;

  private View radioButtonFireTime3View;

  private View radioButtonFireTime4View;

  private View radioButtonFireTime5View;

  private View radioButtonFireTime6View;

  private View radioButtonFireTime7View;

  private View radioButtonFireTime8View;

  private View radioButtonFireTime9View;

  private View radioButtonFireTime10View;

  private View radioButtonFireTime11View;

  private View radioButtonFireTime12View;

  private View radioButtonFireTime13View;

  private View radioButtonFireTime14View;

  /**
   * Convenience form for an activity: it takes the decor view as root, so binding must follow
   * setContentView or the first lookup throws.
   */
  public SettingsStartFlameoutActivity_ViewBinding(SettingsStartFlameoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it. That capture ties every
   * button back to the activity until unbind() removes the listener.
   */
  public SettingsStartFlameoutActivity_ViewBinding(final SettingsStartFlameoutActivity target, View source) {
    this.target = target;

    View view;
    // The seven groups are bound first and only as fields; none gets a listener of its own, so
    // selection changes reach the activity through the buttons' listeners instead.
    target.mRadioGroup_FlameoutSel = Utils.findRequiredViewAsType(source, R.id.radioGroup_FlameoutSel, "field 'mRadioGroup_FlameoutSel'", RadioGroup.class);
    target.mRadioGroup_FireSel = Utils.findRequiredViewAsType(source, R.id.radioGroup_FireSel, "field 'mRadioGroup_FireSel'", RadioGroup.class);
    // SelfTestTime options use two groups and FireTime options three, bound as separate fields
    // with suffixes 1 and 2, and 1 to 3.
    target.mRadioGroup_SelfTestTime_1 = Utils.findRequiredViewAsType(source, R.id.radioGroup_SelfTestTime_1, "field 'mRadioGroup_SelfTestTime_1'", RadioGroup.class);
    target.mRadioGroup_SelfTestTime_2 = Utils.findRequiredViewAsType(source, R.id.radioGroup_SelfTestTime_2, "field 'mRadioGroup_SelfTestTime_2'", RadioGroup.class);
    // These three stay set until unbind() nulls them, so the activity must not use them after
    // that.
    target.mRadioGroup_FireTime_1 = Utils.findRequiredViewAsType(source, R.id.radioGroup_FireTime_1, "field 'mRadioGroup_FireTime_1'", RadioGroup.class);
    target.mRadioGroup_FireTime_2 = Utils.findRequiredViewAsType(source, R.id.radioGroup_FireTime_2, "field 'mRadioGroup_FireTime_2'", RadioGroup.class);
    target.mRadioGroup_FireTime_3 = Utils.findRequiredViewAsType(source, R.id.radioGroup_FireTime_3, "field 'mRadioGroup_FireTime_3'", RadioGroup.class);
    // From here each button repeats one pattern: find it by id, save the view, cast it and attach
    // a listener that forwards to target.onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.radioButton_FlameoutShort, "method 'onCheckedChanged'");
    radioButtonFlameoutShortView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p0 is the button whose state changed and p1 its new state. Because all twenty-six share
        // this target method, the activity has to tell them apart from p0.
        target.onCheckedChanged(p0, p1);
      }
    });
    // A RadioGroup that moves its selection from one child to another changes two buttons, so a
    // single user choice gives the handler one call with p1 false and one with p1 true.
    view = Utils.findRequiredView(source, R.id.radioButton_FlameoutCutoff, "method 'onCheckedChanged'");
    radioButtonFlameoutCutoffView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // If a layout id here belongs to a view that is not a CompoundButton, the cast throws
    // ClassCastException rather than the descriptive error findRequiredView gives for a missing
    // id.
    view = Utils.findRequiredView(source, R.id.radioButton_FirePositive, "method 'onCheckedChanged'");
    radioButtonFirePositiveView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Checked-change listeners also fire for checks made in code, such as restoring a saved
    // setting after binding, so the activity's handler runs then too.
    view = Utils.findRequiredView(source, R.id.radioButton_FireNegative, "method 'onCheckedChanged'");
    radioButtonFireNegativeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Start of the SelfTestTime run. Every button from here to FireTime_14 is bound the same way,
    // and the order of these blocks does not change behavior.
    view = Utils.findRequiredView(source, R.id.radioButton_SelfTestTime_1, "method 'onCheckedChanged'");
    radioButtonSelfTestTime1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Like the other SelfTestTime buttons, this one has no activity field of its own; only the
    // groups are fields.
    view = Utils.findRequiredView(source, R.id.radioButton_SelfTestTime_2, "method 'onCheckedChanged'");
    radioButtonSelfTestTime2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_SelfTestTime_3, "method 'onCheckedChanged'");
    radioButtonSelfTestTime3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_SelfTestTime_4, "method 'onCheckedChanged'");
    radioButtonSelfTestTime4View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_SelfTestTime_5, "method 'onCheckedChanged'");
    radioButtonSelfTestTime5View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_SelfTestTime_6, "method 'onCheckedChanged'");
    radioButtonSelfTestTime6View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_SelfTestTime_7, "method 'onCheckedChanged'");
    radioButtonSelfTestTime7View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Last SelfTestTime button; the next block begins the fourteen FireTime buttons.
    view = Utils.findRequiredView(source, R.id.radioButton_SelfTestTime_8, "method 'onCheckedChanged'");
    radioButtonSelfTestTime8View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // FireTime_1 starts the run up to FireTime_14. A button added to the layout here gets no
    // handler unless a matching block is added.
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_1, "method 'onCheckedChanged'");
    radioButtonFireTime1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The handler sees this button only as p0, so its id is the sole way to know which of the
    // fourteen fired.
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_2, "method 'onCheckedChanged'");
    radioButtonFireTime2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_3, "method 'onCheckedChanged'");
    radioButtonFireTime3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_4, "method 'onCheckedChanged'");
    radioButtonFireTime4View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_5, "method 'onCheckedChanged'");
    radioButtonFireTime5View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_6, "method 'onCheckedChanged'");
    radioButtonFireTime6View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_7, "method 'onCheckedChanged'");
    radioButtonFireTime7View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_8, "method 'onCheckedChanged'");
    radioButtonFireTime8View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_9, "method 'onCheckedChanged'");
    radioButtonFireTime9View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The view variable is reused for every lookup. Each block stores it in its own field before
    // the next lookup overwrites it, which is what lets unbind() reach all twenty-six buttons.
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_10, "method 'onCheckedChanged'");
    radioButtonFireTime10View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_11, "method 'onCheckedChanged'");
    radioButtonFireTime11View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_12, "method 'onCheckedChanged'");
    radioButtonFireTime12View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_13, "method 'onCheckedChanged'");
    radioButtonFireTime13View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Final button; after this block every listener is attached, and a change on any bound button
    // reaches the activity.
    view = Utils.findRequiredView(source, R.id.radioButton_FireTime_14, "method 'onCheckedChanged'");
    radioButtonFireTime14View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  /**
   * Undoes the constructor: it clears the group fields on the activity, then detaches and drops
   * each button listener. Afterwards the views may stay alive while the activity is gone, and they
   * no longer point back to it.
   */
  @Override
  public void unbind() {
    SettingsStartFlameoutActivity target = this.target;
    // A second unbind() sees null here and throws IllegalStateException instead of running the
    // clears again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the resets below means a repeated call fails at the check above rather
    // than touching the views again.
    this.target = null;

    // The seven group fields are nulled through the local copy of target, since the field itself
    // is already null.
    target.mRadioGroup_FlameoutSel = null;
    target.mRadioGroup_FireSel = null;
    target.mRadioGroup_SelfTestTime_1 = null;
    target.mRadioGroup_SelfTestTime_2 = null;
    target.mRadioGroup_FireTime_1 = null;
    target.mRadioGroup_FireTime_2 = null;
    target.mRadioGroup_FireTime_3 = null;

    ((CompoundButton) radioButtonFlameoutShortView).setOnCheckedChangeListener(null);
    // Each saved view is cast back to CompoundButton to pass null as its listener, which removes
    // the listener that captured the activity; then the view reference is dropped.
    radioButtonFlameoutShortView = null;
    ((CompoundButton) radioButtonFlameoutCutoffView).setOnCheckedChangeListener(null);
    radioButtonFlameoutCutoffView = null;
    ((CompoundButton) radioButtonFirePositiveView).setOnCheckedChangeListener(null);
    radioButtonFirePositiveView = null;
    ((CompoundButton) radioButtonFireNegativeView).setOnCheckedChangeListener(null);
    radioButtonFireNegativeView = null;
    ((CompoundButton) radioButtonSelfTestTime1View).setOnCheckedChangeListener(null);
    radioButtonSelfTestTime1View = null;
    ((CompoundButton) radioButtonSelfTestTime2View).setOnCheckedChangeListener(null);
    radioButtonSelfTestTime2View = null;
    ((CompoundButton) radioButtonSelfTestTime3View).setOnCheckedChangeListener(null);
    radioButtonSelfTestTime3View = null;
    ((CompoundButton) radioButtonSelfTestTime4View).setOnCheckedChangeListener(null);
    radioButtonSelfTestTime4View = null;
    ((CompoundButton) radioButtonSelfTestTime5View).setOnCheckedChangeListener(null);
    radioButtonSelfTestTime5View = null;
    ((CompoundButton) radioButtonSelfTestTime6View).setOnCheckedChangeListener(null);
    radioButtonSelfTestTime6View = null;
    ((CompoundButton) radioButtonSelfTestTime7View).setOnCheckedChangeListener(null);
    radioButtonSelfTestTime7View = null;
    ((CompoundButton) radioButtonSelfTestTime8View).setOnCheckedChangeListener(null);
    // SelfTestTime listeners end here; the FireTime ones follow in the same order they were
    // attached.
    radioButtonSelfTestTime8View = null;
    ((CompoundButton) radioButtonFireTime1View).setOnCheckedChangeListener(null);
    radioButtonFireTime1View = null;
    ((CompoundButton) radioButtonFireTime2View).setOnCheckedChangeListener(null);
    radioButtonFireTime2View = null;
    ((CompoundButton) radioButtonFireTime3View).setOnCheckedChangeListener(null);
    radioButtonFireTime3View = null;
    ((CompoundButton) radioButtonFireTime4View).setOnCheckedChangeListener(null);
    radioButtonFireTime4View = null;
    ((CompoundButton) radioButtonFireTime5View).setOnCheckedChangeListener(null);
    radioButtonFireTime5View = null;
    ((CompoundButton) radioButtonFireTime6View).setOnCheckedChangeListener(null);
    radioButtonFireTime6View = null;
    ((CompoundButton) radioButtonFireTime7View).setOnCheckedChangeListener(null);
    radioButtonFireTime7View = null;
    ((CompoundButton) radioButtonFireTime8View).setOnCheckedChangeListener(null);
    radioButtonFireTime8View = null;
    ((CompoundButton) radioButtonFireTime9View).setOnCheckedChangeListener(null);
    radioButtonFireTime9View = null;
    ((CompoundButton) radioButtonFireTime10View).setOnCheckedChangeListener(null);
    radioButtonFireTime10View = null;
    ((CompoundButton) radioButtonFireTime11View).setOnCheckedChangeListener(null);
    radioButtonFireTime11View = null;
    ((CompoundButton) radioButtonFireTime12View).setOnCheckedChangeListener(null);
    radioButtonFireTime12View = null;
    ((CompoundButton) radioButtonFireTime13View).setOnCheckedChangeListener(null);
    radioButtonFireTime13View = null;
    ((CompoundButton) radioButtonFireTime14View).setOnCheckedChangeListener(null);
    // After this line no field of the binding refers to a view or to the activity.
    radioButtonFireTime14View = null;
  }
}
