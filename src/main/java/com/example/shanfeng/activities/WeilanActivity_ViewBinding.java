/*
 * Binds WeilanActivity's layout to its fields and routes clicks on five views to onViewClicked.
 * The constructor looks up each view, stores it in the activity's field, and attaches a debouncing
 * click listener. unbind clears those fields and listeners.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

/**
 * Keeps its own references to the five clickable views so unbind can remove their listeners after
 * the activity's fields are cleared.
 */
public class WeilanActivity_ViewBinding implements Unbinder {
  private WeilanActivity target;

  private View viewTosmall;
  private View viewTobig;
  private View viewOff;
  private View viewOn;
  private View viewSwitchLayer;

  /**
   * Binds against the window's decor view, so every view is looked up across the whole activity
   * layout.
   */
  public WeilanActivity_ViewBinding(WeilanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeilanActivity_ViewBinding(final WeilanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.btn_weilan_tosmall, "field 'btnWeilanTosmall' and method 'onViewClicked'");
    target.btnWeilanTosmall = Utils.castView(view, R.id.btn_weilan_tosmall, "field 'btnWeilanTosmall'", Button.class);
    viewTosmall = view;
    // DebouncingOnClickListener drops quick repeat clicks before they reach onViewClicked, on top
    // of the activity's own Utils.isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbWeilan = Utils.findRequiredViewAsType(source, R.id.sb_weilan, "field 'sbWeilan'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_weilan_tobig, "field 'btnWeilanTobig' and method 'onViewClicked'");
    target.btnWeilanTobig = Utils.castView(view, R.id.btn_weilan_tobig, "field 'btnWeilanTobig'", Button.class);
    viewTobig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weilan_off, "field 'btnWeilanOff' and method 'onViewClicked'");
    target.btnWeilanOff = Utils.castView(view, R.id.btn_weilan_off, "field 'btnWeilanOff'", Button.class);
    viewOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weilan_on, "field 'btnWeilanOn' and method 'onViewClicked'");
    target.btnWeilanOn = Utils.castView(view, R.id.btn_weilan_on, "field 'btnWeilanOn'", Button.class);
    viewOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeilanInfo = Utils.findRequiredViewAsType(source, R.id.tv_weilan_info, "field 'tvWeilanInfo'", TextView.class);
    target.clWeilan = Utils.findRequiredViewAsType(source, R.id.cl_weilan, "field 'clWeilan'", ConstraintLayout.class);
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // The layer switch gets a click listener only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.switch_layer, "method 'onViewClicked'");
    viewSwitchLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeilanActivity target = this.target;
    // A second unbind call throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWeilanTosmall = null;
    target.sbWeilan = null;
    target.btnWeilanTobig = null;
    target.btnWeilanOff = null;
    target.btnWeilanOn = null;
    target.tvWeilanInfo = null;
    target.clWeilan = null;
    target.titleBar = null;

    // Removing the listeners means the views no longer hold the activity through these anonymous
    // classes once it is unbound.
    viewTosmall.setOnClickListener(null);
    viewTosmall = null;
    viewTobig.setOnClickListener(null);
    viewTobig = null;
    viewOff.setOnClickListener(null);
    viewOff = null;
    viewOn.setOnClickListener(null);
    viewOn = null;
    viewSwitchLayer.setOnClickListener(null);
    viewSwitchLayer = null;
  }
}
