/*
 * Tests the class review screen reached from the main screen's review tab, and the 15-character
 * minimum that both review screens share. The first test logs in and taps the first unreviewed
 * class. It submits a remark, four ratings and the anonymous box, reads the stored review back
 * from the server data, and resumes the main screen to see the row flagged as reviewed. The second
 * test opens each review screen with its minimal extra and types first 14, then 15 characters of
 * REMARK.
 */
package com.renralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;
import com.renralin.entity.Order;
import com.renralin.json.CourseReview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JudgeCourseActivityTest extends AppTest {

    /**
     * REMARK has 20 characters, more than the 15 the screens require.
     */
    static final String REMARK = "老师讲解清楚，练习很多，孩子很喜欢上课。";

    @Test
    public void classReviewIsStoredAndFlagged() {
        login();
        // The main screen is built through a controller so it can be paused while the review
        // screen runs and resumed afterwards.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        click(main, R.id.ll_tab_comment);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lv_comment);
        waitFor(() -> items(list).size() == 10);
        // Row 0 shows the not-yet-reviewed button, which opens the review screen.
        row(list, 0).findViewById(R.id.btn_item_nocomment).performClick();
        c.pause();
        JudgeCourseActivity judge = follow(main, JudgeCourseActivity.class);
        type(judge, R.id.et_judge_course_content, REMARK);
        int[] bars = {R.id.rb_judge_course_quality, R.id.rb_judge_course_effect, R.id.rb_judge_course_service, R.id.rb_judge_course_recommend};
        // The expression 3 + i % 2 * 2 gives ratings 3, 5, 3, 5, matching the stored rating of
        // 4.0.
        for (int i = 0; i < 4; i++) ((RatingBar) judge.findViewById(bars[i])).setRating(3 + i % 2 * 2);
        // The click checks the box, which the server stores as isAnonymous 1.
        click(judge, R.id.cb_anonymous);
        click(judge, R.id.btn_judge);
        waitFor(judge::isFinishing);
        assertEquals("评价成功，谢谢您的合作", toast());
        // The screen started after a successful submit gets key_args ending in cuid=20, the value
        // set on the tapped row's review.
        assertTrue(shadowOf(judge).getNextStartedActivity().getStringExtra("key_args").endsWith("cuid=20"));
        JsonArray reviews = server.data().getAsJsonArray("reviews");
        // The new review is the last element of the server's reviews array.
        JsonObject review = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals(REMARK, review.get("content").getAsString());
        assertEquals(26, review.get("clazzId").getAsInt());
        assertEquals(4.0, review.get("rating").getAsDouble(), 0.01);
        assertEquals(1, review.get("isAnonymous").getAsInt());
        // After resume, the list refreshes and row 0 shows the reviewed flag.
        c.resume();
        waitFor(() -> row(list, 0).findViewById(R.id.btn_item_commented).getVisibility() == View.VISIBLE);
    }

    /** Both review screens: the counter tells how many characters are missing until 15. */
    @Test
    public void reviewsNeedFifteenCharacters() {
        CourseReview info = new CourseReview();
        info.setClazzUserId(20);
        Order order = new Order();
        order.setId(20);
        // Each screen gets only its extra: a CourseReview with a clazz user id, or an Order with
        // an id. The test does not log in to check the counter.
        Activity[] screens = {
                open(JudgeCourseActivity.class, new Intent().putExtra("info", info)),
                open(JudgeSchoolActivity.class, new Intent().putExtra("order", order))};
        int[] fields = {R.id.et_judge_course_content, R.id.et_judge_school_content};
        for (int i = 0; i < 2; i++) {
            Activity screen = screens[i];
            View counter = screen.findViewById(R.id.tv_character_count);
            View submit = screen.findViewById(R.id.btn_judge);
            // The counter starts at the full 15, and submit is disabled.
            assertEquals("还需输入15个字", text(counter, R.id.tv_character_count));
            assertFalse(submit.isEnabled());
            type(screen, fields[i], REMARK.substring(0, 14));
            assertEquals("还需输入1个字", text(counter, R.id.tv_character_count));
            assertFalse(submit.isEnabled());
            // Reaching 15 characters hides the counter and enables submit.
            type(screen, fields[i], REMARK.substring(0, 15));
            assertEquals(View.GONE, counter.getVisibility());
            assertTrue(submit.isEnabled());
        }
    }
}
