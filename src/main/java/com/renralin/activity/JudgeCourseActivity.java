/*
 * Collects a course review of four star ratings, a text remark and an anonymity flag, then posts
 * it for the CourseReview passed in the "info" extra. onCreate binds the views, fills the course
 * header from info, and attaches a text watcher that keeps the submit button disabled until the
 * remark reaches the minimum length, showing how many characters remain. A submit click posts
 * through ApiHttpClient.judgeCourse. On success the screen opens a web summary for the class user
 * and finishes; on error it re-enables the button and shows the returned message.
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
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.json.CourseReview;
import com.renralin.utils.ImageLoaderUtil;

/**
 * 课程评价
 */
public class JudgeCourseActivity extends BaseActivity {

    @InjectView(R.id.rb_judge_course_recommend)
    RatingBar rb_course_recommend;

    @InjectView(R.id.et_judge_course_content)
    EditText et_judge_content;

    @InjectView(R.id.rb_judge_course_service)
    RatingBar rb_course_service;

    @InjectView(R.id.rb_judge_course_effect)
    RatingBar rb_course_effect;

    @InjectView(R.id.tv_judge_course_name)
    TextView tv_course_name;

    @InjectView(R.id.btn_judge)
    Button btn_judge;

    @InjectView(R.id.rb_judge_course_quality)
    RatingBar rb_course_quality;

    @InjectView(R.id.iv_judge_course_img)
    ImageView iv_course_img;

    @InjectView(R.id.cb_anonymous)
    CheckBox cb_anonymous;

    @InjectView(R.id.tv_character_count)
    TextView tv_character_count;

    private CourseReview info;

    /**
     * This is the minimum remark length that the text watcher measures the typed text against.
     */
    private int num = AppContext.ET_MIN_CHARACTER_NUM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge_course);

        ButterKnife.inject(this);

        initData();

        et_judge_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a minimum of 10 and 4 characters typed, number is 6: the counter shows 6
                // and submit stays disabled. At 10 or more characters, number is 0 or less, which
                // hides the counter and enables submit.
                int number = num - s.length();
                if (number <= 0) {
                    tv_character_count.setVisibility(View.GONE);
                    btn_judge.setEnabled(true);
                } else {
                    tv_character_count.setVisibility(View.VISIBLE);
                    btn_judge.setEnabled(false);
                    tv_character_count.setText(Html.fromHtml(String.format(getString(R.string.et_character_num), number)));
                }

            }
        });

    }

    private void initData() {
        // The getters below are called on info without a null check, so the activity must be
        // started with a CourseReview under "info".
        info = (CourseReview) getIntent().getSerializableExtra("info");
        ImageLoaderUtil.courseImageLoader(this, iv_course_img, info.getCoursePic());
        tv_course_name.setText(info.getCourseName() + "  " + info.getClazzName());
        // The counter starts at the full minimum because the remark is empty.
        tv_character_count.setText(Html.fromHtml(String.format(getString(R.string.et_character_num), AppContext.ET_MIN_CHARACTER_NUM)));
    }

    @OnClick({R.id.iv_top_back, R.id.btn_judge})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_judge:
                if (info != null) postComment();
                break;
        }
    }

    private void postComment() {
        showWaitDialog("正在提交，请稍候...");
        // The ratings are sent in this order: quality, effect, service, recommend.
        float star1 = rb_course_quality.getRating();
        float star2 = rb_course_effect.getRating();
        float star3 = rb_course_service.getRating();
        float star4 = rb_course_recommend.getRating();
        String remark = et_judge_content.getText().toString();

        // Disabling the button blocks a second submission while the request is in flight. Both
        // callbacks enable it again.
        btn_judge.setEnabled(false);

        ApiHttpClient.judgeCourse(info.getClazzUserId(), AppContext.getUserId(), star1, star2, star3, star4, remark, cb_anonymous.isChecked(), new ApiResponseHandler<String>() {
            @Override
            public void onSuccess(String code, ApiResponse<String> data) {
                btn_judge.setEnabled(true);
                hideWaitDialog();
                AppContext.showToast("评价成功，谢谢您的合作");
                Intent intent = new Intent(JudgeCourseActivity.this, WebViewActivity.class);
                // 获取连接地址
                intent.putExtra("key_args", "http://www.learning-app.example/v2/api/feelback/clazz_summary.aspx?cuid=" + info.getClazzUserId());
                // 获取标题
                intent.putExtra("title_args", getResources().getString(R.string.title_judge));
                startActivity(intent);
                // Finishing here means Back from the summary page skips the completed review form.
                finish();
            }

            @Override
            public void onError(String code, String errorMessage) {
                btn_judge.setEnabled(true);
                hideWaitDialog();
                // The button is enabled again so the user can edit the review and resubmit.
                AppContext.showToast(errorMessage);
            }
        });

    }
}
