/*
 * Binds the activity's view fields and click handlers. Each view is looked up by id through the
 * finder against the source object and cast to its field's type. Clicks on five views are routed
 * through debouncing listeners to the activity's single onClick, which tells them apart by view
 * id. inject must run before those fields are used, and reset afterwards clears them.
 */
package com.renralin.activity;

import android.view.View;

import butterknife.ButterKnife;

public class CourseListActivity$$ViewInjector {
  /**
   * The description string passed to findRequiredView names the field or method in the error
   * ButterKnife raises when the id is missing from the layout. A layout view of another type fails
   * at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final CourseListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_search_orderby, "field 'tv_search_orderby' and method 'onClick'");
    target.tv_search_orderby = (android.widget.TextView) view;
    // DebouncingOnClickListener drops a click that follows another too closely and passes the
    // clicked view to onClick through doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.rl_search_top = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_search_top, "field 'rl_search_top'");
    view = finder.findRequiredView(source, R.id.tv_search_area, "field 'tv_search_area' and method 'onClick'");
    target.tv_search_area = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.lv_search_result = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findRequiredView(source, R.id.lv_search_result, "field 'lv_search_result'");
    view = finder.findRequiredView(source, R.id.tv_search_coursetype, "field 'tv_search_coursetype' and method 'onClick'");
    target.tv_search_coursetype = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back and search icons get only a click listener, with no field to hold them.
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the six field references are cleared; the click listeners stay attached to the views.
   */
  public static void reset(CourseListActivity target) {
    target.tv_no_data = null;
    target.tv_search_orderby = null;
    target.rl_search_top = null;
    target.tv_search_area = null;
    target.lv_search_result = null;
    target.tv_search_coursetype = null;
  }
}
