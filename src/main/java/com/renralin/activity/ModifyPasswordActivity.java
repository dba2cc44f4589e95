/*
 * Collects the current, new and confirm passwords from the form and validates them locally. Only
 * when every check passes does it send them, with the stored user id, to the server through
 * ApiHttpClient. The submit button is disabled while the request runs and is enabled again by
 * either callback; a success also closes the screen.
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

public class ModifyPasswordActivity extends BaseActivity {
	@InjectView(R.id.et_new_password)
	EditText etNew;
	@InjectView(R.id.et_old_password)
	EditText etOld;
	@InjectView(R.id.btn_modify_pwd)
	Button btn_modify_password;
	@InjectView(R.id.et_confirm_password)
	EditText etComfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		ButterKnife.inject(this);
	}

	@OnClick({ R.id.iv_top_back, R.id.btn_modify_pwd })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.btn_modify_pwd:
			String old_password, new_password, confirm_password, error_msg = "";
			old_password = etOld.getText().toString().trim();
			// Only the current password is trimmed; the new and confirm values keep surrounding
			// spaces, so " abc12" counts as 6 characters and passes the length check.
			new_password = etNew.getText().toString();
			confirm_password = etComfirm.getText().toString();
			// Checks run in order and only the first failure sets error_msg: empty current
			// password, empty new password, new password shorter than 6, then mismatch with the
			// confirmation. For example, a new "abc12" fails on length even if the confirmation
			// differs.
			if (old_password.length() <= 0) {
				error_msg = "请输入当前密码";
			} else if (new_password.length() <= 0) {
				error_msg = "新密码不可为空";
			} else if (new_password.length() < 6) {
				error_msg = "新密码长度小于6";
			} else if (!new_password.equals(confirm_password)) {
				error_msg = "两次密码输入不一致";
			}

			if ("".equals(error_msg)) {
				btn_modify_password.setEnabled(false);
				modifyPassword(old_password, new_password);
			} else {
				AppContext.showToast(error_msg);
			}
			break;

		default:
			break;
		}

	}

	private void modifyPassword(String old_password, String new_password) {
		ApiHttpClient.modifyPassword(AppContext.getUserId(), old_password,
				new_password, new ApiResponseHandler<String>() {

					@Override
					public void onSuccess(String code, ApiResponse<String> data) {
						AppContext.showToast("密码修改成功");
						btn_modify_password.setEnabled(true);
						finish();
					}

					@Override
					public void onError(String code, String errorMessage) {
						AppContext.showToast(errorMessage);
						btn_modify_password.setEnabled(true);
					}
				});
	}
}
