/*
 * Fills SearchResultActivity's count label, pull-to-refresh list and no-data label from source by
 * id. Debounced taps on the back icon go to target.onClick. reset nulls the three view fields and
 * leaves the click listener attached.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_result_count, "field 'tv_search_result_count'");
    target.tv_search_result_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lv_search_result'");
    // The cast fails if the layout holds a different view type under this id.
    target.lv_search_result = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (TextView) view;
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

  public static void reset(SearchResultActivity target) {
    target.tv_search_result_count = null;
    target.lv_search_result = null;
    target.tv_no_data = null;
  }
}
