/*
 * Binds TabMsgFragment's empty-state text and pull-to-refresh list by id in inject, and reset
 * nulls both; no click handlers are bound.
 */
package com.renralin.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class TabMsgFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.fragment.TabMsgFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lv_teacher_review, "field 'lv_teacher_review'");
    // The cast relies on the layout declaring this id as a PullToRefreshListView.
    target.lv_teacher_review = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
  }

  public static void reset(com.renralin.fragment.TabMsgFragment target) {
    target.tv_no_data = null;
    target.lv_teacher_review = null;
  }
}
