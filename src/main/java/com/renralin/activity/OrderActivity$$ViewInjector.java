/*
 * Binds OrderActivity's annotated view fields and click handlers to the views found in a source.
 * inject looks up each view by id through the finder, casts it into the matching target field, and
 * gives the order button and the back arrow click listeners that both forward to onClick2. reset
 * later nulls the same fields. inject needs the layout already in place, because every lookup is
 * required.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted description when the id is absent, so a
   * layout missing any of these views stops injection there instead of leaving a null field.
   */
  public static void inject(final ButterKnife.Finder finder, final OrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_order_leavewords, "field 'et_leavewords'");
    target.et_leavewords = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'");
    target.tv_order_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_order_course_img, "field 'iv_order_course_img'");
    target.iv_order_course_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_order_student, "field 'et_student'");
    target.et_student = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_order_course_name, "field 'tv_order_course_name'");
    target.tv_order_course_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick2'");
    target.btn_order = (Button) view;
    // The debouncing listener filters rapid repeat taps before doClick forwards the view to
    // onClick2, which tells the two buttons apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_spec_name, "field 'tv_order_spec_name'");
    target.tv_order_spec_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_course_addr, "field 'tv_order_course_addr'");
    target.tv_order_course_addr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_course_time, "field 'tv_order_course_time'");
    target.tv_order_course_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_order_tel, "field 'et_tel'");
    target.et_tel = (EditText) view;
    // The back arrow gets no field, only the shared click handler.
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick2(p0);
        }
      });
  }

  /**
   * Clears only the injected fields; the listeners set in inject stay on their views.
   */
  public static void reset(OrderActivity target) {
    target.et_leavewords = null;
    target.tv_order_price = null;
    target.iv_order_course_img = null;
    target.et_student = null;
    target.tv_order_course_name = null;
    target.btn_order = null;
    target.tv_order_spec_name = null;
    target.tv_order_course_addr = null;
    target.tv_order_course_time = null;
    target.et_tel = null;
  }
}
