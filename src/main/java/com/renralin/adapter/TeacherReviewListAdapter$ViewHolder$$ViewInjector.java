/*
 * Binds the seven view fields of the teacher review row holder to their child views in the row
 * layout, and clears them again. inject looks up each id in source through the finder and casts
 * the result to the field's widget type. reset nulls the same seven fields, so the holder no
 * longer refers to the row's views.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class TeacherReviewListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeacherReviewListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure; a view of a different widget type fails at the cast instead.
    view = finder.findRequiredView(source, R.id.gv_img_list, "field 'gv_img_list'");
    target.gv_img_list = (GridView) view;
    view = finder.findRequiredView(source, R.id.iv_teacher_img, "field 'teacher_img'");
    target.teacher_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'class_name'");
    target.class_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_review_content, "field 'review_content'");
    target.review_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_review, "field 'review'");
    target.review = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'teacher_name'");
    target.teacher_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_review_time, "field 'review_time'");
    target.review_time = (TextView) view;
  }

  public static void reset(TeacherReviewListAdapter.ViewHolder target) {
    target.gv_img_list = null;
    target.teacher_img = null;
    target.class_name = null;
    target.review_content = null;
    target.review = null;
    target.teacher_name = null;
    target.review_time = null;
  }
}
