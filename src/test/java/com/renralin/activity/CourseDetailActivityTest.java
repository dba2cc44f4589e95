/*
 * Checks CourseDetailActivity against data from the test server. It covers the header, pictures,
 * score, school link, class rows with prices, phone consult, the detail web page revealed by
 * pulling the scroll view, and the paged reviews tab. openCourse opens a course and waits until
 * the top title leaves its placeholder text, which marks the course as bound. clickItem and extra
 * are shared helpers: one taps a list row by data index, the other reads an intent extra as the
 * caller's chosen type. The last test edits server records before opening a course, to reach the
 * no-picture, no-review and no-phone paths.
 */
package com.renralin.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renralin.AppTest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailActivityTest extends AppTest {

    static void clickItem(ListView list, int i) {
        // Adds the header count to turn a data index into an adapter position, so index 0 is the
        // first data row even when headers exist. The item id is read at that same adapter
        // position.
        int p = i + list.getHeaderViewsCount();
        list.performItemClick(row(list, i), p, list.getAdapter().getItemId(p));
    }

    static <T> T extra(Intent intent, String key) {
        @SuppressWarnings("unchecked")
        T value = (T) intent.getExtras().get(key);
        return value;
    }

    private CourseDetailActivity openCourse(int id) {
        final CourseDetailActivity a = open(CourseDetailActivity.class,
                new Intent().putExtra("courseId", id));
        // The title view starts with the generic placeholder. Once the text changes, the course
        // response has been bound, so every later check sees loaded data.
        waitFor(() -> !"课程详情".equals(text(a.getWindow().getDecorView(), R.id.tv_top_course_name)));
        return a;
    }

    @Test
    public void showsTheCourseAndLeadsToSchoolClassesConsultAndDetails() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a phone is after a tap
        CourseDetailActivity a = openCourse(1);
        View root = a.getWindow().getDecorView();
        // Binding the course must leave the inner scroll view at the top rather than jumping down
        // the page.
        assertEquals(0, ((PullToRefreshScrollView) a.findViewById(R.id.course_detail_scrollview))
                .getRefreshableView().getScrollY());
        assertEquals("雅思7分冲刺班", text(root, R.id.tv_top_course_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.course_img_silder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_img).getVisibility());
        assertEquals("4.3分", text(root, R.id.tv_item_score));
        assertEquals("针对雅思听说读写四科系统训练，外教口语陪练，模考讲评。", text(root, R.id.tv_course_intro));
        assertEquals("启航英语学校", text(root, R.id.tv_og_item_name));
        assertEquals("评价（12）", text(root, R.id.tv_course_menu_comment));

        // Tapping the school block must open SchoolDetailActivity with the school's id, 1, as
        // ogId.
        a.findViewById(R.id.rl_school).performClick();
        assertEquals(1, (int) extra(follow(a, SchoolDetailActivity.class).getIntent(), "ogId"));

        ListView classes = (ListView) a.findViewById(R.id.lv_course_spec);
        assertEquals(2, adapter(classes).getCount());
        View second = row(classes, 1);
        assertEquals("晚间班", text(second, R.id.tv_spec_name));
        assertEquals("淘学价 ¥3582", text(second, R.id.tv_spec_price));
        assertEquals("原价 ¥4298", text(second, R.id.tv_origin_price));
        // Tapping the second class row starts a screen whose specId is 2, the id of that class.
        second.performClick();
        assertEquals(2, (int) extra(shadowOf(a).getNextStartedActivity(), "specId"));

        // With a school phone on record, the consult button opens the dialer with the number
        // filled in instead of calling directly.
        click(a, R.id.btn_course_consult);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-26001001", dial.getDataString());

        // Pulling the scroll view up reveals the detail web view and hides the drag hint. It also
        // loads the course page from the local server, addressed by course id 1.
        pull((PullToRefreshBase) a.findViewById(R.id.course_detail_scrollview), true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_detail_webview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_drag_flag).getVisibility());
        assertEquals("http://localhost:" + server.getPort() + "/page/course/1",
                shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void reviewsTabLoadsMoreAfterTheLastIdWithoutRepeats() throws Exception {
        CourseDetailActivity a = openCourse(1);
        click(a, R.id.tv_course_menu_comment);
        final ListView list = (ListView) a.findViewById(R.id.lv_og_comment);
        // The first page holds 10 reviews, newest first.
        assertEquals(10, adapter(list).getCount());
        View newest = row(list, 0);
        assertEquals("138******00", text(newest, R.id.tv_comment_user));
        assertEquals("2016-12-02 21:01", text(newest, R.id.tv_comment_time));
        assertEquals("晚间班", text(newest, R.id.tv_comment_class));

        // The same pull that loads detail on the first tab loads more reviews on this one. The 2
        // added rows make 12, and 12 distinct times in the set prove no review appears twice.
        pull((PullToRefreshBase) a.findViewById(R.id.course_detail_scrollview), true);
        waitFor(() -> adapter(list).getCount() == 12);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            seen.add(text(row(list, i), R.id.tv_comment_time));
        }
        assertEquals(12, seen.size());
        // The last row is the oldest review.
        assertEquals("2016-08-03 20:15", text(row(list, 11), R.id.tv_comment_time));

        // A further pull finds nothing: only the toast appears, and the count stays at 12.
        pull((PullToRefreshBase) a.findViewById(R.id.course_detail_scrollview), true);
        waitFor(() -> "数据已经全部加载完啦~".equals(toast()));
        assertEquals(12, adapter(list).getCount());
    }

    @Test
    public void aCourseWithoutPicturesReviewsOrPhoneShowsPlaceholders() {
        // Blanks the course's picture list and sets the school's phone to JSON null in the server
        // data before the screen loads, so each placeholder path is taken.
        record("courses", "courseId", 12).addProperty("courseImageList", "");
        record("schools", "schoolId", 6).add("schoolMobile", null);
        CourseDetailActivity a = openCourse(12);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_img).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.course_img_silder).getVisibility());
        // With no reviews, the score shows a text placeholder and the tab count shows 0.
        assertEquals("暂无评分", text(a.getWindow().getDecorView(), R.id.tv_item_score));
        assertEquals("评价（0）", text(a.getWindow().getDecorView(), R.id.tv_course_menu_comment));
        click(a, R.id.btn_course_consult);
        // Without a phone, the consult button only toasts and starts no activity.
        assertEquals("该机构不提供咨询服务~", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
