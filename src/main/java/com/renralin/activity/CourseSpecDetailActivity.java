/*
 * Shows one course spec. It reads the spec id from the launching intent, fetches the spec over the
 * API and fills the injected text and image views from the response. The teacher in that response
 * is kept so the teacher area can open a teacher screen. The enroll button passes the same spec id
 * on to the order screen. Views must be injected before the request is sent, because the success
 * callback writes into them.
 */
package com.renralin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renralin.context.AppContext;
import com.renralin.entity.CourseSpec;
import com.renralin.entity.Teacher;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.utils.ImageLoaderUtil;

/**
 * 课程明细信息界面
 */
public class CourseSpecDetailActivity extends BaseActivity{

	@InjectView(R.id.iv_spec_teacher_head)
	ImageView iv_spec_teacher_head;
	
	@InjectView(R.id.rl_teacher_info)
	RelativeLayout rl_teacher_info;
	
	@InjectView(R.id.tv_top_spec_name)
	TextView tv_top_spec_name;
	
	@InjectView(R.id.tv_spec_addr)
	TextView tv_spec_addr;
	
	@InjectView(R.id.tv_spec_date)
	TextView tv_spec_date;
	
	@InjectView(R.id.tv_spec_lesson_length)
	TextView tv_spec_lesson_length;
	
	@InjectView(R.id.tv_spec_teacher_name)
	TextView tv_spec_teacher_name;
	
	@InjectView(R.id.tv_spec_applcation_user)
	TextView tv_spec_applcation_user;
	
	@InjectView(R.id.tv_spec_classsize)
	TextView tv_spec_classsize;
	
	@InjectView(R.id.tv_spec_time)
	TextView tv_spec_time;
	
	/**
	 * Taken from the "specId" extra, or 0 when the intent has no such extra; used both for the
	 * request and for the order screen.
	 */
	private int specId;
	private CourseSpec spec;
	/**
	 * Stays null until a successful response carries a teacher; the teacher area ignores taps
	 * while it is null.
	 */
	private Teacher teacher; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_spec_detail);
		// Must come after setContentView, since injection looks the views up in the layout just
		// set.
		ButterKnife.inject(this);
		
		this.specId = this.getIntent().getIntExtra("specId", 0);
		
		this.rl_teacher_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(teacher != null){
					Intent intent = new Intent(CourseSpecDetailActivity.this,TeacherDetailActivity.class);
					intent.putExtra("teacherId", teacher.getTeacherId());
					CourseSpecDetailActivity.this.startActivity(intent);
				}
			}
		});
		
		getData();
	}

	@OnClick({R.id.iv_top_back,R.id.btn_spec_tobuy})
	protected void onClick(View v){
		
		switch(v.getId()){
			case R.id.iv_top_back://返回
				this.finish();
				break;
			case R.id.btn_spec_tobuy://去报名
				Intent intent = new Intent(this,OrderActivity.class);
				intent.putExtra("specId", this.specId);
				this.startActivity(intent);
				break;
			
		}
	}
	
	private void getData(){
		// The id is sent as decimal text, so 42 becomes "42".
		ApiHttpClient.getSpecDetailInfo(this.specId+"", new ApiResponseHandler<CourseSpec>() {

			@Override
			public void onSuccess(String code,ApiResponse<CourseSpec> data) {
				spec = data.getData();
				if(spec != null){
					tv_top_spec_name.setText(spec.getSpecName());
					if(spec.getTeacher() != null){
						teacher = spec.getTeacher();
						tv_spec_teacher_name.setText(teacher.getTeacherName());
						ImageLoaderUtil.headImageLoader(CourseSpecDetailActivity.this,iv_spec_teacher_head,teacher.getTeacherPic());
					}
					String begin = spec.getBeginDate();
					String end = spec.getEndDate();
					// Only the first 10 characters of each date string are kept, so a 19-character
					// value is cut to its first 10 and a value of 10 characters or fewer is shown
					// unchanged.
					if(begin.length() > 10){
						begin = begin.substring(0, 10);
					}
					if(end.length() > 10){
						end = end.substring(0, 10);
					}
					
					tv_spec_date.setText(begin+"~"+end+" ");
					tv_spec_time.setText(spec.getLessonTime());
					tv_spec_addr.setText(spec.getAddress());
					tv_spec_lesson_length.setText(spec.getPeriodCount()+"课时");
					tv_spec_applcation_user.setText(spec.getClazzMapping());
					// A null or empty class size leaves the view's layout text in place.
					if(spec.getClazzSize() != null && !"".equals(spec.getClazzSize())){
						tv_spec_classsize.setText(spec.getClazzSize());
					}
				}
			}

			@Override
			public void onError(String code, String errorMessage) {
				// On failure the views keep their layout text and teacher stays null, so tapping
				// the teacher area does nothing.
				AppContext.showToast(errorMessage);
			}
		});
	}

}
