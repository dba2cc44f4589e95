/*
 * Hosts the app's five main pages in a ViewPager with a custom tab bar. initDatas builds the
 * fragments in tab order and hands them to FragmentViewPagerAdapter, whose page-selected hook
 * clicks the matching tab, so both swiping and tapping go through onClick. onClick undoes the
 * previous tab's highlight through resetTabs, then highlights the new tab and moves the pager;
 * lastCheckedViewId records the current tab between these calls. initDatas also starts the push
 * service and sends its client id to the server. Back must be pressed twice within two seconds to
 * leave.
 */
package com.renralin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.renralin.adapter.FragmentViewPagerAdapter;
import com.renralin.entity.Version;
import com.renralin.fragment.TabCommentFragment;
import com.renralin.fragment.TabMainPageFragment;
import com.renralin.fragment.TabMeFragment;
import com.renralin.fragment.TabMsgFragment;
import com.renralin.fragment.TabSchoolListFragment;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	/**
	 * Fragment list whose indices match the tabs array and the setCurrentItem positions in
	 * onClick.
	 */
	private List<Fragment> mTabs = new ArrayList<Fragment>();
	@InjectView(R.id.main_pager)
	ViewPager mViewpager;
	@InjectViews({ R.id.ll_tab_taoxue, R.id.ll_tab_school, R.id.ll_tab_msg,
			R.id.ll_tab_comment, R.id.ll_tab_me })
	LinearLayout[] tabs;// tab
	/**
	 * 上次按返回键的时间，两秒内再按一次才退出
	 */
	private long mLastExitTime;
	/**
	 * Id of the highlighted tab; resetTabs looks it up to undo its highlight.
	 */
	private int lastCheckedViewId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);
		initDatas();
		// Seeding the id with the first tab lets resetTabs work on the very first click, which
		// then selects page 0.
		lastCheckedViewId = tabs[0].getId();
		tabs[0].performClick();
	}

	private void initDatas() {
		Fragment t1 = new TabMainPageFragment();
		Fragment t2 = new TabSchoolListFragment();
		Fragment t3 = new TabMsgFragment();
		Fragment t4 = new TabCommentFragment();
		Fragment t5 = new TabMeFragment();
		mTabs.add(t1);
		mTabs.add(t2);
		mTabs.add(t3);
		mTabs.add(t4);
		mTabs.add(t5);
		FragmentViewPagerAdapter mAdapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), mViewpager, mTabs);
		mViewpager.setAdapter(mAdapter);
		// 设置额外的onPageChangeListener监听
		mAdapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
			@Override
			public void onExtraPageSelected(int i) {
				// Swiping to page i clicks tabs[i], so the tab icons follow the pager.
				tabs[i].performClick();
			}
		});
		
		PushManager.getInstance().initialize(getApplicationContext());
        String clientid = PushManager.getInstance().getClientid(getApplicationContext());
         
        // Both callbacks are empty, so the result of this upload has no effect on the screen.
        ApiHttpClient.updateEToken(clientid, new ApiResponseHandler<Version>() {

			@Override
			public void onSuccess(String code, ApiResponse<Version> data) {
				
			}

			@Override
			public void onError(String code, String errorMessage) {
				
			}
		});
	}
	/**
	 * 重置tab
	 */
	private void resetTabs() {
		// Each tab layout is expected to hold its icon at child 0 and a selectable label at child
		// 1.
		LinearLayout ll = (LinearLayout) findViewById(lastCheckedViewId);
		ll.getChildAt(1).setSelected(false);
		ImageView iv = (ImageView) ll.getChildAt(0);
		switch (lastCheckedViewId) {
		case R.id.ll_tab_taoxue:
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_taoxue));
			break;
		case R.id.ll_tab_school:
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_school));
			break;
		case R.id.ll_tab_msg:
			iv.setImageDrawable(getResources().getDrawable(R.drawable.tab_msg));
			break;
		case R.id.ll_tab_comment:
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_weixue));
			break;
		case R.id.ll_tab_me:
			iv.setImageDrawable(getResources().getDrawable(R.drawable.tab_me));
			break;
		}
	}

	/**
	 * 点击tab
	 * @param v
	 */
	@OnClick({ R.id.ll_tab_taoxue, R.id.ll_tab_school, R.id.ll_tab_msg,
			R.id.ll_tab_comment, R.id.ll_tab_me })
	protected void onClick(View v) {
		resetTabs();

		lastCheckedViewId = v.getId();

		LinearLayout ll = (LinearLayout) findViewById(v.getId());
		ll.getChildAt(1).setSelected(true);

		ImageView iv = (ImageView) ll.getChildAt(0);
		switch (v.getId()) {
		case R.id.ll_tab_taoxue:
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_taoxue_press));
			// Passing false switches pages without a scroll animation.
			mViewpager.setCurrentItem(0, false);
			break;
		case R.id.ll_tab_school:
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_school_press));
			mViewpager.setCurrentItem(1, false);
			break;
		case R.id.ll_tab_msg:
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_msg_press));
			mViewpager.setCurrentItem(2, false);
			break;
		case R.id.ll_tab_comment:
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_weixue_press));
			mViewpager.setCurrentItem(3, false);
			break;
		case R.id.ll_tab_me:
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_me_press));
			mViewpager.setCurrentItem(4, false);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// mLastExitTime starts at 0, so the first press only records the time and shows the toast.
		// For example, presses at 10000 ms and 11500 ms differ by 1500, which is under 2000, so
		// the second press exits.
		if (System.currentTimeMillis() - mLastExitTime < 2000) {
			super.onBackPressed();
		} else {
			mLastExitTime = System.currentTimeMillis();
			Toast.makeText(this, R.string.tip_click_back_again_to_exit,
					Toast.LENGTH_SHORT).show();
		}
	}

}
