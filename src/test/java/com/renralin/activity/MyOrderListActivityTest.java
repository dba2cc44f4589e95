/*
 * Drives the order list screen for a logged-in user against the test server and reads the list
 * back as order ids through ids(). A pull up loads the next page and a pull down reloads from the
 * start. The payment checks set WXAPIFactory.paidForTests so a WeChat payment reports success.
 * They then expect AppContext.wenxin_pay to become 1 after paying and 0 again once the screen
 * resumes or is rebuilt. Both flags are static and outlive a test, so the @After hook clears the
 * payment flag.
 */
package com.renralin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;
import com.renralin.context.AppContext;
import com.renralin.entity.Order;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderListActivityTest extends AppTest {

    /**
     * Casts each adapter item to Order and keeps its id in list order, so tests can compare both
     * the count and the exact sequence of what is loaded.
     */
    private static List<Integer> ids(PullToRefreshListView list) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : items(list)) ids.add(((Order) o).getId());
        return ids;
    }

    /**
     * The flag is static, so without this reset a test that paid would make WeChat payments
     * succeed in every later test.
     */
    @After
    public void unpay() {
        WXAPIFactory.paidForTests = false;
    }

    @Test
    public void eachStateHasItsAction() throws Exception {
        login();
        ActivityController<MyOrderListActivity> c = Robolectric.buildActivity(MyOrderListActivity.class,
                new Intent().putExtra("state", 0)).setup();
        MyOrderListActivity activity = c.get();
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_result);
        // The first page holds 10 orders, newest id first: the paging test shows ids run from 24
        // down to 1.
        waitFor(() -> ids(list).size() == 10);
        assertEquals(24, (int) ids(list).get(0));
        // state 2: review the school
        View reviewRow = row(list, 4);
        assertEquals("立即评价", text(reviewRow, R.id.btn_order_op));
        reviewRow.findViewById(R.id.btn_order_op).performClick();
        JudgeSchoolActivity judge = follow(activity, JudgeSchoolActivity.class);
        assertEquals(text(reviewRow, R.id.tv_order_schoolname), text(judge.getWindow().getDecorView(), R.id.tv_judge_og_name));
        // state 3: its feedback page
        pull(list, true);
        waitFor(() -> ids(list).size() == 20);
        View feedbackRow = row(list, 12);
        assertEquals("评价反馈", text(feedbackRow, R.id.btn_order_op));
        feedbackRow.findViewById(R.id.btn_order_op).performClick();
        // The feedback button passes the page address to WebViewActivity in the "key_args" extra.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_args").endsWith("?id=12"));
        // state 1: pay; a WeChat payment shows its success when the list comes back
        View payRow = row(list, 0);
        assertEquals("立即支付", text(payRow, R.id.btn_order_op));
        payRow.findViewById(R.id.btn_order_op).performClick();
        // The pay dialog appears asynchronously, so the test waits before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View pane = dialog.findViewById(R.id.ll_pay_success);
        assertEquals(View.GONE, pane.getVisibility());
        dialog.findViewById(R.id.tv_pay_mode_bank).performClick();
        dialog.findViewById(R.id.btn_pay).performClick();
        assertEquals("网银支付暂未开通，请选择支付宝或微信支付", toast());
        // After the bank refusal, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        dialog.findViewById(R.id.tv_pay_mode_weixin).performClick();
        // Set just before the WeChat tap so that only this payment reports success.
        WXAPIFactory.paidForTests = true;
        dialog.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> AppContext.wenxin_pay == 1);
        // Pausing and resuming stands for coming back from WeChat. On resume the screen shows the
        // success pane, resets wenxin_pay to 0 and reloads the list to its first 10 rows.
        c.pause().resume();
        assertEquals(View.VISIBLE, pane.getVisibility());
        assertEquals(0, AppContext.wenxin_pay);
        waitFor(() -> ids(list).size() == 10);
    }

    @Test
    public void weChatSuccessReachesAListBuiltAgainWhileWeChatWasOpen() {
        login();
        ActivityController<MyOrderListActivity> c = Robolectric.buildActivity(MyOrderListActivity.class,
                new Intent().putExtra("state", 0)).setup();
        PullToRefreshListView list = (PullToRefreshListView) c.get().findViewById(R.id.lv_result);
        waitFor(() -> ids(list).size() == 10);
        row(list, 0).findViewById(R.id.btn_order_op).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        WXAPIFactory.paidForTests = true;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        waitFor(() -> AppContext.wenxin_pay == 1);
        // Rebuilding the activity while the payment is pending must still consume the flag; the
        // new instance resets it to 0.
        c.recreate();
        assertEquals(0, AppContext.wenxin_pay);
    }

    @Test
    public void pagingContinuesAfterTheLastIdWithoutRepeats() throws Exception {
        login();
        MyOrderListActivity activity = open(MyOrderListActivity.class, new Intent().putExtra("state", 0));
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_result);
        waitFor(() -> ids(list).size() == 10);
        pull(list, true);
        waitFor(() -> ids(list).size() == 20);
        pull(list, true);
        // Pages of 10, 10 and 4 give all 24 orders, with no id repeated or skipped.
        waitFor(() -> ids(list).size() == 24);
        List<Integer> all = new ArrayList<>();
        for (int id = 24; id >= 1; id--) all.add(id);
        assertEquals(all, ids(list));
        pull(list, true);
        // A pull past the end adds nothing and shows the all-loaded toast instead.
        waitFor(() -> "数据已经全部加载完啦~".equals(toast()));
        assertEquals(24, ids(list).size());
        pull(list, false);
        // Pulling down drops the extra pages and reloads only the first 10.
        waitFor(() -> ids(list).size() == 10);
        assertEquals(all.subList(0, 10), ids(list));
    }
}
