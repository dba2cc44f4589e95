/*
 * Looks up the eight views of a school-list row by id and assigns them to the ViewHolder fields.
 * The matching reset sets each of those fields back to null.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class SchoolListAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, using the quoted field name to
   * identify it. Each cast assumes the id is bound to the TextView, RatingBar or ImageView type
   * written beside it.
   */
  public static void inject(ButterKnife.Finder finder, final SchoolListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_og_item_num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_item_rate, "field 'rate'");
    target.rate = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_og_item_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_score, "field 'score'");
    target.score = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_og_item_img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_og_item_todetail, "field 'todetail'");
    target.todetail = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_og_item_auth, "field 'auth'");
    target.auth = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_og_item_special, "field 'special'");
    target.special = (TextView) view;
  }

  /**
   * Clears the same eight fields that inject sets, so the holder no longer references the row's
   * views.
   */
  public static void reset(SchoolListAdapter.ViewHolder target) {
    target.num = null;
    target.rate = null;
    target.name = null;
    target.score = null;
    target.img = null;
    target.todetail = null;
    target.auth = null;
    target.special = null;
  }
}
