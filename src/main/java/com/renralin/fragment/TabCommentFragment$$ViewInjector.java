/*
 * Looks up the empty-state text and the comment list by id and stores them in the fragment's
 * package-visible fields; reset sets both back to null.
 */
package com.renralin.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renralin.activity.R;

/**
 * Binds the views of the fragment's layout to its injected fields.
 */
public class TabCommentFragment$$ViewInjector {
	/**
	 * Both lookups are required, so a layout lacking either id fails here, and the string names
	 * the field in that error.
	 */
	public static void inject(ButterKnife.Finder finder, final com.renralin.fragment.TabCommentFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
		target.tv_no_data = (android.widget.TextView) view;

		view = finder.findRequiredView(source, R.id.lv_comment, "field 'lv_comment'");
		target.lv_comment = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
	}

	public static void reset(com.renralin.fragment.TabCommentFragment target) {
		target.tv_no_data = null;
		target.lv_comment = null;
	}
}
