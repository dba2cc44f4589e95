/*
 * Drives CommonListViewActivity with the extras a banner passes: a type, a title and a
 * query-string condition. With type 2 the list holds courses, and a row opens CourseDetailActivity
 * carrying a courseId. With type 1 the list holds schools, and a row opens SchoolDetailActivity
 * carrying an ogId. Row reading, row tapping and the end-of-data toast text are borrowed from
 * CourseListActivityTest, so both suites check lists the same way.
 */
package com.renralin.activity;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;

import org.junit.Test;

import static com.renralin.activity.CourseListActivityTest.ALL_LOADED;
import static com.renralin.activity.CourseListActivityTest.clickRow;
import static com.renralin.activity.CourseListActivityTest.ids;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class CommonListViewActivityTest extends AppTest {

    @Test
    public void bannerCourseListShowsItsTitleAndCoursesAndOpensOne() {
        CommonListViewActivity screen = open(CommonListViewActivity.class, new Intent().putExtra("type", 2)
                .putExtra("title", "小语种好课").putExtra("condition", "category=小语种&orderby=2"));
        assertEquals("小语种好课", text(screen.getWindow().getDecorView(), R.id.tv_top_title));
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_result);
        // The list fills only after the server answers, so the check polls instead of asserting
        // once. Ids 3, 4, 18 are the courses that match the given condition, in that order.
        waitFor(() -> ids(list).equals(asList(3, 4, 18)));
        // Index 2 is the third row, course 18, which must then be the courseId of the opened
        // detail screen.
        clickRow(list, 2);
        assertEquals(18, follow(screen, CourseDetailActivity.class).getIntent().getIntExtra("courseId", 0));
    }

    @Test
    public void bannerSchoolListReadsAnEncodedConditionAndStopsAtTheEnd() throws Exception {
        // The district value arrives percent-encoded while the keyword is plain. The expected ids
        // 3 and 11 show that the whole condition is still applied.
        CommonListViewActivity screen = open(CommonListViewActivity.class, new Intent().putExtra("type", 1).putExtra("title", "南山")
                .putExtra("condition", "district=%E5%8D%97%E5%B1%B1%E5%8C%BA&keyword=学院&orderby=2"));
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_result);
        waitFor(() -> ids(list).equals(asList(3, 11)));
        // With both schools already shown, a pull up finds nothing more and only toasts. The pull
        // down that follows reloads the first page, which holds the same two ids.
        pull(list, true);
        waitFor(() -> ALL_LOADED.equals(toast()) && !list.isRefreshing());
        pull(list, false);
        waitFor(() -> !list.isRefreshing());
        assertEquals(asList(3, 11), ids(list));
        clickRow(list, 1);
        assertEquals(11, follow(screen, SchoolDetailActivity.class).getIntent().getIntExtra("ogId", 0));
    }
}
