/*
 * Runs phone registration as three pages in a ViewPager whose swiping is disabled, so only the
 * button handlers move between them. Page one checks the phone and the protocol box and requests
 * an auth code. Page two only checks that a code was typed. Page three validates the passwords and
 * sends phone, invite code, password and code together to the register API; on success the
 * returned user is saved to SharedPreferences and AppContext and MainActivity opens.
 * viewPageSelectedChange, resetLastTab and highlightTab use lastCheckedPosition to keep the
 * visible page and the three indicator tabs in step, and TimeCount drives the countdown label on
 * the auth-code button.
 */
package com.renralin.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renralin.context.AppContext;
import com.renralin.entity.User;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.utils.CPResourceUtil;
import com.renralin.utils.DestinyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Three-step registration: phone number, auth code, password.
 * 
 */
public class RegisterActivity extends BaseActivity {
	/**
	 * Step views in page order 0 to 2; the pager adapter shows them, and the tab methods toggle
	 * their visibility by the same index.
	 */
	private List<View> pager_data;
	/**
	 * Indicator tabs, indexed like pager_data; each must hold an icon, a line and a label as
	 * children 0, 1 and 2.
	 */
	private List<RelativeLayout> indicate_data;
	// 倒计时定时器
	private TimeCount timer;
	// 获取验证码按钮
	private Button btn_get_authcode;
	@InjectView(R.id.register_pager)
	ViewPager register_pager;
	// 上次选中的view
	private int lastCheckedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// use butterknife to view inject
		ButterKnife.inject(this);

		// initData must run after inject and before highlightTab(0): it uses register_pager and
		// fills the two lists that highlightTab reads.
		initData();
		initEvents();

		// initialize the page
		register_pager.setCurrentItem(0);
		highlightTab(0);
	}

	/**
	 * @Description: Initialize the data entry.
	 */
	private void initData() {
		// initialize param
		final LayoutInflater inflater = getLayoutInflater();
		// Counts down 60 seconds in 1-second ticks; it starts when an auth code is requested.
		timer = new TimeCount(60 * 1000, 1000);

		// step 1
		pager_data = new ArrayList<View>();
		// Step pages are inflated without a parent; the pager adapter attaches them to the
		// ViewPager later.
		View step1 = inflater.inflate(R.layout.activity_register_step1, null);
		View step2 = inflater.inflate(R.layout.activity_register_step2, null);
		View step3 = inflater.inflate(R.layout.activity_register_step3, null);

		// step1 item
		final EditText et_phone = (EditText) step1
				.findViewById(R.id.et_register_phone);
		TextView tv_protocal = (TextView) step1
				.findViewById(R.id.tv_register_protocal);
		// step2 item
		final EditText et_authcode = (EditText) step2
				.findViewById(R.id.et_register_authcode);
		// step3 item
		final EditText et_invitecode = (EditText) step3
				.findViewById(R.id.et_register_invitecode);
		final EditText et_pwd = (EditText) step3
				.findViewById(R.id.et_register_pwd);
		final EditText et_pwdagain = (EditText) step3
				.findViewById(R.id.et_register_pwdagain);

		// the controller button
		btn_get_authcode = (Button) step1
				.findViewById(R.id.btn_register_get_authcode);
		Button btn_step2_next = (Button) step2
				.findViewById(R.id.btn_register_step2_next);
		final Button btn_sure = (Button) step3
				.findViewById(R.id.btn_register_sure);

		// protocal checkbox
		final CheckBox cb_register_protocol = (CheckBox) step1
				.findViewById(R.id.cb_register_protocol);
		/** ----------------------用户协议---------------------- **/
		tv_protocal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						WebViewActivity.class);
				intent.putExtra("key_args", "http://www.learning-app.example/v2/about/protocol.html");
				startActivity(intent);
			}
		});

		/** ----------------------step1---------------------- **/
		// click to get authcode
		btn_get_authcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order, an empty phone first and then an unchecked protocol box,
				// and a code is requested only when both pass.
				if (et_phone.getText().length() <= 0)
					AppContext.showToast(R.string.register_error_phone);
				else if (!cb_register_protocol.isChecked())
					AppContext.showToast(R.string.register_error_protocol);
				else {
					// get authcode from the server.
					timer.start();
					ApiHttpClient.getRegisterAuthCode(et_phone.getText()
							.toString(), new ApiResponseHandler<String>() {
						@Override
						public void onSuccess(String code,
								ApiResponse<String> data) {
							// Either callback cancels the countdown through onCancel, which
							// restores the label and re-enables the button, so the countdown runs
							// only until the request returns.
							timer.onCancel();
							// Moves to the auth-code page and then gives its field focus.
							viewPageSelectedChange(1);
							// change the focus view to authcode.
							et_authcode.setFocusable(true);
							et_authcode.setFocusableInTouchMode(true);
							et_authcode.requestFocus();
						}

						@Override
						public void onError(String code, String errorMessage) {
							timer.onCancel();
							AppContext.showToast(errorMessage);
						}
					});
				}
			}
		});

		/** ----------------------step2---------------------- **/
		// put in the authcode to validate
		btn_step2_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code is only checked for being non-empty here; it is sent to the server with
				// the registration on page three.
				if (et_authcode.getText().length() <= 0)
					AppContext.showToast(R.string.register_error_authcode);
				else {
					viewPageSelectedChange(2);
					// change the focus view to et_pwd.
					et_pwd.setFocusable(true);
					et_pwd.setFocusableInTouchMode(true);
					et_pwd.requestFocus();
				}
			}
		});

		/** ----------------------step3---------------------- **/
		// validate the input and submit the registration
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = et_phone.getText().toString();
				String authcode = et_authcode.getText().toString();
				// The invite code is never validated and may be sent empty.
				String invitecode = et_invitecode.getText().toString();
				String pwd = et_pwd.getText().toString();
				String pwd_again = et_pwdagain.getText().toString();
				// Errors from earlier steps send the user back to that page: an empty phone goes
				// to page 0 and an empty code to page 1. Password errors stay on this page, and a
				// 5-character password such as abc12 fails the length check of at least 6.
				if (phone.length() <= 0) {
					AppContext.showToast(R.string.register_error_phone);
					viewPageSelectedChange(0);
				} else if (authcode.length() <= 0) {
					AppContext.showToast(R.string.register_error_authcode);
					viewPageSelectedChange(1);
				} else if (pwd.length() <= 0 || pwd_again.length() <= 0)
					AppContext.showToast(R.string.register_error_pwd);
				else if (pwd.length() < 6)
					AppContext.showToast(R.string.register_error_pwd_length);
				else if (!pwd.equals(pwd_again))
					AppContext.showToast(R.string.register_error_pwd_discord);
				else {
					// invoke the server api
					btn_sure.setEnabled(false);
					showWaitDialog("正在提交，请稍后...");

					// The sure button was disabled just above, and both callbacks re-enable it and
					// hide the wait dialog, so a second tap cannot start another request while
					// this one is pending.
					ApiHttpClient.register(phone, invitecode, pwd, authcode,
							new ApiResponseHandler<User>() {
								@Override
								public void onSuccess(String code,
										ApiResponse<User> data) {
									btn_sure.setEnabled(true);
									hideWaitDialog();

									final User user = data.getData();
									// A success response without user data is treated as a
									// failure, and its error text is shown.
									if (user != null) {
										AppContext.showToast("注册成功!");

										// 保存user的信息到本地
										final SharedPreferences sp = getSharedPreferences(
												AppContext.USER_INFO,
												MODE_PRIVATE);
										// Keys userid, nickname, head, mobile and points go into
										// the private USER_INFO preferences; commit writes them
										// synchronously before the main screen opens.
										final SharedPreferences.Editor editor = sp.edit();
										editor.putInt("userid",
												user.getUserId());
										editor.putString("nickname",
												user.getNickName());
										editor.putString("head",
												user.getAvatar());
										editor.putString("mobile",
												user.getMobile());
										editor.putInt("points",
												user.getPoints());
										editor.commit();
										// The user is also stored in the static AppContext.user
										// field.
										AppContext.user = user;

										// 如果注册成功
										Intent i = new Intent(
												RegisterActivity.this,
												MainActivity.class);
										startActivity(i);
										// finish removes the registration screen, so Back from
										// MainActivity does not return to it.
										finish();
									} else
										AppContext.showToast(data.getError());
								}

								@Override
								public void onError(String code,
										String errorMessage) {
									btn_sure.setEnabled(true);
									hideWaitDialog();

									// Error code "1" is reported as the phone number already
									// existing; any other code gets the generic server error
									// string.
									if ("1".equals(code))
										AppContext.showToast("手机号码已存在");
									else
										AppContext
												.showToast(getResources()
														.getString(
																R.string.error_server));
								}
							});
				}
			}
		});

		// 总数据
		pager_data.add(step1);
		pager_data.add(step2);
		pager_data.add(step3);

		/** ----------------------viewpage指示标签样式变换------------------------ **/
		indicate_data = new ArrayList<RelativeLayout>();
		// The tabs come from the activity layout, not from the step views, and are added in tab
		// order so their indexes match the pages.
		indicate_data
				.add((RelativeLayout) findViewById(R.id.rl_register_indicate1));
		indicate_data
				.add((RelativeLayout) findViewById(R.id.rl_register_indicate2));
		indicate_data
				.add((RelativeLayout) findViewById(R.id.rl_register_indicate3));

		// initialize the ui binding viewpage
		register_pager.setAdapter(new MyPagerAdapter(pager_data));
	}

	/**
	 * @Description:initialize the events and set the listener.
	 */
	private void initEvents() {
		// 禁止手动滑动切换页面
		register_pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the pager cannot be swiped; pages change
				// only through setCurrentItem in onCreate and viewPageSelectedChange.
				return true;
			}
		});
	}

	/**
	 * @Description: 跳转到指定页面并更新标签
	 * @param position
	 */
	private void viewPageSelectedChange(int position) {
		// 重置之前选择的标签
		resetLastTab();

		// 高亮当前标签
		lastCheckedPosition = position;
		// resetLastTab runs before lastCheckedPosition is updated because it reads that field to
		// find the tab to clear. For example, moving from 0 to 1 hides page 0 and dims tab 0, then
		// shows page 1 and highlights tab 1.
		highlightTab(position);
		register_pager.setCurrentItem(position);
	}

	/**
	 * @Description: Restore the select state of the last selected tab.
	 */
	private void resetLastTab() {
		// Hides the step view at the previous position and returns its tab to the plain style:
		// default dot icon at 14 dp without padding, with line and label unselected.
		pager_data.get(lastCheckedPosition).setVisibility(View.GONE);
		RelativeLayout view = indicate_data.get(lastCheckedPosition);
		// 小图标恢复默认
		ImageView img = (ImageView) view.getChildAt(0);
		img.setImageResource(R.drawable.icon_dot);

		// Layout params are changed in place and set again so the icon is laid out at the new
		// size.
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		int width = DestinyUtil.dp2px(this, 14);
		lp.width = width;
		lp.height = width;

		img.setLayoutParams(lp);
		img.setPadding(0, 0, 0, 0);

		// 标签背景取消选中
		View line = view.getChildAt(1);
		line.setSelected(false);

		// 标签文字取消选中
		TextView tv = (TextView) view.getChildAt(2);
		tv.setSelected(false);
	}

	/**
	 * @Description: Highlight the current selected by position.
	 * @param currentPosition
	 */
	private void highlightTab(int currentPosition) {
		pager_data.get(currentPosition).setVisibility(View.VISIBLE);
		RelativeLayout view = indicate_data.get(currentPosition);
		// 小图标高亮
		ImageView img = (ImageView) view.getChildAt(0);
		// The highlight drawable is looked up by name from the 1-based position; for example,
		// position 1 gives icon_indicate2.
		img.setImageResource(CPResourceUtil.getDrawableId(this,
				"icon_indicate" + (currentPosition + 1)));

		ViewGroup.LayoutParams lp = img.getLayoutParams();
		// The highlighted icon is 18 dp square with 2 dp padding on each side, against 14 dp with
		// no padding when reset.
		int width = DestinyUtil.dp2px(this, 18);

		lp.width = width;
		lp.height = width;

		img.setLayoutParams(lp);
		int padding = DestinyUtil.dp2px(this, 2);
		img.setPadding(padding, 0, padding, 0);

		// 标签背景选中
		View line = view.getChildAt(1);
		line.setSelected(true);

		// 标签文字选中
		TextView tv = (TextView) view.getChildAt(2);
		tv.setSelected(true);
	}

	/**
	 * @Description: 自定义适配器 void
	 */
	private class MyPagerAdapter extends PagerAdapter {
		/**
		 * Holds the list object passed in, pager_data, so the pages are the prebuilt step views
		 * rather than views created per position.
		 */
		private List<View> list = null;

		public MyPagerAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the existing view and returns it as the page key, so isViewFromObject can match
			// by identity.
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view keeps it in the list, so the same instance can be added again when
			// the pager needs it.
			container.removeView(list.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * @Description: 内部类 （倒计时类）
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the full 60 seconds pass, the label is restored and the button re-enabled.
			btn_get_authcode.setText("获取验证码");
			btn_get_authcode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick disables the button and shows whole seconds left; for example, 45500 ms
			// remaining shows 45.
			btn_get_authcode.setEnabled(false);
			btn_get_authcode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
		}

		/**
		 * This is not a CountDownTimer callback: the request handlers call it to stop the
		 * countdown early and restore the button at once.
		 */
		public void onCancel() {
			this.cancel();
			btn_get_authcode.setText("获取验证码");
			btn_get_authcode.setEnabled(true);
		}
	}

	/** ----------------------点击------------------------ **/
	@OnClick(R.id.iv_top_back)
	protected void onClick(View v) {
		// The title-bar back icon opens MainActivity and closes this screen instead of just
		// returning to the previous one.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The hardware Back key does the same as the back icon, and returning true stops the
		// default Back handling; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 回主界面
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			flag = true;
		} else
			flag = super.onKeyDown(keyCode, event);

		return flag;
	}

}
