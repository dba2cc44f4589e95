/*
 * Shows a pull-to-refresh list of School rows loaded page by page through
 * ApiHttpClient.searchOgList, filtered by one shared SearchCondition. onCreateView binds the
 * views, wires the refresh listeners and then calls initData, which builds the list adapter and
 * starts the first load. Tapping a filter label goes through initPopupWindow to showPopupWindow,
 * which opens a drop-down of choices. Picking a choice updates condition, resets it to page 1 and
 * reloads. Dismissing the drop-down copies its three header labels back to the top bar.
 */
package com.renralin.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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
import com.renralin.activity.MainActivity;
import com.renralin.activity.R;
import com.renralin.activity.SearchActivity;
import com.renralin.adapter.SchoolListAdapter;
import com.renralin.adapter.SearchSchoolConditionListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.School;
import com.renralin.entity.SearchCondition;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.view.BoundedLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 机构列表主界面
 */
public class TabSchoolListFragment extends BaseFragment {

	@InjectView(R.id.lv_og_search_result)
	PullToRefreshListView lv_search_result;

	@InjectView(R.id.tv_search_orderby)
	TextView tv_search_orderby; // 排序

	@InjectView(R.id.tv_search_area)
	TextView tv_search_condition; // 条件筛选

	/**
	 * The label an item pick writes into; once the popup exists this points at a popup header
	 * label, not a top-bar label.
	 */
	private TextView selected_search_tv;

	@InjectView(R.id.tv_search_coursetype)
	TextView tv_search_ogtype; // 机构类型

	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;

	@InjectView(R.id.rl_search_top)
	RelativeLayout rl_search_top;

	private SearchSchoolConditionListAdapter adapter; // 搜索条件框适配器

	private PopupWindow popupWindow; // 搜索条件框

	private MainActivity activity;
	private ListView lv_list; // 筛选条件
	/**
	 * Key into AppContext.ALL_OG_MAIN_CONDITIONS and into search_save_composes.
	 */
	private short selected_search_type;// 当前选中的搜索按钮
	private int selected_position = 0; //筛选条件当前选中的position
	private List<String> list = new ArrayList<String>(); // 条件筛选的list集合

	/**
	 * Maps each filter type to the picked list position stored as a decimal string, for example
	 * "3", which initPopupWindow parses back.
	 */
	private Map<Short, String> search_save_composes;// 记录筛选条件选中的item

	private SchoolListAdapter og_adapter;
	private List<School> ogs;
	private SearchCondition condition;// 搜索参数
	/**
	 * The wait dialog is shown and hidden only while this pager is on page index 1.
	 */
	private ViewPager vp;// 主界面ViewPager

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_school, container,
				false);
		ButterKnife.inject(this, view);
		AppContext context = (AppContext) getActivity()
				.getApplicationContext();
		context.initSearchOrganizationsParams();
		// initEvents runs before initData creates condition; this works because its listeners only
		// fire on a later user pull.
		initEvents();
		initData();

		return view;
	}

	/**
	 * @desc 初始化数据
	 */
	private void initData() {
		activity = (MainActivity) getActivity();

		// Looked up in the activity's layout, not this fragment's view, so the activity must
		// already contain main_pager.
		vp = (ViewPager) getActivity().findViewById(R.id.main_pager);

		search_save_composes = new HashMap<Short, String>(); // 记录筛选条件

		ogs = new ArrayList<School>();
		og_adapter = new SchoolListAdapter(getActivity(), ogs);
		lv_search_result.setAdapter(og_adapter);
		// With ogs empty the list shows tv_no_data instead.
		lv_search_result.setEmptyView(tv_no_data);

		condition = new SearchCondition();
		tv_search_ogtype.setText("机构类型");

		getData(false);

	}

	private void initEvents() {
		/**
		 * @desc 下拉刷新，上拉加载
		 */
		lv_search_result
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Going back to page 1 makes the reload replace the list rather than
						// append to it.
						condition.setPageNo(1);
						getData(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Appends the page that condition currently points to, which the last
						// successful load already advanced.
						getData(true);
					}

				});
	}

	private void getData(final boolean isPullUp) {
		if (vp.getCurrentItem() == 1) {
			activity.showWaitDialog();
		}
		ApiHttpClient.searchOgList(condition, new ApiResponseHandler<School>() {

			@Override
			public void onSuccess(String code, ApiResponse<School> data) {

				if (vp.getCurrentItem() == 1)
					activity.hideWaitDialog();
				lv_search_result.onRefreshComplete();
				 // Only the clear depends on isPullUp; the add-and-advance block below runs in
				 // both cases. Example: a refresh that returns 10 items clears ogs, adds 10 and
				 // moves pageNo from 1 to 2.
				 if(!isPullUp)
					ogs.clear();
					if (data.getList() != null && data.getList().size() > 0) {
						ogs.addAll(data.getList());
						condition.setPageNo(condition.getPageNo() + 1);
					}else{
						// The toast appears only when a pull-up returns nothing and rows are
						// already shown; an empty first load relies on the empty view.
						if (ogs.size() > 0 && isPullUp) {
							AppContext.showToast(getActivity().getResources()
									.getString(R.string.data_loaded));
						}
					}
				// Notified even when nothing was added, so a cleared list redraws as empty.
				og_adapter.notifyDataSetChanged();

			}

			@Override
			public void onError(String code, String errorMessage) {
				// pageNo is left unchanged, so the next pull-up asks for the same page again.
				lv_search_result.onRefreshComplete();
				AppContext.showToast(errorMessage);
				if (vp.getCurrentItem() == 1)
					activity.hideWaitDialog();
			}

		});
	}

	@OnClick({ R.id.tv_search_coursetype, R.id.tv_search_orderby,
			R.id.tv_search_area, R.id.iv_search })
	protected void onClick(View v) {
		// The search icon opens SearchActivity in school mode; the three filter labels all open
		// the popup.
		switch (v.getId()) {
		case R.id.iv_search:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			intent.putExtra("search_type", SearchActivity.SEARCH_OG);
			startActivity(intent);
			break;
		default:
			// isPopup false leaves the top-bar label's arrow and colour untouched.
			initPopupWindow((TextView) v, false);

			break;
		}

	}

	/**
	 * @param tv
	 *            选中的筛选条件按钮
	 * @desc 初始化搜索条件
	 */
	private void initPopupWindow(TextView tv, boolean isPopup) {
		// The default is position 0, or 2 for ordering; a saved pick for the chosen type replaces
		// it below.
		selected_position = 0;
		if (isPopup)
			setTextViewStyle(true, tv);

		// Falls back to the course type when the id matches no case below.
		selected_search_type = AppContext.SEARCH_ORGANIZATION_COURSETYPE;

		switch (tv.getId()) {
		case R.id.tv_search_coursetype:
			selected_search_type = AppContext.SEARCH_ORGANIZATION_COURSETYPE;
			break;
		case R.id.tv_search_area:
			selected_search_type = AppContext.SEARCH_ORGANIZATION_AREA;
			break;
		case R.id.tv_search_orderby:
			selected_search_type = AppContext.SEARCH_ORGANIZATION_ORDERBY;
			// Since a pick sets orderby to position + 1, this default matches orderby 3.
			selected_position = 2;
			break;
		}
		list.clear();
		// list is the same instance the popup adapter holds, so refilling it here changes the open
		// popup's rows in place.
		list.addAll(AppContext.ALL_OG_MAIN_CONDITIONS
				.get(selected_search_type));
		
		if (search_save_composes != null) {
			String selected = search_save_composes.get(selected_search_type);
			if (selected != null) {
				// For example, after the fourth area entry was picked, "3" is saved and the popup
				// reopens with position 3 highlighted.
				selected_position = Integer.parseInt(selected);
			}
		}

		showPopupWindow(tv);

	}

	/**
	 * @desc 搜索条件筛选弹出框
	 */
	private void showPopupWindow(TextView tv) {
		selected_search_tv = tv;
		// The popup is already showing when a header tab is switched; only the highlight changes,
		// because list has already been refilled.
		if (popupWindow != null && popupWindow.isShowing()) {
			adapter.setSelected_posotion(selected_position);
			adapter.notifyDataSetChanged();
		} else {

			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int displayHeight = dm.heightPixels;

			
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.popupwindow_search_school, null);

			final TextView tv_ogtype = (TextView) view
					.findViewById(R.id.tv_search_coursetype);
			final TextView tv_area = (TextView) view
					.findViewById(R.id.tv_search_area);
			final TextView tv_orderby = (TextView) view
					.findViewById(R.id.tv_search_orderby);

			// Points picks at the popup's own header label for the current type; onDismiss later
			// copies those labels to the top bar.
			selected_search_tv = tv_ogtype;
			
			if (selected_search_type == AppContext.SEARCH_ORGANIZATION_AREA) {
				selected_search_tv = tv_area;
			} else if (selected_search_type == AppContext.SEARCH_ORGANIZATION_ORDERBY) {
				selected_search_tv = tv_orderby;
			}

			setTextViewStyle(true, selected_search_tv);

			tv_ogtype.setText(this.tv_search_ogtype.getText());
			tv_area.setText(this.tv_search_condition.getText());
			tv_orderby.setText(this.tv_search_orderby.getText());

			lv_list = (ListView) view.findViewById(R.id.lv_search_popup_main);

			BoundedLinearLayout ll_search_popup = (BoundedLinearLayout) view
					.findViewById(R.id.ll_search_popup);
			// Caps the popup content at 70% of screen height; for example, 1920 px gives 1344.
			ll_search_popup.setMBoundedHeight((int) (displayHeight * 0.7));

			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A non-null background lets outside touches dismiss the popup on older Android
			// versions.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			// The root view fills the screen, so a tap outside the choice list closes the popup.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});

			adapter = new SearchSchoolConditionListAdapter(getActivity(),
					list, selected_position);
			lv_list.setAdapter(adapter);
			lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The position is saved before the popup closes, so reopening this type
					// highlights the same row.
					search_save_composes.put(selected_search_type, ""
							+ position);// 记录选中的position

					String tmp = list.get(position);
					selected_search_tv.setText(tmp);

					popupWindow.dismiss();

					condition.setPageNo(1);

					if (selected_search_type == AppContext.SEARCH_ORGANIZATION_COURSETYPE) {
						// This entry means no category, sent as an empty string.
						if (!"全部".equals(tmp))
							condition.setCategory(tmp);
						else
							condition.setCategory("");
					} else if (selected_search_type == AppContext.SEARCH_ORGANIZATION_AREA) {
						if (!"全市".equals(tmp))
							condition.setDistrict(tmp);
						else
							condition.setDistrict("");
					} else if (selected_search_type == AppContext.SEARCH_ORGANIZATION_ORDERBY) {
						// Ordering is sent 1-based: position 0 becomes orderby 1.
						condition.setOrderby(position + 1);
					}

					getData(false);

				}
			});

			tv_ogtype.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the active tab closes the popup. Any other tab unhighlights the
					// other two and goes back through initPopupWindow. Because the popup is still
					// showing, this only refreshes the adapter.
					if (tv_ogtype.isSelected()) {
						popupWindow.dismiss();
					} else {
						setTextViewStyle(false, tv_area);
						setTextViewStyle(false, tv_orderby);
						initPopupWindow(tv_ogtype, true);
					}
				}
			});
			tv_area.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tv_area.isSelected()) {
						popupWindow.dismiss();
					} else {
						setTextViewStyle(false, tv_ogtype);
						setTextViewStyle(false, tv_orderby);
						initPopupWindow(tv_area, true);
					}
				}
			});

			tv_orderby.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tv_orderby.isSelected()) {
						popupWindow.dismiss();
					} else {
						setTextViewStyle(false, tv_ogtype);
						setTextViewStyle(false, tv_area);
						initPopupWindow(tv_orderby, true);
					}
				}
			});

			// All three labels are copied back, so the top bar shows every choice made while the
			// popup was open.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					tv_search_ogtype.setText(tv_ogtype.getText());
					tv_search_condition.setText(tv_area.getText());
					tv_search_orderby.setText(tv_orderby.getText());
				}
			});

			// Anchored just below the top search bar.
			popupWindow.showAsDropDown(rl_search_top);
		}

	}

	/**
	 * Sets an up arrow and red text for the active label, and a down arrow and black text
	 * otherwise. The selected flag set here is what the header tab handlers test.
	 */
	private void setTextViewStyle(boolean isUp, TextView tv) {
		if (isUp) {
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
					R.drawable.select_up_arrow), null);
			tv.setTextColor(getResources().getColor(R.color.title_red));
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
					R.drawable.select_down_arrow), null);
			tv.setTextColor(getResources().getColor(R.color.text_black));
		}

		tv.setSelected(isUp);
	}

}
