/*
 * Binds the four text views of a comment row to the matching fields of CommentListAdapter's
 * holder, and clears them again. inject looks each one up by id in the given source, and reset
 * nulls the same fields.
 */
package com.renralin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renralin.activity.R;

public class CommentListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.adapter.CommentListAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required: if the id is absent, the finder fails and the quoted string names
    // the field in its error.
    view = finder.findRequiredView(source, R.id.tv_comment_class, "field 'spec'");
    target.spec = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_user, "field 'user'");
    target.user = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'time'");
    target.time = (TextView) view;
  }

  public static void reset(com.renralin.adapter.CommentListAdapter.ViewHolder target) {
    target.spec = null;
    target.user = null;
    target.content = null;
    target.time = null;
  }
}
