/*
 * Binds TabMeFragment's annotated views and click handlers to the views found by id in a source
 * view. inject looks up each id, casts and stores the five field views, and attaches a debouncing
 * click listener to eight views that forwards either to onClick or to mainMenuClick. reset nulls
 * the same five fields. inject must run before the fragment reads any of these fields.
 */
package com.renralin.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class TabMeFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView; the quoted text names the field or method the view
   * was wanted for, so a missing id can be reported against it.
   */
  public static void inject(ButterKnife.Finder finder, final com.renralin.fragment.TabMeFragment target, Object source) {
    // One local is reused for every lookup; each cast relies on the layout declaring that id with
    // the matching widget type.
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'");
    target.iv_user_head = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_order_all, "field 'iv_order_all'");
    target.iv_order_all = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_me_money, "field 'tv_me_money'");
    target.tv_me_money = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = (android.widget.TextView) view;
    // iv_comment is both a field and a click source, so a single lookup both stores it and gets
    // its listener.
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'iv_comment' and method 'onClick'");
    target.iv_comment = (android.widget.ImageView) view;
    // ButterKnife's DebouncingOnClickListener receives the click and calls doClick, which passes
    // the clicked view on so the target can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The logout button and the two order rows have no field; they only get listeners that go to
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_me_logout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_order_all, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_order_refund, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These four menu ids are routed to mainMenuClick rather than onClick.
    view = finder.findRequiredView(source, R.id.tv_me_menu_modified_pwd, "method 'mainMenuClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mainMenuClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_me_menu_comment, "method 'mainMenuClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mainMenuClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_me_menu_aboutus, "method 'mainMenuClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mainMenuClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_me_menu_cache, "method 'mainMenuClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mainMenuClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set by inject stay on their views.
   */
  public static void reset(com.renralin.fragment.TabMeFragment target) {
    target.iv_user_head = null;
    target.iv_order_all = null;
    target.tv_me_money = null;
    target.tv_user_name = null;
    target.iv_comment = null;
  }
}
