/*
 * Binds the course list screen's views: inject finds the empty-state text, the title text and the
 * pull-to-refresh list by id, casts each to its field type and stores it on the activity. It then
 * sends debounced back-icon clicks to onClick, and reset nulls the three fields.
 */
package com.renralin.activity;

import android.view.View;

import butterknife.ButterKnife;

public class SchoolCourseListActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.renralin.activity.SchoolCourseListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tv_top_title'");
    target.tv_top_title = (android.widget.TextView) view;
    // The list widget is found by the lv_teacher id and stored in lv_result.
    view = finder.findRequiredView(source, R.id.lv_teacher, "field 'lv_result'");
    target.lv_result = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.renralin.activity.SchoolCourseListActivity target) {
    target.tv_no_data = null;
    target.tv_top_title = null;
    target.lv_result = null;
  }
}
