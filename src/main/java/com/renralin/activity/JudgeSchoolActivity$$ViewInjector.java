/*
 * Binds the review screen's views into JudgeSchoolActivity's fields and sends clicks on the submit
 * button and the top back icon to its onClick. inject must run after the activity's layout is set,
 * because each id is looked up in source. reset clears the same fields afterwards. Both click
 * listeners pass on the tapped view, so onClick tells them apart by id.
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

public class JudgeSchoolActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final JudgeSchoolActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field or method
    // that needed it in that failure.
    view = finder.findRequiredView(source, R.id.rb_judge_og_environment, "field 'rb_og_environment'");
    target.rb_og_environment = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.cb_anonymous, "field 'cb_anonymous'");
    target.cb_anonymous = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_judge_og_name, "field 'tv_og_name'");
    target.tv_og_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_judge, "field 'btn_judge' and method 'onClick'");
    target.btn_judge = (Button) view;
    // The debouncing listener holds back taps that come right after one it has already passed on,
    // then calls doClick with the tapped view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_judge_school_content, "field 'et_judge_content'");
    target.et_judge_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.rb_judge_og_attitude, "field 'rb_og_attitude'");
    target.rb_og_attitude = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_character_count, "field 'tv_character_count'");
    target.tv_character_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_judge_og_manage, "field 'rb_og_manage'");
    target.rb_og_manage = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.iv_judge_og_img, "field 'iv_course_img'");
    target.iv_course_img = (ImageView) view;
    // The back icon gets a listener but no field, so reset below has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
  }

  /**
   * Sets to null every field that inject assigned, which drops the view references; the listeners
   * stay on the views themselves.
   */
  public static void reset(JudgeSchoolActivity target) {
    target.rb_og_environment = null;
    target.cb_anonymous = null;
    target.tv_og_name = null;
    target.btn_judge = null;
    target.et_judge_content = null;
    target.rb_og_attitude = null;
    target.tv_character_count = null;
    target.rb_og_manage = null;
    target.iv_course_img = null;
  }
}
