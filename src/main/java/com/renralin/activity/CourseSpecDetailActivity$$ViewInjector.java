/*
 * Binds CourseSpecDetailActivity's view fields to views found in a source by id, and routes clicks
 * on the back icon and the enroll button to the activity's onClick. inject must run after the
 * layout is set, so that every lookup finds its view. reset clears the same ten fields afterwards.
 * Both methods write fields that the activity declares with package access.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CourseSpecDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CourseSpecDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with an error that names this description string when the id is
    // absent. A layout missing any of these views therefore stops injection here rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_spec_teacher_head, "field 'iv_spec_teacher_head'");
    // The cast throws if the layout gives this id to a widget that is not an ImageView; each cast
    // below works the same way.
    target.iv_spec_teacher_head = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_teacher_info, "field 'rl_teacher_info'");
    target.rl_teacher_info = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_top_spec_name, "field 'tv_top_spec_name'");
    target.tv_top_spec_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spec_addr, "field 'tv_spec_addr'");
    target.tv_spec_addr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spec_date, "field 'tv_spec_date'");
    target.tv_spec_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spec_lesson_length, "field 'tv_spec_lesson_length'");
    target.tv_spec_lesson_length = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spec_teacher_name, "field 'tv_spec_teacher_name'");
    target.tv_spec_teacher_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spec_applcation_user, "field 'tv_spec_applcation_user'");
    target.tv_spec_applcation_user = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spec_classsize, "field 'tv_spec_classsize'");
    target.tv_spec_classsize = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spec_time, "field 'tv_spec_time'");
    target.tv_spec_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeats, then reach
    // the activity's single onClick, which tells the two buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_spec_tobuy, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay attached to their views.
   */
  public static void reset(CourseSpecDetailActivity target) {
    target.iv_spec_teacher_head = null;
    target.rl_teacher_info = null;
    target.tv_top_spec_name = null;
    target.tv_spec_addr = null;
    target.tv_spec_date = null;
    target.tv_spec_lesson_length = null;
    target.tv_spec_teacher_name = null;
    target.tv_spec_applcation_user = null;
    target.tv_spec_classsize = null;
    target.tv_spec_time = null;
  }
}
