/*
 * Binds the home-tab fragment to its inflated layout. inject looks up each required view by id
 * inside source through the finder, casts it to the field's type and stores it on target, then
 * attaches click listeners that forward to target's onClick2 or onClick. reset clears the eight
 * view fields that inject filled. inject needs a view tree that contains every listed id, and
 * reset undoes only the field assignments, not the listeners set on the views.
 */
package com.renralin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renralin.activity.R;
import com.renralin.view.ListViewForScrollView;

public class TabMainPageFragment$$ViewInjector {
  /**
   * Each lookup's third argument names the field or method in the error ButterKnife raises when
   * the id is absent from source. Each cast assumes the layout declares that id with a compatible
   * widget class; a mismatch fails here with ClassCastException, before the fragment uses any
   * field. The id tv_taoxue_msg is stored in the field tv_msg_num, so the names of the id and the
   * field do not have to match.
   */
  public static void inject(ButterKnife.Finder finder, final TabMainPageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_taoxue_activity2, "field 'iv_taoxue_activity2'");
    target.iv_taoxue_activity2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_taoxue_msg, "field 'tv_msg_num'");
    target.tv_msg_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_taoxue_activity4, "field 'iv_taoxue_activity4'");
    target.iv_taoxue_activity4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_taoxue_activity3, "field 'iv_taoxue_activity3'");
    target.iv_taoxue_activity3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_taoxue_activity1, "field 'iv_taoxue_activity1'");
    target.iv_taoxue_activity1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.taoxue_pullToRefreshScrollview, "field 'scrollview'");
    target.scrollview = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.lv_taoxue_popular, "field 'lv_popular'");
    target.lv_popular = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.taoxue_slider, "field 'slider'");
    target.slider = (SliderLayout) view;
    // Three ids share onClick2, which tells them apart by view id. Each one gets its own
    // DebouncingOnClickListener, which drops a repeat click that arrives in quick succession after
    // a click it has already passed on.
    view = finder.findRequiredView(source, R.id.ll_taoxue_msg, "method 'onClick2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_taoxue_search, "method 'onClick2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_to_courselist, "method 'onClick2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick2(p0);
        }
      });
    // The eight course-category labels go to onClick, whose parameter is a TextView, so the cast
    // inside each listener relies on every one of these ids being a TextView in the layout.
    view = finder.findRequiredView(source, R.id.tv_taoxue_course1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_taoxue_course2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_taoxue_course3, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_taoxue_course4, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_taoxue_course5, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_taoxue_course6, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_taoxue_course7, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_taoxue_course8, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick((android.widget.TextView) p0);
        }
      });
  }

  /**
   * Only the fields that inject assigned are cleared. The listeners stay on the views, and the
   * fragment must not touch these fields after reset until inject runs again.
   */
  public static void reset(TabMainPageFragment target) {
    target.iv_taoxue_activity2 = null;
    target.tv_msg_num = null;
    target.iv_taoxue_activity4 = null;
    target.iv_taoxue_activity3 = null;
    target.iv_taoxue_activity1 = null;
    target.scrollview = null;
    target.lv_popular = null;
    target.slider = null;
  }
}
