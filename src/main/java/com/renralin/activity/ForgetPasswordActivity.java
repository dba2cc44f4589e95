/*
 * Resets a password in three steps shown in a pager built from the registration layouts: enter the
 * phone and request a code, enter the code, then set and confirm the new password. Only the
 * buttons move between pages, because touches on the pager are consumed. viewPageSelectedChange
 * hides the previous page, restyles its indicator and shows the new page, while
 * lastCheckedPosition records the page last shown. A 60-second countdown disables the code button
 * while a code request is pending. The final step checks every field again and calls the reset
 * API, closing the screen on success.
 */
package com.renralin.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renralin.context.AppContext;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.utils.CPResourceUtil;
import com.renralin.utils.DestinyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码
 */
public class ForgetPasswordActivity extends BaseActivity{

	@InjectView(R.id.tv_register_step3)
	TextView tv_register_step3;
	
	@InjectView(R.id.tv_top_title)
	TextView tv_top_title;
	
	@InjectView(R.id.register_pager)
	ViewPager register_pager;
	
	/**
	 * The three indicator rows in step order; their indices match pager_data, so one position
	 * addresses both a page and its indicator.
	 */
	private List<RelativeLayout> indicate_data;
	private List<View> pager_data;
	
	/**
	 * Starts at 0 to match the first page shown by onCreate; resetLastTab reads it before
	 * viewPageSelectedChange overwrites it.
	 */
	private int lastCheckedPosition = 0;
	
	private TimeCount timer;
	private  Button btn_get_authcode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);
		ButterKnife.inject(this);
		
		initData();
		initEvents();
		// Page 0 is highlighted directly rather than through viewPageSelectedChange, since no
		// earlier tab needs resetting.
		register_pager.setCurrentItem(0);
		highlightTab(0);
	}
	
	private void initData(){
		this.tv_top_title.setText("重置密码");
		this.tv_register_step3.setText("设置新密码");
		
		LayoutInflater mInflater = this.getLayoutInflater();
		
		// 60000 ms with a tick every 1000 ms gives a countdown of about 60 seconds on the button.
		timer = new TimeCount(60000, 1000);

		pager_data = new ArrayList<View>();
		View pager_child1 = mInflater.inflate(R.layout.activity_register_step1, null);
		View pager_child2 = mInflater.inflate(R.layout.activity_register_step2, null);
		View pager_child3 = mInflater.inflate(R.layout.activity_register_step3, null);
		
		final EditText et_phone = (EditText)pager_child1.findViewById(R.id.et_register_phone);
		LinearLayout ll_register_protocol = (LinearLayout)pager_child1.findViewById(R.id.ll_register_protocol);
		btn_get_authcode = (Button)pager_child1.findViewById(R.id.btn_register_get_authcode);
		
		final EditText et_authcode = (EditText)pager_child2.findViewById(R.id.et_register_authcode);
		Button btn_step2_next = (Button)pager_child2.findViewById(R.id.btn_register_step2_next);
		
		EditText et_invitecode = (EditText)pager_child3.findViewById(R.id.et_register_invitecode);
		final EditText et_pwd = (EditText)pager_child3.findViewById(R.id.et_register_pwd);
		final EditText et_pwdagain = (EditText)pager_child3.findViewById(R.id.et_register_pwdagain);
		
		final Button btn_sure = (Button)pager_child3.findViewById(R.id.btn_register_sure);
		
		// The registration layouts are reused, so the protocol row and invite code field are
		// hidden and the hints are replaced for the reset flow.
		ll_register_protocol.setVisibility(View.GONE);
		et_invitecode.setVisibility(View.GONE);
		
		et_phone.setHint("请输入您注册时的手机号");
		et_pwd.setHint("请输入新密码");
		et_pwdagain.setHint("请再次输入新密码");
		
		btn_get_authcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(et_phone.getText().length() <= 0){
					AppContext.showToast(R.string.forgetpwd_error_phone);
					return;
				}
				// The countdown starts before the request, so its ticks disable the button while
				// the request is pending. Both callbacks cancel it and re-enable the button, so
				// the full 60 seconds run only if no response arrives.
				timer.start();
				ApiHttpClient.getResetPwdAuthCode(et_phone.getText().toString(), new ApiResponseHandler<String >() {

					@Override
					public void onSuccess(String code, ApiResponse<String> data) {
						timer.onCancel();
						// Focus moves into the code field so the user can type the code at once.
						viewPageSelectedChange(1);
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
		});
		
		btn_step2_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(et_authcode.getText().length() <= 0){
					AppContext.showToast(R.string.forgetpwd_error_authcode);
					return;
				}
				// Here the code is only checked for being non-empty; it is sent to the server with
				// the new password in the last step.
				viewPageSelectedChange(2);
				et_pwd.setFocusable(true);
				et_pwd.setFocusableInTouchMode(true);
				et_pwd.requestFocus();
			}
		});
		
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String phone = et_phone.getText().toString();
				String authcode = et_authcode.getText().toString();
				String pwd = et_pwd.getText().toString();
				String pwd_again = et_pwdagain.getText().toString();
				
				// Earlier fields are checked again because the user may have cleared them; a
				// missing phone or code jumps back to its page.
				if(phone.length() <= 0){
					AppContext.showToast(R.string.forgetpwd_error_phone);
					viewPageSelectedChange(0);
					return;
				}
				if(authcode.length() <= 0){
					AppContext.showToast(R.string.forgetpwd_error_authcode);
					viewPageSelectedChange(1);
					return;
				}
				if(pwd.length() <= 0 || pwd_again.length() <= 0){
					AppContext.showToast(R.string.forgetpwd_error_pwd);
					return;
				}
				// For example, "12345" fails with the length message, while "123456" passes on to
				// the match check.
				if(pwd.length() < 6){
					AppContext.showToast(R.string.register_error_pwd_length);
					return;
				}
				if(!pwd.equals(pwd_again)){
					AppContext.showToast(R.string.forgetpwd_error_pwd_discord);
					return;
				}
				// The button stays disabled and a wait dialog shows until either callback runs,
				// which blocks a second submit.
				btn_sure.setEnabled(false);
				ForgetPasswordActivity.this.showWaitDialog("正在提交，请稍后...");
				ApiHttpClient.resetPwd(phone, authcode, pwd, new ApiResponseHandler<String>() {

					@Override
					public void onSuccess(String code,ApiResponse<String> data) {
						btn_sure.setEnabled(true);
						ForgetPasswordActivity.this.hideWaitDialog();
						AppContext.showToast("密码修改成功");
						ForgetPasswordActivity.this.finish();
					}

					@Override
					public void onError(String code, String errorMessage) {
						btn_sure.setEnabled(true);
						ForgetPasswordActivity.this.hideWaitDialog();
						AppContext.showToast(errorMessage);
					}
				});
				
			}
		});
		
		pager_data.add(pager_child1);
		pager_data.add(pager_child2);
		pager_data.add(pager_child3);
		
		indicate_data = new ArrayList<RelativeLayout>();
		indicate_data.add((RelativeLayout)findViewById(R.id.rl_register_indicate1));
		indicate_data.add((RelativeLayout)findViewById(R.id.rl_register_indicate2));
		indicate_data.add((RelativeLayout)findViewById(R.id.rl_register_indicate3));
		
		register_pager.setAdapter(new MyPagerAdapter(pager_data));
	}
	
	private void initEvents(){
		// Returning true consumes every touch, so the pager cannot be swiped and pages change only
		// through viewPageSelectedChange.
		register_pager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
	}
	
	/**
	 * resetLastTab must run while lastCheckedPosition still names the old page. Moving from 0 to
	 * 1, for example, hides page 0 and shrinks its dot, then shows page 1 and enlarges its icon.
	 */
	private void viewPageSelectedChange(int position){
		resetLastTab();
		lastCheckedPosition = position;
		highlightTab(position);
		register_pager.setCurrentItem(position);
	}
	
	private void resetLastTab(){
		pager_data.get(lastCheckedPosition).setVisibility(View.GONE);
		
		RelativeLayout view = indicate_data.get(lastCheckedPosition);
		// Each indicator row must hold an image, a line and a label as children 0, 1 and 2.
		ImageView img = (ImageView)view.getChildAt(0);
		img.setImageResource(R.drawable.icon_dot);
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		// The inactive dot is 14dp square with no padding, which undoes the 18dp size and 2dp
		// padding set by highlightTab.
		int width = DestinyUtil.dp2px(this, 14);
		lp.width = width;
		lp.height = width;
		img.setLayoutParams(lp);
		img.setPadding(0, 0, 0, 0);
		
		View line = view.getChildAt(1);
		line.setSelected(false);
		TextView tv = (TextView)view.getChildAt(2);
		tv.setSelected(false);
	}
	
	private void highlightTab(int currentPosition){
		pager_data.get(currentPosition).setVisibility(View.VISIBLE);
		
		RelativeLayout view = indicate_data.get(currentPosition);
		ImageView img = (ImageView)view.getChildAt(0);
		// The icon is looked up by a name built from the position, so position 1 uses the drawable
		// named icon_indicate2.
		img.setImageResource(CPResourceUtil.getDrawableId(this, "icon_indicate" + (currentPosition + 1)));
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		int width = DestinyUtil.dp2px(this, 18);
		lp.width = width;
		lp.height = width;
		img.setLayoutParams(lp);
		
		int padding = DestinyUtil.dp2px(this, 2);
		img.setPadding(padding, 0, padding, 0);
		
		View line = view.getChildAt(1);
		line.setSelected(true);
		TextView tv = (TextView)view.getChildAt(2);
		tv.setSelected(true);
	}
	
	@OnClick({R.id.iv_top_back})
	protected void onClick(View v){
		this.finish();
	}
	
	/**
	 * Serves the same three prebuilt views. instantiateItem adds a view and returns that view
	 * itself, which is why isViewFromObject compares by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter{
		private List<View> list = null;
		
		public MyPagerAdapter(List<View> list){
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(list.get(position));
		}
		
		@Override 
        public boolean isViewFromObject(View arg0, Object arg1) { 
            return arg0 == arg1; 
        } 
	}
	
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_get_authcode.setText("获取验证码");
			btn_get_authcode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_get_authcode.setEnabled(false);
			btn_get_authcode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
		}

		/**
		 * Stops the countdown and restores the button at once, leaving it in the same state that
		 * onFinish sets.
		 */
		public void onCancel() { //取消获取验证码倒计时
			this.cancel();
			btn_get_authcode.setText("获取验证码");
			btn_get_authcode.setEnabled(true);
		}
	}
}
