/*
 * Binds MainActivity's pager and its five tab containers. Each tab gets a click listener that
 * passes the click to onClick, and the same five views are also collected into the tabs array.
 */
package com.renralin.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    // A missing pager id fails here, with the field name in the failure message.
    view = finder.findRequiredView(source, R.id.main_pager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
    // Every tab goes to the same onClick, which reads the view id to choose the page and the icon.
    view = finder.findRequiredView(source, R.id.ll_tab_taoxue, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tab_school, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tab_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tab_me, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tab_msg, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    // The array order is taoxue, school, msg, comment, me. This differs from the listener order
    // above and is the order MainActivity relies on: index i must match pager page i, because
    // onClick's setCurrentItem values and the page-selected callback use the same positions.
    target.tabs = ButterKnife.Finder.arrayOf(new LinearLayout[]{(LinearLayout) finder.findRequiredView(source, R.id.ll_tab_taoxue, "tabs"), (LinearLayout) finder.findRequiredView(source, R.id.ll_tab_school, "tabs"), (LinearLayout) finder.findRequiredView(source, R.id.ll_tab_msg, "tabs"), (LinearLayout) finder.findRequiredView(source, R.id.ll_tab_comment, "tabs"), (LinearLayout) finder.findRequiredView(source, R.id.ll_tab_me, "tabs")});
  }

  /**
   * Clears the pager and the array; the tab views keep their listeners.
   */
  public static void reset(MainActivity target) {
    target.mViewpager = null;
    target.tabs = null;
  }
}
