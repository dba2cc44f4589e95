/*
 * Shows the system message list under its own title. getData fetches all messages in one request
 * with no paging. Each success replaces msgList entirely and notifies the adapter, and a pull
 * repeats the same call.
 */
package com.renralin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.adapter.SystemMsgListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.SystemMessage;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**  
 * 功能描述：系统消息列表页面
 */
public class SystemMsgListActivity extends BaseActivity {
	@InjectView(R.id.lv_result)
	PullToRefreshListView lv_result;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;

	@InjectView(R.id.tv_top_title)
	TextView title;

	private List<SystemMessage> msgList;
	private SystemMsgListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		ButterKnife.inject(this);

		this.title.setText(getResources().getString(R.string.system_msg_title));
		this.msgList = new ArrayList<SystemMessage>();
		this.adapter = new SystemMsgListAdapter(SystemMsgListActivity.this, this.msgList);

		this.lv_result.setAdapter(this.adapter);
		// When the adapter is empty, the list shows tv_no_data instead.
		this.lv_result.setEmptyView(this.tv_no_data);
		
		initEvents();
		// The first load shows no wait dialog, so tv_no_data stays visible until data arrives.
		getData();
	}
	
	private void initEvents() {
		// This listener ignores pull direction, so any pull reloads everything.
		this.lv_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
	}

	private void getData() {
		ApiHttpClient.getSystemMsgList(new ApiResponseHandler<SystemMessage>() {
			@Override
			public void onSuccess(String code, ApiResponse<SystemMessage> data) {
				lv_result.onRefreshComplete();
				// msgList is cleared before the size check, so a null or empty list from the
				// server leaves the screen empty and tv_no_data shown.
				msgList.clear();
				if (data.getList() != null && data.getList().size() > 0) {
					msgList.addAll(data.getList());
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String code, String errorMessage) {
				// On error the old messages stay on screen and only the refresh indicator stops.
				lv_result.onRefreshComplete();
				AppContext.showToast(errorMessage);
			}

		});
	}
	
	@OnClick({ R.id.iv_top_back })
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		default:
			break;
		}
	}

}
