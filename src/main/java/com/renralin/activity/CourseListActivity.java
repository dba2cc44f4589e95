/*
 * Shows a paged, pull-to-refresh list of courses filtered by course type, area and sort order, and
 * lets the user change those in a drop-down popup. onCreate binds the views, and initData builds
 * the starting condition from the "category" intent extra and loads the first page. getData sends
 * the shared SearchCondition and either replaces or extends the courses list behind the adapter.
 * Picking an option in the popup updates the condition, resets the page to 1 and reloads.
 * search_save_composes keeps each condition's chosen index so reopening the popup highlights it
 * again.
 */
package com.renralin.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.adapter.CoursesListAdapter;
import com.renralin.adapter.SearchCoursesConditionListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Course;
import com.renralin.entity.SearchCondition;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.view.BoundedLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 课程列表 */
public class CourseListActivity extends BaseActivity {
	@InjectView(R.id.rl_search_top)
	RelativeLayout rl_search_top;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	@InjectView(R.id.tv_search_coursetype)
	TextView tv_search_coursetype;
	@InjectView(R.id.tv_search_area)
	TextView tv_search_area;
	@InjectView(R.id.tv_search_orderby)
	TextView tv_search_orderby;
	@InjectView(R.id.lv_search_result)
	PullToRefreshListView lv_search_result;
	/** 数据源 */
	private List<String> list = new ArrayList<String>();
	/**主条件下的子条件保存的位置*/
	private int selected_position = 0;
	/**主条件保存的位置 1表示课程类型，2表示地区，3表示排序方式*/
	private short selected_search_type;
	/**
	 * Created on the first show and reused while it stays showing; its header labels mirror the
	 * three top-bar labels.
	 */
	private PopupWindow popupWindow;
	private ListView lv_list;
	private SearchCoursesConditionListAdapter adapter;
	private CoursesListAdapter course_adapter;
	/**
	 * After the first show this is a popup header label, and its text is what a pick replaces.
	 */
	private TextView selected_search_tv;
	/**保存各个搜索条件选中的位置，用于再次打开条件时不重置*/
	private Map<Short, String> search_save_composes;
	/**
	 * The course adapter was built on this instance, so the list is cleared and filled in place,
	 * never reassigned.
	 */
	private List<Course> courses;
	/**
	 * Carries category, district, sort code and page number; the page number is advanced after
	 * each non-empty response.
	 */
	private SearchCondition condition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courses_list);
		ButterKnife.inject(this);
		AppContext appContext = (AppContext) getApplicationContext();
		appContext.initSearchCourseParams();
		initEvents();
		initData();
	}

	private void initData() {
		search_save_composes = new HashMap<Short, String>();
		courses = new ArrayList<Course>();
		course_adapter = new CoursesListAdapter(this, courses);
		lv_search_result.setAdapter(course_adapter);
		condition = new SearchCondition();

		String category =  getIntent().getStringExtra("category");
		int selected_index = AppContext.getSearchCoursesIndex(AppContext.SEARCH_COURSE_COURSETYPE, category);//默认第一级课程类别
		if (selected_index!=-1) {
			search_save_composes.put(AppContext.SEARCH_COURSE_COURSETYPE,selected_index+"");
			search_save_composes.put(AppContext.SEARCH_COURSE_ORDERBY,"0");
			tv_search_coursetype.setText(category);
			tv_search_orderby.setText("课程评分");
			condition.setCategory(category);
			condition.setOrderby(1);
		} else {
			search_save_composes.put(AppContext.SEARCH_COURSE_ORDERBY,"2");
			tv_search_orderby.setText("最新发布");
			condition.setOrderby(3);
		}

		showWaitDialog();
		getData(false);
	}

	/**
	 * Pull-down resets the page to 1 and replaces the list; pull-up appends the page number that
	 * the last success already advanced to.
	 */
	private void initEvents() {
		lv_search_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				condition.setPageNo(1);
				getData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(true);
			}
		});
		lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CourseListActivity.this,CourseDetailActivity.class);
				// Indexes courses by the row id, so this relies on the adapter's getItemId
				// returning the row's index in courses.
				intent.putExtra("courseId", courses.get((int) id).getCourseId());
				startActivity(intent);
			}
		});
	}

	/**
	 * isPullUp decides between replacing the list and appending to it. Example: page 1 returns 10
	 * items and pageNo becomes 2. A later pull-up that returns nothing leaves pageNo at 2 and,
	 * since the list is non-empty, shows the "all loaded" toast.
	 */
	private void getData(final boolean isPullUp) {
		showWaitDialog();
		ApiHttpClient.searchCourseList(condition, new ApiResponseHandler<Course>() {

			@Override
			public void onSuccess(String code, ApiResponse<Course> data) {
				// Both callbacks end the pull indicator and the wait dialog so neither stays on
				// screen.
				lv_search_result.onRefreshComplete();
				hideWaitDialog();
				if (!isPullUp) {
					// Clearing waits for the response, so the old rows stay visible during the
					// request.
					courses.clear();
				}

				if (data.getList() != null && data.getList().size() > 0) {
					courses.addAll(data.getList());
					condition.setPageNo(condition.getPageNo()+1);
				}else {
					if (courses.size() > 0&&isPullUp) {
						AppContext.showToast("数据已经全部加载完啦~");
					}
				}
				if (courses.size()<=0) {
					tv_no_data.setVisibility(View.VISIBLE);
				}else {
					tv_no_data.setVisibility(View.GONE);
				}
				course_adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String code, String errorMessage) {
				lv_search_result.onRefreshComplete();
				hideWaitDialog();
				AppContext.showToast(errorMessage);
				// On error the current rows and the page number are kept unchanged.
				if (courses.size()<=0) {
					tv_no_data.setVisibility(View.VISIBLE);
				}else {
					tv_no_data.setVisibility(View.GONE);
				}
			}
		});


	}

	/**
	 * The three condition labels fall through to default and open the popup with isPopup false.
	 */
	@OnClick( { R.id.iv_top_back, R.id.iv_search,R.id.tv_search_coursetype,R.id.tv_search_area,R.id.tv_search_orderby})
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.iv_search:
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("search_type", SearchActivity.SEARCH_COURSE);
			startActivity(intent);
			break;

		default:
			initPopupWindow((TextView) v,false);
			break;
		}
	}

	//popup点哪个显示其对应的子条件，未点击的相反，未选择走默认值
	private void initPopupWindow(TextView tv,boolean isPopup) {
		// isPopup is true only when called from a popup header label, which is then highlighted
		// here. From the top bar, showPopupWindow highlights the matching header instead.
		if (isPopup) {
			setTextViewStyle(true,tv);
		}		
		// An id outside the three cases falls back to course type. The position starts at 0 and is
		// replaced only by a saved index, so a condition never chosen highlights its first option.
		selected_position = 0;
		selected_search_type = AppContext.SEARCH_COURSE_COURSETYPE;
		switch (tv.getId()) {
		case R.id.tv_search_coursetype:
			selected_search_type = AppContext.SEARCH_COURSE_COURSETYPE;
			break;
		case R.id.tv_search_area:
			selected_search_type = AppContext.SEARCH_COURSE_AREA;
			break;
		case R.id.tv_search_orderby:
			selected_search_type = AppContext.SEARCH_COURSE_ORDERBY;
			break;
		}
		list.clear();
		// list is shared with the popup adapter, so it is refilled in place.
		list.addAll(AppContext.ALL_MAIN_CONDITIONS.get(selected_search_type));
		if (search_save_composes!=null) {
			String selected = search_save_composes.get(selected_search_type);
			if (selected!=null) {
				// Saved values are always written as an int plus "", so parsing them back is
				// consistent.
				selected_position = Integer.parseInt(selected);
			}
		}
		showPopupWindow(tv);
	}

	private void showPopupWindow(TextView tv) {
		selected_search_tv = tv;
		// While the popup is open, only the highlight changes; the adapter already sees the
		// refilled list.
		if (popupWindow != null&&popupWindow.isShowing()) {	
			adapter.setSelected_posotion(selected_position);
			adapter.notifyDataSetChanged();
			return;
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int display_height = dm.heightPixels;
			View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_search_course, null);
			final TextView tv_coursetype = (TextView) view.findViewById(R.id.tv_search_coursetype);
			final TextView tv_area = (TextView) view.findViewById(R.id.tv_search_area);
			final TextView tv_orderby = (TextView) view.findViewById(R.id.tv_search_orderby);
			// Picks write to the popup's header label, not the top-bar label; the top bar is
			// synced from the headers on dismiss.
			selected_search_tv = tv_coursetype;
			if (selected_search_type==AppContext.SEARCH_COURSE_AREA) {
				selected_search_tv = tv_area;
			} else if(selected_search_type==AppContext.SEARCH_COURSE_ORDERBY){
				selected_search_tv = tv_orderby;
			}
			setTextViewStyle(true,selected_search_tv);
			tv_coursetype.setText(tv_search_coursetype.getText());
			tv_area.setText(tv_search_area.getText());
			tv_orderby.setText(tv_search_orderby.getText());

			lv_list = (ListView) view.findViewById(R.id.lv_search_popup);
			BoundedLinearLayout ll_search_popup = (BoundedLinearLayout)view.findViewById(R.id.ll_search_popup);
			// Caps the popup list at 70% of screen height, for example 1344 px on a 1920 px
			// screen.
			ll_search_popup.setMBoundedHeight((int)(display_height*0.7));

			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);						
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);  
			// A fully transparent background is set so that touches outside the window can dismiss
			// it.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));  
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {					
					popupWindow.dismiss();
				}
			});

			adapter = new SearchCoursesConditionListAdapter(CourseListActivity.this, list,1,selected_position);
			lv_list.setAdapter(adapter);

			lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// listView点击事件
					selected_position = position;					
					// The index is saved before dismissing so reopening restores it. Dismissing
					// copies the header texts back to the top bar.
					search_save_composes.put(selected_search_type, selected_position+"");
					String tmp = list.get(selected_position);
					selected_search_tv.setText(tmp);
					popupWindow.dismiss();
					if (selected_search_type==AppContext.SEARCH_COURSE_COURSETYPE) {
						// The "all" option clears the category filter with an empty string instead
						// of sending its label.
						if (!"全部".equals(tmp)) {
							condition.setCategory(tmp);
						}else {
							condition.setCategory("");
						}
					} else if(selected_search_type==AppContext.SEARCH_COURSE_AREA){
						if (!"全市".equals(tmp)) {
							condition.setDistrict(tmp);
						}else {
							condition.setDistrict("");
						}
					} else if(selected_search_type==AppContext.SEARCH_COURSE_ORDERBY){
						// The sort code is position plus one; for example, the third option
						// (position 2) sends 3.
						condition.setOrderby(position+1);
					}
					// A changed filter always restarts at the first page, and the list is
					// replaced.
					condition.setPageNo(1);
					getData(false);
				}
			});

			tv_coursetype.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the header that is already selected closes the popup. Otherwise the
					// other two are unselected and initPopupWindow runs, taking the
					// already-showing branch.
					if (tv_coursetype.isSelected()) {
						popupWindow.dismiss();
					} else {
						setTextViewStyle(false, tv_area);
						setTextViewStyle(false,tv_orderby);
						initPopupWindow(tv_coursetype,true);
					}
				}
			});

			tv_area.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tv_area.isSelected()) {
						popupWindow.dismiss();
					} else {
						setTextViewStyle(false, tv_coursetype);
						setTextViewStyle(false,tv_orderby);
						initPopupWindow(tv_area,true);
					}
				}
			}); 

			tv_orderby.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tv_orderby.isSelected()) {
						popupWindow.dismiss();
					} else {
						setTextViewStyle(false, tv_coursetype);
						setTextViewStyle(false,tv_area);
						initPopupWindow(tv_orderby,true);
					}
				}
			}); 

			// Copies the popup header texts to the top bar however the popup is closed.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					tv_search_coursetype.setText(tv_coursetype.getText());
					tv_search_area.setText(tv_area.getText());
					tv_search_orderby.setText(tv_orderby.getText());
				}
			});
			popupWindow.showAsDropDown(rl_search_top);
		}
	}

	/**
	 * Besides the arrow and colour, setSelected records the state that the header click handlers
	 * read through isSelected.
	 */
	private void setTextViewStyle(boolean status, TextView tv) {
		if (status) {// 被选中
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.select_up_arrow), null);
			tv.setTextColor(getResources().getColor(R.color.title_red));
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.select_down_arrow), null);
			tv.setTextColor(getResources().getColor(R.color.text_black));
		}
		tv.setSelected(status);
	}
}
