/*
 * Connects a MeFragment to its inflated layout. The constructor stores the name TextView in the
 * fragment and gives six menu views each a debouncing listener that forwards to onViewClicked,
 * keeping those views in private fields. unbind clears the fragment field, then removes and
 * forgets each listener, and it may run only once per binding.
 */
package com.example.shanfeng.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the binding as already released.
   */
  private MeFragment target;

  /**
   * The six clickable views have no fragment field, so these copies are the only way unbind can
   * reach them to remove their listeners.
   */
  private View rbMenu1View;

  private View rbMenu2View;

  private View rbMenu3View;

  private View rbMenu4View;

  private View rbMenu5View;

  private View tvPersonChargeView;

  /**
   * Throws IllegalStateException if a required id is missing under source; bindings made before
   * the failure stay in place.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_menu1, "method 'onViewClicked'");
    rbMenu1View = view;
    // Debouncing drops clicks that arrive before a re-enable step posted to the main thread has
    // run, so a quick double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_menu2, "method 'onViewClicked'");
    rbMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_menu3, "method 'onViewClicked'");
    rbMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_menu4, "method 'onViewClicked'");
    rbMenu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_menu5, "method 'onViewClicked'");
    rbMenu5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_charge, "method 'onViewClicked'");
    tvPersonChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersonName = null;

    // Listeners are removed after the fragment field is cleared, so no menu view keeps a listener
    // that captures the fragment.
    rbMenu1View.setOnClickListener(null);
    rbMenu1View = null;
    rbMenu2View.setOnClickListener(null);
    rbMenu2View = null;
    rbMenu3View.setOnClickListener(null);
    rbMenu3View = null;
    rbMenu4View.setOnClickListener(null);
    rbMenu4View = null;
    rbMenu5View.setOnClickListener(null);
    rbMenu5View = null;
    tvPersonChargeView.setOnClickListener(null);
    tvPersonChargeView = null;
  }
}
