/*
 * Shows two pages of comments in a ViewPager, each a MyCommentListFragment given its kind by page
 * position. A two-button radio tab bar is kept in step with the pager both ways: checking a tab
 * moves the pager, and a page change checks the matching tab.
 */
package com.renralin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.renralin.fragment.MyCommentListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListActivity extends BaseActivity {
	@InjectView(R.id.content_viewpager)
	ViewPager viewpager;
	@InjectView(R.id.rb_comment_class)
	RadioButton rb_comment_class;
	@InjectViews({R.id.rb_comment_class,R.id.rb_comment_school})
	RadioButton[] radioButtons;
	@InjectView(R.id.rg_comment_menu)
	RadioGroup rg_comment_menu;

	private List<Fragment> view_data;
	private FragmentPagerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment_list);
		ButterKnife.inject(this);
		
		// initEvents runs first, so when initData checks radioButtons[0] the group listener is
		// already live and calls setCurrentItem(0) on a pager that has its adapter.
		initEvents();
		initData();
	}
	
	private void initData() {
		view_data = new ArrayList<Fragment>();
		view_data.add(new MyCommentListFragment());
		view_data.add(new MyCommentListFragment());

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
				// POSITION_NONE makes every page count as removed after notifyDataSetChanged, so
				// all pages are rebuilt.
				return POSITION_NONE;
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The superclass reuses a fragment the fragment manager already holds for this
				// position and only otherwise calls getItem, so setType runs on reused fragments
				// too; page 1 always gets setType(1).
				MyCommentListFragment obj=(MyCommentListFragment) super.instantiateItem(container, position);
				obj.setType(position);
				return obj;
			}
		};
		viewpager.setAdapter(adapter);
		radioButtons[0].setChecked(true);// 第一项为选中
	}
	
	private void initEvents(){
		rg_comment_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
	           public void onCheckedChanged(RadioGroup group, int checkedId) {  
	               
	            if(checkedId==R.id.rb_comment_class){
	            	viewpager.setCurrentItem(0);

	            }else if(checkedId==R.id.rb_comment_school){
	            	viewpager.setCurrentItem(1);
	              
	            }  
	              
	          }  
	      }); 
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// The page index maps straight to the array, so page 1 checks the school tab.
				// Checking it fires the group listener, which calls setCurrentItem(1) on the page
				// already shown.
				radioButtons[arg0].setChecked(true);
				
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
	protected void onClick(View v){
		finish();
	}
}
