/*
 * Sets the title and shows orders in a ViewPager whose pages are OrderListViewFragment instances,
 * each given its order status from the status table by page position. Back-arrow clicks close the
 * screen.
 */
package com.renralin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renralin.fragment.OrderListViewFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseActivity {
	@InjectView(R.id.content_viewpager)
	ViewPager viewpager;
	@InjectView(R.id.tv_toptitle)
	TextView top_title;

	/**
	 * Status values are indexed by page position: page 0 gets 0, page 1 gets 1 and page 2 gets 2.
	 */
	private Integer[] status = { 0, 1, 2 };

	private List<Fragment> view_data;
	private FragmentPagerAdapter adapter;

	private int orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list);
		ButterKnife.inject(this);

		initEvents();
		initData();
	}

	private void initData() {
		view_data = new ArrayList<Fragment>();
		// One fragment is added, so getCount returns 1 and only page 0 is created, which reads
		// status[0].
		view_data.add( new OrderListViewFragment());

		adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return view_data.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return view_data.get(arg0);
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The superclass returns the fragment the manager already holds for this position
				// when there is one, and otherwise calls getItem; in both cases setOrderType is
				// applied.
				OrderListViewFragment obj = (OrderListViewFragment) super
						.instantiateItem(container, position);
				obj.setOrderType(status[position]);
				return obj;
			}
		};
		viewpager.setAdapter(adapter);
		// Reads the "state" extra, defaulting to 0 when the launching intent lacks it.
		orderType = getIntent().getIntExtra("state", 0);
	}

	private void initEvents() {
		top_title.setText("我的订单");
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@OnClick(R.id.iv_top_back)
	protected void onClick(View v) {
		finish();
	}
}
