/*
 * Binds the price, name and detail-link views of a course spec row to the fields of
 * CourseSpecListAdapter's holder by id, and reset nulls them again.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class CourseSpecListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.adapter.CourseSpecListAdapter.ViewHolder target, Object source) {
    View view;
    // Every lookup is required, so a row layout lacking any of these ids fails when the holder is
    // built, with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.tv_origin_price, "field 'originPrice'");
    target.originPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spec_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_spec_todetail, "field 'todetail'");
    target.todetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_spec_price, "field 'price'");
    target.price = (TextView) view;
  }

  public static void reset(com.renralin.adapter.CourseSpecListAdapter.ViewHolder target) {
    target.originPrice = null;
    target.name = null;
    target.todetail = null;
    target.price = null;
  }
}
