/*
 * Signs a user in with phone number and password and keeps the result. onClick checks that both
 * inputs are non-empty, then disables the button and shows a wait dialog before calling login.
 * login's callbacks hide the dialog, re-enable the button, and either save the user or show the
 * error. The isMainActivity extra decides whether leaving this screen starts MainActivity first,
 * whether the exit is by the back icon, the back key or a successful login.
 */
package com.renralin.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renralin.context.AppContext;
import com.renralin.entity.User;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

public class LoginActivity extends BaseActivity  {
	@InjectView(R.id.et_login_pwd)
	EditText et_login_pwd; // 密码
	@InjectView(R.id.et_login_phone)
	EditText et_login_phone;// 用户名
	@InjectView(R.id.btn_login)
	Button btn_login;
	private boolean isMainActivity;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		// Defaults to false, so when a caller does not set the extra, leaving simply returns to
		// the screen that started login.
		isMainActivity = getIntent().getBooleanExtra("isMainActivity", false);

	}

	@OnClick({ R.id.iv_top_back,R.id.tv_registernoew, R.id.btn_login, R.id.tv_forget_pwd })
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_back:
			if (isMainActivity) {
				Intent intent = new Intent(LoginActivity.this,MainActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.tv_registernoew:
			Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_login:
			String account = et_login_phone.getText().toString();
			String pwd = et_login_pwd.getText().toString();
			// An empty error means both checks passed. The phone is checked first, so if both
			// fields are empty only the phone prompt shows.
			String error = "";
			if (account.length() == 0) {
				error = "请输入手机号";
			} else if (pwd.length() == 0) {
				error = "请输入密码";
			}
			if ("".equals(error)) {
				// The button stays disabled until a callback returns, so it cannot be tapped again
				// while the request is running.
				btn_login.setEnabled(false);
				showWaitDialog("正在登录，请稍后...");
				login(account, pwd);
			} else {
				AppContext.showToast(error);
			}
			break;
		case R.id.tv_forget_pwd:
			Intent intent1 = new Intent(LoginActivity.this,ForgetPasswordActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	/**
	 * login
	 * @param account
	 * @param pwd
	 */
	private void login(String account, String pwd) {
		ApiHttpClient.login(account, pwd, new ApiResponseHandler<User>() {

			@Override
			public void onSuccess(String code, final ApiResponse<User> data) {
				hideWaitDialog();
				User user = data.getData();
				// A successful response can still carry no user; in that case the response's error
				// text is shown instead.
				if (user != null) {
					AppContext.showToast("登录成功!");
					btn_login.setEnabled(true);
					//存储登录用户信息
					SharedPreferences sp = getSharedPreferences(AppContext.USER_INFO,MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("userid", user.getUserId());
					editor.putString("nickname", user
							.getNickName());
					editor.putString("head", user
							.getAvatar());
					editor.putString("mobile", user
							.getMobile());
					editor.putInt("points", user
							.getPoints());
					editor.putString("token",
							user.getToken());

					// commit writes synchronously, so the stored user is saved before this screen
					// finishes.
					editor.commit();
					// 赋值给内存中变量
					AppContext.user = user;
					// 登录成功返回主页
					if (isMainActivity) {
						Intent mainIntent = new Intent(LoginActivity.this,MainActivity.class);
						startActivity(mainIntent);
					}
					finish();
				} else {
					btn_login.setEnabled(true);
					AppContext.showToast(data.getError());
				}
			}

			@Override
			public void onError(String code, String errorMessage) {
				btn_login.setEnabled(true);
				hideWaitDialog();
				AppContext.showToast(errorMessage);
			}
		});

	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key mirrors the back icon: with the flag set it starts MainActivity and
		// consumes the key; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isMainActivity) {
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			handled = true;
		} else handled = super.onKeyDown(keyCode, event);
		return handled;
	}
}
