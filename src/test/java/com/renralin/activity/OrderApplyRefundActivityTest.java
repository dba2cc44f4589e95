/*
 * Tests the refund form. FIELDS and VALUES are parallel arrays: VALUES[i] is typed into FIELDS[i],
 * and the stored record is checked key by key in the same order. The validation test walks the
 * fields in that order, so it must match the order the form checks them.
 */
package com.renralin.activity;

import com.google.gson.JsonObject;
import com.renralin.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderApplyRefundActivityTest extends AppTest {
    private static final int[] FIELDS = {R.id.et_refund_phone, R.id.et_refund_school, R.id.et_refund_course,
            R.id.et_refund_price, R.id.et_refund_reason};
    private static final String[] VALUES = {PHONE, "星光艺术学校", "少儿钢琴初级班", "1200", "时间冲突"};

    @Test
    public void submitsTheRefundRequest() {
        login();
        OrderApplyRefundActivity refund = open(OrderApplyRefundActivity.class);
        for (int i = 0; i < FIELDS.length; i++) {
            type(refund, FIELDS[i], VALUES[i]);
        }
        click(refund, R.id.btn_refund);
        waitFor(refund::isFinishing);
        assertEquals("申请已提交，我们将会尽快联系您", toast());
        JsonObject stored = server.data().getAsJsonArray("refunds").get(0).getAsJsonObject();
        // The refund is stored under the logged-in user's id, kept as the string "1".
        assertEquals("1", stored.get("userId").getAsString());
        String[] keys = {"mobile", "schoolName", "specName", "amount", "reason"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(VALUES[i], stored.get(keys[i]).getAsString());
        }
    }

    @Test
    public void namesAndFocusesTheFirstEmptyField() {
        OrderApplyRefundActivity refund = open(OrderApplyRefundActivity.class);
        String[] names = {"手机号", "所报机构", "课程信息", "退款金额", "退款理由"};
        // Each pass clicks submit, expects the next empty field to be named and focused, then
        // fills it. After the last pass every field is filled but submit is not clicked again, so
        // no refund is stored.
        for (int i = 0; i < FIELDS.length; i++) {
            click(refund, R.id.btn_refund);
            assertEquals("请输入" + names[i], toast());
            assertTrue(refund.findViewById(FIELDS[i]).isFocused());
            type(refund, FIELDS[i], VALUES[i]);
        }
        assertEquals(0, server.data().getAsJsonArray("refunds").size());
    }
}
