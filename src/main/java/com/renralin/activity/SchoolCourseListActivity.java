/*
 * Shows the courses of one institution in a pull-to-refresh list, with the institution id arriving
 * as the ogId intent extra. onCreate wires the refresh and item-click listeners, then initData
 * binds the adapter to the courses list and loads the first result behind a wait dialog. getData
 * fetches the whole list each time, replaces the contents of courses in place and notifies the
 * adapter, so the adapter and the activity share one list object. Tapping a row opens course
 * details with that course's id.
 */
package com.renralin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.adapter.CoursesListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Course;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description： 机构课程列表
 */
public class SchoolCourseListActivity extends BaseActivity {
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	@InjectView(R.id.tv_top_title)
	TextView tv_top_title;
	@InjectView(R.id.lv_teacher)
	PullToRefreshListView lv_result;

	// 课程列表
	private List<Course> courses;
	private CoursesListAdapter course_adapter;

	// 页码
	private int pageNo = 1;

	// 当前机构ID
	private int ogId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_list);
		ButterKnife.inject(this);
		initEvents();
		initData();
	}

	/**
	 * @Description: initialize the data
	 */
	private void initData() {
		// init list view
		courses = new ArrayList<Course>();
		course_adapter = new CoursesListAdapter(this, courses);
		lv_result.setAdapter(course_adapter);
		lv_result.setEmptyView(tv_no_data);

		// 获取ogid
		ogId = getIntent().getIntExtra("ogId", -1);
		tv_top_title.setText("课程列表");

		showWaitDialog();
		getData();
	}

	/**
	 * @Description: initialize the events.
	 */
	private void initEvents() {
		lv_result
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// 全部刷新
						getData();
					}
				});

		// 子项点击事件
		lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SchoolCourseListActivity.this, CourseDetailActivity.class);
				intent.putExtra("courseId",courses.get((int)id).getCourseId());
				startActivity(intent);
			}
		});
	}

	/**
	 * @Description: query the data. void
	 */
	private void getData() {
		ApiHttpClient.getOgCourseList(ogId + "",
				new ApiResponseHandler<Course>() {
					@Override
					public void onSuccess(String code,
							ApiResponse<Course> data) {
						// Both callbacks end the pull animation and close the wait dialog, whether
						// onCreate or a pull started the load.
						lv_result.onRefreshComplete();
						hideWaitDialog();

						// add and refresh the data
						courses.clear();

						// The list was cleared first, so each load replaces the rows rather than
						// appending. A null or empty result leaves the list empty, and tv_no_data
						// is then shown as the empty view.
						if (data.getList() != null && data.getList().size() > 0)
							courses.addAll(data.getList());

						course_adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(String code, String errorMessage) {
						lv_result.onRefreshComplete();
						hideWaitDialog();
						AppContext.showToast(errorMessage);
					}
				});
	}

	/** ----------------------点击事件------------------------ **/
	@OnClick(R.id.iv_top_back)
	protected void onClick(View v) {
		this.finish();
	}

}
