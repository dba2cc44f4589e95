/*
 * Binds eight views of a course row to CoursesListAdapter's holder fields by id: the image, the
 * title, the text that receives the school name, the follower count, the rating bar, the score
 * text and the two badge images. reset nulls the same eight fields.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class CoursesListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.adapter.CoursesListAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required and its result is cast straight to the field's type, so the layout
    // must hold every id with a matching widget type or binding fails.
    view = finder.findRequiredView(source, R.id.iv_item_og_auth, "field 'og_auth'");
    target.og_auth = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rb_item_rate, "field 'rate'");
    target.rate = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_item_score, "field 'score'");
    target.score = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_item_moneyback, "field 'moneyback'");
    target.moneyback = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_course_item_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_course_item_og, "field 'og'");
    target.og = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_course_item_num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_course_item_img, "field 'img'");
    target.img = (ImageView) view;
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  public static void reset(com.renralin.adapter.CoursesListAdapter.ViewHolder target) {
    target.og_auth = null;
    target.rate = null;
    target.score = null;
    target.moneyback = null;
    target.title = null;
    target.og = null;
    target.num = null;
    target.img = null;
  }
}
