/*
 * Wires a PayActivity to its layout. Four required TextViews are looked up under a root view and
 * stored in the activity's fields, and clicks on the pay button are routed to onViewClicked.
 * unbind() undoes both once, clearing the fields and the listener; a second call throws.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Kept only so unbind() can detach the click listener, because the activity has no field for the
   * pay button.
   */
  private View viewPay;

  /**
   * Takes the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayCode = Utils.findRequiredViewAsType(source, R.id.tv_pay_code, "field 'tvPayCode'", TextView.class);
    target.tvPayTimeout = Utils.findRequiredViewAsType(source, R.id.tv_pay_timeout, "field 'tvPayTimeout'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayType = null;
    target.tvPayCode = null;
    target.tvPayTimeout = null;
    target.tvPayStatus = null;

    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
