/*
 * Wires AboutUsActivity's two text fields and its two clickable links to the views in the layout,
 * and undoes this on unbind. The constructor fills the activity's fields from the source view and
 * sends both clicks to onViewClicked. unbind clears those fields, removes the listeners and may
 * run only once.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  private View viewUserProtocol;
  private View viewPrivacy;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Binding against the decor view lets lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    View view;
    target.tvAboutName = Utils.findRequiredViewAsType(source, R.id.tv_about_name, "field 'tvAboutName'", TextView.class);
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_about_user_protocol, "method 'onViewClicked'");
    viewUserProtocol = view;
    // The debouncing listener drops taps that arrive before the next main-thread message, so a
    // quick double tap opens the link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_privacy, "method 'onViewClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutName = null;
    target.tvAboutVersion = null;

    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
