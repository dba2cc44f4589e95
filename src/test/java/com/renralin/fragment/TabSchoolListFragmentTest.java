/*
 * Uses CourseListActivityTest's helpers on the schools tab. The first test loads 10 schools, pulls
 * up to 11, then gets the all-loaded toast on the next pull. It opens the third school with its
 * ogId and the search screen with SEARCH_OG. The second test checks that each popup choice reloads
 * the list with the matching server condition, the expected id orders being the server's replies.
 */
package com.renralin.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;
import com.renralin.activity.MainActivity;
import com.renralin.activity.R;
import com.renralin.activity.SchoolDetailActivity;
import com.renralin.activity.SearchActivity;

import org.junit.Test;

import static com.renralin.activity.CourseListActivityTest.ALL_LOADED;
import static com.renralin.activity.CourseListActivityTest.choose;
import static com.renralin.activity.CourseListActivityTest.clickRow;
import static com.renralin.activity.CourseListActivityTest.ids;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class TabSchoolListFragmentTest extends AppTest {

    @Test
    public void schoolsTabPagesOpensASchoolAndTheSchoolSearch() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_tab_school);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lv_og_search_result);
        waitFor(() -> ids(list).size() == 10);
        pull(list, true);
        waitFor(() -> ids(list).size() == 11);
        pull(list, true);
        // Waiting also for the refresh to end ensures the last pull has finished before the count
        // is checked.
        waitFor(() -> ALL_LOADED.equals(toast()) && !list.isRefreshing());
        assertEquals(11, ids(list).size());
        clickRow(list, 2);
        // ids returns Integer values. Without the cast, assertEquals(Integer, int) matches both
        // the long and the Object overloads and does not compile.
        assertEquals((int) ids(list).get(2), follow(main, SchoolDetailActivity.class).getIntent().getIntExtra("ogId", 0));
        click(main, R.id.iv_search);
        assertEquals(SearchActivity.SEARCH_OG, follow(main, SearchActivity.class).getIntent().getIntExtra("search_type", -1));
    }

    @Test
    public void popupPositionsBecomeTheServerConditions() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_tab_school);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lv_og_search_result);
        waitFor(() -> ids(list).size() == 10);
        choose(main, R.id.tv_search_orderby, 0, 0); // by score
        waitFor(() -> ids(list).equals(asList(4, 7, 1, 6, 3, 2, 5, 8, 9, 10)));
        choose(main, R.id.tv_search_orderby, 0, 1); // by hits
        waitFor(() -> ids(list).equals(asList(3, 1, 10, 7, 2, 11, 4, 5, 8, 6)));
        choose(main, R.id.tv_search_area, 0, 3); // 南山区
        // Choosing area option 3 keeps the hits order and narrows the list to the three schools in
        // that area.
        waitFor(() -> ids(list).equals(asList(3, 1, 11)));
        choose(main, R.id.tv_search_area, R.id.tv_search_coursetype, 3); // popup tab switch: IT
        // The course-type filter combines with the area filter, leaving school 3.
        waitFor(() -> ids(list).equals(asList(3)));
        choose(main, R.id.tv_search_coursetype, 0, 0); // 全部
        // Clearing the course type leaves the area filter in force, so the three area schools
        // return.
        waitFor(() -> ids(list).equals(asList(3, 1, 11)));
        choose(main, R.id.tv_search_area, 0, 0); // 全市
        // With the whole city again, the hits order comes back, with school 10 third as before.
        waitFor(() -> ids(list).size() == 10 && ids(list).get(2) == 10);
        choose(main, R.id.tv_search_orderby, 0, 2); // newest
        // Newest orders by id, descending from 11.
        waitFor(() -> ids(list).equals(asList(11, 10, 9, 8, 7, 6, 5, 4, 3, 2)));
        assertEquals("全市", text(main.getWindow().getDecorView(), R.id.tv_search_area));
    }
}
