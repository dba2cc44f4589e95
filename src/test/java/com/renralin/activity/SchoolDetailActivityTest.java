/*
 * Tests the school detail screen for school 1 and the full course and teacher lists it links to.
 * openSchool() opens the screen and waits for the school name, which marks the first load as done.
 * started() takes the next recorded intent, checks its target class and returns one int extra. The
 * detail test switches between the courses, teachers and detail tabs, and the reviews test pages
 * the review tab through the shared pull-to-refresh scroll view.
 */
package com.renralin.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renralin.AppTest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import static com.renralin.activity.CourseDetailActivityTest.clickItem;
import static com.renralin.activity.CourseDetailActivityTest.extra;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SchoolDetailActivityTest extends AppTest {

    private SchoolDetailActivity openSchool() {
        SchoolDetailActivity a = open(SchoolDetailActivity.class, new Intent().putExtra("ogId", 1));
        final View root = a.getWindow().getDecorView();
        waitFor(() -> "启航英语学校".equals(text(root, R.id.tv_top_og_name)));
        return a;
    }

    /**
     * getNextStartedActivity removes intents in start order, so each call checks the screen the
     * latest action started.
     */
    private static int started(SchoolDetailActivity a, Class<?> type, String key) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return extra(intent, key);
    }

    @Test
    public void showsTheSchoolItsCoursesTeachersAndDetailsPage() throws Exception {
        // Touch mode is set before the screen opens, so the scroll view is expected to stay at the
        // top (scrollY 0).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a phone is after a tap
        SchoolDetailActivity a = openSchool();
        View root = a.getWindow().getDecorView();
        assertEquals(0, ((PullToRefreshScrollView) a.findViewById(R.id.og_detail_pullToRefreshScrollview))
                .getRefreshableView().getScrollY());
        assertEquals(View.VISIBLE, a.findViewById(R.id.og_img_silder).getVisibility());
        assertEquals("4.5分", text(root, R.id.tv_item_score));
        assertEquals("外教小班 · 雅思托福", text(root, R.id.tv_og_label));
        assertEquals("南山区科技园南路18号2楼", text(root, R.id.tv_og_addr));
        assertEquals("0755-26001001", text(root, R.id.tv_og_tel));
        assertEquals("机构简介： 专注成人英语与出国考试培训，外教小班授课。", text(root, R.id.tv_og_intro));
        assertEquals("评价（12）", text(root, R.id.tv_og_menu_comment));

        ListView courses = (ListView) a.findViewById(R.id.lv_og_course);
        assertEquals(3, adapter(courses).getCount());
        assertEquals("商务英语口语", text(row(courses, 1), R.id.tv_course_item_title));
        // Tapping course row 1 opens course 2. The "more" link opens the full list for school 1.
        clickItem(courses, 1);
        assertEquals(2, started(a, CourseDetailActivity.class, "courseId"));
        a.findViewById(R.id.tv_og_more_course).performClick();
        assertEquals(1, started(a, SchoolCourseListActivity.class, "ogId"));

        click(a, R.id.tv_og_menu_teacher);
        ListView teachers = (ListView) a.findViewById(R.id.lv_og_teacher);
        assertEquals(3, adapter(teachers).getCount());
        View david = row(teachers, 1);
        assertEquals("David", text(david, R.id.tv_teacher_name));
        david.performClick();
        assertEquals(2, started(a, TeacherDetailActivity.class, "teacherId"));
        a.findViewById(R.id.tv_og_more_teacher).performClick();
        assertEquals(1, started(a, TeacherListActivity.class, "ogId"));

        click(a, R.id.tv_og_menu_detail);
        // On the detail tab, a pull up shows the web view section, which loads /page/school/1 from
        // the test server's port.
        pull((PullToRefreshBase) a.findViewById(R.id.og_detail_pullToRefreshScrollview), true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_detail_webview).getVisibility());
        assertEquals("http://localhost:" + server.getPort() + "/page/school/1",
                shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void reviewsTabLoadsMoreAfterTheLastReviewId() throws Exception {
        SchoolDetailActivity a = openSchool();
        click(a, R.id.tv_og_menu_comment);
        final ListView list = (ListView) a.findViewById(R.id.lv_og_comment);
        // The review tab holds 10 reviews as soon as it is opened, newest first, with masked phone
        // numbers.
        assertEquals(10, adapter(list).getCount());
        View newest = row(list, 0);
        assertEquals("138******00", text(newest, R.id.tv_comment_user));
        assertEquals("2016-12-15", text(newest, R.id.tv_comment_time));
        assertEquals("周末班", text(newest, R.id.tv_comment_class));
        assertEquals("学校管理规范，前台服务热情，环境干净。", text(newest, R.id.tv_comment_content));

        // A pull up adds two older reviews, giving 12. Rows 10 and 11 continue the descending
        // dates.
        pull((PullToRefreshBase) a.findViewById(R.id.og_detail_pullToRefreshScrollview), true);
        waitFor(() -> adapter(list).getCount() == 12);
        assertEquals("2016-08-09", text(row(list, 10), R.id.tv_comment_time));
        View oldest = row(list, 11);
        assertEquals("139******01", text(oldest, R.id.tv_comment_user));
        assertEquals("2016-08-05", text(oldest, R.id.tv_comment_time));

        // A third pull finds nothing more: it shows the all-loaded toast and the count stays 12.
        pull((PullToRefreshBase) a.findViewById(R.id.og_detail_pullToRefreshScrollview), true);
        waitFor(() -> "数据已经全部加载完啦~".equals(toast()));
        assertEquals(12, adapter(list).getCount());
    }

    @Test
    public void schoolCourseListShowsAllCoursesAndOpensOne() {
        SchoolCourseListActivity a = open(SchoolCourseListActivity.class, new Intent().putExtra("ogId", 1));
        // This list screen uses the view id lv_teacher. getRefreshableView returns the inner
        // ListView the adapter is attached to.
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_teacher)).getRefreshableView();
        waitFor(() -> adapter(list).getCount() == 4);
        assertEquals("课程列表", text(a.getWindow().getDecorView(), R.id.tv_top_title));
        assertEquals("法语A1入门", text(row(list, 3), R.id.tv_course_item_title));
        clickItem(list, 3);
        // Row 3 of the four courses opens course 18.
        assertEquals(18, (int) extra(follow(a, CourseDetailActivity.class).getIntent(), "courseId"));
    }

    @Test
    public void teacherListShowsAllTeachersAndOpensOne() {
        TeacherListActivity a = open(TeacherListActivity.class, new Intent().putExtra("ogId", 1));
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_teacher)).getRefreshableView();
        waitFor(() -> adapter(list).getCount() == 4);
        View marie = row(list, 3);
        assertEquals("Marie", text(marie, R.id.tv_teacher_name));
        assertEquals("法国籍外教", text(marie, R.id.tv_teacher_intro));
        marie.performClick();
        assertEquals(4, (int) extra(follow(a, TeacherDetailActivity.class).getIntent(), "teacherId"));
    }
}
