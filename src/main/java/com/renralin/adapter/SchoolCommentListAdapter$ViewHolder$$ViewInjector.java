/*
 * Binds the four TextViews of a comment-row ViewHolder to views found by id in a source object,
 * and reset clears them again.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class SchoolCommentListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView call fails when its id is absent from source, and the quoted field name
   * identifies the field in that failure. Each cast assumes the id belongs to a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final SchoolCommentListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_class, "field 'spec'");
    target.spec = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_user, "field 'user'");
    target.user = (TextView) view;
  }

  /**
   * Nulls each field that inject set, so the holder stops referencing the row's views.
   */
  public static void reset(SchoolCommentListAdapter.ViewHolder target) {
    target.content = null;
    target.time = null;
    target.spec = null;
    target.user = null;
  }
}
