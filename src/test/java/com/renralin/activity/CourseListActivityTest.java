/*
 * Drives CourseListActivity's search list: the category extra, three header tabs whose popups set
 * the server conditions, and pull-to-refresh paging. choose, ids and clickRow are public helpers
 * that other list tests also use. choose opens a tab's popup, optionally switches to another tab
 * inside it, and picks a row. ids reads the shown course or school ids in adapter order, and
 * clickRow taps a row as a user would. ALL_LOADED is the toast text shown when a pull finds no
 * more data.
 */
package com.renralin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;
import com.renralin.entity.Course;
import com.renralin.entity.School;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseListActivityTest extends AppTest {
    public static final String ALL_LOADED = "数据已经全部加载完啦~";

    @Test
    public void categoryListShowsItsCoursesTheEmptyViewAndOpensACourse() {
        CourseListActivity screen = open(CourseListActivity.class, new Intent().putExtra("category", "小语种"));
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_search_result);
        // Order 18, 3, 4 is what the server returns for this category under the screen's starting
        // choices.
        waitFor(() -> ids(list).equals(asList(18, 3, 4)));
        assertEquals("小语种", text(screen.getWindow().getDecorView(), R.id.tv_search_coursetype));
        // Index 1 is course 3 in that order.
        clickRow(list, 1);
        assertEquals(3, follow(screen, CourseDetailActivity.class).getIntent().getIntExtra("courseId", 0));
        // The chosen area has no courses in this category. The list empties, the no-data view
        // appears, and the area tab takes the chosen area's name.
        choose(screen, R.id.tv_search_area, 0, 2); // 罗湖区
        waitFor(() -> ids(list).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("罗湖区", text(screen.getWindow().getDecorView(), R.id.tv_search_area));
    }

    @Test
    public void pullUpAppendsTheNextPageUntilTheEndAndPullDownStartsAgain() throws Exception {
        CourseListActivity screen = open(CourseListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_search_result);
        // The first page holds 10 courses, highest ids first.
        waitFor(() -> ids(list).size() == 10);
        assertEquals(asList(18, 17, 16), ids(list).subList(0, 3));
        pull(list, true);
        // The second page appends the remaining 8 courses, ending at ids 2 and 1, for 18 in all.
        waitFor(() -> ids(list).size() == 18);
        assertEquals(asList(2, 1), ids(list).subList(16, 18));
        // A third pull up finds nothing: only the toast, and the count stays at 18.
        pull(list, true);
        waitFor(() -> ALL_LOADED.equals(toast()) && !list.isRefreshing());
        assertEquals(18, ids(list).size());
        // A pull down replaces the list with the first page instead of appending to it.
        pull(list, false);
        waitFor(() -> ids(list).size() == 10);
    }

    @Test
    public void popupPositionsBecomeTheServerConditions() {
        CourseListActivity screen = open(CourseListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_search_result);
        waitFor(() -> ids(list).size() == 10);
        // Each choose sends a new query built from every current tab choice, so the choices
        // combine. Course-type position 2 gives 18, 4, 3, and re-sorting by score or by followers
        // only reorders the same three courses.
        choose(screen, R.id.tv_search_coursetype, 0, 2); // 小语种, newest first
        waitFor(() -> ids(list).equals(asList(18, 4, 3)));
        choose(screen, R.id.tv_search_orderby, 0, 0); // by score
        waitFor(() -> ids(list).equals(asList(18, 3, 4)));
        choose(screen, R.id.tv_search_orderby, 0, 1); // by followers
        waitFor(() -> ids(list).equals(asList(3, 4, 18)));
        // Picking the area through the course-type popup's own tab still applies it. The category
        // is kept, so only course 18 remains.
        choose(screen, R.id.tv_search_coursetype, R.id.tv_search_area, 3); // popup tab switch: 南山区
        waitFor(() -> ids(list).equals(asList(18)));
        choose(screen, R.id.tv_search_area, 0, 0); // 全市
        waitFor(() -> ids(list).equals(asList(3, 4, 18)));
        choose(screen, R.id.tv_search_coursetype, 0, 0); // 全部
        // Resetting the category to all brings back the unfiltered first page, led by id 5 under
        // the sort order still chosen.
        waitFor(() -> ids(list).size() == 10 && ids(list).get(0) == 5);
        assertEquals("全部", text(screen.getWindow().getDecorView(), R.id.tv_search_coursetype));
    }

    /** Opens the popup from a header tab, optionally switches to another popup tab, and picks a row. */
    public static void choose(android.app.Activity screen, int tab, int popupTab, int position) {
        click(screen, tab);
        // The popup is found as the application's most recent one, so the tab click must open a
        // fresh popup before this lookup.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Zero means no switch, because generated view ids are never 0.
        if (popupTab != 0) {
            popup.getContentView().findViewById(popupTab).performClick();
        }
        // A popup's rows sit under one of two list ids; when the first is absent, the second is
        // used.
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.lv_search_popup);
        if (rows == null) {
            rows = (ListView) popup.getContentView().findViewById(R.id.lv_search_popup_main);
        }
        // The item click passes no view and uses the position as the id, so the listener must work
        // from the position alone.
        rows.performItemClick(null, position, position);
        // A pick must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    /** The course or school ids that the list shows, in order. */
    public static List<Integer> ids(PullToRefreshListView view) {
        List<Integer> ids = new ArrayList<Integer>();
        Adapter adapter = view.getRefreshableView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items that are neither Course nor School, null included, are skipped and never
            // become ids.
            Object item = adapter.getItem(i);
            if (item instanceof Course) {
                ids.add(((Course) item).getCourseId());
            } else if (item instanceof School) {
                ids.add(((School) item).getSchoolId());
            }
        }
        return ids;
    }

    /** Taps a row: its own click listener if it has one, else the list's item click. */
    public static void clickRow(PullToRefreshListView view, int index) {
        ListView list = view.getRefreshableView();
        // Header views shift adapter positions, so the data index is offset by their count.
        int position = list.getHeaderViewsCount() + index;
        // A fresh row view is built from the adapter rather than taken from the screen, so it
        // carries whatever listeners getView attaches.
        View row = list.getAdapter().getView(position, null, list);
        // performClick returns false when the row has no click listener; only then is the list's
        // item click fired.
        if (!row.performClick()) {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        }
    }
}
