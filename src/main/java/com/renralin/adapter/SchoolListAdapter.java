/*
 * Turns a list of School objects into clickable rows showing a thumbnail, name, specialty, rating,
 * hit count and an approval badge. getView recycles rows through a ViewHolder kept in the view
 * tag, then rewrites every bound view from the School at that position. Tapping a row starts
 * SchoolDetailActivity and passes it the school's id.
 */
package com.renralin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.R;
import com.renralin.activity.SchoolDetailActivity;
import com.renralin.entity.School;
import com.renralin.utils.ImageLoaderUtil;

import java.util.List;

public class SchoolListAdapter extends AbstractAdapter<School> {

    public SchoolListAdapter(Context cxt, List<School> beans) {
        super(cxt, beans);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Declared final so the click listener created further down can capture it.
        final School og = lists.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_school_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.ogImageLoader(context, holder.img,
                og.getSchoolThumbPic());

        holder.name.setText(og.getSchoolName());
        holder.special.setText(og.getSchoolSpecial());

        // A score of exactly zero counts as unrated: the RatingBar is hidden and a default string
        // resource is shown instead. Both branches set visibility explicitly because a recycled
        // row may still carry the other state.
        if (og.getScore() == 0) {
            holder.rate.setVisibility(View.GONE);
            holder.score.setText(context.getResources().getString(
                    R.string.default_no_score));
        } else {
            holder.rate.setVisibility(View.VISIBLE);
            holder.rate.setRating((float) og.getScore());
            holder.score.setText(og.getScore() + "分");
        }

        // Appending an empty string turns the hit count into text, so the CharSequence overload of
        // setText is used.
        holder.num.setText(og.getHits() + "");

        // Only an approval value of exactly 1 shows the badge; every other value hides it.
        if (og.getIsApproved() == 1l) {
            holder.auth.setVisibility(View.VISIBLE);
        } else {
            holder.auth.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, so a recycled row always opens the
        // school it currently displays.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SchoolDetailActivity.class);
                intent.putExtra("ogId", og.getSchoolId());
                context.startActivity(intent);
            }

        });

        return convertView;
    }

    class ViewHolder {

        @InjectView(R.id.tv_og_item_name)
        TextView name;
        @InjectView(R.id.iv_og_item_img)
        ImageView img;
        @InjectView(R.id.iv_og_item_auth)
        ImageView auth;
        @InjectView(R.id.tv_item_score)
        TextView score;
        @InjectView(R.id.rb_item_rate)
        RatingBar rate;
        @InjectView(R.id.tv_og_item_special)
        TextView special;
        @InjectView(R.id.tv_og_item_num)
        TextView num;
        @InjectView(R.id.iv_og_item_todetail)
        ImageView todetail;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
