/*
 * Lists the user's own reviews in one of two forms. A review with an attached order shows that
 * order's date, school name and remark under the school feedback label, and a tap opens the school
 * summary page. A review without an order shows its own time, class name and content under the
 * class feedback label, and a tap opens the class summary page. Both forms open WebViewActivity
 * with the page address and a title passed as extras.
 */
package com.renralin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.R;
import com.renralin.activity.WebViewActivity;
import com.renralin.entity.Order;
import com.renralin.entity.Review;
import com.renralin.utils.DateUtil;

import java.util.List;

public class MyCommentListAdapter extends AbstractAdapter<Review> {

	public MyCommentListAdapter(Context cxt, List<Review> beans) {
		super(cxt, beans);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Review review = lists.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_my_comment_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The branch depends only on whether the review carries an order. Both branches set all
		// four texts and the click listener, so a recycled row keeps nothing from its earlier
		// review.
		if(review.getOrder()!=null){
			final Order order = review.getOrder();
			// Only the first 10 characters are shown, and only when the date is longer than 10. A
			// null date, or one of 10 characters or fewer, leaves the field empty.
			if(order.getInsertDate()!=null && order.getInsertDate().length()>10){			
				holder.time.setText(order.getInsertDate().substring(0, 10));			
			}else{
				holder.time.setText("");
			}
			holder.classOrOg.setText(order.getSchoolName());
			holder.content.setText(order.getRemark());	
			holder.feedBack.setText(context.getResources().getText(R.string.tv_my_comment_school_feedback));
			// Replaced on every bind, so the listener always uses the order captured for this
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent intent =new Intent(context,WebViewActivity.class);	
					// The school summary page is addressed by the order id, appended as a query
					// parameter.
					intent.putExtra("key_args", "http://www.service.example/v2/api/feelback/school_summary.aspx?id="+order.getId());
				
					intent.putExtra("title_args", context.getResources().getString(R.string.title_judge));
					context.startActivity(intent);
				}
			});	
		}else{
			holder.time.setText(DateUtil.formatDotNetTime(review.getCreated()));
			holder.classOrOg.setText(review.getClazzName());
			holder.feedBack.setText(context.getResources().getText(R.string.tv_my_comment_class_feedback));
			holder.content.setText(review.getContent());	
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =new Intent(context,WebViewActivity.class);					
					intent.putExtra("title_args", context.getResources().getString(R.string.title_judge));
					// The class summary page takes both the reviewing user's id and the class id
					// as query parameters.
					intent.putExtra("key_args", "http://www.service.example/v2/api/feelback/clazz_summary.aspx?uid="+review.getUserId()+"&clazzid="+review.getClazzId());
					context.startActivity(intent);
				}
			});
		}
			
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.tv_comment_classog)
		TextView classOrOg;
		@InjectView(R.id.tv_comment_feed_back)
		TextView feedBack;
		@InjectView(R.id.tv_comment_content)
		TextView content;
		@InjectView(R.id.tv_comment_time)
		TextView time;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}
}
