/*
 * Collects a refund request in five required text fields and submits it for the current user. The
 * refund button checks the fields in array order, reports the first empty one by its label from
 * columns, then sends all five values through applyRefund. The screen closes once the server
 * accepts.
 */
package com.renralin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.renralin.context.AppContext;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

public class OrderApplyRefundActivity extends BaseActivity {

	/**
	 * Labels line up by index with et_info, so index 3 names the price field in the prompt
	 * 请输入退款金额.
	 */
	private static String[] columns = new String[]{"手机号","所报机构","课程信息","退款金额","退款理由"};
	
	@InjectView(R.id.btn_refund)
	Button btn_refund;
	
	@InjectViews({R.id.et_refund_phone, R.id.et_refund_school, 
			R.id.et_refund_course, 
			R.id.et_refund_price, R.id.et_refund_reason})
	EditText[] et_info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		ButterKnife.inject(this);
	}

	@OnClick({ R.id.iv_top_back, R.id.btn_refund })
	protected void onClick2(View v) {
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.btn_refund:
			String errorMsg = null;
			// Stops at the first empty field and focuses it; text is not trimmed, so a field
			// holding only spaces passes.
			for(int i=0;i<et_info.length;i++){
				EditText et = et_info[i];
				if(et.getText().toString().length() <= 0){
					errorMsg = "请输入"+columns[i];
					et.requestFocus();
					break;
				}
			}
			if(errorMsg != null){
				AppContext.showToast(errorMsg);
				break;
			}
			
			// Disabled before the request so repeated taps cannot file the same refund twice; both
			// callbacks enable it again.
			btn_refund.setEnabled(false);
			applyRefund(et_info[0].getText().toString(), et_info[1].getText().toString(), et_info[2].getText().toString(), et_info[3].getText().toString(), et_info[4].getText().toString());
			break;
		}
	}
	
	private void applyRefund(String mobile, String schoolName, String specName, String amount, String reason){
		showWaitDialog();
		ApiHttpClient.applyRefund(AppContext.getUserId()+"", mobile, schoolName, specName, amount, reason, new ApiResponseHandler<String>() {
			
			@Override
			public void onSuccess(String code, ApiResponse<String> data) {
				btn_refund.setEnabled(true);
				hideWaitDialog();
				AppContext.showToast("申请已提交，我们将会尽快联系您");
				finish();
			}
			
			@Override
			public void onError(String code, String errorMessage) {
				btn_refund.setEnabled(true);
				hideWaitDialog();
				AppContext.showToast(errorMessage);
			}
		});
	}
}
