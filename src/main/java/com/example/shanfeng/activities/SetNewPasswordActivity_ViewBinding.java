/*
 * Binds SetNewPasswordActivity's phone label and three text inputs to their layout views. It
 * routes clicks on the send-code and confirm buttons to the same onViewClicked method, which tells
 * them apart by view id. unbind() clears the four fields and both listeners and may run only once.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class SetNewPasswordActivity_ViewBinding implements Unbinder {
  private SetNewPasswordActivity target;

  /**
   * Held solely for detaching the click listeners in unbind().
   */
  private View viewCode;
  private View viewConfirm;

  public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from source, naming the field or method in its message,
   * so a layout missing any of these views fails here rather than later with a null field.
   */
  public SetNewPasswordActivity_ViewBinding(final SetNewPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvNewPwdPhone = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd_phone, "field 'tvNewPwdPhone'", TextView.class);
    target.etNewPwdCode = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_code, "field 'etNewPwdCode'", EditText.class);
    target.etNewPwdPassword = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_password, "field 'etNewPwdPassword'", EditText.class);
    target.etNewPwdPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_password_again, "field 'etNewPwdPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_new_pwd_code, "method 'onViewClicked'");
    viewCode = view;
    // This is a debounced listener, so rapid repeat taps on the code button are dropped, which
    // limits duplicate code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_pwd_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetNewPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewPwdPhone = null;
    target.etNewPwdCode = null;
    target.etNewPwdPassword = null;
    target.etNewPwdPasswordAgain = null;

    viewCode.setOnClickListener(null);
    viewCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
