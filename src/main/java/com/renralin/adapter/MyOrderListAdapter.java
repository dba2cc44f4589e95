/*
 * Lists the user's orders, filling each row with the school name, course image, title, spec name
 * and price, plus approval and money-back badges. The order's state picks the action button:
 * states 1 and 2 show a red button, state 3 an orange one, and any other state hides it. A tap in
 * state 1 is handed to the owner through the Handler given to the constructor. States 2 and 3
 * start an activity directly.
 */
package com.renralin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.JudgeSchoolActivity;
import com.renralin.activity.R;
import com.renralin.activity.WebViewActivity;
import com.renralin.entity.Order;
import com.renralin.utils.ImageLoaderUtil;
import com.renralin.utils.StringUtils;

import java.util.List;

public class MyOrderListAdapter extends AbstractAdapter<Order> {

	/**
	 * Receives a message with what set to 1 and the order as obj; it must be non-null before a
	 * state-1 button is tapped.
	 */
	private Handler handler;

	public MyOrderListAdapter(Context cxt, List<Order> beans, Handler handler) {
		super(cxt, beans);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	/**
	 * setBackground needs API level 16; the annotation silences lint's warning for that call.
	 */
	@SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Order order = lists.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_order_list, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.school_name.setText(order.getSchoolName());	
		
		//机构认证
		if (order.getIsApproved() == 1) {
			holder.og_auth.setVisibility(View.VISIBLE);
		} else {
			holder.og_auth.setVisibility(View.GONE);
		}	
		
		//无忧退
		if(order.isMoneyBack()){
			holder.moneyback.setVisibility(View.VISIBLE);
		}else{
			holder.moneyback.setVisibility(View.GONE);
		}
	
		
		ImageLoaderUtil.courseImageLoader(context, holder.course_img,
				order.getCourseListPic());
		holder.course_title.setText(order.getCourseName());
		holder.spec_name.setText(order.getClazzName());
		holder.price.setText("¥" + StringUtils.handlePrice(order.getPrice()));

		// Each branch sets visibility, text and background, so a recycled row never keeps the
		// previous order's button.
		if (order.getState() == 1) {
			holder.operation.setVisibility(View.VISIBLE);
			holder.operation.setText("立即支付");
			holder.operation.setBackground(context.getResources().getDrawable(R.drawable.bg_red_btn_selector));
		}else if(order.getState() == 2){
			holder.operation.setVisibility(View.VISIBLE);
			holder.operation.setText("立即评价");
			holder.operation.setBackground(context.getResources().getDrawable(R.drawable.bg_red_btn_selector));
		}else if(order.getState() == 3){
			holder.operation.setVisibility(View.VISIBLE);
			holder.operation.setText("评价反馈");
			holder.operation.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_btn_selector));
		}else{
			holder.operation.setVisibility(View.GONE);
		}
		
		// The listener reads the state again when tapped, not when bound. For any state outside 1
		// to 3 it does nothing, and in that case the button is hidden anyway.
		holder.operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				if(order.getState() == 1){
					// Message.obtain takes a message from the global pool instead of allocating a
					// new one.
					Message msg = Message.obtain();
					msg.what=1;
					msg.obj =order;
					handler.sendMessage(msg);
				}else if(order.getState() == 2){
					Intent intent =new Intent(context,JudgeSchoolActivity.class);
					// The whole Order is passed as an extra, so Order must be a type an Intent can
					// carry, such as Serializable or Parcelable.
					intent.putExtra("order", order);						
					context.startActivity(intent);
				}else if(order.getState() == 3){
					// Opens the same school summary page as the review list, keyed by the order
					// id.
					Intent intent =new Intent(context,WebViewActivity.class);	
					intent.putExtra("key_args", "http://www.service.example/v2/api/feelback/school_summary.aspx?id="+order.getId());
				
					intent.putExtra("title_args", context.getResources().getString(R.string.title_judge));
					context.startActivity(intent);
				}				
			}
		});

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.tv_order_price)
		TextView price;
		@InjectView(R.id.tv_order_schoolname)
		TextView school_name;
		@InjectView(R.id.iv_item_og_auth)
		ImageView og_auth;
		@InjectView(R.id.iv_moneyback)
		ImageView moneyback;
		@InjectView(R.id.tv_order_specname)
		TextView spec_name;
		@InjectView(R.id.iv_order_courseimg)
		ImageView course_img;
		@InjectView(R.id.tv_order_coursetitle)
		TextView course_title;

		@InjectView(R.id.btn_order_op)
		Button operation;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}

}
