/*
 * Binds the order list screen's title text and pager onto the activity and routes back-arrow
 * clicks to its onClick; reset clears both fields.
 */
package com.renralin.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MyOrderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.activity.MyOrderListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_toptitle, "field 'top_title'");
    target.top_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content_viewpager, "field 'viewpager'");
    target.viewpager = (android.support.v4.view.ViewPager) view;
    // The back arrow is found and wired but stored in no field, so reset leaves its listener in
    // place.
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

  public static void reset(com.renralin.activity.MyOrderListActivity target) {
    target.top_title = null;
    target.viewpager = null;
  }
}
