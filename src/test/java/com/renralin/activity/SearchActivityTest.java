/*
 * Tests the search screen in its course and school modes, chosen by the "search_type" extra.
 * search() types a keyword, taps the search icon and follows to the result screen. history() reads
 * the history list back as its row labels. The history test opens several SearchActivity instances
 * to show that history is kept per mode and survives across instances until it is cleared.
 */
package com.renralin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.renralin.activity.CourseListActivityTest.ALL_LOADED;
import static com.renralin.activity.CourseListActivityTest.clickRow;
import static com.renralin.activity.CourseListActivityTest.ids;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    @Test
    public void courseSearchShowsTheMatchingCoursesAndOpensOne() {
        SearchActivity search = open(SearchActivity.class, new Intent().putExtra("search_type", SearchActivity.SEARCH_COURSE));
        assertEquals(search.getString(R.string.search_course_hint), ((TextView) search.findViewById(R.id.et_search)).getHint());
        SearchResultActivity result = search(search, "英语");
        PullToRefreshListView list = (PullToRefreshListView) result.findViewById(R.id.lv_search_result);
        // The course keyword matches courses 2 and 17, in that order.
        waitFor(() -> ids(list).equals(asList(2, 17)));
        clickRow(list, 1);
        assertEquals(17, follow(result, CourseDetailActivity.class).getIntent().getIntExtra("courseId", 0));
    }

    @Test
    public void schoolSearchStopsAtTheEndAndOpensASchool() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent().putExtra("search_type", SearchActivity.SEARCH_OG));
        assertEquals(search.getString(R.string.search_og_hint), ((TextView) search.findViewById(R.id.et_search)).getHint());
        SearchResultActivity result = search(search, "学院");
        PullToRefreshListView list = (PullToRefreshListView) result.findViewById(R.id.lv_search_result);
        waitFor(() -> ids(list).equals(asList(11, 3, 2)));
        pull(list, true);
        // Waits for both the all-loaded toast and the end of the refresh, so the unchanged ids are
        // read after the pull has settled.
        waitFor(() -> ALL_LOADED.equals(toast()) && !list.isRefreshing());
        assertEquals(asList(11, 3, 2), ids(list));
        clickRow(list, 0);
        assertEquals(11, follow(result, SchoolDetailActivity.class).getIntent().getIntExtra("ogId", 0));
    }

    @Test
    public void historyIsPerTypeNewestFirstWithoutRepeatsAndClears() {
        Intent courses = new Intent().putExtra("search_type", SearchActivity.SEARCH_COURSE);
        SearchActivity search = open(SearchActivity.class, courses);
        // An empty keyword starts no search.
        click(search, R.id.iv_search);
        assertNull(shadowOf(search).getNextStartedActivity());
        // Searching 英语 again adds no second entry and moves it to the front, so history is 英语 then
        // 日语.
        for (String keyword : new String[] {"英语", "日语", "英语"}) {
            type(search, R.id.et_search, keyword);
            click(search, R.id.iv_search);
        }
        assertEquals(asList("英语", "日语"), history(search));
        shadowOf(search).clearNextStartedActivities();
        ((ListView) search.findViewById(R.id.lv_search_history)).performItemClick(null, 1, 1);
        assertEquals("日语", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        assertEquals(asList("日语", "英语"), history(search));

        SearchActivity schools = open(SearchActivity.class, new Intent().putExtra("search_type", SearchActivity.SEARCH_OG));
        // School mode has its own empty history, and the clear row is hidden when the list is
        // empty.
        assertEquals(0, history(schools).size());
        assertEquals(View.GONE, schools.findViewById(R.id.ll_search_clean_history).getVisibility());
        SearchActivity again = open(SearchActivity.class, courses);
        assertEquals(asList("日语", "英语"), history(again));
        click(again, R.id.tv_search_clean_history);
        assertEquals(0, history(again).size());
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_clean_history).getVisibility());
        // A fresh course-mode screen is also empty, so clearing removes the saved history, not
        // just the shown rows.
        assertEquals(0, history(open(SearchActivity.class, courses)).size());
    }

    private static SearchResultActivity search(SearchActivity search, String keyword) {
        type(search, R.id.et_search, keyword);
        click(search, R.id.iv_search);
        return follow(search, SearchResultActivity.class);
    }

    private static List<String> history(SearchActivity search) {
        ListAdapter adapter = ((ListView) search.findViewById(R.id.lv_search_history)).getAdapter();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each row with no view to reuse and no parent, then reads it as a TextView.
            items.add(((TextView) adapter.getView(i, null, null)).getText().toString());
        }
        return items;
    }
}
