/*
 * Runs the user's profile tab: it shows name, avatar and points, and routes taps to order,
 * comment, refund and settings screens. onCreateView inflates the layout, injects the views and
 * hangs styled badges on the order and comment icons. Each onResume calls initData, which reads
 * the shared AppContext.user. With no user, it sends the app to login. With a user, it fills the
 * views from that cache, then calls getData to refresh from the server, save to SharedPreferences
 * and refill. Logout clears the user and the saved prefs, then moves the pager to page 0.
 */
package com.renralin.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gitonway.niftydialogeffects.widget.niftydialogeffects.NiftyDialogBuilder;
import com.renralin.activity.LoginActivity;
import com.renralin.activity.ModifyPasswordActivity;
import com.renralin.activity.MyCommentListActivity;
import com.renralin.activity.MyOrderListActivity;
import com.renralin.activity.OrderApplyRefundActivity;
import com.renralin.activity.R;
import com.renralin.activity.SuggestionActivity;
import com.renralin.activity.WebViewActivity;
import com.renralin.context.AppContext;
import com.renralin.entity.User;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.utils.ImageLoaderUtil;
import com.renralin.view.BadgeView;
import com.renralin.view.TipDialogBuilder;

public class TabMeFragment extends BaseFragment{
	@InjectView(R.id.iv_user_head)
	ImageView iv_user_head;
	@InjectView(R.id.iv_order_all)
	ImageView iv_order_all;
	@InjectView(R.id.tv_me_money)
	TextView tv_me_money;
	@InjectView(R.id.tv_user_name)
	TextView tv_user_name;
	@InjectView(R.id.iv_comment)
	ImageView iv_comment;
	/**
	 * Copy of AppContext.user taken on each initData; getData reads its id, so it must be non-null
	 * before getData runs.
	 */
	private User user;
	private BadgeView num_all, num_comment;
	/**
	 * Kept as a field so that both dialog button listeners can dismiss the dialog that onClick
	 * builds.
	 */
	private NiftyDialogBuilder dialogBuilder;
	@Override
	public  View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_me, container, false);
		// Must come before the BadgeView constructors, which need iv_order_all and iv_comment
		// already bound.
		ButterKnife.inject(this, view);
		num_all = new BadgeView(getActivity(),iv_order_all);
		num_comment = new BadgeView(getActivity(),iv_comment);
		changeBadgeViewStyle(num_all);
		changeBadgeViewStyle(num_comment);
		return view;
	}
	/**
	 * Acts only when the fragment is visible and the pager shows page 4, so a copy of this tab
	 * that the pager keeps alive off screen does nothing when it resumes.
	 */
	private void initData(){
		user = AppContext.user;
		ViewPager vp = (ViewPager)getActivity().findViewById(R.id.main_pager);
		if (user == null) {
			if (this.isVisible() && vp.getCurrentItem()==4) {
				// Login is started with isMainActivity set to true, and the host activity is
				// finished, so back does not return to this tab.
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("isMainActivity", true);
				startActivity(intent);
				getActivity().finish();
			}
		} else {
			if (this.isVisible() && vp.getCurrentItem()==4) {
				// A null nickname falls back to the mobile number.
				tv_user_name.setText(user.getNickName() == null ? user.getMobile() : user.getNickName());				
				ImageLoaderUtil.headImageLoader(getActivity(),iv_user_head,user.getAvatar());
				tv_me_money.setText("我的淘学币："+user.getPoints());
				// Cached values are shown first; getData then overwrites them when the server
				// answers.
				getData();
			}
		}
	}
	/**
	 * Gives a badge a title_red background, white text and a corner radius of 12.
	 */
	private void changeBadgeViewStyle(BadgeView view){
		view.setBadgeBackgroundColor(this.getResources().getColor(R.color.title_red));
		view.setTextColor(this.getResources().getColor(R.color.white));
		view.setBadgeCornerRadius(12); 
	}
	/**
	 * Fetches fresh points for the cached user's id; onError is empty, so on failure the cached
	 * values stay on screen.
	 */
	private  void getData(){
		ApiHttpClient.getUserPoints(user.getUserId(), new ApiResponseHandler<User>() {
			
			@Override
			public void onSuccess(String code, ApiResponse<User> data) {
				// This local shadows the field; only AppContext.user and the prefs get the new
				// object, and the field picks it up on the next initData.
				User user = data.getData();
				// A reply that comes after the fragment has left its activity is dropped.
				if(user != null && getActivity() != null){
					// Each user value is stored under its own key in USER_INFO; commit writes
					// before the views are refreshed.
					final SharedPreferences sp = TabMeFragment.this.getActivity().getSharedPreferences(AppContext.USER_INFO, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("userid", user.getUserId());
					editor.putString("nickname", user.getNickName());
					editor.putString("head", user.getAvatar());
					editor.putString("mobile", user.getMobile());
					editor.putInt("points", user.getPoints());
					editor.putString("token", user.getToken());
					editor.commit();
					AppContext.user = user;
					tv_user_name.setText(user.getNickName() == null ? user.getMobile() : user.getNickName());
					ImageLoaderUtil.headImageLoader(getActivity(),iv_user_head,user.getAvatar());
					tv_me_money.setText("我的淘学币："+user.getPoints());
				}
			}
			@Override
			public void onError(String code, String errorMessage) {				
			}
		});
	}
	
	/**
	 * Dispatches by view id; ids outside the four cases do nothing.
	 */
	@OnClick({R.id.ll_order_all,R.id.iv_comment,R.id.ll_order_refund,R.id.btn_me_logout})
	protected void onClick(View view){
		switch (view.getId()) {
		case R.id.ll_order_all:
			Intent intent2 = new Intent(getActivity(), MyOrderListActivity.class);
			// The order list is opened with state 0.
			intent2.putExtra("state", 0);
			startActivity(intent2);
			break;
		case R.id.iv_comment:
			Intent intent3 = new Intent(getActivity(), MyCommentListActivity.class);
			startActivity(intent3);
			break;
		case R.id.ll_order_refund:
			Intent intent5 = new Intent(getActivity(), OrderApplyRefundActivity.class);
			startActivity(intent5);
			break;
		case R.id.btn_me_logout:
			TipDialogBuilder dialog = new TipDialogBuilder(getActivity(), "退出登录","您确定要退出登录么？ ");
			// The builder is fetched before the buttons are set so that their listeners can
			// dismiss it.
			dialogBuilder = dialog.getDialogBuilder();
			dialog.setButton1("确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogBuilder.dismiss();
					// Clearing both the in-memory user and the USER_INFO prefs means the next
					// initData on this tab sees no user and redirects to login.
					AppContext.user = null;
					final SharedPreferences sp = TabMeFragment.this.getActivity().getSharedPreferences(AppContext.USER_INFO, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.clear();
					editor.commit();
					ViewPager vp = (ViewPager)getActivity().findViewById(R.id.main_pager);
					// After logout the pager goes back to page 0.
					vp.setCurrentItem(0);
				}
			});
			dialog.setButton2("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogBuilder.dismiss();
				}
			});
			dialogBuilder.show();
			break;
		}
	}
	/**
	 * Handles the settings menu rows by view id.
	 */
	@OnClick({R.id.tv_me_menu_modified_pwd,R.id.tv_me_menu_comment,R.id.tv_me_menu_aboutus,R.id.tv_me_menu_cache})
	protected void mainMenuClick(View v){
		switch (v.getId()) {
		case R.id.tv_me_menu_modified_pwd:
			Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_me_menu_comment:
			Intent intent2 = new Intent(getActivity(), SuggestionActivity.class);
			startActivity(intent2);
			break;
		case R.id.tv_me_menu_aboutus:
			Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
			intent3.putExtra("title_args", this.getResources().getString(R.string.me_menu_aboutus));
			// The about page opens in WebViewActivity, with a fixed page address as key_args and
			// the about-us string as its title.
			intent3.putExtra("key_args", "http://www.appsite.example/v2/about/aboutus.html");
			startActivity(intent3);
			break;
		case R.id.tv_me_menu_cache:
			// Clears only APP_SAVE_INFO, not USER_INFO, so the user stays logged in.
			final SharedPreferences sp = getActivity().getSharedPreferences(AppContext.APP_SAVE_INFO, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
			AppContext.showToast("清除成功!");
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// initData runs on every resume, so returning to this tab re-checks login and refreshes
		// the points.
		initData();
	}
}
