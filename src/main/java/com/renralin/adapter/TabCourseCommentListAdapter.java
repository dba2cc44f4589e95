/*
 * Lists CourseReview items as rows with a course image, course, class and school names, and two
 * review actions. The class-review flag decides which of two buttons is visible. The school-review
 * flag decides both the link text and what tapping the link does. Every action starts an activity:
 * JudgeCourseActivity with the item, JudgeSchoolActivity with an Order built from the item, or
 * WebViewActivity with a title and a summary page address built from the item's ids.
 */
package com.renralin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.JudgeCourseActivity;
import com.renralin.activity.JudgeSchoolActivity;
import com.renralin.activity.R;
import com.renralin.activity.WebViewActivity;
import com.renralin.entity.Order;
import com.renralin.json.CourseReview;
import com.renralin.utils.ImageLoaderUtil;

import java.util.List;

public class TabCourseCommentListAdapter extends AbstractAdapter<CourseReview> {

	public TabCourseCommentListAdapter(Context cxt,
			List<CourseReview> beans) {
		super(cxt, beans);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final CourseReview item = lists.get(position);
		if (convertView == null) {
			// Unlike the other adapters here, this one inflates against parent with attachToRoot
			// false. That keeps the root layout params without adding the row to parent at this
			// point.
			convertView = inflater.inflate(
					R.layout.item_tab_course_comment_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoaderUtil.courseImageLoader(context, holder.courseImg,
				item.getCoursePic());
		holder.course.setText(item.getCourseName());
		holder.spec.setText(item.getClazzName());
		holder.school.setText(item.getSchoolName());

		// A zero flag means the class has not been reviewed, so only the button for writing a
		// review shows. Any non-zero value shows only the button that opens the existing summary.
		if (item.getIsReviewClazz() == 0) {
			holder.commentedBtn.setVisibility(View.GONE);
			holder.nocommentBtn.setVisibility(View.VISIBLE);
		} else {
			holder.commentedBtn.setVisibility(View.VISIBLE);
			holder.nocommentBtn.setVisibility(View.GONE);
		}

		// The label is parsed as an HTML anchor so it renders styled as a link. Taps on it are
		// handled by the click listener set on holder.link.
		if (item.getIsReviewSchool() == 0) {
			holder.link.setText(Html
					.fromHtml("<a href='#'>点评机构</a>"));
		} else {
			holder.link.setText(Html
					.fromHtml("<a href='#'>查看机构评价反馈</a>"));
		}
		// Listeners are replaced on every bind and capture the final item, so a recycled row acts
		// on the review it currently shows.
		holder.nocommentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, JudgeCourseActivity.class);
				// The whole CourseReview goes into the intent, which requires it to be
				// Serializable or Parcelable.
				intent.putExtra("info", item);
				context.startActivity(intent);
			}

		});

		holder.commentedBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title_args", context.getResources().getString(
						R.string.title_judge));
				// The summary address carries the item's user id and class id as query parameters.
				intent.putExtra("key_args",
						"http://www.backend.example/v2/api/feelback/clazz_summary.aspx?uid="
								+ item.getUserId() + "&clazzid="
								+ item.getClazzId());
				context.startActivity(intent);
			}

		});

		holder.link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is checked again at tap time, so the action matches the label chosen
				// when the row was bound.
				if (item.getIsReviewSchool() == 0) {
					Intent intent = new Intent(context,
							JudgeSchoolActivity.class);
					// JudgeSchoolActivity receives an Order holding only the course picture,
					// school name and trade id, all copied from the review.
					Order param = new Order();
					param.setCourseListPic(item.getCoursePic());
					param.setSchoolName(item.getSchoolName());
					param.setId(item.getTradeId());
					intent.putExtra("order", param);
					context.startActivity(intent);
				} else {
					// On this path the summary page is identified by the trade id alone, not by
					// user and class.
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra(
							"key_args",
							"http://www.backend.example/v2/api/feelback/school_summary.aspx?id="
									+ item.getTradeId());
					intent.putExtra("title_args", context.getResources()
							.getString(R.string.title_judge));
					context.startActivity(intent);
				}
			}

		});

		return convertView;
	}

	class ViewHolder {

		@InjectView(R.id.tv_item_course_name)
		TextView course;
		@InjectView(R.id.iv_item_course_img)
		ImageView courseImg;
		@InjectView(R.id.tv_item_school_name)
		TextView school;
		@InjectView(R.id.tv_item_spec_name)
		TextView spec;
		@InjectView(R.id.btn_item_commented)
		Button commentedBtn;
		@InjectView(R.id.btn_item_nocomment)
		Button nocommentBtn;
		@InjectView(R.id.tv_item_link)
		TextView link;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
