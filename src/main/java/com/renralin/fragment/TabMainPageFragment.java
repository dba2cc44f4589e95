/*
 * Shows the home tab: a banner slider, four activity images, a featured-course list, a message
 * badge and shortcuts to search, course lists and system messages. onCreateView binds the views.
 * initDatas then sizes the slider, sets up the adapter and badge, draws the last saved server
 * reply from SharedPreferences and starts a network fetch, and initEvents hooks up pull-to-refresh
 * and list clicks. Each successful fetch goes through parseJson and replaces the saved reply, so
 * the next start shows that copy first. Banner taps go through bannerOnClick, which opens either a
 * web page or a screen named by the app's own link format.
 */
package com.renralin.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renralin.activity.CommonListViewActivity;
import com.renralin.activity.CourseDetailActivity;
import com.renralin.activity.CourseListActivity;
import com.renralin.activity.R;
import com.renralin.activity.SchoolDetailActivity;
import com.renralin.activity.SearchActivity;
import com.renralin.activity.SystemMsgListActivity;
import com.renralin.activity.TeacherDetailActivity;
import com.renralin.activity.WebViewActivity;
import com.renralin.adapter.CoursesListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Course;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.json.BannerJson;
import com.renralin.json.TaoxueJson;
import com.renralin.utils.ImageLoaderUtil;
import com.renralin.view.BadgeView;
import com.renralin.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 主页Fragment
 */
public class TabMainPageFragment extends BaseFragment {

    @InjectView(R.id.tv_taoxue_msg)
    TextView tv_msg_num;
    //图片轮播
    @InjectView(R.id.taoxue_slider)
    SliderLayout slider;
    Handler handler = new Handler();
    private List<BannerJson> banners;
    /**
     * Attached to tv_msg_num in initDatas, with white background and red text.
     */
    private BadgeView msg_num;

    @InjectView(R.id.taoxue_pullToRefreshScrollview)
    PullToRefreshScrollView scrollview;

    @InjectView(R.id.lv_taoxue_popular)
    ListViewForScrollView lv_popular;

    @InjectView(R.id.iv_taoxue_activity1)
    ImageView iv_taoxue_activity1;
    @InjectView(R.id.iv_taoxue_activity2)
    ImageView iv_taoxue_activity2;
    @InjectView(R.id.iv_taoxue_activity3)
    ImageView iv_taoxue_activity3;
    @InjectView(R.id.iv_taoxue_activity4)
    ImageView iv_taoxue_activity4;

    /**
     * popular_courses is the very list the adapter was built with. parseJson changes it in place
     * and notifies the adapter, so the field must not be reassigned to a new list.
     */
    private CoursesListAdapter popular_adapter;
    private List<Course> popular_courses;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_mainpage, container, false);
        // Binding has to come before initDatas and initEvents, because both use the injected
        // fields straight away.
        ButterKnife.inject(this, view);

        initDatas();
        initEvents();
        return view;
    }

    private void initDatas() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        ViewGroup.LayoutParams lp = slider.getLayoutParams();
        // The slider height is a third of the screen width. On a display 1080 pixels wide, 1080 *
        // 0.33 = 356.4, and the cast gives 356.
        lp.height = (int) (width * 0.33);
        slider.setLayoutParams(lp);

        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Slides advance on their own every 4000 ms.
        slider.setDuration(4000);

        popular_courses = new ArrayList<>();
        popular_adapter = new CoursesListAdapter(getActivity(), popular_courses);
        lv_popular.setAdapter(popular_adapter);

        banners = new ArrayList<>();

        msg_num = new BadgeView(getActivity(), tv_msg_num);
        msg_num.setBadgeBackgroundColor(getResources().getColor(R.color.white));
        msg_num.setTextColor(getResources().getColor(R.color.title_red));

        // The cached reply is read before the fetch so the page has content while the request is
        // in flight. A missing key gives null, and the page stays empty until the server answers.
        String tmp = getActivity().getSharedPreferences(AppContext.APP_SAVE_INFO, Context.MODE_PRIVATE).getString(AppContext.MAIN_PAGE_JSON, null);
        if (tmp != null) {
            TaoxueJson json = new Gson().fromJson(tmp, TaoxueJson.class);
            parseJson(json);
        }

        getData();
    }

    private void initEvents() {
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling starts the same request as the first load; the spinner is stopped in
                // onSuccess or onError.
                getData();
            }
        });

        lv_popular.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // arg2 is the tapped row's position, used as an index into the list the adapter
                // shows.
                Course course = popular_courses.get(arg2);
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                startActivity(intent);
            }
        });
    }


    /**
     * 获取淘学课堂首页数据
     */
    private void getData() {
        ApiHttpClient.getTaoxueIndexData(new ApiResponseHandler<TaoxueJson>() {

            @Override
            public void onSuccess(final String code, final ApiResponse<TaoxueJson> data) {
                // A reply that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The spinner is stopped even when the reply has no data, so a refresh does not
                // stay pending.
                scrollview.onRefreshComplete();
                // A null payload leaves both the shown content and the cache unchanged.
                if (data.getData() != null) {
                    TaoxueJson json = data.getData();
                    parseJson(json);

                    SharedPreferences sp = getActivity().getSharedPreferences(AppContext.APP_SAVE_INFO, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The raw JSON string from the reply is stored, not a re-serialisation of
                    // json, and initDatas parses it back with Gson on the next start.
                    editor.putString(AppContext.MAIN_PAGE_JSON, data.getDataJson());
                    editor.commit();

                }
            }

            @Override
            public void onError(final String code, final String errorMessage) {
                // Stops the pull spinner and shows the server's message, while the content already
                // on screen stays.
                scrollview.onRefreshComplete();
                AppContext.showToast(errorMessage);
            }

        });
    }

    /**
     * Applies one reply to the views. Each section changes only when its list is non-empty, so a
     * reply with only ads keeps the courses already shown, and a reply with only courses keeps the
     * ads already shown.
     */
    private void parseJson(TaoxueJson json) {
        /**
         * 轮播广告，和4个小活动广告
         */
        if (json.getAds() != null && json.getAds().size() > 0) {
            banners = json.getAds();
            // Clearing first stops a refresh from appending a second copy of every slide.
            slider.removeAllSliders();//先清除之前的

            for (final BannerJson banner : banners) {
                // positionId picks the spot: 1 adds a slide, and 2 to 5 fill the four activity
                // images in order. Other values are skipped. When several banners share an image
                // id, the last one in the list wins, both for the picture and for the click
                // target.
                if (banner.getPositionId() == 1) {
                    DefaultSliderView textSliderView = new DefaultSliderView(getActivity());

                    textSliderView
                            .image(banner.getPic())
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);

                    slider.addSlider(textSliderView);

                    // banner is a final loop variable, so each slide's listener keeps its own
                    // banner.
                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            bannerOnClick(banner);
                        }
                    });

                } else if (banner.getPositionId() == 2) {
                    ImageLoaderUtil.defaultImageLoader(iv_taoxue_activity1, banner.getPic());
                    iv_taoxue_activity1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            bannerOnClick(banner);
                        }
                    });
                }
                if (banner.getPositionId() == 3) {
                    ImageLoaderUtil.defaultImageLoader(iv_taoxue_activity2, banner.getPic());
                    iv_taoxue_activity2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            bannerOnClick(banner);
                        }
                    });
                }

                if (banner.getPositionId() == 4) {
                    ImageLoaderUtil.defaultImageLoader(iv_taoxue_activity3, banner.getPic());
                    iv_taoxue_activity3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            bannerOnClick(banner);
                        }
                    });
                }
                if (banner.getPositionId() == 5) {
                    ImageLoaderUtil.defaultImageLoader(iv_taoxue_activity4, banner.getPic());
                    iv_taoxue_activity4.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            bannerOnClick(banner);
                        }
                    });
                }
            }
        }


        /**
         * 精选课程
         */
        if (json.getCourses() != null && json.getCourses().size() > 0) {
            // The adapter's list is refilled in place and then notified, which keeps the adapter
            // and popular_courses in step.
            popular_courses.clear();
            popular_courses.addAll(json.getCourses());
            popular_adapter.notifyDataSetChanged();
        }

    }

    //跳转到广告指定页面
    private void bannerOnClick(BannerJson banner) {
        String url = banner.getUrl();
        //url以http开头,跳转到本地WebView
        //url以wxtaoxueapp开头,跳转到相应的页面
        if (url.startsWith("http")) {
            // User id and mobile are added only when a user is logged in. A trailing slash is cut
            // first so the query follows the path directly, and '&' is used instead of '?' when
            // the URL already has a query. For example, a link ending in "page/" becomes one
            // ending in "page?userId=…&mobile=…".
            if (AppContext.user != null) {
                String end = url.substring(url.length() - 1);
                if ("/".equals(end)) {
                    url = url.substring(0, url.length() - 1);
                }
                if (url.contains("?")) {
                    url += "&userId=" + AppContext.user.getUserId() + "&mobile=" + AppContext.user.getMobile();
                } else {
                    url += "?userId=" + AppContext.user.getUserId() + "&mobile=" + AppContext.user.getMobile();
                }
            }

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // WebViewActivity reads the page title from title_args and the address from key_args.
            intent.putExtra("title_args", banner.getIntro());
            intent.putExtra("key_args", url);
            startActivity(intent);
        } else if (url.startsWith("wxtaoxueapp")) {
            // The part after the prefix has the form action?param. For example, "course?id=12" gives
            // action "course" and param "id=12"; "course_list" alone gives an empty param.
            String tmp = url.replace("wxtaoxueapp://", "");
            // Adding a missing '?' lets the same index-based split handle links with and without
            // parameters.
            if (!tmp.contains("?")) {
                tmp += "?";
            }
            int index = tmp.indexOf("?");
            String action = tmp.substring(0, index);
            String param = tmp.substring(index + 1);
            //跳转到课程详情
            if ("course".equals(action)) {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                // The id is whatever is left after removing "id=" from param, so "id=12" gives 12.
                // Any other leftover text makes parseInt throw NumberFormatException.
                intent.putExtra("courseId", Integer.parseInt(param.replace("id=", "")));
                startActivity(intent);
            } else if ("school".equals(action)) {//跳转到学校详情
                System.out.println("url:" + param.replace("id=", ""));
                Intent intent = new Intent(getActivity(), SchoolDetailActivity.class);
                intent.putExtra("ogId", Integer.parseInt(param.replace("id=", "")));
                startActivity(intent);
            } else if ("teacher".equals(action)) {//跳转到老师详情
                Intent intent = new Intent(getActivity(), TeacherDetailActivity.class);
                intent.putExtra("teacherId", Integer.parseInt(param.replace("id=", "")));
                startActivity(intent);
            } else if ("course_list".equals(action)) {//跳转到课程列表
                Intent intent = new Intent(getActivity(), CommonListViewActivity.class);
                // course_list opens CommonListViewActivity with type 2 and school_list with type
                // 1. The whole param, not just an id, is passed on as the condition.
                intent.putExtra("type", 2);
                intent.putExtra("title", banner.getIntro());
                intent.putExtra("condition", param);
                startActivity(intent);
            } else if ("school_list".equals(action)) {
                Intent intent = new Intent(getActivity(), CommonListViewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", banner.getIntro());
                intent.putExtra("condition", param);
                startActivity(intent);
            }
        }
    }

    /**
     * 跳转到课程列表
     */
    @OnClick({R.id.tv_taoxue_course1, R.id.tv_taoxue_course2, R.id.tv_taoxue_course3, R.id.tv_taoxue_course4, R.id.tv_taoxue_course5, R.id.tv_taoxue_course6, R.id.tv_taoxue_course7,
            R.id.tv_taoxue_course8})
    protected void onClick(TextView view) {
        Intent intent = new Intent(getActivity(), CourseListActivity.class);
        // The label's visible text is sent as the category, so changing a label's wording in the
        // layout changes what the list screen receives.
        intent.putExtra("category", view.getText());
        startActivity(intent);
    }

    /**
     * 事件处理
     */
    @OnClick({R.id.ll_taoxue_msg, R.id.tv_taoxue_search, R.id.btn_to_courselist})
    protected void onClick2(View view) {
        // One handler serves three ids and tells them apart by view id. Any other id falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.ll_taoxue_msg://跳转系统消息
                Intent intent = new Intent(getActivity(), SystemMsgListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_taoxue_search://进入搜索界面
                Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                intent2.putExtra("search_type", SearchActivity.SEARCH_COURSE);//搜索课程
                startActivity(intent2);
                break;
            // Opens the course list without a category extra, unlike onClick, which always sends
            // one.
            case R.id.btn_to_courselist:
                Intent intent1 = new Intent(getActivity(), CourseListActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing to BaseFragment's onDestroy.
        super.onDestroy();
    }
}
