/*
 * Collects contact details and feedback text and posts them with the current user id. The button's
 * listener checks both fields, disables itself and calls postComment. postComment's callback
 * re-enables the button, then closes the screen on success or shows the server message on error.
 */
package com.renralin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renralin.context.AppContext;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

/**  
 * 功能描述：反馈
 */
public class SuggestionActivity extends BaseActivity {
	@InjectView(R.id.et_suggestion)
	EditText suggestion_edittext;
	@InjectView(R.id.btn_suggestion)
	Button suggestion_btn;
	@InjectView(R.id.et_contact)
	EditText contact_edittext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		ButterKnife.inject(this);

		initEvents();
	}

	private void initEvents() {
		suggestion_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String contact = contact_edittext.getText().toString();
				String suggestion = suggestion_edittext.getText().toString();
				// Contact is checked first, so when both are empty only the contact warning
				// appears; whitespace-only input passes both checks.
				if (contact.length() <= 0) {
					AppContext.showToast("联系方式为空");
				}else if (suggestion.length() <= 0) {
					AppContext.showToast("意见反馈为空");
				}else{
					// Stays disabled until a callback arrives, so repeated taps cannot send the
					// same feedback twice.
					suggestion_btn.setEnabled(false);
					postComment(contact, suggestion);
				}
			}
		});
	}
	
	private void postComment(String contact,String suggestion){
		showWaitDialog();
		// The user id is turned into a string by joining it with an empty string.
		ApiHttpClient.suggestion(AppContext.getUserId() + "", contact, suggestion, new ApiResponseHandler<String>() {
			@Override
			public void onSuccess(String code, ApiResponse<String> data) {
				hideWaitDialog();
				suggestion_btn.setEnabled(true);
				AppContext.showToast("意见反馈提交成功，谢谢您的配合！");
				finish();
			}
			@Override
			public void onError(String code, String errorMessage) {
				hideWaitDialog();
				suggestion_btn.setEnabled(true);
				AppContext.showToast(errorMessage);
			}
		});
	}

	@OnClick({ R.id.iv_top_back })
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		default:
			break;
		}
	}

}
