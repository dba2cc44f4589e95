/*
 * Shows paged search results for a keyword, as courses or as organizations depending on
 * search_type from the intent. A SearchCondition holds the keyword and the next page number.
 * getData sends it to the matching ApiHttpClient search, and the callback either replaces the list
 * (first load or pull-down) or appends to it (pull-up). Only the list and adapter for the chosen
 * type are created, and every later branch tests search_type the same way, so the other pair stays
 * null and untouched.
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
import com.renralin.adapter.SchoolListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Course;
import com.renralin.entity.School;
import com.renralin.entity.SearchCondition;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**  
 * 功能描述：搜索结果页面
 */
public class SearchResultActivity extends BaseActivity {
	@InjectView(R.id.tv_search_result_count)
	TextView tv_search_result_count;
	@InjectView(R.id.lv_search_result)
	PullToRefreshListView lv_search_result;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;

	private List<School> ogs;
	private SchoolListAdapter og_adapter;

	private List<Course> courses;
	private CoursesListAdapter course_adapter;

	private int search_type;
	private SearchCondition condition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		ButterKnife.inject(this);

		initData();
		initEvents();
	}

	private void initData() {
		this.search_type = getIntent().getIntExtra("search_type", SearchActivity.SEARCH_COURSE);
		String keyword = getIntent().getStringExtra("keyword");

		this.condition = new SearchCondition();
		this.condition.setKeyword(keyword);
		// Pages start at 1; a pull-down resets to 1, and each non-empty response moves it up by
		// one.
		this.condition.setPageNo(1);

		this.lv_search_result.setEmptyView(this.tv_no_data);
		if (this.search_type == SearchActivity.SEARCH_COURSE) {
			this.courses = new ArrayList<Course>();
			this.course_adapter = new CoursesListAdapter(SearchResultActivity.this, this.courses);
			this.lv_search_result.setAdapter(this.course_adapter);
		} else {
			this.ogs = new ArrayList<School>();
			this.og_adapter = new SchoolListAdapter(SearchResultActivity.this, this.ogs);
			this.lv_search_result.setAdapter(this.og_adapter);
		}
		// The wait dialog appears only for the first load; refreshes rely on the list's own
		// indicator.
		showWaitDialog();
		getData(false);
	}

	private void initEvents() {
		this.lv_search_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				condition.setPageNo(1);
				getData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Leaves pageNo as the last success set it, so this asks for the next page.
				getData(true);
			}
		});
		this.lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = null;
				if (search_type == SearchActivity.SEARCH_COURSE) {
					intent = new Intent(SearchResultActivity.this, CourseDetailActivity.class);
					// Uses the row id as the list index, so it assumes the adapter's ids equal
					// positions in courses.
					intent.putExtra("courseId", courses.get((int) id).getCourseId());
				} else {
					intent = new Intent(SearchResultActivity.this, SchoolDetailActivity.class);
					intent.putExtra("ogId", ogs.get((int) id).getSchoolId());
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * isPullUp chooses between appending and replacing. Example: the first load returns 10 items
	 * and pageNo goes from 1 to 2. A pull-up that then returns an empty list keeps pageNo at 2
	 * and, since items exist, tells the user everything is loaded.
	 */
	private void getData(final boolean isPullUp) {
		if (this.search_type == SearchActivity.SEARCH_COURSE) {
			ApiHttpClient.searchCourseList(this.condition, new ApiResponseHandler<Course>() {
				@Override
				public void onSuccess(String code, ApiResponse<Course> data) {
					hideWaitDialog();
					// onRefreshComplete runs on every outcome; otherwise the list keeps showing
					// its refresh spinner.
					lv_search_result.onRefreshComplete();
					if (!isPullUp) {
						// The list is cleared before the empty check, so an empty first page
						// removes old results and shows tv_no_data.
						courses.clear();
					}
					if (data.getList() != null && data.getList().size() > 0) {
						courses.addAll(data.getList());
						condition.setPageNo(condition.getPageNo() + 1);
					}else{
						if (courses.size() > 0 && isPullUp) {
							AppContext.showToast("数据已经全部加载完啦~");
						}
					}
					course_adapter.notifyDataSetChanged();
				}

				@Override
				public void onError(String code, String errorMessage) {
					hideWaitDialog();
					lv_search_result.onRefreshComplete();
					// On error the list and page number stay as they were, so the next pull asks
					// for the same page again.
					AppContext.showToast(errorMessage);
				}
			});
		} else {
			ApiHttpClient.searchOgList(this.condition, new ApiResponseHandler<School>() {
				@Override
				public void onSuccess(String code, ApiResponse<School> data) {
					lv_search_result.onRefreshComplete();
					hideWaitDialog();
					if (!isPullUp) {
						ogs.clear();
					}
					if (data.getList() != null && data.getList().size() > 0) {
						ogs.addAll(data.getList());
						condition.setPageNo(condition.getPageNo() + 1);
					}else{
						if (ogs.size() > 0 && isPullUp) {
							AppContext.showToast(getResources().getString(R.string.data_loaded));
						}
					}
					og_adapter.notifyDataSetChanged();
				}
				@Override
				public void onError(String code, String errorMessage) {
					lv_search_result.onRefreshComplete();
					hideWaitDialog();
					AppContext.showToast(errorMessage);
				}

			});
		}
	}

	@OnClick(R.id.iv_top_back)
	protected void onClick(View v) {
		finish();
	}

}
