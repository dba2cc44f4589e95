/*
 * Fills each row of a teacher review list from a TeacherReview and routes taps on the row to other
 * screens. getView reuses rows through a ViewHolder kept in the row's tag. It loads the teacher
 * picture, trims the insert time, and shows or hides a picture grid. It also chooses the review
 * label's text, color and click target from the review flag. Tapping a grid picture opens a pager
 * at that picture, and tapping the label opens either a course judging screen or a class web page.
 * showPopupDialog offers those same two targets from a small popup placed beside an anchor view.
 */
package com.renralin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.ImageViewPagerActivity;
import com.renralin.activity.JudgeCourseActivity;
import com.renralin.activity.MainActivity;
import com.renralin.activity.R;
import com.renralin.activity.WebViewActivity;
import com.renralin.entity.TeacherReview;
import com.renralin.json.CourseReview;
import com.renralin.utils.DateUtil;
import com.renralin.utils.DestinyUtil;
import com.renralin.utils.ImageLoaderUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 教师点评：
 */
public class TeacherReviewListAdapter extends AbstractAdapter<TeacherReview> {

    public TeacherReviewListAdapter(Context cxt, List<TeacherReview> beans) {
        super(cxt, beans);
    }

    @Override
    public int getCount() {
        // Row count equals the size of the list held by the base adapter.
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TeacherReview review = lists.get(position);
        final ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is stored in the
        // tag so later reuse skips the id lookups. A reused row still shows the previous item, so
        // every widget below is set on each call, in both branches of each if.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_teacher_review_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.teacherImageLoader(context, holder.teacher_img, review.getTeacherPic());
        holder.teacher_name.setText(review.getTeacherName());
        holder.class_name.setText(review.getClazzName());
        holder.review_content.setText(review.getReviewContent());
        String date = review.getInsertDate();
        // Values of 17 or more characters keep only their first 16, so a 19-character time string
        // is cut to 16. Null or shorter values reach formatTime unchanged.
        if (date != null && date.length() >= 17) {
            date = date.substring(0, 16);
        }
        holder.review_time.setText(DateUtil.formatTime(date));

        // Pictures arrive as one comma-separated string. Null or empty hides the grid, which also
        // stops a recycled row from showing the previous review's pictures.
        if (review.getTeacherReivewPic() == null || review.getTeacherReivewPic().isEmpty()) {
            holder.gv_img_list.setVisibility(View.GONE);
        } else {
            // For "a.jpg,b.jpg" the list holds two names and the grid shows two cells.
            // Arrays.asList gives a fixed-size list.
            List<String> picList = Arrays.asList(review.getTeacherReivewPic().split(","));
            holder.gv_img_list.setVisibility(View.VISIBLE);
            holder.gv_img_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
            holder.gv_img_list.setAdapter(new GridImageAdapter(context, picList));
            holder.gv_img_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The pager receives the tapped cell's position and the whole comma-separated
                    // string, not the split list.
                    Intent intent = new Intent(context, ImageViewPagerActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("imgs", review.getTeacherReivewPic());
                    context.startActivity(intent);
                    ((MainActivity) context).overridePendingTransition(R.anim.zoom_in, 0);
                }
            });
        }

        // A flag of 0 means the class is not yet reviewed, shown as khaki text with the
        // not-reviewed string. Any other value gets blue text and the reviewed string. The click
        // listener below checks the flag again at tap time.
        if (review.getIsReivewClazz() == 0) {
            holder.review.setText(context.getResources().getString(R.string.tv_teacher_msg_noreview));
            holder.review.setTextColor(context.getResources().getColor(R.color.khaki));
        } else {
            holder.review.setText(context.getResources().getString(R.string.tv_teacher_msg_review));
            holder.review.setTextColor(Color.BLUE);
        }

        holder.review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With flag 0, a CourseReview copied from the row's course and class fields goes
                // to the judging screen as the "info" extra. Otherwise the web screen gets a title
                // and a page address that carries the user id and class id as query values.
                if (review.getIsReivewClazz() == 0) {
                    CourseReview cr = new CourseReview();
                    cr.setCoursePic(review.getCoursePic());
                    cr.setCourseName(review.getCourseName());
                    cr.setClazzName(review.getClazzName());
                    cr.setClazzUserId(review.getClazzUserId());
                    Intent intent = new Intent(context, JudgeCourseActivity.class);
                    intent.putExtra("info", cr);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title_args", context.getResources().getString(R.string.title_judge));
                    intent.putExtra("key_args", "http://www.learning.example/v2/api/feelback/clazz_summary.aspx?uid=" + review.getUserId() + "&clazzid=" + review.getClazzId());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Builds a popup whose label shows one of two words depending on the review flag. Tapping the
     * popup dismisses it and opens the same screens as the row's review label.
     */
    private void showPopupDialog(ViewGroup viewgroup, View attachView, final TeacherReview review) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_msg_review, viewgroup, false);
        TextView reviewText = (TextView) popupView.findViewById(R.id.tv_review_text);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimationRight);
        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is measured before it is shown, because an unlaid view reports zero size.
        // UNSPECIFIED specs let it take its natural width and height.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(width, height);
        width = popupView.getMeasuredWidth();
        height = popupView.getMeasuredHeight();

        if (review.getIsReivewClazz() == 0) {
            reviewText.setText("点评");
        } else {
            reviewText.setText("反馈");
        }
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (review.getIsReivewClazz() == 0) {
                    CourseReview cr = new CourseReview();
                    cr.setCoursePic(review.getCoursePic());
                    cr.setCourseName(review.getCourseName());
                    cr.setClazzName(review.getClazzName());
                    cr.setClazzUserId(review.getClazzUserId());
                    Intent intent = new Intent(context, JudgeCourseActivity.class);
                    intent.putExtra("info", cr);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title_args", context.getResources().getString(R.string.title_judge));
                    intent.putExtra("key_args", "http://www.learning.example/v2/api/feelback/clazz_summary.aspx?uid=" + review.getUserId() + "&clazzid=" + review.getClazzId());
                    context.startActivity(intent);
                }
            }
        });

        // The popup moves left of the drop-down spot by the anchor width plus half the popup width
        // plus 16dp, and up by its own height less 5dp. For example, with a 40px anchor, a
        // 200x60px popup, and 16dp and 5dp taken as 32px and 10px, x = -(40+100+32) = -172 and y =
        // -60+10 = -50.
        popupWindow.showAsDropDown(attachView, -(attachView.getWidth() + width / 2 + DestinyUtil.dp2px(context, 16)), -height + DestinyUtil.dp2px(context, 5));
    }

    /**
     * The constructor fills the annotated fields from the row view through ButterKnife, so each id
     * must exist in the row layout.
     */
    class ViewHolder {
        @InjectView(R.id.gv_img_list)
        GridView gv_img_list;
        @InjectView(R.id.iv_teacher_img)
        ImageView teacher_img;
        @InjectView(R.id.tv_class_name)
        TextView class_name;
        @InjectView(R.id.tv_review_content)
        TextView review_content;
        @InjectView(R.id.tv_review)
        TextView review;
        @InjectView(R.id.tv_teacher_name)
        TextView teacher_name;
        @InjectView(R.id.tv_review_time)
        TextView review_time;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
