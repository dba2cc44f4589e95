/*
 * Renders a list of Teacher objects as rows with a photo, name and introduction. getView reuses a
 * recycled row through the ViewHolder stored in its tag, or inflates a new row. It then rebinds
 * the row from the Teacher at that position. Tapping a row starts TeacherDetailActivity with that
 * teacher's id.
 */
package com.renralin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.R;
import com.renralin.activity.TeacherDetailActivity;
import com.renralin.entity.Teacher;
import com.renralin.utils.ImageLoaderUtil;

import java.util.List;

public class TeacherListAdapter extends AbstractAdapter<Teacher> {

    public TeacherListAdapter(Context cxt, List<Teacher> beans) {
        super(cxt, beans);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Final so the click listener below can capture this position's teacher.
        final Teacher teacher = lists.get(position);
        if (convertView == null) {
            // Inflated with a null root, as in the school adapters, so the XML root's layout
            // params are not resolved against parent.
            convertView = inflater.inflate(R.layout.item_teacher_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.teacherImageLoader(context, holder.img,
                teacher.getTeacherPic());
        
        holder.name.setText(teacher.getTeacherName());
        holder.intro.setText(teacher.getTeacherIntro());
        
        // The listener is replaced on each bind, so a recycled row opens the teacher it currently
        // shows rather than an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TeacherDetailActivity.class);
				intent.putExtra("teacherId", teacher.getTeacherId());
				context.startActivity(intent);
			}
        	
        });

        return convertView;
    }

    /**
     * The todetail view is injected here but is not touched by getView.
     */
    class ViewHolder {

        @InjectView(R.id.iv_teacher_img)
        ImageView img;
        @InjectView(R.id.iv_todetail)
        ImageView todetail;
        @InjectView(R.id.tv_teacher_name)
        TextView name;
        @InjectView(R.id.tv_teacher_intro)
        TextView intro;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
