/*
 * Binds the step label, title and pager fields of ForgetPasswordActivity by id, and sends clicks
 * on the back icon through a debouncing listener to the activity's onClick. A lookup fails with an
 * error when its id is missing from the layout. reset nulls the three fields but leaves the
 * listener attached.
 */
package com.renralin.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ForgetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_register_step3, "field 'tv_register_step3'");
    target.tv_register_step3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tv_top_title'");
    target.tv_top_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_pager, "field 'register_pager'");
    target.register_pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ForgetPasswordActivity target) {
    target.tv_register_step3 = null;
    target.tv_top_title = null;
    target.register_pager = null;
  }
}
