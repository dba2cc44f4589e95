/*
 * Shows the logged-in user's teacher reviews in a paged pull-to-refresh list. onCreateView binds
 * the views, registers the refresh listeners and wires an adapter over the reviews list. onResume
 * calls initData, which redirects to login when no one is logged in. Otherwise, while the pager
 * shows page 2, it resets to page 1 and loads. getData fetches page pageNo, and direct tells its
 * callback whether to replace the list or append to it.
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
import com.renralin.adapter.TeacherReviewListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.TeacherReview;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class TabMsgFragment extends BaseFragment {
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	@InjectView(R.id.lv_teacher_review)
	PullToRefreshListView lv_teacher_review;
	private TeacherReviewListAdapter adapter;
	private List<TeacherReview> reviews;
	/**
	 * Next page to request; it advances only when a page comes back with rows.
	 */
	private int pageNo = 1;// 分页
	private MainActivity activity;
	/**
	 * 1 makes the response replace the list, and 0 makes it append.
	 */
	private int direct = 1;

	@Override
	public  View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_msg, container, false);
		ButterKnife.inject(this, view);
		initEvents();
		// The cast requires a MainActivity host; getData uses it for the wait dialog.
		activity = (MainActivity) getActivity();
		reviews = new ArrayList<>();
		adapter = new TeacherReviewListAdapter(getActivity(), reviews);
		lv_teacher_review.setAdapter(adapter);
		// tv_no_data shows whenever the adapter's list is empty.
		lv_teacher_review.setEmptyView(tv_no_data);
		return view;
	}
	
	private void initData() {
		ViewPager vp = (ViewPager)getActivity().findViewById(R.id.main_pager);
		if (!AppContext.isLogin()) {
			if (this.isVisible() && vp.getCurrentItem()==2) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("isMainActivity", true);
				startActivity(intent);
				getActivity().finish();
			}
		} else {
			if (this.isVisible() && vp.getCurrentItem()==2) {
				direct = 1;
				pageNo = 1;
				getData();
			}
		}
	}

	/**
	 * 绑定事件
	 */
	private void initEvents() {
		lv_teacher_review
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNo = 1;
						direct = 1;
						getData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// pageNo is not touched here, since it already points past the last loaded
						// page.
						direct = 0;
						getData();
					}
				});
	}

	private void getData() {
		activity.showWaitDialog();
		ApiHttpClient.getTeacherReviews(AppContext.getUserId(), pageNo,
				new ApiResponseHandler<TeacherReview>() {
					@Override
					public void onSuccess(String code,
							ApiResponse<TeacherReview> data) {
						activity.hideWaitDialog();
						lv_teacher_review.onRefreshComplete();
						// Example: after pages 1 and 2 have loaded, pageNo is 3; a pull-down sets
						// it to 1, this clears the list, page 1 refills it, and pageNo becomes 2.
						if (direct == 1) {
							reviews.clear();
						}
						if (data.getList() != null && data.getList().size() > 0) {
							reviews.addAll(data.getList());
							pageNo++;
						} else if (reviews.size() > 0 && direct == 0) {
							AppContext.showToast("数据已经全部加载完啦~");
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(String code, String errorMessage) {
						// pageNo is unchanged on error, so the next pull-up retries the same page.
						activity.hideWaitDialog();
						AppContext.showToast(errorMessage);
						lv_teacher_review.onRefreshComplete();
					}
				});
	}
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
}
