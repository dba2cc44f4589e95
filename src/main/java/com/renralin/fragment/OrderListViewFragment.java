/*
 * Lists the user's orders, optionally filtered by one status, in a pull-to-refresh list that pages
 * by the id of the last order loaded. Each resume reloads from the start, and before that it
 * reports a pending payment success to the pay dialog last opened here. The adapter starts a
 * payment by posting an order to the handler, which opens a PayDialog; dismissing that dialog also
 * reloads the list. Loaded orders live in one list that the adapter shares.
 */
package com.renralin.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.renralin.adapter.MyOrderListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Order;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.view.PayDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderListViewFragment extends BaseFragment{
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	@InjectView(R.id.lv_result)
	PullToRefreshListView lv_result;
	@InjectView(R.id.rl_search_top)
	RelativeLayout rl_search_top;
	private List<Order> order_data;
	private MyOrderListAdapter adapter;
	private BaseActivity cxt;
	private int currentid;
	private int direction;
	/**
	 * 0 means no filter, and the request then sends a null status; any other value is sent as the
	 * status.
	 */
	private int orderType;
	
	/**
	 * Holds the latest dialog the handler opened; onResume reports payment success to it.
	 */
	private PayDialog payDialog;
	/**
	 * The adapter posts a message whose obj is an Order to start payment. Each message builds the
	 * dialog for its own order. Dismissing it reloads the list from the start.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		    final Order order = (Order)msg.obj;
				payDialog = new PayDialog(cxt, order, false);
				payDialog.setListener(new PayDialog.PayListener() {
					@Override
					public void dialogDismissListener() {
						currentid = 0;
						direction = 1;
						getData();
					}
				});
			payDialog.show();
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.layout_listview, container, false);
		ButterKnife.inject(this, view);
		// The host must be a BaseActivity, which supplies the wait dialog.
		this.cxt = (BaseActivity)getActivity();
		initData();
		initEvents();
		return view;
	}

	private void initData() {
		rl_search_top.setVisibility(View.GONE);
		order_data = new ArrayList<Order>();
		adapter = new MyOrderListAdapter(getActivity(), order_data, handler);
		lv_result.setAdapter(adapter);
		lv_result.setEmptyView(tv_no_data);
	}

	/**
	 * No initial refresh is started here; the first load comes from onResume.
	 */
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
				// A pull up keeps currentid, so the next page begins after the last order shown.
				direction = 0;
				getData();
			}
		});
	}

	private void getData() {
		Integer status = null;
		if (orderType != 0) {
			status = orderType;
		}
		cxt.showWaitDialog();
		ApiHttpClient.getMyOrdersByStatus(AppContext.getUserId(), status, currentid + "", direction + "", new ApiResponseHandler<Order>() {
            @Override
            public void onSuccess(String code, ApiResponse<Order> data) {
                lv_result.onRefreshComplete();
        		cxt.hideWaitDialog();
        		List<Order> order_tmp = data.getList();
        		if(direction == 1){
        			order_data.clear();
        		}

        		if(order_tmp != null && order_tmp.size() > 0){
        			order_data.addAll(order_tmp);
        			// Example: if the last order in the page has id 120, the next pull up sends
        			// "120" as the cursor.
        			currentid = order_tmp.get(order_tmp.size() - 1).getId();
        		}else{
        			// The end-of-data toast appears only for an empty page while appending to a
        			// non-empty list.
        			if(order_data.size() > 0 && direction == 0)
        				AppContext.showToast("数据已经全部加载完啦~");
        		}
        		adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String errorMessage) {
                lv_result.onRefreshComplete();
        		cxt.hideWaitDialog();
                AppContext.showToast(errorMessage);
            }
        });
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	@Override
	public void onResume() {
		super.onResume();
		cxt.hideWaitDialog();
		// The flag is consumed once: it is reset before success is reported to the open dialog, so
		// a later resume does not report it again. A fragment built again since has no dialog.
		if (AppContext.wenxin_pay == 1) {
			AppContext.wenxin_pay = 0;
			if (payDialog != null) payDialog.paySuccess();
		}

		// Every resume clears the cursor and reloads from the first page.
		currentid = 0;
		direction = 1;
		getData();
	}
	@Override
	public void onDestroy() {
		// Hides the host's wait dialog, which a pending request may have left showing.
		cxt.hideWaitDialog();
		super.onDestroy();
	}

}
