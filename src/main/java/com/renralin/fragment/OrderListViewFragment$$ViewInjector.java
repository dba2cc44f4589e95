/*
 * Looks up the empty-state text, the list and the search header by id and stores them in the
 * fragment's package-visible fields; reset sets them back to null.
 */
package com.renralin.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renralin.activity.R;

/**
 * Binds the views of the fragment's layout to its injected fields.
 */
public class OrderListViewFragment$$ViewInjector {
	/**
	 * All three lookups are required, so a layout without one of these ids fails at injection, and
	 * the string names the field in that error.
	 */
	public static void inject(ButterKnife.Finder finder, final com.renralin.fragment.OrderListViewFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
		target.tv_no_data = (android.widget.TextView) view;

		view = finder.findRequiredView(source, R.id.lv_result, "field 'lv_result'");
		target.lv_result = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;

		view = finder.findRequiredView(source, R.id.rl_search_top, "field 'rl_search_top'");
		target.rl_search_top = (android.widget.RelativeLayout) view;
	}

	public static void reset(com.renralin.fragment.OrderListViewFragment target) {
		target.tv_no_data = null;
		target.lv_result = null;
		target.rl_search_top = null;
	}
}
