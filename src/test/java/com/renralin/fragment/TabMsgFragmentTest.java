/*
 * Logs in, opens the message tab and waits for 10 teacher reviews. Tapping the first review's
 * second picture opens the picture pager at index 1 with that review's picture string. An
 * unreviewed row opens JudgeCourseActivity for class user 19, and a reviewed row opens a web page;
 * a pull-up brings the count to 12. Without login, both review tabs start login and finish the
 * main screen.
 */
package com.renralin.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;
import com.renralin.activity.ImageViewPagerActivity;
import com.renralin.activity.JudgeCourseActivity;
import com.renralin.activity.LoginActivity;
import com.renralin.activity.MainActivity;
import com.renralin.activity.R;
import com.renralin.activity.WebViewActivity;
import com.renralin.entity.TeacherReview;
import com.renralin.json.CourseReview;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabMsgFragmentTest extends AppTest {

    @Test
    public void teacherReviewsOpenPicturesAndReviewLinks() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_tab_msg);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lv_teacher_review);
        waitFor(() -> items(list).size() == 10);
        View first = row(list, 0);
        ((GridView) first.findViewById(R.id.gv_img_list)).performItemClick(null, 1, 1);
        Intent pictures = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewPagerActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getIntExtra("index", -1));
        // The review's picture field is passed unchanged as the imgs extra.
        assertEquals(((TeacherReview) items(list).get(0)).getTeacherReivewPic(), pictures.getStringExtra("imgs"));
        assertEquals("点评课程", text(first, R.id.tv_review));
        first.findViewById(R.id.tv_review).performClick();
        Intent judge = shadowOf(main).getNextStartedActivity();
        assertEquals(JudgeCourseActivity.class.getName(), judge.getComponent().getClassName());
        assertEquals(19, ((CourseReview) judge.getSerializableExtra("info")).getClazzUserId());
        View reviewed = row(list, 2);
        assertEquals("查看反馈", text(reviewed, R.id.tv_review));
        reviewed.findViewById(R.id.tv_review).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pull(list, true);
        // The next page holds the remaining 2 reviews.
        waitFor(() -> items(list).size() == 12);
    }

    @Test
    public void reviewTabsNeedLogin() {
        for (int tab : new int[] {R.id.ll_tab_msg, R.id.ll_tab_comment}) {
            // Each pass opens a new main screen, because the previous one finishes when it starts
            // login.
            MainActivity main = open(MainActivity.class);
            click(main, tab);
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(login.getBooleanExtra("isMainActivity", false));
            assertTrue(main.isFinishing());
        }
    }
}
