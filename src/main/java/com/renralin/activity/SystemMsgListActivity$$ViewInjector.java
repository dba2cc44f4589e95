/*
 * Assigns SystemMsgListActivity's pull-to-refresh list, no-data label and title label from source
 * by id. The back icon gets a debouncing listener that calls target.onClick. reset nulls the three
 * fields, and the listener stays attached.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SystemMsgListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SystemMsgListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_result, "field 'lv_result'");
    target.lv_result = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (TextView) view;
    // The header view tv_top_title becomes the field named title, which the activity fills with
    // its own text.
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SystemMsgListActivity target) {
    target.lv_result = null;
    target.tv_no_data = null;
    target.title = null;
  }
}
