/*
 * Binds OrderApplyRefundActivity's refund button and five input fields, and routes taps on the
 * refund button and the back arrow to onClick2. The fields fill et_info in a fixed order (phone,
 * school, course, price, reason), which the activity's column labels and the arguments to
 * applyRefund depend on.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderApplyRefundActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final OrderApplyRefundActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_refund, "field 'btn_refund' and method 'onClick2'");
    target.btn_refund = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick2(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick2(p0);
        }
      });
    // Reordering these lookups would misalign the array with the labels in columns and with the
    // positional arguments passed to applyRefund.
    target.et_info = ButterKnife.Finder.arrayOf((EditText) finder.findRequiredView(source, R.id.et_refund_phone, "et_info"), (EditText) finder.findRequiredView(source, R.id.et_refund_school, "et_info"), (EditText) finder.findRequiredView(source, R.id.et_refund_course, "et_info"), (EditText) finder.findRequiredView(source, R.id.et_refund_price, "et_info"), (EditText) finder.findRequiredView(source, R.id.et_refund_reason, "et_info"));
  }

  /**
   * Only the fields are cleared; the click listeners stay attached.
   */
  public static void reset(OrderApplyRefundActivity target) {
    target.btn_refund = null;
    target.et_info = null;
  }
}
