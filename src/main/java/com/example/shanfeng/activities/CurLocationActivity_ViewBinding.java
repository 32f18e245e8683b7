/*
 * Connects CurLocationActivity's map view, three text fields, the info panel and the title bar to
 * the layout. It sends clicks on both the navigation button and the layer switch to the activity's
 * single onViewClicked, which tells them apart by view id. unbind nulls the six fields, removes
 * both listeners and throws if called again.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.shanfeng.R;

public class CurLocationActivity_ViewBinding implements Unbinder {
  private CurLocationActivity target;

  /**
   * Saved only so unbind() can remove their click listeners; neither has a field.
   */
  private View btnCurNavigationView;

  private View switchLayerView;

  public CurLocationActivity_ViewBinding(CurLocationActivity target) {
    // The decor view covers the whole window, including the title bar.
    this(target, target.getWindow().getDecorView());
  }

  public CurLocationActivity_ViewBinding(final CurLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mapViewGaoDe = Utils.findRequiredViewAsType(source, R.id.mapViewGaoDe, "field 'mapViewGaoDe'", MapView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_cur_address, "field 'tvLocation'", TextView.class);
    target.tvCurImei = Utils.findRequiredViewAsType(source, R.id.tv_cur_imei, "field 'tvCurImei'", TextView.class);
    target.tvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_cur_time, "field 'tvCurTime'", TextView.class);
    target.cl_cur = Utils.findRequiredViewAsType(source, R.id.cl_cur, "field 'cl_cur'", ConstraintLayout.class);
    // titleBar is bound as a plain View, with no cast.
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    view = Utils.findRequiredView(source, R.id.btn_cur_navigation, "method 'onViewClicked'");
    btnCurNavigationView = view;
    // Debouncing drops repeat taps that arrive before the next main-thread message, so a quick
    // double tap sends one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_layer, "method 'onViewClicked'");
    switchLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind hits the check above instead of touching fields
    // that are already released.
    this.target = null;

    target.mapViewGaoDe = null;
    target.tvLocation = null;
    target.tvCurImei = null;
    target.tvCurTime = null;
    target.cl_cur = null;
    target.titleBar = null;

    btnCurNavigationView.setOnClickListener(null);
    btnCurNavigationView = null;
    switchLayerView.setOnClickListener(null);
    switchLayerView = null;
  }
}
