/*
 * Shows one course class for booking, takes the student's name, phone and note, submits an order
 * and then offers payment in a dialog. initData loads the class details by the specId from the
 * intent, and order sends the validated input only for a logged-in user. The pay dialog then opens
 * with WeChat preselected, the pay-mode TextViews record lastSelectedResId through onClick, and
 * pay dispatches on it. Alipay reports through a listener, while WeChat success arrives as the
 * AppContext.wenxin_pay flag read in onResume; both end in paySuccess, after which dismissing the
 * dialog finishes the activity.
 */
package com.renralin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renralin.context.AppContext;
import com.renralin.entity.Course;
import com.renralin.entity.CourseSpec;
import com.renralin.entity.Order;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.pay.ali.Alipay;
import com.renralin.pay.ali.PayFinishListener;
import com.renralin.pay.weixin.ProductInfo;
import com.renralin.pay.weixin.WeixinPay;
import com.renralin.utils.DestinyUtil;
import com.renralin.utils.ImageLoaderUtil;
import com.renralin.utils.NetWorkUtil;
import com.renralin.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.et_order_leavewords)
	EditText et_leavewords;// 留言
	@InjectView(R.id.tv_order_price)
	TextView tv_order_price;//费用
	
	@InjectView(R.id.iv_order_course_img)
	ImageView iv_order_course_img;//课程图片
	
	@InjectView(R.id.et_order_student)
	EditText et_student;
	@InjectView(R.id.tv_order_course_name)
	TextView tv_order_course_name;//课程名称
	
	@InjectView(R.id.btn_order)
	Button btn_order;
	
	@InjectView(R.id.tv_order_spec_name)
	TextView tv_order_spec_name;//班级名称
	@InjectView(R.id.tv_order_course_addr)
	TextView tv_order_course_addr;//地址
	@InjectView(R.id.tv_order_course_time)
	TextView tv_order_course_time;//时间
	@InjectView(R.id.et_order_tel)
	EditText et_tel;//电话
	
	private CourseSpec spec;//课程班级详情
	private Course course;//课程详情
	
	private int specId;//课程规格ID
	
	private AlertDialog dialog;
	private LinearLayout ll_pay;
	private LinearLayout ll_pay_success;
	private TextView pay_weixin;
	private Order order;//订单数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		ButterKnife.inject(this);

		initData();
	}
	
	private void initData(){
		// A missing extra yields 0, which skips the detail request; the phone field is still
		// prefilled for a logged-in user.
		specId = getIntent().getIntExtra("specId", 0);
		if(specId != 0){
			getData();
		}
		if(AppContext.user != null){
			et_tel.setText(AppContext.user.getMobile());
		}
	}
	
	//获取详情,根据课程班级ID获取详情
	private void getData() {
		
		ApiHttpClient.getSpecDetailInfo(specId+"", new ApiResponseHandler<CourseSpec>() {
			
			@Override
			public void onSuccess(String code, final ApiResponse<CourseSpec> data) {
				spec = data.getData();
				if(spec != null){
					course = spec.getCourse();
					if(course != null){
						ImageLoaderUtil.courseImageLoader(OrderActivity.this, iv_order_course_img, course.getCoursePic());
						tv_order_course_name.setText(course.getCourseName());
					}
					
					tv_order_spec_name.setText(spec.getSpecName());
					
					String begin = spec.getBeginDate();
					String end = spec.getEndDate();
					
					// Keeps the first 10 characters, the date part, so the line reads start~end
					// plus the lesson time; values of 10 characters or fewer are used whole.
					if(begin.length() > 10){//yyyy-mm-dd HH:mm:ss
						begin = begin.substring(0, 10);
					}
					if(end.length() > 10){//yyyy-mm-dd HH:mm:ss
						end = end.substring(0, 10);
					}
					
					tv_order_course_time.setText(begin + "~" + end + " " + spec.getLessonTime());
					tv_order_course_addr.setText(spec.getAddress());
					tv_order_price.setText("¥" + StringUtils.handlePrice(spec.getPrice()) + "元");
				}
			}
			
			@Override
			public void onError(String code, String errorMessage) {
				AppContext.showToast(errorMessage);
			}
		});
	}

	@OnClick({ R.id.iv_top_back, R.id.btn_order })
	protected void onClick2(View v) {
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.btn_order://预定课程
			String studentName = et_student.getText().toString();
			String tel = et_tel.getText().toString();
			String words = et_leavewords.getText().toString();
			String errorMsg = null;
			// matches tests the whole string, so the phone must be exactly 11 digits: 1, then one
			// of 3, 5, 8 or 7, then nine more digits; an 11-digit number starting 12 fails at the
			// second digit.
			String telRegex = "[1][3587]\\d{9}";

			// Only the first failed check is reported and focused, and break then leaves the
			// switch so no order is sent.
			if( studentName.length() <= 0){
				errorMsg = "请输入上课人姓名";
				et_student.requestFocus();
			}else if(tel.length() <= 0){
				errorMsg = "请输入联系人电话";
				et_tel.requestFocus();
			}else if( !tel.matches(telRegex)){
				errorMsg = "请输入正确的手机号码";
				et_tel.requestFocus();
			}
			if(errorMsg != null){
				AppContext.showToast(errorMsg);
				break;
			}
			order(studentName, tel, words);
			break;
		}
	}
	
	//提交预定订单
	private void order(String studentName, String tel, String words) {
		
		// Without a logged-in user nothing is submitted; the login screen opens and the button
		// must be tapped again afterwards.
		if(AppContext.user == null){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}else{
			// The button stays disabled while the request is in flight so a second tap cannot
			// create a duplicate order; both callbacks re-enable it.
			btn_order.setEnabled(false);
			showWaitDialog("正在提交，请稍候...");
			ApiHttpClient.order(AppContext.getUserId(), specId+"", studentName, 
					tel, words, new ApiResponseHandler<Order>() {
				
				@Override
				public void onSuccess(String code, ApiResponse<Order> data) {
					btn_order.setEnabled(true);
					hideWaitDialog();
					order = data.getData();
					showPayPopWindow();
				}
				
				@Override
				public void onError(String code, String errorMessage) {
					btn_order.setEnabled(true);
					hideWaitDialog();
					AppContext.showToast(errorMessage);
				}
			});
		}
	}
	
	private void showPayPopWindow(){
		// The dialog is built and wired once and reused for later orders, so the panel references
		// and listeners below are set only on the first call.
		if(dialog == null){
			dialog = new AlertDialog.Builder(this).create();
			// show runs before setContentView so the alert dialog installs its own layout first
			// and the pay layout then replaces it.
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);

			Window window = dialog.getWindow();
			window.setContentView(R.layout.popupwindow_pay);

			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll_pay = (LinearLayout)window.findViewById(R.id.ll_pay);
			ll_pay_success = (LinearLayout)window.findViewById(R.id.ll_pay_success);
			TextView pay_taobao = (TextView) window.findViewById(R.id.tv_pay_mode_taobao);
			pay_weixin = (TextView) window.findViewById(R.id.tv_pay_mode_weixin);
			TextView pay_bank = (TextView) window.findViewById(R.id.tv_pay_mode_bank);

			Button btn_pay = (Button) window.findViewById(R.id.btn_pay);
			Button btn_toorderlist = (Button) window.findViewById(R.id.btn_toorderlist);
			
			pay_taobao.setOnClickListener(this);
			pay_weixin.setOnClickListener(this);
			pay_bank.setOnClickListener(this);

			btn_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					pay();
				}
			});
			btn_toorderlist.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(OrderActivity.this, MyOrderListActivity.class);
					startActivity(intent);
					dialog.dismiss();
				}
			});
			// Dismissing from the pay panel leaves the user on this screen with the order button
			// usable again.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					if(ll_pay_success.getVisibility() == View.VISIBLE){
						//支付成功关闭框后结束Activity
						finish();
					}
				}
			});
		}else{
			dialog.show();
		}
		// Each opening resets the choice to WeChat by simulating a tap, which runs onClick to mark
		// it and set lastSelectedResId, then shows the pay panel in place of any earlier success
		// panel.
		pay_weixin.performClick();
		ll_pay.setVisibility(View.VISIBLE);
		ll_pay_success.setVisibility(View.GONE);
	}
	
	/**
	 * -1 means no mode has been marked yet, so the first selection has no previous check mark to
	 * clear.
	 */
	private int lastSelectedResId = -1;
	@Override
	public void onClick(View v) {
		// Only the three pay-mode TextViews use this activity as their listener, so the cast
		// holds.
		TextView tv = (TextView) v;
		showPayModeSelectedEffect(tv);
		lastSelectedResId = tv.getId();
	}

	private void showPayModeSelectedEffect(TextView current){
		// Removes the previous choice's right-hand drawable while keeping its left icon at index
		// 0; picking the same view twice clears it and marks it again.
		if(lastSelectedResId != -1){
			TextView last_tv = (TextView)dialog.getWindow().findViewById(lastSelectedResId);
			Drawable[] drawables = last_tv.getCompoundDrawables();
			last_tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, null, null);
		}

		Drawable[] drawables = current.getCompoundDrawables();

		// setCompoundDrawables uses the bounds as given, so the check mark is sized here to a 20
		// dp square converted to pixels.
		int width = DestinyUtil.dp2px(this, 20);

		Drawable selected_img = getResources().getDrawable(R.drawable.icon_checked_round_green);
		selected_img.setBounds(0, 0, width, width);
		current.setCompoundDrawables(drawables[0], null, selected_img, null);
	}
	
	private void pay(){
		if(order == null){
			AppContext.showToast("您还没有相关的订单信息！");
		}else{
			// Price and id become strings with +"" because the map holds String values keyed by
			// ProductInfo constants; the notify address is added per payment method.
			Map<Enum,String> info = new HashMap<Enum, String>();
			info.put(ProductInfo.PRODUCT_NAME, order.getCourseName());
			info.put(ProductInfo.PRODUCT_DETAIL, order.getClazzName());
			info.put(ProductInfo.PRODUCT_PRICE, order.getPrice()+"");
			info.put(ProductInfo.PRODUCT_ORDERID, order.getId()+"");

			if(lastSelectedResId == R.id.tv_pay_mode_taobao){//选择支付宝
				showWaitDialog("正在支付，请稍候...");
				info.put(ProductInfo.NOTIFY_URL,"http://www.payserver.example/v2/api/alipay/notify_url.aspx");
				Alipay alipay = new Alipay(this, info);
				alipay.pay();
				// Only the success callback shows the success panel; a failure just hides the wait
				// dialog and leaves the pay panel up for another try.
				alipay.setListener(new PayFinishListener() {
					
					@Override
					public void onSuccess() {
						hideWaitDialog();
						paySuccess();
					}
					
					@Override
					public void onFail(String errorMessage) {
						hideWaitDialog();
					}
				});
			}else if(lastSelectedResId == R.id.tv_pay_mode_weixin){//微信支付
				showWaitDialog("正在支付，请稍候...");
				// WeChat payment has no callback here; its result is picked up in onResume, which
				// also hides this wait dialog.
				boolean isConnect = NetWorkUtil.isNetworkAvailable(this);
				if(isConnect){
					info.put(ProductInfo.NOTIFY_URL,"http://www.payserver.example/v2/api/weixin/ResultNotifyPage.aspx");
					WeixinPay weinxinPay = new WeixinPay(this, info);
					weinxinPay.pay();
				}else{
					hideWaitDialog();
					AppContext.showToast(getResources().getString(R.string.no_network));
				}
			}else{//选择网银
				// Any other selection, bank payment included, starts no payment and only shows a
				// hint.
				AppContext.showToast(getResources().getString(R.string.pay_bank_hint));
			}
		}
	}
	
	/**
	 * The dismiss listener checks this visibility to decide whether to finish.
	 */
	private void paySuccess(){
		ll_pay.setVisibility(View.GONE);
		ll_pay_success.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		System.out.println("OrderActivity=========pay========onResume");
		super.onResume();
		hideWaitDialog();
		
		//微信支付成功回调后
		if(AppContext.wenxin_pay == 1){
			// The flag is reset before use so the success panel appears once per WeChat payment,
			// not on every later resume.
			AppContext.wenxin_pay = 0;
			paySuccess();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Hides any wait dialog still up from a pending request or payment.
		hideWaitDialog();
		super.onDestroy();
	}
}
