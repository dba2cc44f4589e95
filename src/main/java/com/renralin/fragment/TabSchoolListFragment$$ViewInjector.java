/*
 * Binds the school-list fragment's views from a source view into its fields and sends clicks on
 * four views to the fragment's single onClick(View). reset clears the same six fields that inject
 * fills.
 */
package com.renralin.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.activity.R;

public class TabSchoolListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.fragment.TabSchoolListFragment target, Object source) {
    View view;
    // The description string names the field and method, so a missing view id fails with a message
    // saying what it was for.
    view = finder.findRequiredView(source, R.id.tv_search_orderby, "field 'tv_search_orderby' and method 'onClick'");
    target.tv_search_orderby = (TextView) view;
    // The debouncing listener drops a repeat click that arrives before the previous click has
    // finished being handled, so one tap cannot open two popups.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The field name and the view id differ here (lv_search_result versus lv_og_search_result);
    // the id is what the layout must contain.
    target.lv_search_result = (PullToRefreshListView) finder.findRequiredView(source, R.id.lv_og_search_result, "field 'lv_search_result'");
    view = finder.findRequiredView(source, R.id.tv_search_area, "field 'tv_search_condition' and method 'onClick'");
    target.tv_search_condition = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_no_data = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    view = finder.findRequiredView(source, R.id.tv_search_coursetype, "field 'tv_search_ogtype' and method 'onClick'");
    target.tv_search_ogtype = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.rl_search_top = (RelativeLayout) finder.findRequiredView(source, R.id.rl_search_top, "field 'rl_search_top'");
    // The search icon has no field; only its click is wired, to the same onClick as the three
    // filter labels.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared; click listeners set in inject stay on the views, which still hold a
   * reference to the target.
   */
  public static void reset(com.renralin.fragment.TabSchoolListFragment target) {
    target.tv_search_orderby = null;
    target.lv_search_result = null;
    target.tv_search_condition = null;
    target.tv_no_data = null;
    target.tv_search_ogtype = null;
    target.rl_search_top = null;
  }
}
