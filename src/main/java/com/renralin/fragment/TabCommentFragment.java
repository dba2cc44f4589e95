/*
 * Shows all course reviews in a pull-to-refresh list that pages by page number, as one tab of the
 * main screen's pager. On each resume it acts only while visible and while the pager shows item 3.
 * Without a login it opens the login screen and finishes the host; otherwise it reloads from page
 * 1. A pull down reloads, and a pull up fetches the page after the last non-empty one.
 */
package com.renralin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.activity.LoginActivity;
import com.renralin.activity.MainActivity;
import com.renralin.activity.R;
import com.renralin.adapter.TabCourseCommentListAdapter;
import com.renralin.context.AppContext;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.json.CourseReview;

import java.util.ArrayList;
import java.util.List;

public class TabCommentFragment extends BaseFragment {
	@InjectView(R.id.lv_comment)
	PullToRefreshListView lv_comment;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	private TabCourseCommentListAdapter comment_adapter;
	private List<CourseReview> comments;
	/**
	 * Next page to request; it starts at 1 and advances only when a page returns items.
	 */
	private int pageNo = 1;
	private MainActivity activity;
	/**
	 * 1 means the next result replaces the list and 0 means it is appended; it is not sent to the
	 * server.
	 */
	private int direct = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_comment, container, false);
		ButterKnife.inject(this, view);
		initEvents();
		// The host must be MainActivity, whose wait dialog is used for every load.
		activity = (MainActivity)getActivity();
		comments = new ArrayList<CourseReview>();
		comment_adapter = new TabCourseCommentListAdapter(getActivity(), comments);
		lv_comment.setAdapter(comment_adapter);
		lv_comment.setEmptyView(tv_no_data);
		return view;
	}

	private void initData() {

		ViewPager vp = (ViewPager) getActivity().findViewById(R.id.main_pager);
		if (!AppContext.isLogin()) {
			// Example: with no login and the pager on item 1, a resume does nothing.
			if (isVisible() && vp.getCurrentItem() == 3) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("isMainActivity", true);
				startActivity(intent);
				getActivity().finish();
			}
		} else {
			if(isVisible() && vp.getCurrentItem() == 3){
				direct = 1;
				pageNo = 1;
				getData();	
			}
		}
	}

	private void initEvents() {
		lv_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNo = 1;
				direct = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				direct = 0;
				getData();
			}

		});
	}

	private void getData() {
		activity.showWaitDialog();
		ApiHttpClient.getAllCourseReviewList(AppContext.getUserId(), pageNo, new ApiResponseHandler<CourseReview>() {

			@Override
			public void onSuccess(String code, ApiResponse<CourseReview> data) {
				activity.hideWaitDialog();
				lv_comment.onRefreshComplete();
				
				if (direct == 1) {
					comments.clear();
				}

				if (data.getList() != null && data.getList().size() > 0) {
					comments.addAll(data.getList());
					// Example: after a pull down loads page 1 with items, pageNo becomes 2, so the
					// next pull up asks for page 2; an empty page leaves it unchanged.
					pageNo ++;
				} else {
					// Only appending to a non-empty list shows the end-of-data toast; an empty
					// first load falls back to the empty view.
					if (comments.size() > 0 && direct == 0) {
						AppContext.showToast("数据已经全部加载完啦~");
					}
				}
				comment_adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String code, String errorMessage) {
				activity.hideWaitDialog();
				lv_comment.onRefreshComplete();
				AppContext.showToast(errorMessage);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
}
