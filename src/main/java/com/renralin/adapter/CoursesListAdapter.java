/*
 * Lists courses. getView reuses or inflates a row, loads the course thumbnail through
 * ImageLoaderUtil, and fills in the title, school name and follower count. Two badges and the
 * rating are shown or hidden per course. Because rows are recycled, every branch sets visibility
 * both ways, so a reused row never keeps the previous course's state.
 */
package com.renralin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.R;
import com.renralin.entity.Course;
import com.renralin.entity.School;
import com.renralin.utils.ImageLoaderUtil;

import java.util.List;

public class CoursesListAdapter extends AbstractAdapter<Course> {

	public CoursesListAdapter(Context cxt, List<Course> beans) {
		super(cxt, beans);
	}

	@Override
	public int getCount() {
		return this.lists.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Course course = this.lists.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.item_course_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoaderUtil.courseImageLoader(this.context, holder.img,
				course.getCourseThumbPic());
		holder.title.setText(course.getCourseName());
		School school = course.getSchool();
		// The approval badge needs a non-null school whose approval flag is exactly 1; any other
		// case hides it.
		if(school!=null && school.getIsApproved() == 1){
			holder.og_auth.setVisibility(View.VISIBLE);
		}else{
			holder.og_auth.setVisibility(View.GONE);
		}
		
		//处理无忧退是否显示
		if(course.isMoneyBack()){
			holder.moneyback.setVisibility(View.VISIBLE);
		}else{
			holder.moneyback.setVisibility(View.GONE);
		}	
		
		// A course without a school shows an empty name instead of leaving the previous row's text
		// in place.
		holder.og.setText(school == null ? "" : school.getSchoolName());
		// A score of exactly 0 counts as unrated: the bar is hidden and placeholder text is shown.
		// Any other score sets the bar to that value and shows the number followed by a suffix.
		if(course.getScore() == 0){
			holder.rate.setVisibility(View.GONE);
			holder.score.setText("暂无评分");
		}else{
			holder.rate.setVisibility(View.VISIBLE);
			holder.rate.setRating((float)course.getScore());
			holder.score.setText(course.getScore()+"分");
		}
		// Appending an empty string turns the count into text, so setText receives a string and
		// does not treat the number as a resource id.
		holder.num.setText(course.getFollowCount()+"");
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.iv_course_item_img)
		ImageView img;
		@InjectView(R.id.tv_course_item_og)
		TextView og;
		@InjectView(R.id.tv_course_item_title)
		TextView title;
		@InjectView(R.id.tv_course_item_num)
		TextView num;
		
		@InjectView(R.id.iv_item_moneyback)
		ImageView moneyback;
		
		@InjectView(R.id.tv_item_score)
		TextView score;
		
		@InjectView(R.id.rb_item_rate)
		RatingBar rate;
		
		@InjectView(R.id.iv_item_og_auth)
		ImageView og_auth;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}

}
