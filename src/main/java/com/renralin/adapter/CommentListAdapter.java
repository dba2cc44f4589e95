/*
 * Shows a list of reviews, one row per entry. getView inflates a row or reuses a recycled one, and
 * keeps the bound views in a holder stored as the row's tag. It then fills in the masked mobile
 * number, the formatted creation time, the class name and the content. setResId can swap the row
 * layout.
 */
package com.renralin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.R;
import com.renralin.entity.Review;
import com.renralin.utils.DateUtil;

import java.util.List;

public class CommentListAdapter extends AbstractAdapter<Review> {

	/**
	 * -1 means no custom layout was set, so rows use the default comment item layout.
	 */
	private int resId = -1;

	public CommentListAdapter(Context cxt, List<Review> beans) {
		super(cxt, beans);
	}

	@Override
	public int getCount() {
		return this.lists.size();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Review review = this.lists.get(position);
		ViewHolder holder;

		// Only fresh rows are inflated and bound; a recycled row already carries its holder as a
		// tag, so its views are not looked up again.
		if (convertView ==null){
			// A custom layout must hold the same four view ids, because the holder binds each one
			// as required.
			if(resId!=-1){
				convertView = this.inflater.inflate(this.resId,parent,false);
				
			}else {
				convertView = this.inflater.inflate(R.layout.item_comment_list,parent,false);
			}
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.user.setText(handleMobileShow(review.getUserMobile()));
		holder.time.setText(DateUtil.formatDotNetTime(review.getCreated()));
		holder.spec.setText(review.getClazzName());
		holder.content.setText(review.getContent());
		return convertView;
	}


	/**
	 * 手机号码只保留前三位和后两位，其余用*代替
	 */
	private String handleMobileShow(String mobile){
		String result = "";
		// A null number or one shorter than five characters yields an empty string rather than a
		// partly masked one.
		if(mobile==null || mobile.length()<5){
			return result;
		}
		// Keeps indices 0 to 2 and the last two characters and stars the rest. An 11-character
		// number becomes its first three characters, six stars and its last two; a 5-character
		// input has no middle and comes back unchanged.
		for(int i=0;i<mobile.length();i++){
			if(i>2 && i<(mobile.length()-2)){
				result+="*";
			}else {
				result+=mobile.charAt(i);
			}
		}
		return result;
	}

	class ViewHolder {
		@InjectView(R.id.tv_comment_class)
		TextView spec;
		@InjectView(R.id.tv_comment_user)
		TextView user;
		@InjectView(R.id.tv_comment_content)
		TextView content;
		@InjectView(R.id.tv_comment_time)
		TextView time;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}
	/**
	 * Only rows inflated after this call use the new layout; rows already created and recycled
	 * keep the layout they were built with.
	 */
	public void setResId(int resId){
		this.resId = resId;
	}

}
