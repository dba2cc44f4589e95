/*
 * Binds the teacher list and its empty-state text into TeacherListActivity and routes back button
 * clicks to the activity's onClick through a debouncing listener. reset nulls only the two fields.
 * Each lookup is required and fails if the layout lacks the id.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TeacherListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeacherListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_teacher, "field 'lv_teacher'");
    target.lv_teacher = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClick(v);
        }
      });
  }

  public static void reset(TeacherListActivity target) {
    target.lv_teacher = null;
    target.tv_no_data = null;
  }
}
