/*
 * Looks up the seven views of a course-comment row by id, including both review buttons and the
 * link text. It assigns those views to the matching ViewHolder fields, and reset nulls them again.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class TabCourseCommentListAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail, with the quoted field name identifying which one.
   * The two Button casts assume those ids are bound to buttons.
   */
  public static void inject(ButterKnife.Finder finder, final TabCourseCommentListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_link, "field 'link'");
    target.link = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_item_course_img, "field 'courseImg'");
    target.courseImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_item_commented, "field 'commentedBtn'");
    target.commentedBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_item_course_name, "field 'course'");
    target.course = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_school_name, "field 'school'");
    target.school = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_spec_name, "field 'spec'");
    target.spec = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_item_nocomment, "field 'nocommentBtn'");
    target.nocommentBtn = (Button) view;
  }

  /**
   * Clears all seven fields set by inject.
   */
  public static void reset(TabCourseCommentListAdapter.ViewHolder target) {
    target.link = null;
    target.courseImg = null;
    target.commentedBtn = null;
    target.course = null;
    target.school = null;
    target.spec = null;
    target.nocommentBtn = null;
  }
}
