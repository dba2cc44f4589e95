/*
 * Logs in, opens the comment tab and waits for the first 10 orders, then checks each review state
 * by its row. An unreviewed order starts JudgeCourseActivity with its CourseReview and
 * JudgeSchoolActivity with its Order. A class-reviewed order hides the review button and opens a
 * web page. A school-reviewed order's link opens the feedback page for its id. A pull-up adds a
 * second page of 10.
 */
package com.renralin.fragment;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;
import com.renralin.activity.JudgeCourseActivity;
import com.renralin.activity.JudgeSchoolActivity;
import com.renralin.activity.MainActivity;
import com.renralin.activity.R;
import com.renralin.activity.WebViewActivity;
import com.renralin.entity.Order;
import com.renralin.json.CourseReview;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabCommentFragmentTest extends AppTest {

    private static String started(MainActivity main) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only the next start.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void classesLinkToClassAndSchoolReviews() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_tab_comment);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lv_comment);
        waitFor(() -> items(list).size() == 10);
        // order 20: neither reviewed
        View fresh = row(list, 0);
        assertEquals(View.GONE, fresh.findViewById(R.id.btn_item_commented).getVisibility());
        fresh.findViewById(R.id.btn_item_nocomment).performClick();
        Intent judge = shadowOf(main).getNextStartedActivity();
        assertEquals(JudgeCourseActivity.class.getName(), judge.getComponent().getClassName());
        assertEquals(20, ((CourseReview) judge.getSerializableExtra("info")).getClazzUserId());
        assertEquals("点评机构", text(fresh, R.id.tv_item_link));
        fresh.findViewById(R.id.tv_item_link).performClick();
        judge = shadowOf(main).getNextStartedActivity();
        assertEquals(JudgeSchoolActivity.class.getName(), judge.getComponent().getClassName());
        assertEquals(20, ((Order) judge.getSerializableExtra("order")).getId());
        // order 16: class reviewed; order 12: school reviewed too
        View classDone = row(list, 4);
        assertEquals(View.GONE, classDone.findViewById(R.id.btn_item_nocomment).getVisibility());
        classDone.findViewById(R.id.btn_item_commented).performClick();
        assertEquals(WebViewActivity.class.getName(), started(main));
        View schoolDone = row(list, 8);
        assertEquals("查看机构评价反馈", text(schoolDone, R.id.tv_item_link));
        schoolDone.findViewById(R.id.tv_item_link).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        // The feedback page URL ends with the order id as its query, here ?id=12 for row 8.
        assertTrue(page.getStringExtra("key_args").endsWith("?id=12"));
        pull(list, true);
        // True pulls up for the next page; the server supplies 10 more, giving 20.
        waitFor(() -> items(list).size() == 20);
    }
}
