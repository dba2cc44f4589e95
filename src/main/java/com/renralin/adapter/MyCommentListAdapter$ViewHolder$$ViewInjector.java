/*
 * Binds the four text views of a user's own review row to MyCommentListAdapter's holder fields by
 * id, and reset nulls them again.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class MyCommentListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.adapter.MyCommentListAdapter.ViewHolder target, Object source) {
    View view;
    // The lookups are required: a layout missing any of these ids makes binding fail, with the
    // quoted field name in the error.
    view = finder.findRequiredView(source, R.id.tv_comment_classog, "field 'classOrOg'");
    target.classOrOg = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_feed_back, "field 'feedBack'");
    target.feedBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'time'");
    target.time = (TextView) view;
  }

  public static void reset(com.renralin.adapter.MyCommentListAdapter.ViewHolder target) {
    target.classOrOg = null;
    target.feedBack = null;
    target.content = null;
    target.time = null;
  }
}
