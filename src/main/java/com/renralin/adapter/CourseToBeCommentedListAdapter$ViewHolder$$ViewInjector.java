/*
 * Binds the four widgets of one course row to the fields of a
 * CourseToBeCommentedListAdapter.ViewHolder. inject looks up each view by id in the source and
 * casts it to its widget type. reset clears those same fields. Each field-name string labels its
 * view for ButterKnife's required-view check.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class CourseToBeCommentedListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CourseToBeCommentedListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_course_img, "field 'courseImg'");
    target.courseImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_item_course_name, "field 'courseName'");
    target.courseName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_spec_name, "field 'specName'");
    target.specName = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_item_comment, "field 'comment'");
    target.comment = (Button) view;
  }

  /**
   * Sets all four fields inject fills back to null, so the holder no longer keeps the row's views.
   */
  public static void reset(CourseToBeCommentedListAdapter.ViewHolder target) {
    target.courseImg = null;
    target.courseName = null;
    target.specName = null;
    target.comment = null;
  }
}
