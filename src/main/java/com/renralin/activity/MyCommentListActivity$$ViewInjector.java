/*
 * Binds the comment list screen's pager, radio group and first tab button, plus both tab buttons
 * as an array, and routes back-arrow clicks to the activity's onClick.
 */
package com.renralin.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MyCommentListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.activity.MyCommentListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_viewpager, "field 'viewpager'");
    target.viewpager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.rb_comment_class, "field 'rb_comment_class'");
    target.rb_comment_class = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rg_comment_menu, "field 'rg_comment_menu'");
    target.rg_comment_menu = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The array keeps the order given, so index 0 is the class tab and index 1 the school tab,
    // matching the pager positions the activity uses.
    target.radioButtons = ButterKnife.Finder.arrayOf(new android.widget.RadioButton[] {
        (android.widget.RadioButton) finder.findRequiredView(source, R.id.rb_comment_class, "radioButtons"),
        (android.widget.RadioButton) finder.findRequiredView(source, R.id.rb_comment_school, "radioButtons") });
  }

  /**
   * Clearing radioButtons drops both tabs at once; the first tab is also held in its own field,
   * which is cleared just before.
   */
  public static void reset(com.renralin.activity.MyCommentListActivity target) {
    target.viewpager = null;
    target.rb_comment_class = null;
    target.rg_comment_menu = null;
    target.radioButtons = null;
  }
}
