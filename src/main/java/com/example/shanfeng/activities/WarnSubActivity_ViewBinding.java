/*
 * Binds WarnSubActivity's rv_warn list and tv_no_warn text into its fields with ButterKnife. The
 * one-argument constructor searches the window's decor view. Both views are required, and unbind
 * clears both fields once.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class WarnSubActivity_ViewBinding implements Unbinder {
  private WarnSubActivity target;

  public WarnSubActivity_ViewBinding(WarnSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarnSubActivity_ViewBinding(WarnSubActivity target, View source) {
    this.target = target;

    target.rvWarn = Utils.findRequiredViewAsType(source, R.id.rv_warn, "field 'rvWarn'", RecyclerView.class);
    target.tvNoWarn = Utils.findRequiredViewAsType(source, R.id.tv_no_warn, "field 'tvNoWarn'", TextView.class);
  }

  @Override
  public void unbind() {
    WarnSubActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWarn = null;
    target.tvNoWarn = null;
  }
}
