/*
 * Tests the class detail screen and the booking screen that creates an order and takes payment.
 * The helpers run in call order: book() opens OrderActivity for a specId and waits until the price
 * arrives; order() types the student and taps order, then returns the pay dialog; pay() picks a
 * mode, taps pay and idles the main looper. The static flags on PayTask and WXAPIFactory decide
 * whether Alipay and WeChat payments succeed, and @After clears both. Server-side effects are
 * checked through server.data().
 */
package com.renralin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renralin.AppTest;
import com.renralin.context.AppContext;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renralin.activity.CourseDetailActivityTest.extra;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderActivityTest extends AppTest {

    @After
    public void unpaid() {
        PayTask.paidForTests = false;
        WXAPIFactory.paidForTests = false;
    }

    /**
     * A non-empty price marks that the class details have loaded. The controller is returned so
     * callers can pause, resume or read the activity.
     */
    private static ActivityController<OrderActivity> book(int specId) {
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("specId", specId)).setup();
        final View root = c.get().getWindow().getDecorView();
        waitFor(() -> !text(root, R.id.tv_order_price).isEmpty());
        return c;
    }

    /** Orders the class and returns the pay dialog. */
    private static Dialog order(OrderActivity a, String student) {
        type(a, R.id.et_order_student, student);
        click(a, R.id.btn_order);
        // Waits until the latest dialog holds the ll_pay section, which means the order was
        // accepted and the pay dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void pay(Dialog pay, int mode) {
        pay.findViewById(mode).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Idling the main looper runs the tasks the pay tap posted, so callers can assert the
        // dialog and wenxin_pay state right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(Dialog d, int id) {
        return d.findViewById(id).getVisibility();
    }

    @Test
    public void classDetailShowsTheClassAndLeadsToTeacherAndBooking() {
        CourseSpecDetailActivity a = open(CourseSpecDetailActivity.class, new Intent().putExtra("specId", 2));
        final View root = a.getWindow().getDecorView();
        waitFor(() -> "晚间班".equals(text(root, R.id.tv_top_spec_name)));
        assertEquals("2017-04-11~2017-06-29 ", text(root, R.id.tv_spec_date));
        assertEquals("每周二、四 19:00-21:00", text(root, R.id.tv_spec_time));
        assertEquals("南山区科技园南路18号2楼", text(root, R.id.tv_spec_addr));
        assertEquals("24课时", text(root, R.id.tv_spec_lesson_length));
        assertEquals("有一定基础的学员", text(root, R.id.tv_spec_applcation_user));
        assertEquals("15人", text(root, R.id.tv_spec_classsize));
        assertEquals("王丽", text(root, R.id.tv_spec_teacher_name));

        a.findViewById(R.id.rl_teacher_info).performClick();
        // The teacher row starts the teacher screen with teacherId 1 without a wait.
        assertEquals(1, (int) extra(shadowOf(a).getNextStartedActivity(), "teacherId"));
        click(a, R.id.btn_spec_tobuy);
        final OrderActivity o = follow(a, OrderActivity.class);
        waitFor(() -> "晚间班".equals(text(o.getWindow().getDecorView(), R.id.tv_order_spec_name)));
    }

    @Test
    public void bookingCreatesTheOrderOnTheServerAndAlipayPaysIt() {
        login();
        OrderActivity a = book(1).get();
        View root = a.getWindow().getDecorView();
        assertEquals("雅思7分冲刺班", text(root, R.id.tv_order_course_name));
        assertEquals("周末班", text(root, R.id.tv_order_spec_name));
        assertEquals("2017-04-08~2017-07-01 每周六 09:00-11:00", text(root, R.id.tv_order_course_time));
        assertEquals("南山区科技园南路18号2楼", text(root, R.id.tv_order_course_addr));
        assertEquals("¥3980元", text(root, R.id.tv_order_price));
        assertEquals(PHONE, text(root, R.id.et_order_tel));
        type(a, R.id.et_order_leavewords, "周六上午方便");

        Dialog pay = order(a, "李雷");
        JsonArray orders = server.data().getAsJsonArray("orders");
        // The new order is the last record in "orders". It carries the typed student name and
        // note, state 1 and the price 3980 that was shown as ¥3980元.
        JsonObject created = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(25, created.get("id").getAsInt());
        assertEquals(1, created.get("userId").getAsInt());
        assertEquals(1, created.get("clazzId").getAsInt());
        assertEquals(1, created.get("state").getAsInt());
        assertEquals(3980, created.get("price").getAsInt());
        assertEquals("李雷", created.get("studentName").getAsString());
        assertEquals("周六上午方便", created.get("words").getAsString());

        assertEquals(View.VISIBLE, visibility(pay, R.id.ll_pay));
        PayTask.paidForTests = true;
        pay(pay, R.id.tv_pay_mode_taobao);
        // A successful Alipay payment shows ll_pay_success and hides ll_pay.
        waitFor(() -> visibility(pay, R.id.ll_pay_success) == View.VISIBLE);
        assertEquals(View.GONE, visibility(pay, R.id.ll_pay));
        pay.dismiss();
        // Dismissing the dialog after success finishes the booking screen.
        waitFor(a::isFinishing);
    }

    @Test
    public void paymentsAnswerUnpaidUnlessTheTestSetsTheStandInPaid() {
        login();
        ActivityController<OrderActivity> c = book(3);
        OrderActivity a = c.get();
        Dialog pay = order(a, "韩梅梅");

        // With the flag unset, WeChat reports no payment: wenxin_pay stays 0 and resuming shows no
        // success pane.
        pay(pay, R.id.tv_pay_mode_weixin);
        assertEquals(0, AppContext.wenxin_pay);
        c.pause().resume();
        assertEquals(View.GONE, visibility(pay, R.id.ll_pay_success));

        pay(pay, R.id.tv_pay_mode_taobao);
        // An unpaid Alipay attempt shows a waiting dialog that closes again, leaving the pay
        // section in place.
        final Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertEquals(View.VISIBLE, visibility(pay, R.id.ll_pay));
        assertEquals(View.GONE, visibility(pay, R.id.ll_pay_success));

        pay(pay, R.id.tv_pay_mode_bank);
        assertEquals("网银支付暂未开通，请选择支付宝或微信支付", toast());
        ConnectivityManager network = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the WeChat tap stops at the network toast and leaves no dialog
        // showing. The network is restored afterwards so the final paid attempt can go through.
        shadowOf(network).setActiveNetworkInfo(null);
        pay(pay, R.id.tv_pay_mode_weixin);
        assertEquals("网络不可用，请检查网络", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(network).setActiveNetworkInfo(online);

        WXAPIFactory.paidForTests = true;
        pay(pay, R.id.tv_pay_mode_weixin);
        // wenxin_pay is already 1 here because pay() idles the looper. The resume then consumes it
        // and shows success.
        assertEquals(1, AppContext.wenxin_pay);
        c.pause().resume();
        assertEquals(0, AppContext.wenxin_pay);
        assertEquals(View.VISIBLE, visibility(pay, R.id.ll_pay_success));
    }

    @Test
    public void bookingChecksNameThenPhoneThenLogin() {
        // Sets the server's class record for specId 3 to a fractional price before booking. It is
        // shown as ¥2680.5元, without the trailing zero.
        record("classes", "specId", 3).addProperty("price", 2680.50);
        OrderActivity a = book(3).get();
        assertEquals("¥2680.5元", text(a.getWindow().getDecorView(), R.id.tv_order_price));
        EditText tel = (EditText) a.findViewById(R.id.et_order_tel);
        // Counts the stored orders first, so the end of the test can prove no order was created.
        int orders = server.data().getAsJsonArray("orders").size();

        click(a, R.id.btn_order);
        assertEquals("请输入上课人姓名", toast());
        assertTrue(a.findViewById(R.id.et_order_student).isFocused());

        type(a, R.id.et_order_student, "李雷");
        click(a, R.id.btn_order);
        assertEquals("请输入联系人电话", toast());
        assertTrue(tel.isFocused());

        // Each bad number is refused, and it also serves as the assertion message so a failure
        // names it.
        for (String bad : new String[]{"12800000000", "1380000000", "1380000000x"}) {
            tel.setText(bad);
            // Clears the earlier toast so each pass reads the toast its own click produced.
            ShadowToast.reset();
            click(a, R.id.btn_order);
            assertEquals(bad, "请输入正确的手机号码", toast());
        }
        // No screen is started while validation fails.
        assertNull(shadowOf(a).getNextStartedActivity());

        tel.setText("17712345678");
        click(a, R.id.btn_order);
        // A valid form without a login opens LoginActivity instead of creating an order.
        follow(a, LoginActivity.class);
        waitFor(() -> true);
        assertEquals(orders, server.data().getAsJsonArray("orders").size());
    }
}
