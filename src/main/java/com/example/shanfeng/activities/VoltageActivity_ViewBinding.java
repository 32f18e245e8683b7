/*
 * Finds the RecyclerView with id rv_voltage in the window, or in the given view, and stores it in
 * VoltageActivity.rvVoltage. unbind nulls that field and throws if called a second time.
 */
package com.example.shanfeng.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class VoltageActivity_ViewBinding implements Unbinder {
  private VoltageActivity target;

  public VoltageActivity_ViewBinding(VoltageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoltageActivity_ViewBinding(VoltageActivity target, View source) {
    this.target = target;

    // This throws if the searched view contains no rv_voltage.
    target.rvVoltage = Utils.findRequiredViewAsType(source, R.id.rv_voltage, "field 'rvVoltage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoltageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVoltage = null;
  }
}
