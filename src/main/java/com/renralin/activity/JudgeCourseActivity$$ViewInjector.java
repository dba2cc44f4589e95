/*
 * Binds JudgeCourseActivity's ten view fields to their layout views through the finder, casting
 * each view to its widget type. Clicks on the submit button and the back view go to target.onClick
 * through debouncing listeners. reset sets the same ten fields to null and leaves the click
 * listeners on the views.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class JudgeCourseActivity$$ViewInjector {
  /**
   * findRequiredView expects each id to be present; the description string names the field or
   * method in the error it raises when a view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final JudgeCourseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_judge_course_recommend, "field 'rb_course_recommend'");
    target.rb_course_recommend = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.et_judge_course_content, "field 'et_judge_content'");
    target.et_judge_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.rb_judge_course_service, "field 'rb_course_service'");
    target.rb_course_service = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rb_judge_course_effect, "field 'rb_course_effect'");
    target.rb_course_effect = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_judge_course_name, "field 'tv_course_name'");
    target.tv_course_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_judge, "field 'btn_judge' and method 'onClick'");
    target.btn_judge = (Button) view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_judge_course_quality, "field 'rb_course_quality'");
    target.rb_course_quality = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.iv_judge_course_img, "field 'iv_course_img'");
    target.iv_course_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cb_anonymous, "field 'cb_anonymous'");
    target.cb_anonymous = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_character_count, "field 'tv_character_count'");
    target.tv_character_count = (TextView) view;
    // The back view is bound only for its click and stored in no field, which is why reset has no
    // entry for it.
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(JudgeCourseActivity target) {
    target.rb_course_recommend = null;
    target.et_judge_content = null;
    target.rb_course_service = null;
    target.rb_course_effect = null;
    target.tv_course_name = null;
    target.btn_judge = null;
    target.rb_course_quality = null;
    target.iv_course_img = null;
    target.cb_anonymous = null;
    target.tv_character_count = null;
  }
}
