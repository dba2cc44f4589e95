/*
 * Checks MyCommentListActivity's two tabs, class reviews and school reviews, each a fragment
 * holding its own pull-to-refresh list. list finds a tab's list through the fragment manager by
 * index, which relies on fragments being listed in tab order. Each tab first shows 10 reviews. A
 * tapped review opens a feedback page whose key_args end with ids from that review, and the list
 * grows to 12 after a pull up.
 */
package com.renralin.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCommentListActivityTest extends AppTest {

    private static PullToRefreshListView list(MyCommentListActivity activity, int page) {
        // The fragment's view must already be created here; before that, getView returns null.
        Fragment f = activity.getSupportFragmentManager().getFragments().get(page);
        return (PullToRefreshListView) f.getView().findViewById(R.id.lv_result);
    }

    @Test
    public void classAndSchoolReviewsInTwoTabs() throws Exception {
        login();
        MyCommentListActivity activity = open(MyCommentListActivity.class);
        PullToRefreshListView classes = list(activity, 0);
        waitFor(() -> items(classes).size() == 10);
        View first = row(classes, 0);
        assertEquals("性价比很高，比之前上过的班好很多。", text(first, R.id.tv_comment_content));
        assertEquals("2016-12-16 21:15", text(first, R.id.tv_comment_time));
        assertEquals("查看课程评价反馈", text(first, R.id.tv_comment_feed_back));
        first.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Class feedback pages are addressed by uid and clazzid.
        assertTrue(page.getStringExtra("key_args").endsWith("uid=1&clazzid=19"));
        pull(classes, true);
        waitFor(() -> items(classes).size() == 12);

        // The school tab's button moves the pager to page 1.
        click(activity, R.id.rb_comment_school);
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.content_viewpager)).getCurrentItem());
        PullToRefreshListView schools = list(activity, 1);
        waitFor(() -> items(schools).size() == 10);
        View school = row(schools, 0);
        assertEquals("学校管理规范，前台服务热情，环境干净。", text(school, R.id.tv_comment_content));
        assertEquals("2016-10-10", text(school, R.id.tv_comment_time));
        assertEquals("查看机构评价反馈", text(school, R.id.tv_comment_feed_back));
        school.performClick();
        // School feedback pages are addressed by a single id.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("key_args").endsWith("?id=12"));
        pull(schools, true);
        // The second page adds 2 school reviews, making 12.
        waitFor(() -> items(schools).size() == 12);
    }
}
