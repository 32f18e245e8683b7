/*
 * Assigns ChargeActivity's list field and empty-message field from the layout in the constructor,
 * and nulls them again on unbind; no click handlers are wired.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message.
    target.lvCharge = Utils.findRequiredViewAsType(source, R.id.lv_charge, "field 'lvCharge'", ListView.class);
    target.tvNoCharge = Utils.findRequiredViewAsType(source, R.id.tv_no_charge, "field 'tvNoCharge'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCharge = null;
    target.tvNoCharge = null;
  }
}
