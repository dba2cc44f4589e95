/*
 * Binds the course detail screen's views onto CourseDetailActivity fields and wires its click
 * handling. inject looks up each id in the source through the Finder and casts the result to the
 * field's type. It attaches debounced click listeners to four views, and each listener forwards to
 * target.onClick. The two menu tabs are looked up a second time to build the menus array. reset
 * clears the view fields and the array, so it should only run once the target is done with its
 * views.
 */
package com.renralin.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CourseDetailActivity$$ViewInjector {
  /**
   * findRequiredView fails for any id missing from the source, so the layout must contain every id
   * used here. The description string names the field or method that needed the view.
   */
  public static void inject(ButterKnife.Finder finder, final CourseDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_detail_scrollview, "field 'pullScrollView'");
    target.pullScrollView = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.btn_course_consult, "field 'btn_course_consult' and method 'onClick'");
    target.btn_course_consult = (Button) view;
    // The debouncing listener drops further taps that come in while a click is still being
    // handled. After that it passes the view to onClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.course_viewpager, "field 'content_viewpager'");
    target.content_viewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.course_img_silder, "field 'course_img_silder'");
    target.course_img_silder = (SliderLayout) view;
    view = finder.findRequiredView(source, R.id.tv_top_course_name, "field 'tv_top_course_name'");
    target.tv_top_course_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_score, "field 'tv_course_score'");
    target.tv_course_score = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_no_img, "field 'tv_no_img'");
    target.tv_no_img = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_item_rate, "field 'rb_course_rate'");
    target.rb_course_rate = (RatingBar) view;
    // The back button, like the two menu tabs below, gets only a listener and is not stored in any
    // field.
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_course_menu_detail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_course_menu_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The array order is detail tab first and comment tab second. This keeps menus[i] matched with
    // ViewPager page i, which onPageSelected relies on.
    target.menus = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.tv_course_menu_detail, "menus"), (TextView) finder.findRequiredView(source, R.id.tv_course_menu_comment, "menus"));
  }

  /**
   * Only the fields are set to null here. The listeners set in inject stay attached to their
   * views.
   */
  public static void reset(CourseDetailActivity target) {
    target.pullScrollView = null;
    target.btn_course_consult = null;
    target.content_viewpager = null;
    target.course_img_silder = null;
    target.tv_top_course_name = null;
    target.tv_course_score = null;
    target.tv_no_img = null;
    target.rb_course_rate = null;
    target.menus = null;
  }
}
