/*
 * Binds the register screen's views: inject looks up the pager by id and stores it in the
 * activity's register_pager field, then sends debounced clicks on the back icon to the activity's
 * onClick; reset clears the pager field again.
 */
package com.renralin.activity;

import android.view.View;

import butterknife.ButterKnife;

public class RegisterActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.renralin.activity.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_pager, "field 'register_pager'");
    target.register_pager = (android.support.v4.view.ViewPager) view;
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

  public static void reset(com.renralin.activity.RegisterActivity target) {
    target.register_pager = null;
  }
}
