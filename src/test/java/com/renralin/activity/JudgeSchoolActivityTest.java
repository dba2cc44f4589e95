/*
 * Tests JudgeSchoolActivity when opened from the order list, and its refusal path. The first test
 * logs in, opens the order list with state 0, and taps the action button of the fifth order. It
 * submits a remark, three ratings and the anonymous box. It then checks that the server moved
 * order 20 to state 3, stored the review, and that the resumed list shows the feedback label. The
 * second test opens the screen directly for order 12, which the server refuses.
 */
package com.renralin.activity;

import android.content.Intent;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;
import com.renralin.entity.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.renralin.activity.JudgeCourseActivityTest.REMARK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JudgeSchoolActivityTest extends AppTest {

    @Test
    public void schoolReviewMovesTheOrderToState3() {
        login();
        ActivityController<MyOrderListActivity> c = Robolectric.buildActivity(MyOrderListActivity.class,
                new Intent().putExtra("state", 0)).setup();
        PullToRefreshListView list = (PullToRefreshListView) c.get().findViewById(R.id.lv_result);
        waitFor(() -> items(list).size() == 10);
        // Row index 4 is order 20, whose action button opens the review screen.
        row(list, 4).findViewById(R.id.btn_order_op).performClick();
        // Pausing the list mimics leaving it for the review screen, so the later resume can
        // refresh it.
        c.pause();
        JudgeSchoolActivity judge = follow(c.get(), JudgeSchoolActivity.class);
        type(judge, R.id.et_judge_school_content, REMARK);
        ((RatingBar) judge.findViewById(R.id.rb_judge_og_environment)).setRating(5);
        ((RatingBar) judge.findViewById(R.id.rb_judge_og_attitude)).setRating(4);
        ((RatingBar) judge.findViewById(R.id.rb_judge_og_manage)).setRating(3);
        click(judge, R.id.cb_anonymous);
        click(judge, R.id.btn_judge);
        waitFor(judge::isFinishing);
        assertEquals("评价成功，谢谢您的合作", toast());
        // The feedback page's key_args end with the reviewed order's id.
        assertTrue(shadowOf(judge).getNextStartedActivity().getStringExtra("key_args").endsWith("?id=20"));
        // Scans every order but checks the state only for id 20.
        for (com.google.gson.JsonElement o : server.data().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("id").getAsInt() == 20) assertEquals(3, o.getAsJsonObject().get("state").getAsInt());
        }
        JsonArray reviews = server.data().getAsJsonArray("schoolReviews");
        JsonObject review = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals(REMARK, review.get("remark").getAsString());
        // Ratings 5, 4 and 3 give the stored rating of 4.0.
        assertEquals(4.0, review.get("rating").getAsDouble(), 0.01);
        assertEquals(1, review.get("isAnonymous").getAsInt());
        c.resume();
        // After resume, the row's button reads the feedback label in place of the review action.
        waitFor(() -> "评价反馈".equals(text(row(list, 4), R.id.btn_order_op)));
    }

    @Test
    public void refusedReviewStaysOpen() {
        login();
        Order reviewed = new Order();
        reviewed.setId(12);
        JudgeSchoolActivity judge = open(JudgeSchoolActivity.class, new Intent().putExtra("order", reviewed));
        type(judge, R.id.et_judge_school_content, REMARK);
        // Ratings stay at their defaults; the remark alone enables submit.
        click(judge, R.id.btn_judge);
        waitFor(() -> "该订单不能评价".equals(toast()));
        assertFalse(judge.isFinishing());
        // On refusal, the screen stays open and submit is enabled again for another try.
        assertTrue(judge.findViewById(R.id.btn_judge).isEnabled());
    }
}
