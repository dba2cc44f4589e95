/*
 * Looks up the four views of a teacher-list row by id and assigns them to the ViewHolder fields.
 * The matching reset nulls those fields again.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class TeacherListAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted field name identifies
   * it. Each cast assumes the id's view has the type written.
   */
  public static void inject(ButterKnife.Finder finder, final TeacherListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_todetail, "field 'todetail'");
    target.todetail = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_intro, "field 'intro'");
    target.intro = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_teacher_img, "field 'img'");
    target.img = (ImageView) view;
  }

  /**
   * Clears every field that inject assigned.
   */
  public static void reset(TeacherListAdapter.ViewHolder target) {
    target.todetail = null;
    target.intro = null;
    target.name = null;
    target.img = null;
  }
}
