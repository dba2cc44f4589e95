/*
 * Shows the user's own comments in a pull-to-refresh list, or, when type is non-zero, orders with
 * status 3, each wrapped in a Review so the same adapter can show it. Both modes page with an id
 * cursor: a pull down or a resume clears the cursor and reloads, and a pull up asks for the items
 * after the last id loaded. Each request shows the host's wait dialog, and both callbacks hide it
 * and end the refresh animation. All loaded items live in one list that the adapter shares.
 */
package com.renralin.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.activity.BaseActivity;
import com.renralin.activity.R;
import com.renralin.adapter.MyCommentListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Order;
import com.renralin.entity.Review;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListFragment extends BaseFragment {
	@InjectView(R.id.lv_result)
	PullToRefreshListView lv_result;
	@InjectView(R.id.rl_search_top)
	RelativeLayout rl_search_top;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	private MyCommentListAdapter adapter;
	private List<Review> reviewData;
	private BaseActivity cxt;
	/**
	 * Zero selects the comment request and any other value selects the order request; it is read
	 * on every load, so set it before the fragment resumes.
	 */
	private int type;
	/**
	 * Id of the last item appended, sent as the paging cursor; 0 means start from the beginning.
	 */
	private int currentid;
	/**
	 * 1 means replace the list with the first page and 0 means append the next page; it is sent to
	 * the server as a string.
	 */
	private int direction;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_listview, container, false);
		ButterKnife.inject(this, view);
		// The host activity must be a BaseActivity, which supplies the wait dialog.
		cxt = (BaseActivity) getActivity();
		initData();
		initEvents();
		return view;
	}

	private void initData() {
		rl_search_top.setVisibility(View.GONE);
		reviewData = new ArrayList<Review>();
		adapter = new MyCommentListAdapter(getActivity(), reviewData);
		lv_result.setAdapter(adapter);
		lv_result.setEmptyView(tv_no_data);
	}

	private void initEvents() {
		lv_result
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						currentid = 0;
						direction = 1;
						getData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// currentid is left unchanged, so the request continues after the last
						// loaded item.
						direction = 0;
						getData();
					}
				});
		lv_result.setRefreshing(true);
	}

	private void getData() {
		cxt.showWaitDialog();
		if (type == 0) {
			ApiHttpClient.getCourseCommentList(AppContext.getUserId(),
					currentid + "", direction + "",
					new ApiResponseHandler<Review>() {

						@Override
						public void onSuccess(String code,
								ApiResponse<Review> data) {
							cxt.hideWaitDialog();
							lv_result.onRefreshComplete();
							if (direction == 1) {
								reviewData.clear();
							}

							if (data.getList() != null
									&& data.getList().size() > 0) {
								reviewData.addAll(data.getList());
								// Example: if a page ends with an item of id 57, the next pull up
								// sends "57" as the cursor.
								currentid = data.getList()
										.get(data.getList().size() - 1).getId();
							} else {
								// An empty page shows a toast only when appending to a non-empty
								// list, so an empty first load just shows the empty view.
								if (reviewData.size() > 0 && direction == 0)
									AppContext.showToast("数据已经全部加载完啦~");
							}
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onError(String code, String errorMessage) {
							cxt.hideWaitDialog();
							lv_result.onRefreshComplete();
							AppContext.showToast(errorMessage);
						}
					});
		} else {
			ApiHttpClient.getMyOrdersByStatus(AppContext.getUserId(), 3,
					currentid + "", direction + "",
					new ApiResponseHandler<Order>() {
						@Override
						public void onSuccess(String code,
								ApiResponse<Order> data) {
							cxt.hideWaitDialog();
							lv_result.onRefreshComplete();
							List<Order> order_tmp = data.getList();
							if (direction == 1) {
								reviewData.clear();
							}

							if (order_tmp != null && order_tmp.size() > 0) {
								for (Order order : order_tmp) {
									Review r = new Review();
									r.setOrder(order);
									reviewData.add(r);
								}
								currentid = order_tmp
										.get(order_tmp.size() - 1).getId();
							} else {
								if (reviewData.size() > 0 && direction == 0)
									AppContext.showToast("数据已经全部加载完啦~");
							}
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onError(String code, String errorMessage) {
							cxt.hideWaitDialog();
							lv_result.onRefreshComplete();
							AppContext.showToast(errorMessage);
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		currentid = 0;
		direction = 1;
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void setType(int type) {
		this.type = type;
	}

}
