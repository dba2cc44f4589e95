/*
 * Lets a user rate a school from an order with three star ratings, a review text and an anonymous
 * flag, then submits the review. onCreate sets the layout, injects the views and fills the school
 * name and picture from the Order passed in the intent. It also watches the text so that submit is
 * enabled only once the minimum length is reached. Pressing submit calls post, which sends the
 * review; on success it opens a web page summarising the school's reviews and closes this screen.
 */
package com.renralin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renralin.context.AppContext;
import com.renralin.entity.Order;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.utils.ImageLoaderUtil;

public class JudgeSchoolActivity extends BaseActivity {
	
	@InjectView(R.id.rb_judge_og_environment)
	RatingBar rb_og_environment; // 办公环境
	@InjectView(R.id.cb_anonymous)
	CheckBox cb_anonymous; //是否匿名
	@InjectView(R.id.tv_judge_og_name)
	TextView tv_og_name;//学校名称
	@InjectView(R.id.btn_judge)
	Button btn_judge;//评价
	@InjectView(R.id.et_judge_school_content)
	EditText et_judge_content;//评价内容
	@InjectView(R.id.rb_judge_og_attitude)
	RatingBar rb_og_attitude;//服务态度
	@InjectView(R.id.tv_character_count)
	TextView tv_character_count;//评价内容输入数量
	@InjectView(R.id.rb_judge_og_manage)
	RatingBar rb_og_manage;//管理规范
	@InjectView(R.id.iv_judge_og_img)
	ImageView iv_course_img;//学校图片
	
	private Order order;
	/**
	 * Minimum review length; initData sets it again from the same constant.
	 */
	private int num = AppContext.ET_MIN_CHARACTER_NUM;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_judge_school);
		// Injection must come before initData and the text watcher, because both use the bound
		// views.
		ButterKnife.inject(this);
		initData();
		et_judge_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Characters still needed. With a minimum of 10 and 4 typed, number is 6, so the
				// hint shows 6 and submit stays disabled. At 10 or more typed, number is zero or
				// negative and the hint is hidden.
				int number = num - s.length();
				if(number <= 0){
					tv_character_count.setVisibility(View.GONE);
					btn_judge.setEnabled(true);
				} else{
					tv_character_count.setVisibility(View.VISIBLE);
					btn_judge.setEnabled(false);
					tv_character_count.setText(Html.fromHtml(String.format(getString(R.string.et_character_num), number)));
				}
			}
		});
	}
	
	private void initData() {
		order = (Order) getIntent().getSerializableExtra("order");
		num = AppContext.ET_MIN_CHARACTER_NUM;
		// Submit starts disabled because the field is empty until the watcher sees enough text.
		btn_judge.setEnabled(false);

		// Without an order the name and image stay unset, and onClick will not post.
		if (order != null) {
			tv_og_name.setText(order.getSchoolName());
			ImageLoaderUtil.courseImageLoader(this, iv_course_img, order.getCourseListPic());
		}
		tv_character_count.setText(Html.fromHtml(String.format(getString(R.string.et_character_num), AppContext.ET_MIN_CHARACTER_NUM)));
	}
	
	@OnClick({ R.id.iv_top_back, R.id.btn_judge })
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.btn_judge:
			// post reads order.getId(), so submitting is skipped when no order was passed.
			if (order != null) {
				post();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * 评价
	 */
	private void post() {
		showWaitDialog("正在提交，请稍候...");
		// Disabled while the request runs; both callbacks turn it back on.
		btn_judge.setEnabled(false);
		float star1,star2,star3;
		star1 = rb_og_environment.getRating();
		star2 = rb_og_attitude.getRating();
		star3 = rb_og_manage.getRating();
		String remark = et_judge_content.getText().toString();
		// Sends the three star ratings, the review text and the anonymous choice with the order id and
		// current user id.
		ApiHttpClient.judgeSchool(order.getId(), AppContext.getUserId(), star1, star2, star3, remark, cb_anonymous.isChecked(), new ApiResponseHandler<String>() {

			@Override
			public void onSuccess(String code, ApiResponse<String> data) {
				btn_judge.setEnabled(true);
				hideWaitDialog();
				AppContext.showToast("评价成功，谢谢您的合作");
				Intent onintent = new Intent(JudgeSchoolActivity.this,
						WebViewActivity.class);
				onintent.putExtra("title_args",
						getResources().getString(R.string.title_judge));
				// The summary page address ends with the order id as its id parameter;
				// WebViewActivity receives it, and the title, under these keys.
				onintent.putExtra(
						"key_args",
						"http://www.app-host.example/v2/api/feelback/school_summary.aspx?id="
								+ order.getId());
				startActivity(onintent);
				// Finishing here keeps the review screen off the back stack behind the summary
				// page.
				finish();
			}

			@Override
			public void onError(String code, String errorMessage) {
				btn_judge.setEnabled(true);
				hideWaitDialog();
				AppContext.showToast(errorMessage);
			}
		});
	}
}
