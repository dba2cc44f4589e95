/*
 * Shows one teacher's profile and reviews, loaded by the teacherId extra of the launching Intent.
 * onCreate binds the views and registers the pull listeners, then initData sizes the header image,
 * builds the review adapter over the shared comments list and calls getData. getData fetches the
 * teacher, and parseData fills the text fields and replaces comments with the reviews embedded in
 * that record. Pulling up calls loadMoreComment, which appends the reviews that follow
 * comment_crrent_id, the id of the last review held. Every success and error callback stops the
 * pull indicator.
 */
package com.renralin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renralin.adapter.CommentListAdapter;
import com.renralin.context.AppContext;
import com.renralin.entity.Review;
import com.renralin.entity.Teacher;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.utils.ImageLoaderUtil;
import com.renralin.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailActivity extends BaseActivity {
    @InjectView(R.id.iv_teacher_head)
    ImageView iv_teacher_head;
    @InjectView(R.id.tv_teacher_feature)
    TextView tv_teacher_feature;
    @InjectView(R.id.tv_teacher_intro)
    TextView tv_teacher_intro;
    @InjectView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @InjectView(R.id.tv_no_data)
    TextView tv_no_data;
    @InjectView(R.id.tv_teacher_comment_title)
    TextView tv_teacher_comment_title;
    @InjectView(R.id.lv_teacher_comment)
    ListViewForScrollView lv_teacher_comment;
    @InjectView(R.id.tv_teacher_course)
    TextView tv_teacher_course;
    @InjectView(R.id.tv_teacher_experience)
    TextView tv_teacher_experience;
    @InjectView(R.id.teacher_detail_scrollview)
    PullToRefreshScrollView pullScrollView;
    @InjectView(R.id.iv_head_bg)
    ImageView iv_head_bg;
    private CommentListAdapter comment_adapter;
    /**
     * Stays 0 when the Intent has no teacherId extra, and is sent to the server as a string.
     */
    private int teacherId;
    /**
     * Backing list of comment_adapter. It is assigned once and then changed in place followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list.
     */
    private List<Review> comments;
    private Teacher teacher;
    /**
     * Id of the last review in comments, used as the paging cursor for loadMoreComment. It stays 0
     * until a load returns reviews.
     */
    private int comment_crrent_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        // Views must be bound before initEvents and initData touch them.
        ButterKnife.inject(this);
        initEvents();
        initData();
    }

    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        ViewGroup.LayoutParams lp = iv_head_bg.getLayoutParams();
        // The header background is 47% of the screen width tall. For example, a 1080 px wide
        // screen gives 1080 * 0.47 = 507.6, which the cast truncates to 507 px.
        lp.height = (int) (width * 0.47);
        iv_head_bg.setLayoutParams(lp);

        teacherId = getIntent().getIntExtra("teacherId", 0);
        comments = new ArrayList<>();
        comment_adapter = new CommentListAdapter(this, comments);
        lv_teacher_comment.setAdapter(comment_adapter);
        // tv_no_data is shown in place of the list while comments is empty.
        lv_teacher_comment.setEmptyView(tv_no_data);
        // Both getData callbacks hide this dialog.
        showWaitDialog();
        getData();
    }

    private void initEvents() {
        // OnRefreshListener2 separates the two pull directions. Pulling down reloads the whole
        // teacher record, and pulling up fetches further reviews.
        pullScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {

                        loadMoreComment();
                    }

                });

        iv_teacher_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teacher details may not have been loaded yet
                if (teacher == null) {
                    return;
                }
                // The viewer receives the large picture URL, not the smaller one loaded into
                // iv_teacher_head.
                Intent intent = new Intent(TeacherDetailActivity.this,
                        ImageViewActivity.class);
                intent.putExtra(ImageViewActivity.IMAGE_TYPE_AGRS, ImageViewActivity.IMAGE_TYPE_TEACHER);
                intent.putExtra(ImageViewActivity.IMAGE_URL_AGRS, teacher.getTeacherBigPic());
                startActivity(intent);
                // The entering screen zooms in, and 0 means no exit animation for this one.
                TeacherDetailActivity.this.overridePendingTransition(
                        R.anim.zoom_in, 0);
            }
        });
    }

    /**
     * Requests the reviews after comment_crrent_id for this teacher and appends them. On an empty
     * result or an error, the list and the cursor are left unchanged.
     */
    private void loadMoreComment() {
        ApiHttpClient.loadMoreTeacherComments(teacherId + "",
                comment_crrent_id, new ApiResponseHandler<Review>() {
                    @Override
                    public void onSuccess(String code,
                                          ApiResponse<Review> data) {
                        // Stopping the indicator first ends the pull-up whatever the response
                        // holds.
                        pullScrollView.onRefreshComplete();
                        List<Review> tmp = data.getList();

                        if (tmp == null || tmp.size() <= 0) {

                            // The "all loaded" toast appears only when some reviews are already
                            // listed.
                            if (comments != null && comments.size() > 0) {
                                AppContext.showToast(getResources().getString(
                                        R.string.data_loaded));
                            }
                        } else {
                            comments.addAll(tmp);
                            // Moves the cursor to the last appended review. For example, after
                            // reviews with ids 31, 30 and 29 arrive, the next request starts from
                            // 29.
                            comment_crrent_id = tmp.get(tmp.size() - 1).getId();
                            comment_adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String code, String errorMessage) {
                        pullScrollView.onRefreshComplete();
                        AppContext.showToast(errorMessage);
                    }
                });
    }

    /**
     * Loads the full teacher record. On success the teacher field is overwritten with whatever
     * data holds, even null, and parseData redraws from it.
     */
    private void getData() {
        ApiHttpClient.getTeacherDetailInfo(teacherId + "",
                new ApiResponseHandler<Teacher>() {

                    @Override
                    public void onSuccess(String code, ApiResponse<Teacher> data) {
                        pullScrollView.onRefreshComplete();
                        hideWaitDialog();
                        teacher = data.getData();
                        parseData();
                    }

                    @Override
                    public void onError(String code, String errorMessage) {
                        pullScrollView.onRefreshComplete();
                        hideWaitDialog();
                        AppContext.showToast(errorMessage);
                    }

                });
    }

    private void parseData() {
        // A null teacher leaves every view and the review list as they were.
        if (teacher != null) {
            // iv_teacher_head
            ImageLoaderUtil.courseImageLoader(this, iv_teacher_head,
                    teacher.getTeacherPic());
            // tv_teacher_name
            tv_teacher_name.setText(teacher.getTeacherName());
            // tv_teacher_intro
            tv_teacher_intro.setText(teacher.getTeacherIntro());
            // tv_teacher_feature
            tv_teacher_feature.setText(teacher.getTrait());
            // tv_teacher_course
            tv_teacher_course.setText(teacher.getGoodAt());
            // tv_teacher_experience
            tv_teacher_experience.setText(teacher.getExperience());
            // tv_teacher_comment
            comments.clear();

            // The title shows the count reported with the teacher, which can differ from how many
            // reviews the list holds.
            tv_teacher_comment_title.setText("教师评价（" + teacher.getNumOfReView()
                    + "）");

            // The list was just cleared, so a pull-down drops any pages added by loadMoreComment.
            // Only the reviews embedded in the record come back, and the cursor moves to the last
            // of them.
            if (teacher.getReviews() != null && teacher.getReviews().size() > 0) {
                comments.addAll(teacher.getReviews());
                comment_crrent_id = comments.get(comments.size() - 1).getId();
            }
            // Notified even when no reviews came back, so the cleared list and the empty view are
            // displayed.
            comment_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Wired to the back button by the injector, and closes the screen.
     */
    @OnClick(R.id.iv_top_back)
    protected void onClick(View v) {
        finish();
    }
}
