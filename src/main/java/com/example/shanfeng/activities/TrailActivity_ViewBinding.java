/*
 * Wires TrailActivity's views by id: it finds the MapView and the three TextViews, stores them in
 * the activity's fields, and routes clicks on the labels and the query button to onViewClicked.
 * The lookups throw when a required id is missing from the searched view, so binding must happen
 * after the activity's content is set. unbind reverses everything, clearing the fields and
 * detaching the listeners, and can run only once.
 */
package com.example.shanfeng.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.shanfeng.R;

public class TrailActivity_ViewBinding implements Unbinder {
  private TrailActivity target;

  private View viewDate;
  private View viewStart;
  private View viewEnd;
  private View viewQuery;

  public TrailActivity_ViewBinding(TrailActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TrailActivity_ViewBinding(final TrailActivity target, View source) {
    this.target = target;

    View view;
    target.mapViewTrail = Utils.findRequiredViewAsType(source, R.id.mapview_trail, "field 'mapViewTrail'", MapView.class);
    // A single debouncing listener serves all four views, so rapid repeated clicks are dropped
    // instead of opening several pickers or queries.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Each clickable view is kept in its own field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_trail_date, "field 'tvTrailDate' and method 'onViewClicked'");
    target.tvTrailDate = Utils.castView(view, R.id.tv_trail_date, "field 'tvTrailDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_trail_start, "field 'tvTrailStart' and method 'onViewClicked'");
    target.tvTrailStart = Utils.castView(view, R.id.tv_trail_start, "field 'tvTrailStart'", TextView.class);
    viewStart = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_trail_end, "field 'tvTrailEnd' and method 'onViewClicked'");
    target.tvTrailEnd = Utils.castView(view, R.id.tv_trail_end, "field 'tvTrailEnd'", TextView.class);
    viewEnd = view;
    view.setOnClickListener(click);
    // The query button has no field in the activity; only its view is kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_trail_query, "method 'onViewClicked'");
    viewQuery = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    TrailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapViewTrail = null;
    target.tvTrailDate = null;
    target.tvTrailStart = null;
    target.tvTrailEnd = null;

    viewDate.setOnClickListener(null);
    viewDate = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewEnd.setOnClickListener(null);
    viewEnd = null;
    viewQuery.setOnClickListener(null);
    viewQuery = null;
  }
}
