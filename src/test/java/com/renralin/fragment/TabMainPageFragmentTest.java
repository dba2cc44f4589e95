/*
 * Tests the home tab. The first test seeds a cached home JSON in APP_INFO and locks the server to
 * hold its reply, so the cached course and slide show first; after the lock ends, the server's 10
 * courses and three banners replace them and are cached, and a refresh picks up an edited course
 * name. Other tests follow each banner, activity picture and label to the screen and extras it
 * starts, including the login parameters added to web links. The last test destroys the activity
 * before held replies arrive. slide and tap click, then assert and return the next started intent.
 */
package com.renralin.fragment;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renralin.AppTest;
import com.renralin.activity.CommonListViewActivity;
import com.renralin.activity.CourseDetailActivity;
import com.renralin.activity.CourseListActivity;
import com.renralin.activity.MainActivity;
import com.renralin.activity.R;
import com.renralin.activity.SchoolDetailActivity;
import com.renralin.activity.SearchActivity;
import com.renralin.activity.SystemMsgListActivity;
import com.renralin.activity.TeacherDetailActivity;
import com.renralin.activity.WebViewActivity;
import com.renralin.entity.Course;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class TabMainPageFragmentTest extends AppTest {

    @Test
    public void homeShowsTheCachedCopyFirstThenTheServerPageAndPullRefreshes() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The cache holds one ad and one course, so before any reply the list has exactly one row
        // and the slider one slide.
        app.getSharedPreferences("APP_INFO", 0).edit().putString("main_page_json", "{\"ads\":[{\"positionId\":1,"
                + "\"pic\":\"http://localhost/img/old.png\",\"url\":\"wxtaoxueapp://course?id=2\"}],"
                + "\"courses\":[{\"courseId\":9,\"courseName\":\"旧课程\"}]}").commit();
        MainActivity main;
        ListView popular;
        SliderLayout slider;
        synchronized (server) { // holds the server's reply back
            main = open(MainActivity.class);
            popular = (ListView) main.findViewById(R.id.lv_taoxue_popular);
            slider = (SliderLayout) main.findViewById(R.id.taoxue_slider);
            assertEquals("旧课程", name(popular, 0));
            assertEquals(1, popular.getAdapter().getCount());
            assertEquals("http://localhost/img/old.png", slider.getCurrentSlider().getUrl());
        }
        ListView list = popular;
        // The lock has ended, so the server's reply now replaces the cached page; waits until its
        // 10 courses are shown.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("Java工程师就业班", name(popular, 0));
        String base = "http://localhost:" + server.getPort() + "/img/";
        // Slides 0 to 2 point at b1.png to b3.png on the server port; for example, i = 0 gives
        // base + "b1.png".
        for (int i = 0; i < 3; i++) {
            slider.setCurrentPosition(i, false);
            assertEquals(base + "b" + (i + 1) + ".png", slider.getCurrentSlider().getUrl());
        }
        try {
            // Only the server's three slides remain, so position 3 throws IllegalStateException.
            // This shows the cached slide was dropped rather than kept as a fourth.
            slider.setCurrentPosition(3, false);
            fail("cached slide kept");
        } catch (IllegalStateException expected) {
        }
        // The server reply overwrote main_page_json in the cache.
        assertTrue(app.getSharedPreferences("APP_INFO", 0).getString("main_page_json", "").contains("Java工程师就业班"));

        // Renames the fifth course in the server data, which the home list shows at position 0.
        server.data().getAsJsonArray("courses").get(4).getAsJsonObject().addProperty("courseName", "Java全栈班");
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) main.findViewById(R.id.taoxue_pullToRefreshScrollview);
        pull(scroll, false);
        waitFor(() -> "Java全栈班".equals(name(list, 0)) && !scroll.isRefreshing());
    }

    @Test
    public void bannerLinksOpenTheirScreens() {
        // A "~" link is resolved against the server: "~/page/newcomer.html?from=home" becomes page
        // + "newcomer.html?from=home". The fourth activity picture later opens it.
        server.data().getAsJsonArray("ads").get(6).getAsJsonObject().addProperty("url", "~/page/newcomer.html?from=home");
        MainActivity main = open(MainActivity.class);
        SliderLayout slider = (SliderLayout) main.findViewById(R.id.taoxue_slider);
        // Waits for the server data that fills the slides and activity pictures.
        waitFor(() -> ((ListView) main.findViewById(R.id.lv_taoxue_popular)).getAdapter().getCount() > 0);
        String page = "http://localhost:" + server.getPort() + "/page/";

        assertEquals(1, slide(main, slider, 0, CourseDetailActivity.class).getIntExtra("courseId", 0));
        assertEquals(3, slide(main, slider, 1, SchoolDetailActivity.class).getIntExtra("ogId", 0));
        Intent web = slide(main, slider, 2, WebViewActivity.class);
        assertEquals("春季报名季", web.getStringExtra("title_args"));
        assertEquals(page + "spring.html", web.getStringExtra("key_args"));
        // The first two activity pictures open the common list with type 2 and type 1 and their
        // own conditions.
        Intent list = tap(main, R.id.iv_taoxue_activity1, CommonListViewActivity.class);
        assertEquals(2, list.getIntExtra("type", 0));
        assertEquals("英语好课", list.getStringExtra("title"));
        assertEquals("category=英语&orderby=1", list.getStringExtra("condition"));
        list = tap(main, R.id.iv_taoxue_activity2, CommonListViewActivity.class);
        assertEquals(1, list.getIntExtra("type", 0));
        assertEquals("district=南山区&orderby=2", list.getStringExtra("condition"));
        assertEquals(1, tap(main, R.id.iv_taoxue_activity3, TeacherDetailActivity.class).getIntExtra("teacherId", 0));

        login();
        // Once logged in, web links gain userId and mobile. spring.html has no query, so they
        // follow "?"; newcomer.html already has "?from=home", so they follow "&".
        assertEquals(page + "spring.html?userId=1&mobile=13800000000",
                slide(main, slider, 2, WebViewActivity.class).getStringExtra("key_args"));
        web = tap(main, R.id.iv_taoxue_activity4, WebViewActivity.class);
        assertEquals(page + "newcomer.html?from=home&userId=1&mobile=13800000000", web.getStringExtra("key_args"));
        // Opening WebViewActivity with the same intent shows title_args as its title and loads
        // key_args unchanged.
        WebViewActivity screen = open(WebViewActivity.class, web);
        assertEquals("新人礼包", text(screen.getWindow().getDecorView(), R.id.tv_top_title));
        assertEquals(web.getStringExtra("key_args"), shadowOf((WebView) screen.findViewById(R.id.wv_web_content)).getLastLoadedUrl());
    }

    @Test
    public void labelsRowsAndButtonsOpenTheirScreens() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a phone is after a tap
        // The ad behind the first activity picture gets a link with no query, so its list screen
        // opens with an empty condition.
        server.data().getAsJsonArray("ads").get(3).getAsJsonObject().addProperty("url", "wxtaoxueapp://course_list");
        MainActivity main = open(MainActivity.class);
        ListView popular = (ListView) main.findViewById(R.id.lv_taoxue_popular);
        waitFor(() -> popular.getAdapter().getCount() > 1);
        assertEquals(0, ((PullToRefreshScrollView) main.findViewById(R.id.taoxue_pullToRefreshScrollview))
                .getRefreshableView().getScrollY());
        assertEquals("", tap(main, R.id.iv_taoxue_activity1, CommonListViewActivity.class).getStringExtra("condition"));
        assertEquals("IT", tap(main, R.id.tv_taoxue_course3, CourseListActivity.class).getStringExtra("category"));
        // The course-list button, unlike a course label, passes no category.
        assertFalse(tap(main, R.id.btn_to_courselist, CourseListActivity.class).hasExtra("category"));
        tap(main, R.id.ll_taoxue_msg, SystemMsgListActivity.class);
        assertEquals(0, tap(main, R.id.tv_taoxue_search, SearchActivity.class).getIntExtra("search_type", -1));
        // Clicking row 1 must start the detail for the course at adapter position 1.
        popular.performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((Course) popular.getAdapter().getItem(1)).getCourseId(), detail.getIntExtra("courseId", 0));
    }

    @Test
    public void repliesThatComeAfterTheAppClosesAreDropped() throws Exception {
        login();
        synchronized (server) { // holds the home page's and the points' replies back
            // setup() creates, starts and resumes the activity, and opening the Me tab adds the
            // points request. The activity is destroyed while both replies are still held.
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            click(c.get(), R.id.ll_tab_me);
            c.pause().stop().destroy();
        }
        // The replies go out only after the lock ends, by which time the activity is destroyed;
        // awaitReplies waits for them.
        awaitReplies();
    }

    private static String name(ListView list, int position) {
        return ((Course) list.getAdapter().getItem(position)).getCourseName();
    }

    private static Intent slide(MainActivity main, SliderLayout slider, int position, Class<?> expected) {
        // Moves without animation so the clicked view is the slide at that position.
        slider.setCurrentPosition(position, false);
        slider.getCurrentSlider().getView().performClick();
        return started(main, expected);
    }

    private static Intent tap(MainActivity main, int id, Class<?> expected) {
        click(main, id);
        return started(main, expected);
    }

    private static Intent started(MainActivity main, Class<?> expected) {
        // Takes the next started intent off the queue and checks its target class before returning
        // it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
