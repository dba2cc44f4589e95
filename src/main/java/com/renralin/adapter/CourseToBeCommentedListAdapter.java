/*
 * Fills a list with one row per ClassUser waiting to be rated, reading the lists, inflater and
 * context fields inherited from AbstractAdapter. getView reuses a row's ViewHolder through the
 * view tag and shows the course image, course name and spec name. It also makes the row's button
 * open JudgeCourseActivity with that ClassUser.
 */
package com.renralin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.JudgeCourseActivity;
import com.renralin.activity.R;
import com.renralin.entity.Course;
import com.renralin.json.ClassUser;
import com.renralin.utils.ImageLoaderUtil;

import java.util.List;

public class CourseToBeCommentedListAdapter extends AbstractAdapter<ClassUser> {
    public CourseToBeCommentedListAdapter(Context cxt, List<ClassUser> beans)
    {
        super(cxt, beans);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final ClassUser info = lists.get(position);
    	ViewHolder holder;
        // A row is inflated and given a new ViewHolder only when no recycled view is passed in. A
        // recycled row already carries its holder in its tag, so the id lookups run once per row
        // view.
        if (convertView == null) {
        	convertView = inflater.inflate(
                    R.layout.item_to_be_commented_list, null);
        	holder = new ViewHolder(convertView);
        	convertView.setTag(holder);
            }
        else
        {
        	holder = (ViewHolder) convertView.getTag();  
        }

        // For a null entry nothing is rebound, so a recycled row keeps the text, image and click
        // listener from its last position.
        if (info != null) { 
        	Course course = info.getCourse();
        	ImageLoaderUtil.courseImageLoader(context, holder.courseImg, 
        			course.getCourseThumbPic());
    		holder.courseName.setText(course.getCourseName());
    		holder.specName.setText(info.getSpecName());
    		
    		// Open the rating screen for this course
    		holder.comment.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {

    				// The listener is replaced on every bind, so a click always sends the entry
    				// now shown. It goes under the "info" key, which JudgeCourseActivity must read
    				// with that name.
    				Intent intent = new Intent(context, JudgeCourseActivity.class);
    				intent.putExtra("info", info);
    				context.startActivity(intent);
    			}
    		});
        }
          
        return convertView;  
    }
    /**
     * The constructor fills the four annotated fields from the given row view, so the view must
     * come from item_to_be_commented_list.
     */
    class ViewHolder
	{
		@InjectView(R.id.iv_item_course_img)
        ImageView courseImg;
		
		@InjectView(R.id.tv_item_course_name)
		TextView courseName;
		
		@InjectView(R.id.tv_item_spec_name)
		TextView specName;
		
		@InjectView(R.id.btn_item_comment)
		Button comment;
		
		public ViewHolder(View view)
		{
			ButterKnife.inject(this, view);
		}
	}
}
