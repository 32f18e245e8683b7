/*
 * Binds DeviceManageActivity's refresh layout, device list, search box, empty message, tabs and
 * pager to the layout. Every text change in the search box goes to onTextChanged, and clicks on
 * the add button and the title bar's back button go to onViewClicked. Each listener is kept in a
 * field so that unbind can detach it after nulling the activity's fields; a second unbind throws.
 */
package com.example.shanfeng.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shanfeng.R;
import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DeviceManageActivity_ViewBinding implements Unbinder {
  private DeviceManageActivity target;

  /**
   * Holds the search box as a plain View; unbind casts it back to TextView to remove the watcher.
   */
  private View searchKeyView;

  /**
   * Kept so unbind() can remove it from search_key.
   */
  private TextWatcher searchKeyViewTextWatcher;

  private View tianjiaView;

  private View backView;

  public DeviceManageActivity_ViewBinding(DeviceManageActivity target) {
    // Binding against the decor view reaches the title bar's back button as well as the content.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceManageActivity_ViewBinding(final DeviceManageActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reflashLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", SwipeRecyclerView.class);
    // One lookup serves both the field and the watcher, so castView only checks the type of the
    // view already found.
    view = Utils.findRequiredView(source, R.id.search_key, "field 'searchKey' and method 'onTextChanged'");
    target.searchKey = Utils.castView(view, R.id.search_key, "field 'searchKey'", EditText.class);
    searchKeyView = view;
    // Only onTextChanged reaches the activity, with the whole new text.
    searchKeyViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchKeyViewTextWatcher);
    target.emptyBg = Utils.findRequiredViewAsType(source, R.id.empty_bg, "field 'emptyBg'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewPager2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.tianjia, "method 'onViewClicked'");
    tianjiaView = view;
    // Clicks on tianjia and on back both go to onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back sits in the title_bar include.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvDevice = null;
    target.searchKey = null;
    target.emptyBg = null;
    target.tab = null;
    target.viewPager2 = null;

    ((TextView) searchKeyView).removeTextChangedListener(searchKeyViewTextWatcher);
    searchKeyViewTextWatcher = null;
    searchKeyView = null;
    // Clearing the click listeners drops the references to target that the anonymous listeners
    // hold.
    tianjiaView.setOnClickListener(null);
    tianjiaView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
