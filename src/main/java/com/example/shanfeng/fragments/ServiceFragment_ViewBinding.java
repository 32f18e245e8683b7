/*
 * Connects a ServiceFragment to its layout. The constructor finds eight TextViews by id, stores
 * them in the fragment's fields, and puts a debounced click handler on btn_service that calls
 * onViewClicked. unbind reverses all of this once, nulling the fields and removing the listener; a
 * second call throws.
 */
package com.example.shanfeng.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the bindings as already cleared.
   */
  private ServiceFragment target;

  /**
   * Saved only so unbind() can remove its click listener; it has no field.
   */
  private View btnServiceView;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description when the id is missing or the view is not a TextView, so
    // layout changes surface when binding.
    target.tvServiceNum = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tvServiceNum'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvServiceImei = Utils.findRequiredViewAsType(source, R.id.tv_service_imei, "field 'tvServiceImei'", TextView.class);
    target.tvServiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'tvServiceStatus'", TextView.class);
    target.tvServiceTimeUse = Utils.findRequiredViewAsType(source, R.id.tv_service_timeuse, "field 'tvServiceTimeUse'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceTimeout = Utils.findRequiredViewAsType(source, R.id.tv_service_timeout, "field 'tvServiceTimeout'", TextView.class);
    target.tvServiceLlstatus = Utils.findRequiredViewAsType(source, R.id.tv_service_llstatus, "field 'tvServiceLlstatus'", TextView.class);
    // The view's type is not needed here, since it only receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onViewClicked'");
    btnServiceView = view;
    // DebouncingOnClickListener drops clicks that come before its re-enable post has run on the
    // main thread, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.tvServiceNum = null;
    target.tvServiceType = null;
    target.tvServiceImei = null;
    target.tvServiceStatus = null;
    target.tvServiceTimeUse = null;
    target.tvServiceTime = null;
    target.tvServiceTimeout = null;
    target.tvServiceLlstatus = null;

    // Removing the listener ends the view's reference to the fragment through the click handler.
    btnServiceView.setOnClickListener(null);
    btnServiceView = null;
  }
}
