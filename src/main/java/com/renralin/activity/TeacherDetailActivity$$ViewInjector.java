/*
 * Binds the teacher detail screen's views by resource id into the matching TeacherDetailActivity
 * fields, and sends clicks on the back button to the activity's onClick. reset clears those same
 * fields again. inject must run after a layout containing every one of these ids is in place.
 * findRequiredView fails when an id is missing, and the text passed with each lookup names the
 * field or method that needed it.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renralin.view.ListViewForScrollView;

public class TeacherDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeacherDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_teacher_head, "field 'iv_teacher_head'");
    target.iv_teacher_head = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_feature, "field 'tv_teacher_feature'");
    target.tv_teacher_feature = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_intro, "field 'tv_teacher_intro'");
    target.tv_teacher_intro = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tv_teacher_name'");
    target.tv_teacher_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_comment_title, "field 'tv_teacher_comment_title'");
    target.tv_teacher_comment_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_teacher_comment, "field 'lv_teacher_comment'");
    target.lv_teacher_comment = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_course, "field 'tv_teacher_course'");
    target.tv_teacher_course = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_experience, "field 'tv_teacher_experience'");
    target.tv_teacher_experience = (TextView) view;
    view = finder.findRequiredView(source, R.id.teacher_detail_scrollview, "field 'pullScrollView'");
    target.pullScrollView = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.iv_head_bg, "field 'iv_head_bg'");
    target.iv_head_bg = (ImageView) view;
    // The back button is looked up only to attach a listener. No field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding one to doClick, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls each bound field. The click listener already set on the back button stays attached to
   * that view.
   */
  public static void reset(TeacherDetailActivity target) {
    target.iv_teacher_head = null;
    target.tv_teacher_feature = null;
    target.tv_teacher_intro = null;
    target.tv_teacher_name = null;
    target.tv_no_data = null;
    target.tv_teacher_comment_title = null;
    target.lv_teacher_comment = null;
    target.tv_teacher_course = null;
    target.tv_teacher_experience = null;
    target.pullScrollView = null;
    target.iv_head_bg = null;
  }
}
