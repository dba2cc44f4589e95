/*
 * Lists the specs of a course. Each row shows the spec name, a current price and a struck-through
 * original price, both passed through StringUtils.handlePrice. Tapping a row opens
 * CourseSpecDetailActivity with that spec's id. Rows are recycled, with the holder kept in the
 * view tag. A Course can be stored and read back through the accessors, separately from the list
 * data.
 */
package com.renralin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.CourseSpecDetailActivity;
import com.renralin.activity.R;
import com.renralin.entity.Course;
import com.renralin.entity.CourseSpec;
import com.renralin.utils.StringUtils;

import java.util.List;

public class CourseSpecListAdapter extends AbstractAdapter<CourseSpec> {

	private Course course;

	public CourseSpecListAdapter(Context cxt, List<CourseSpec> beans) {
		super(cxt, beans);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener below can capture the spec at this position.
		final CourseSpec spec = this.lists.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_course_spec_list,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(spec.getSpecName());
		holder.price.setText("淘学价"+" ¥" + StringUtils.handlePrice(spec.getPrice()));
		// OR-ing the strike-through flag is idempotent, so setting it again on a recycled row
		// leaves the paint as it was.
		holder.originPrice.getPaint().setFlags(holder.originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.originPrice.setText("原价"+" ¥" + StringUtils.handlePrice(spec.getOrgPrice()));
		// A new listener replaces the old one on every bind, so a recycled row always opens the
		// spec it now shows rather than the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, CourseSpecDetailActivity.class);
				intent.putExtra("specId", spec.getSpecId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public int getCount() {
		return this.lists.size();
	}

	class ViewHolder {
		@InjectView(R.id.tv_origin_price)
		TextView originPrice;

		@InjectView(R.id.tv_spec_name)
		TextView name;

		@InjectView(R.id.ll_spec_todetail)
		LinearLayout todetail;

		@InjectView(R.id.tv_spec_price)
		TextView price;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}

	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

}
