package com.example.shanfeng.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shanfeng.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binding for the nested DeviceManageActivity.DeviceFragment. ButterKnife looks it up as the
 * nested class's binary name plus "_ViewBinding", hence the '$' in this class name.
 */
public class DeviceManageActivity$DeviceFragment_ViewBinding implements Unbinder {
  private DeviceManageActivity.DeviceFragment target;

  public DeviceManageActivity$DeviceFragment_ViewBinding(DeviceManageActivity.DeviceFragment target, View source) {
    this.target = target;

    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceManageActivity.DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
  }
}
