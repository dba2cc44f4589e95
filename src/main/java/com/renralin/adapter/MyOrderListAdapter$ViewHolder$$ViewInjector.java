/*
 * Binds eight views of an order row to MyOrderListAdapter's holder fields by id: the course image
 * and title, the spec name, the school name, the price, the two badge images and the action
 * button. reset nulls all eight fields.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class MyOrderListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.adapter.MyOrderListAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required and cast to the field's widget type, so the row layout must declare
    // every id below with a compatible view.
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_moneyback, "field 'moneyback'");
    target.moneyback = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_order_schoolname, "field 'school_name'");
    target.school_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_specname, "field 'spec_name'");
    target.spec_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_order_courseimg, "field 'course_img'");
    target.course_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_order_coursetitle, "field 'course_title'");
    target.course_title = (TextView) view;
    // The action button is bound like the other views; the adapter sets its text, background and
    // click handling for each order.
    view = finder.findRequiredView(source, R.id.btn_order_op, "field 'operation'");
    target.operation = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_item_og_auth, "field 'og_auth'");
    target.og_auth = (ImageView) view;
  }

  public static void reset(com.renralin.adapter.MyOrderListAdapter.ViewHolder target) {
    target.price = null;
    target.moneyback = null;
    target.school_name = null;
    target.spec_name = null;
    target.course_img = null;
    target.course_title = null;
    target.operation = null;
    target.og_auth = null;
  }
}
