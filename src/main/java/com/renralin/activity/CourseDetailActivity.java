/*
 * Shows one course: its images, score, description, school card, specs and reviews, spread over
 * two swipeable pages. onCreate binds views, then initData sizes the image slider and builds both
 * pages in initViewPager before getData fetches the course whose id came in the Intent. getData's
 * success callback stores the course and calls parseData, which fills the views and refills the
 * spec and review lists in place behind their adapters. Pulling down reloads the course. Pulling
 * up on the first page reveals a WebView loading the course's autoText URL, and on the second page
 * fetches more reviews using the id of the last review shown as a cursor.
 */
package com.renralin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.renralin.adapter.CommentListAdapter;
import com.renralin.adapter.CourseSpecListAdapter;
import com.renralin.adapter.MyViewPagerAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Course;
import com.renralin.entity.CourseSpec;
import com.renralin.entity.Review;
import com.renralin.entity.School;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.utils.ImageLoaderUtil;
import com.renralin.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseActivity  {

	/**
	 * These fields are filled by ButterKnife.inject in onCreate, before any code that reads them
	 * runs.
	 */
	@InjectView(R.id.tv_top_course_name)
	TextView tv_top_course_name;
	@InjectView(R.id.tv_item_score)
	TextView tv_course_score;
	@InjectView(R.id.rb_item_rate)
	RatingBar rb_course_rate;
	@InjectView(R.id.btn_course_consult)
	Button btn_course_consult;
	@InjectView(R.id.course_viewpager)
	ViewPager content_viewpager;
	@InjectViews({ R.id.tv_course_menu_detail, R.id.tv_course_menu_comment })
	TextView[] menus;
	@InjectView(R.id.course_detail_scrollview)
	PullToRefreshScrollView pullScrollView;
	@InjectView(R.id.course_img_silder)
	SliderLayout course_img_silder;
	@InjectView(R.id.tv_no_img)
	TextView tv_no_img;

	/**
	 * This list holds the info page at index 0 and the review page at index 1, in the order
	 * initViewPager adds them.
	 */
	private List<View> page_data = new ArrayList<View>();
	private MyViewPagerAdapter viewPagerAdapter;
	private ListViewForScrollView lv_course_spec;
	private ListViewForScrollView lv_course_comment;
	private ImageView iv_og_item_img;
	private TextView tv_og_item_name;
	private ImageView iv_og_item_auth;
	private TextView tv_og_item_special;
	private TextView tv_og_item_score;
	private RatingBar rb_og_item_rate;
	private TextView tv_course_intro;
	/**
	 * This hint on the info page is hidden once a pull-up reveals the detail WebView.
	 */
	private TextView tv_drag_flag;
	// 课程规格
	private List<CourseSpec> course_spec;
	private CourseSpecListAdapter spec_adapter;

	// 最新评价
	private List<Review> comments;
	private CommentListAdapter comment_adapter;
	private WebView webview;
	private LinearLayout ll_detail_webview;

	/**
	 * This is the paging cursor for reviews: the id of the last review loaded, or 0 before any
	 * review arrives. loadMoreComment sends it and moves it forward.
	 */
	private int comment_crrent_id = 0;
	private Course course;
	private String[] courseImgsBig = null;

	/**
	 * inject must run before initData, because initData and everything it calls use the injected
	 * views. The first tab is marked selected by hand because the pager opens on page 0 and no
	 * page-change event fires for it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		ButterKnife.inject(this);
		initData();
		initEvents();
		menus[0].setSelected(true);
	}

	/**
	 * Sets up the slider and pages, then starts the first load.
	 */
	private void initData() {
		// 按屏幕宽度设置图片轮播高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		ViewGroup.LayoutParams lp = course_img_silder.getLayoutParams();
		// The slider height is 47% of the screen width, truncated. For example, a 1080-pixel width
		// gives 507.
		lp.height = (int) (width * 0.47);
		course_img_silder.setLayoutParams(lp);

		// 设置轮播间隔时间
		course_img_silder.setDuration(3000);
		// 设置轮播位置显示
		course_img_silder.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		// The placeholder shares the same LayoutParams object, so it takes up the slider's height
		// when there are no images.
		tv_no_img.setLayoutParams(lp);

		// This call fills page_data, so it must come before the adapter is built. It also creates
		// the lists and adapters that parseData uses.
		initViewPager();
		viewPagerAdapter = new MyViewPagerAdapter(page_data);
		content_viewpager.setAdapter(viewPagerAdapter);
		// If the extra is missing, the id is 0.
		courseId = getIntent().getIntExtra("courseId", 0);
		// Both getData callbacks hide this dialog.
		showWaitDialog();
		getData();
	}

	/**
	 * Pull gestures depend on which page is showing, and page changes keep the tabs and pager
	 * height in step.
	 */
	private void initEvents() {
		pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// This reloads the whole course, and parseData then replaces the specs and reviews
				// with the fresh data.
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Page 0 needs no request, so the refresh indicator is stopped at once. Each
				// pull-up here reloads the autoText URL if it is non-empty.
				if (content_viewpager.getCurrentItem() == 0) {
					pullScrollView.onRefreshComplete();
					ll_detail_webview.setVisibility(View.VISIBLE);
					if (course != null && course.getAutoText()!=null && !course.getAutoText().isEmpty())
						webview.loadUrl(course.getAutoText());
					tv_drag_flag.setVisibility(View.GONE);
				} else {
					// On page 1, a pull-up appends the next batch of reviews.
					loadMoreComment();
				}
			}
		});
		content_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Every tab is cleared first so that exactly the tab for the new page stays
				// selected.
				for (TextView tv : menus) {
					tv.setSelected(false);
				}
				menus[arg0].setSelected(true);
				// The pager is resized to the selected page's height from its last measure pass,
				// so a short page doesn't keep a taller page's height inside the scroll view.
				int currentHeigth = page_data.get(arg0).getMeasuredHeight();
				ViewGroup.LayoutParams lpt = content_viewpager.getLayoutParams();
				lpt.height = currentHeigth;
				content_viewpager.setLayoutParams(lpt);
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
	 * Set once in initData and sent as a string in both API requests.
	 */
	private int courseId;

	/**
	 * 获取课程详细信息
	 */
	private void getData() {
		// Both callbacks stop the pull indicator and hide the wait dialog, so a failed load
		// doesn't leave either one showing.
		ApiHttpClient.getCourseDetail(courseId + "", AppContext.getUserId() + "", new ApiResponseHandler<Course>() {

			@Override
			public void onSuccess(String code, ApiResponse<Course> data) {
				pullScrollView.onRefreshComplete();
				hideWaitDialog();
				course = data.getData();
				parseData();
			}

			@Override
			public void onError(String code, String errorMessage) {
				pullScrollView.onRefreshComplete();
				hideWaitDialog();
				AppContext.showToast(errorMessage);
			}
		});
	}

	/**
	 * 解析数据
	 */
	private void parseData() {
		// If the response has no course, the views keep whatever they showed before.
		if (course == null) {
			return;
		}
		tv_top_course_name.setText(course.getCourseName());

		//设置课程图
		course_img_silder.removeAllSliders();
		String images = course.getCourseImageList();
		if (images == null || images.isEmpty()) {
			tv_no_img.setVisibility(View.VISIBLE);
			course_img_silder.setVisibility(View.GONE);
		}else{
			tv_no_img.setVisibility(View.GONE);
			course_img_silder.setVisibility(View.VISIBLE);
			// The image list is comma-separated. For example, "a.jpg,b.jpg" gives two
			// center-cropped slides.
			String[] courseImgs = images.split(",");
			if(course.getCourseImageLists()!=null && !course.getCourseImageLists().isEmpty()){
				courseImgsBig = course.getCourseImageLists().split(",");
			}
			for (int i = 0; i < courseImgs.length; i++) {
				DefaultSliderView textSliderView = new DefaultSliderView(this);
				textSliderView.image(courseImgs[i]).setScaleType(BaseSliderView.ScaleType.CenterCrop);
				course_img_silder.addSlider(textSliderView);
			}

		}

		// A score of exactly 0 counts as not rated: the bar is hidden and placeholder text is
		// shown. Otherwise a score of 4.5 fills the bar to 4.5 and shows "4.5" followed by a unit.
		if (course.getScore() == 0.0) {
			rb_course_rate.setVisibility(View.GONE);
			tv_course_score.setText("暂无评分");
		} else {
			rb_course_rate.setVisibility(View.VISIBLE);
			rb_course_rate.setRating((float) course.getScore());
			tv_course_score.setText(course.getScore() + "分");
		}

		tv_course_intro.setText(course.getCourseIntro());
		spec_adapter.setCourse(course);

		// The review tab title carries the review count. For example, a count of 12 puts 12 in the
		// brackets.
		menus[1].setText("评价（" + course.getReviewCount() + "）");

		// school可能为null
		School school = course.getSchool();
		if (school != null) {
			tv_og_item_name.setText(school.getSchoolName());
			tv_og_item_special.setText(school.getSchoolSpecial());
			if (school.getScore() == 0.0) {
				rb_og_item_rate.setVisibility(View.GONE);
				tv_og_item_score.setText("暂无评分");
			} else {
				rb_og_item_rate.setVisibility(View.VISIBLE);
				rb_og_item_rate.setRating((float) school.getScore());
				tv_og_item_score.setText(school.getScore() + "分");
			}
			ImageLoaderUtil.ogImageLoader(this, iv_og_item_img, school.getSchoolThumbPic());
			// Only the value 1 shows the approval badge, and any other value hides it.
			if (school.getIsApproved() == 1) {
				iv_og_item_auth.setVisibility(View.VISIBLE);
			} else {
				iv_og_item_auth.setVisibility(View.GONE);
			}
		} else {
			// With no school, the card is blanked so values from an earlier load don't stay on
			// screen.
			tv_og_item_name.setText("");
			tv_og_item_special.setText("");
			tv_og_item_score.setText("0分");
			rb_og_item_rate.setRating(0.0f);
			iv_og_item_auth.setVisibility(View.GONE);
		}
		// The list is cleared even when the new course has no specs, so the adapter then shows
		// nothing.
		course_spec.clear();
		if (course.getCourseSpecList() != null && course.getCourseSpecList().size() > 0)
			course_spec.addAll(course.getCourseSpecList());
		spec_adapter.notifyDataSetChanged();

		// 最新评价
		comments.clear();
		if (course.getReviewList() != null && course.getReviewList().size() > 0) {
			comments.addAll(course.getReviewList());
			// The cursor becomes the id of the last review in the first batch, and loadMoreComment
			// continues from there.
			comment_crrent_id = comments.get(comments.size() - 1).getId();
		}
		comment_adapter.notifyDataSetChanged();
	}

	/**
	 * 构建两个页面
	 */
	private void initViewPager() {

		// This inflates the info page with no parent, so the ViewPager adapter attaches it later.
		View tab_info = getLayoutInflater().inflate(R.layout.fragment_course_detail_info, null);
		tv_course_intro = (TextView) tab_info.findViewById(R.id.tv_course_intro);
		RelativeLayout rl_school = (RelativeLayout) tab_info.findViewById(R.id.rl_school);
		iv_og_item_img = (ImageView) tab_info.findViewById(R.id.iv_og_item_img);
		tv_og_item_name = (TextView) tab_info.findViewById(R.id.tv_og_item_name);
		iv_og_item_auth = (ImageView) tab_info.findViewById(R.id.iv_og_item_auth);
		tv_og_item_special = (TextView) tab_info.findViewById(R.id.tv_og_item_special);
		tv_drag_flag = (TextView) tab_info.findViewById(R.id.tv_drag_flag);
		TextView tv_og_item_num = (TextView) tab_info.findViewById(R.id.tv_og_item_num);
		TextView tv_og_item_interest = (TextView) tab_info.findViewById(R.id.tv_og_item_interest);
		tv_og_item_interest.setVisibility(View.GONE);
		tv_og_item_num.setVisibility(View.GONE);
		// These ids also exist in the activity layout, where they are injected for the course.
		// Looking them up in tab_info gives the school card's own copies.
		tv_og_item_score = (TextView) tab_info.findViewById(R.id.tv_item_score);
		rb_og_item_rate = (RatingBar) tab_info.findViewById(R.id.rb_item_rate);
		// 规格
		lv_course_spec = (ListViewForScrollView) tab_info.findViewById(R.id.lv_course_spec);
		course_spec = new ArrayList<CourseSpec>();
		spec_adapter = new CourseSpecListAdapter(this, course_spec);
		lv_course_spec.setAdapter(spec_adapter);

		// 详细信息webView
		webview = (WebView) tab_info.findViewById(R.id.webview);
		initWebView();

		ll_detail_webview = (LinearLayout) tab_info.findViewById(R.id.ll_detail_webview);

		// 点击机构进入机构详情页
		rl_school.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap can come before the course has loaded, or for a course with no school,
				// so both are checked first.
				if (course != null && course.getSchool() != null) {
					Intent intent = new Intent(CourseDetailActivity.this, SchoolDetailActivity.class);
					intent.putExtra("ogId", course.getSchool().getSchoolId());
					startActivity(intent);
				}
			}
		});

		View tab_comment = getLayoutInflater().inflate(R.layout.fragment_comment, null);
		((TextView)tab_comment.findViewById(R.id.tv_comment_title)).setText("课程评价");
		lv_course_comment = (ListViewForScrollView) tab_comment.findViewById(R.id.lv_og_comment);
		// The empty-state view is shown while the review list has no items.
		lv_course_comment.setEmptyView(tab_comment.findViewById(R.id.tv_no_data));
		comments = new ArrayList<Review>();
		comment_adapter = new CommentListAdapter(this, comments);
		lv_course_comment.setAdapter(comment_adapter);

		// The order these pages are added sets their page indices, which the menus array,
		// onPageSelected and the pull-up check all assume.
		page_data.add(tab_info);
		page_data.add(tab_comment);
		content_viewpager.setTag(R.id.detai_tab1, tab_info);
		content_viewpager.setTag(R.id.detai_tab2, tab_comment);

	}

	/**
	 * 加载更多评论
	 */
	private void loadMoreComment() {
		// On success, non-empty results are appended and the cursor moves to the last new id. An
		// empty result shows an "all loaded" toast only if some reviews are already listed.
		ApiHttpClient.loadMoreCourseComments(courseId + "", comment_crrent_id, new ApiResponseHandler<Review>() {

			@Override
			public void onSuccess(String code, ApiResponse<Review> data) {
				pullScrollView.onRefreshComplete();
				List<Review> tmp = data.getList();
				if (tmp != null && tmp.size() > 0) {
					comments.addAll(tmp);
					comment_crrent_id = tmp.get(tmp.size() - 1).getId();
					comment_adapter.notifyDataSetChanged();
				} else if (comments != null && comments.size() > 0) {
					AppContext.showToast(getResources().getString(R.string.data_loaded));
				}
			}

			@Override
			public void onError(String code, String errorMessage) {
				pullScrollView.onRefreshComplete();
				AppContext.showToast(errorMessage);
			}
		});
	}

	/**
	 * All four views listed here send their clicks to this method, which acts according to the
	 * view id.
	 */
	@OnClick({ R.id.iv_top_back, R.id.tv_course_menu_detail, R.id.tv_course_menu_comment, R.id.btn_course_consult })
	protected void onClick(View v) {
		int index = 0;
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.tv_course_menu_comment:
			// There is no break here, so the comment tab sets index 1 and falls through to the
			// detail case. The detail tab keeps index 0.
			index = 1;
		case R.id.tv_course_menu_detail:
			content_viewpager.setCurrentItem(index);
			break;
		case R.id.btn_course_consult:
			// ACTION_DIAL opens the dialer with the school's number filled in but does not place
			// the call. Without a number, a toast is shown instead.
			if(course != null && course.getSchool()!=null && course.getSchool().getSchoolMobile()!=null){
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + course.getSchool().getSchoolMobile());
				intent.setData(data);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else{
				AppContext.showToast("该机构不提供咨询服务~");
			}
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// JavaScript and DOM storage are switched on for the page loaded from the course's
		// autoText URL.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.getSettings().setDomStorageEnabled(true);// 设置适应Html5
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// On any SSL error the load is cancelled, so a page with a bad certificate shows
				// nothing.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
	}
}
