/*
 * Shows one school, whose id comes from the launching intent, as a header with an image slider and
 * score, plus a three-page ViewPager of info, teachers and reviews, each selectable from a tab
 * TextView. onCreate injects the views, builds the pages and their list adapters, then requests
 * the school. parseData fills every page from the response, so the lists and adapters must already
 * exist when the callback arrives. Pulling down reloads everything. Pulling up on the info page
 * reveals an embedded web page. Pulling up on the reviews page fetches more reviews, using the
 * last loaded review id as the cursor.
 */
package com.renralin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renralin.adapter.CoursesListAdapter;
import com.renralin.adapter.MyViewPagerAdapter;
import com.renralin.adapter.SchoolCommentListAdapter;
import com.renralin.adapter.TeacherListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Course;
import com.renralin.entity.School;
import com.renralin.entity.SchoolReview;
import com.renralin.entity.Teacher;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailActivity extends BaseActivity {

	/**
	 * Taken from the "ogId" extra and sent with every request. It is also passed on to the
	 * course-list and teacher-list screens.
	 */
	private int ogId;
	private School school;
	/**
	 * Paging cursor for loadMoreComment. It holds the order-review id of the last review in
	 * comments and starts at 0 before any reviews are loaded.
	 */
	private int comment_crrent_id = 0;

	@InjectView(R.id.school_viewpager)
	ViewPager content_viewpager;
	@InjectViews({ R.id.tv_og_menu_detail, R.id.tv_og_menu_teacher,
			R.id.tv_og_menu_comment })
	TextView[] menus;
	@InjectView(R.id.og_detail_pullToRefreshScrollview)
	PullToRefreshScrollView scrollview;

	@InjectView(R.id.tv_top_og_name)
	TextView tv_top_og_name;
	@InjectView(R.id.tv_item_score)
	TextView tv_og_score;
	@InjectView(R.id.rb_item_rate)
	RatingBar rb_og_rate;
	@InjectView(R.id.tv_no_img)
	TextView tv_no_img;
	@InjectView(R.id.og_img_silder)
	SliderLayout og_img_silder;
	private String[] schoolImgsBig = null;

	private TextView tv_og_label;
	private TextView tv_og_addr;
	private TextView tv_og_tel;
	private TextView tv_og_intro;
	private ListViewForScrollView lv_og_course;
	private TextView more_course;
	private TextView tv_drag_flag;
	private CoursesListAdapter course_adapter;
	private List<Course> courses;

	private ListViewForScrollView lv_og_comment;
	private SchoolCommentListAdapter comment_adapter;
	private List<SchoolReview> comments;
	private LinearLayout ll_detail_webview;

	private ListViewForScrollView lv_og_teacher;
	private TextView more_teacher;
	private TeacherListAdapter teacher_adapter;
	private List<Teacher> teachers;

	private WebView webview;

	private MyViewPagerAdapter viewPagerAdapter;
	/**
	 * Page views in tab order (info, teacher, comment). onPageSelected indexes this list by pager
	 * position.
	 */
	private List<View> page_data = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_detail);
		// The injected fields must be set before initData, which reads og_img_silder and
		// content_viewpager right away.
		ButterKnife.inject(this);
		initData();
		initEvents();
		// Nothing fires onPageSelected for the initial page, so the first tab is highlighted by
		// hand here.
		menus[0].setSelected(true);
	}

	private void initData() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		ViewGroup.LayoutParams lp = og_img_silder.getLayoutParams();
		// Keeps the slider at 0.47 of the screen width. For example, 1080 px wide gives (int)
		// 507.6 = 507 px high. The placeholder text gets the same params, so swapping one for the
		// other keeps the layout height steady.
		lp.height = (int) (width * 0.47);
		og_img_silder.setLayoutParams(lp);
		og_img_silder.setDuration(3000);
		og_img_silder
				.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		tv_no_img.setLayoutParams(lp);
		initViewPager();
		viewPagerAdapter = new MyViewPagerAdapter(page_data);
		content_viewpager.setAdapter(viewPagerAdapter);
		// With no extra, the id defaults to 0, and that 0 is still sent to the server.
		ogId = getIntent().getIntExtra("ogId", 0);
		showWaitDialog();
		getData();
	}

	private void initEvents() {
		scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {			
				// Only the reviews page (index 2) pages data from the server. The other pages end
				// the pull-up at once, so the refresh spinner does not stay visible.
				if(content_viewpager.getCurrentItem()!=2){
					scrollview.onRefreshComplete();
					// On the info page, pulling up shows the web container and loads the school's
					// autoText as a URL. If the school has not loaded yet, or the text is empty,
					// the container is shown without loading anything. The "drag" hint is hidden
					// either way.
					if(content_viewpager.getCurrentItem()==0){
						ll_detail_webview.setVisibility(View.VISIBLE);
						if (school != null && school.getAutoText() != null
								&& !school.getAutoText().isEmpty()) {
							webview.loadUrl(school.getAutoText());
						}
						tv_drag_flag.setVisibility(View.GONE);
					}
				}else{
					loadMoreComment();					
				}
			}
		});
		content_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (TextView tv : menus) {
					tv.setSelected(false);
				}
				menus[position].setSelected(true);
				// Resizes the pager to the selected page's measured height, because the pager sits
				// inside a scroll view. A page not yet measured reports 0.
				int height = page_data.get(position).getMeasuredHeight();
				ViewGroup.LayoutParams lp = content_viewpager.getLayoutParams();
				lp.height = height;
				content_viewpager.setLayoutParams(lp);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Used both for the first load and for pull-down. Each callback hides the wait dialog and ends
	 * the refresh, so whichever path started the request is closed.
	 */
	private void getData() {
		ApiHttpClient.getOgDetail(ogId,
				new ApiResponseHandler<School>() {
					@Override
					public void onSuccess(String code,
							ApiResponse<School> data) {
						hideWaitDialog();
						scrollview.onRefreshComplete();
						parseData(data);
					}

					@Override
					public void onError(String code, String errorMessage) {
						hideWaitDialog();
						scrollview.onRefreshComplete();
						AppContext.showToast(errorMessage);
					}
				});
	}

	private void parseData(ApiResponse<School> data) {
		// A response with no school leaves every view and list as it was.
		if (data.getData() != null) {
			school = data.getData();
			tv_top_og_name.setText(school.getSchoolName());
			// 设置幻灯片
			og_img_silder.removeAllSliders();
			String images = school.getSchoolImageList();
			if (images != null && !images.isEmpty()) {
				tv_no_img.setVisibility(View.GONE);
				og_img_silder.setVisibility(View.VISIBLE);
				// Slider images come from a comma-separated string. "a,b" yields two slides, while
				// a string with no commas yields one.
				String[] schoolImgs = images.split(",");
				if (school.getSchoolImageLists() != null
						&& !school.getSchoolImageLists().isEmpty()) {
					schoolImgsBig = school.getSchoolImageLists().split(",");
				}

				for (int i = 0; i < schoolImgs.length; i++) {
					DefaultSliderView textSliderView = new DefaultSliderView(
							this);
					textSliderView.image(schoolImgs[i]).setScaleType(
							BaseSliderView.ScaleType.CenterCrop);
					og_img_silder.addSlider(textSliderView);
				}
			} else {
				tv_no_img.setVisibility(View.VISIBLE);
				og_img_silder.setVisibility(View.GONE);
			}

			// 评价
			if (school.getScore() == 0) {
				rb_og_rate.setVisibility(View.GONE);
				tv_og_score.setText("暂无评分");
			} else {
				rb_og_rate.setVisibility(View.VISIBLE);
				rb_og_rate.setRating((float) school.getScore());
				tv_og_score.setText(school.getScore() + "分");
			}

			tv_og_label.setText(school.getSchoolSpecial());
			tv_og_addr.setText(school.getSchoolAddress());
			tv_og_tel.setText(school.getSchoolMobile());
			SpannableStringBuilder style = new SpannableStringBuilder(
					"机构简介：" + " " + school.getSchoolIntro());
			// Span 0 to 5 colours just the five-character label prefix black. The space and the
			// intro text that follow keep the view's own colour.
			style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			tv_og_intro.setText(style);

			// The review tab shows the school's total review count in brackets, for example 12
			// gives "评价（12）".
			menus[2].setText("评价（" + school.getNumOfReview() + "）");

			// 课程信息
			courses.clear();
			List<Course> courses_tmp = school.getCourses();
			if (courses_tmp != null && courses_tmp.size() > 0) {
				courses.addAll(courses_tmp);
			}
			course_adapter.notifyDataSetChanged();

			// 老师信息
			teachers.clear();
			List<Teacher> teachers_tmp = school.getTeachers();
			if (teachers_tmp != null && teachers_tmp.size() > 0) {
				teachers.addAll(teachers_tmp);
			}
			teacher_adapter.notifyDataSetChanged();

			// 评论信息
			comments.clear();
			// The cursor is reset to the last review of this fresh first page, so a following
			// pull-up continues after it.
			if (school.getReviews() != null && school.getReviews().size() > 0) {
				comments.addAll(school.getReviews());
				comment_crrent_id = comments.get(comments.size() - 1)
						.getOrderReviewId();
			}
			comment_adapter.notifyDataSetChanged();

		}
	}

	@OnClick({ R.id.iv_top_back, R.id.tv_og_menu_detail,
			R.id.tv_og_menu_teacher, R.id.tv_og_menu_comment })
	protected void onClick(View v) {
		// Index stays 0 for the detail tab (the default case).
		int index = 0;
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			// Back returns here so the pager is not moved while the activity finishes.
			return;
		case R.id.tv_og_menu_teacher:
			index = 1;
			break;
		case R.id.tv_og_menu_comment:
			index = 2;
			break;
		default:
			break;
		}
		content_viewpager.setCurrentItem(index);
	}

	private void initViewPager() {
		View tab_info = getLayoutInflater().inflate(
				R.layout.fragment_school_detail_info, null);

		tv_og_label = (TextView) tab_info.findViewById(R.id.tv_og_label);
		tv_og_addr = (TextView) tab_info.findViewById(R.id.tv_og_addr);
		tv_og_tel = (TextView) tab_info.findViewById(R.id.tv_og_tel);
		tv_og_intro = (TextView) tab_info.findViewById(R.id.tv_og_intro);
		lv_og_course = (ListViewForScrollView) tab_info
				.findViewById(R.id.lv_og_course);
		more_course = (TextView) tab_info.findViewById(R.id.tv_og_more_course);
		tv_drag_flag = (TextView) tab_info.findViewById(R.id.tv_drag_flag);

		webview = (WebView) tab_info.findViewById(R.id.webview);
		initWebView();
		ll_detail_webview = (LinearLayout) tab_info.findViewById(R.id.ll_detail_webview);
		
		courses = new ArrayList<Course>();
		course_adapter = new CoursesListAdapter(this, courses);
		lv_og_course.setAdapter(course_adapter);
		more_course.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SchoolDetailActivity.this,
						SchoolCourseListActivity.class);
				intent.putExtra("ogId", ogId);
				startActivity(intent);
			}
		});
		lv_og_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SchoolDetailActivity.this,
						CourseDetailActivity.class);
				// The row id cast to int is used as the index into courses.
				intent.putExtra("courseId", courses.get((int) id).getCourseId());
				startActivity(intent);
			}
		});

		View tab_teacher = getLayoutInflater().inflate(R.layout.fragment_teacher, null);
		lv_og_teacher = (ListViewForScrollView) tab_teacher.findViewById(R.id.lv_og_teacher);
		// When the adapter is empty, the list shows the page's tv_no_data view instead.
		lv_og_teacher.setEmptyView(tab_teacher.findViewById(R.id.tv_no_data));
		more_teacher = (TextView) tab_teacher.findViewById(R.id.tv_og_more_teacher);
		teachers = new ArrayList<Teacher>();
		teacher_adapter = new TeacherListAdapter(this, teachers);
		lv_og_teacher.setAdapter(teacher_adapter);
		
		more_teacher.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SchoolDetailActivity.this,
						TeacherListActivity.class);
				intent.putExtra("ogId", ogId);
				startActivity(intent);
			}
		});
		
		View tab_comment = getLayoutInflater().inflate(
				R.layout.fragment_comment, null);

		lv_og_comment = (ListViewForScrollView) tab_comment
				.findViewById(R.id.lv_og_comment);
		lv_og_comment.setEmptyView(tab_comment.findViewById(R.id.tv_no_data));
		comments = new ArrayList<SchoolReview>();
		comment_adapter = new SchoolCommentListAdapter(this, comments);
		lv_og_comment.setAdapter(comment_adapter);

		page_data.add(tab_info);
		page_data.add(tab_teacher);
		page_data.add(tab_comment);
		// Each page view is also stored on the pager under its own tag key.
		content_viewpager.setTag(R.id.detai_tab1, tab_info);
		content_viewpager.setTag(R.id.detai_tab2, tab_teacher);
		content_viewpager.setTag(R.id.detai_tab3, tab_comment);
	}
	
	private void loadMoreComment() {
		// Sends the school id as a string together with the cursor, and appends whatever the
		// server returns after it.
		ApiHttpClient.loadMoreSchoolComments(ogId + "", comment_crrent_id,
				new ApiResponseHandler<SchoolReview>() {

					@Override
					public void onSuccess(String code,
							ApiResponse<SchoolReview> data) {
						scrollview.onRefreshComplete();
						List<SchoolReview> tmp = data.getList();
						// On a non-empty page the reviews are appended and the cursor advances to
						// the last new review's id.
						if (tmp != null && tmp.size() > 0) {
							comments.addAll(tmp);
							comment_crrent_id = tmp.get(tmp.size() - 1)
									.getOrderReviewId();
							comment_adapter.notifyDataSetChanged();
						} else if (comments != null && comments.size() > 0) {
							AppContext.showToast(getResources().getString(
									R.string.data_loaded));
						}
					}

					@Override
					public void onError(String code, String errorMessage) {
						AppContext.showToast(errorMessage);
						scrollview.onRefreshComplete();
					}
				});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The embedded page gets JavaScript, DOM storage and UTF-8 as the default text encoding.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// On any SSL certificate error, loading of that page is cancelled.
				handler.cancel();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links are loaded in this same WebView rather than handed to another app.
				view.loadUrl(url);
				return false;
			}
		});
	}
}
