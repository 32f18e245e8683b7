/*
 * Connects a HomeFragment to the views of its inflated layout and later releases those links, in
 * the generated form Butter Knife uses. The constructor looks up each view by id under the given
 * root and stores it in the matching HomeFragment field. For every clickable view it installs a
 * DebouncingOnClickListener that forwards to the single method onViewClicked, so that method has
 * to tell the views apart by id. Each clickable view is also kept in a private field here, which
 * unbind uses after clearing the fragment's fields to detach the listeners. A binding is meant to
 * be constructed once per inflated view tree and unbound once.
 */
package com.example.shanfeng.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.shanfeng.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; set in the constructor and nulled by unbind, which treats
   * the null as its already-released marker.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener. The same object also sits in
   * target.tvHomeLogin, but unbind clears that field first.
   */
  private View tvHomeLoginView;

  private View btnTongdianView;

  private View btnDuandianView;

  private View btnShefangView;

  private View btnJiefangView;

  private View btnStartView;

  private View btnJingyinView;

  private View btnFindView;

  private View btnHomeLoccityView;

  private View ivHomeBtView;

  private View ivHomeXhView;

  private View clShuangshanView;

  /**
   * This view and the three after it get a handler but no fragment field, so these private copies
   * are the only way unbind can reach them.
   */
  private View btnHomeWarnView;

  private View btnHomeCurrentView;

  private View btnHomeWeilanView;

  private View btnHomeLishiView;

  /**
   * Utils throws IllegalStateException if a required id is absent under source or a view has the
   * wrong type; the quoted strings only label the failing field or method in that message. Views
   * are bound in a fixed order, so a failure midway leaves the earlier fields of target already
   * set.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step; it is used for the views
    // that take no click handler.
    target.mapViewGaoDe = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapViewGaoDe'", MapView.class);
    target.tvHomeImei = Utils.findRequiredViewAsType(source, R.id.tv_home_imei, "field 'tvHomeImei'", TextView.class);
    target.tvHomeOnline = Utils.findRequiredViewAsType(source, R.id.tv_home_online, "field 'tvHomeOnline'", TextView.class);
    // Reused temporary for each clickable view: the view is found untyped first, so the same
    // object can be cast into the fragment field, saved for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_home_login, "field 'tvHomeLogin' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found under this id is not a TextView.
    target.tvHomeLogin = Utils.castView(view, R.id.tv_home_login, "field 'tvHomeLogin'", TextView.class);
    tvHomeLoginView = view;
    // The debouncing listener drops further clicks on any debounced view until a re-enable step
    // posted to the main thread has run, so a burst of taps reaches onViewClicked once. The
    // argument passed on is the clicked view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHomeDl = Utils.findRequiredViewAsType(source, R.id.tv_home_dl, "field 'tvHomeDl'", TextView.class);
    target.tvHomeVoltage = Utils.findRequiredViewAsType(source, R.id.tv_home_voltage, "field 'tvHomeVoltage'", TextView.class);
    target.tvHomeMile = Utils.findRequiredViewAsType(source, R.id.tv_home_mile, "field 'tvHomeMile'", TextView.class);
    target.tvHomeMileTotal = Utils.findRequiredViewAsType(source, R.id.tv_home_mile_total, "field 'tvHomeMileTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tongdian, "field 'btnTongdian' and method 'onViewClicked'");
    target.btnTongdian = Utils.castView(view, R.id.btn_tongdian, "field 'btnTongdian'", Button.class);
    btnTongdianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_duandian, "field 'btnDuandian' and method 'onViewClicked'");
    target.btnDuandian = Utils.castView(view, R.id.btn_duandian, "field 'btnDuandian'", Button.class);
    btnDuandianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shefang, "field 'btnShefang' and method 'onViewClicked'");
    target.btnShefang = Utils.castView(view, R.id.btn_shefang, "field 'btnShefang'", Button.class);
    btnShefangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jiefang, "field 'btnJiefang' and method 'onViewClicked'");
    target.btnJiefang = Utils.castView(view, R.id.btn_jiefang, "field 'btnJiefang'", Button.class);
    btnJiefangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnShuangshan gets only a field and no listener, unlike the clShuangshan container bound
    // further down.
    target.btnShuangshan = Utils.findRequiredViewAsType(source, R.id.btn_shuangshan, "field 'btnShuangshan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_jingyin, "field 'btnJingyin' and method 'onViewClicked'");
    target.btnJingyin = Utils.castView(view, R.id.btn_jingyin, "field 'btnJingyin'", TextView.class);
    btnJingyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find, "field 'btnFind' and method 'onViewClicked'");
    target.btnFind = Utils.castView(view, R.id.btn_find, "field 'btnFind'", TextView.class);
    btnFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_loccity, "field 'btnHomeLoccity' and method 'onViewClicked'");
    target.btnHomeLoccity = Utils.castView(view, R.id.btn_home_loccity, "field 'btnHomeLoccity'", Button.class);
    btnHomeLoccityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_bt, "field 'ivHomeBt' and method 'onViewClicked'");
    target.ivHomeBt = Utils.castView(view, R.id.iv_home_bt, "field 'ivHomeBt'", ImageView.class);
    ivHomeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_xh, "field 'ivHomeXh' and method 'onViewClicked'");
    target.ivHomeXh = Utils.castView(view, R.id.iv_home_xh, "field 'ivHomeXh'", ImageView.class);
    ivHomeXhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.redCircle = Utils.findRequiredViewAsType(source, R.id.red_circle, "field 'redCircle'", Button.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    target.ivShuangshan = Utils.findRequiredViewAsType(source, R.id.iv_shuangshan, "field 'ivShuangshan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_shuangshan, "field 'clShuangshan' and method 'onViewClicked'");
    // The cast requires the layout to use a ConstraintLayout for this id; any other class throws
    // here.
    target.clShuangshan = Utils.castView(view, R.id.cl_shuangshan, "field 'clShuangshan'", ConstraintLayout.class);
    clShuangshanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressBar_dl = Utils.findRequiredViewAsType(source, R.id.progressBar_dl, "field 'mProgressBar_dl'", ProgressBar.class);
    // From here on the views get a listener but no fragment field, so the description names only
    // the method and no cast is done.
    view = Utils.findRequiredView(source, R.id.btn_home_warn, "method 'onViewClicked'");
    btnHomeWarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_current, "method 'onViewClicked'");
    btnHomeCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_weilan, "method 'onViewClicked'");
    btnHomeWeilanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_lishi, "method 'onViewClicked'");
    btnHomeLishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in two passes: first every view field of the fragment, then each saved view's listener.
   * After that the fragment no longer references the views, and the views no longer hold listeners
   * that capture the fragment.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing below, so a repeated call fails at the check above.
    this.target = null;

    target.mapViewGaoDe = null;
    target.tvHomeImei = null;
    target.tvHomeOnline = null;
    target.tvHomeLogin = null;
    target.tvHomeDl = null;
    target.tvHomeVoltage = null;
    target.tvHomeMile = null;
    target.tvHomeMileTotal = null;
    target.btnTongdian = null;
    target.btnDuandian = null;
    target.btnShefang = null;
    target.btnJiefang = null;
    target.btnStart = null;
    target.btnShuangshan = null;
    target.btnJingyin = null;
    target.btnFind = null;
    target.btnHomeLoccity = null;
    target.ivHomeBt = null;
    target.ivHomeXh = null;
    target.banner = null;
    target.redCircle = null;
    target.tvNoNetwork = null;
    target.ivShuangshan = null;
    target.clShuangshan = null;
    target.mProgressBar_dl = null;

    // Listener removal goes through the saved views rather than the fragment fields, which are
    // already null at this point. It also covers the four views that never had a field.
    tvHomeLoginView.setOnClickListener(null);
    tvHomeLoginView = null;
    btnTongdianView.setOnClickListener(null);
    btnTongdianView = null;
    btnDuandianView.setOnClickListener(null);
    btnDuandianView = null;
    btnShefangView.setOnClickListener(null);
    btnShefangView = null;
    btnJiefangView.setOnClickListener(null);
    btnJiefangView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnJingyinView.setOnClickListener(null);
    btnJingyinView = null;
    btnFindView.setOnClickListener(null);
    btnFindView = null;
    btnHomeLoccityView.setOnClickListener(null);
    btnHomeLoccityView = null;
    ivHomeBtView.setOnClickListener(null);
    ivHomeBtView = null;
    ivHomeXhView.setOnClickListener(null);
    ivHomeXhView = null;
    clShuangshanView.setOnClickListener(null);
    clShuangshanView = null;
    btnHomeWarnView.setOnClickListener(null);
    btnHomeWarnView = null;
    btnHomeCurrentView.setOnClickListener(null);
    btnHomeCurrentView = null;
    btnHomeWeilanView.setOnClickListener(null);
    btnHomeWeilanView = null;
    btnHomeLishiView.setOnClickListener(null);
    btnHomeLishiView = null;
  }
}
