/*
 * Renders a list of SchoolReview items as rows showing a masked user mobile, a date, a class name
 * and the remark text. getView reuses a recycled row when one is passed in, reading its ViewHolder
 * from the view tag. Otherwise it inflates a new row and stores a fresh holder as the tag. The
 * fields lists, inflater and context are inherited from AbstractAdapter, which receives them
 * through the constructor.
 */
package com.renralin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renralin.activity.R;
import com.renralin.entity.SchoolReview;

import java.util.List;

public class SchoolCommentListAdapter extends AbstractAdapter<SchoolReview> {

    public SchoolCommentListAdapter(Context cxt,
            List<SchoolReview> beans) {
        super(cxt, beans);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final SchoolReview item = lists.get(position);
        // Inflating with a null root means the layout params on the XML root are not resolved
        // against the parent list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		// A null mobile, or one with fewer than five characters, comes back from handleMobileShow
		// as an empty string.
		holder.user.setText(handleMobileShow(item.getUserMobile()));
		// Only the first ten characters of the insert date are shown. A null or shorter value
		// leaves the time field empty.
		if (item.getInsertDate() != null
				&& item.getInsertDate().length() >= 10) {
			holder.time.setText(item.getInsertDate().substring(0, 10));
		} else {
			holder.time.setText("");
		}
		holder.spec.setText(item.getClazzName());
		holder.content.setText(item.getRemark());

        return convertView;
    }
    
    // Masks all but the first three and last two characters of the mobile number
    private String handleMobileShow(String mobile){
    	String ret = "";
    	if(mobile == null || mobile.length() < 5){
    		return ret;
    	}
    	for(int i = 0; i < mobile.length(); i++){
    		// Indices 3 through length-3 become asterisks, so "abcdefg" turns into "abc**fg". A
    		// five-character input has no index in that range and is returned unmasked.
    		if(i > 2 && i < mobile.length() - 2){
    			ret += "*";
    		}else{
    			ret += mobile.charAt(i);
    		}
    	}
    	return ret;
    }

    class ViewHolder {

    	@InjectView(R.id.tv_comment_content)
        TextView content;
        @InjectView(R.id.tv_comment_time)
        TextView time;
        @InjectView(R.id.tv_comment_class)
        TextView spec;
        @InjectView(R.id.tv_comment_user)
        TextView user;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
