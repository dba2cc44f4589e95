/*
 * Shows a list of search condition strings and marks one position as selected. When
 * search_category is 1, the selected row is highlighted by its background colour; for any other
 * category, it is highlighted by text colour. setSelected_posotion only changes which position is
 * marked.
 */
package com.renralin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralin.activity.R;

import java.util.List;

public class SearchCoursesConditionListAdapter extends AbstractAdapter<String> {
	
	/**
	 * Chooses the highlight style. It is fixed at construction, and no setter for it is shown.
	 */
	private int search_category;
	private int selected_posotion;

	public SearchCoursesConditionListAdapter(Context cxt, List<String> beans, int search_category, int selected_posotion) {
		super(cxt, beans);
		this.search_category = search_category;
		this.selected_posotion = selected_posotion;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// This adapter looks up its single view with findViewById instead of using injection, and
		// caches it in the holder kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_courses_condition,
					null);
			holder.condition = (TextView) convertView
					.findViewById(R.id.tv_search_condition_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.condition.setText(lists.get(position));
		
        // Each branch colours both selected and unselected rows, so a recycled row drops the
        // highlight from its earlier position. With selected_posotion 2 and category 1, row 2 gets
        // the grey background and every other row gets white.
        if(this.search_category == 1){
        	if(this.selected_posotion == position){
        		holder.condition.setBackgroundColor(context.getResources().getColor(R.color.list_bg_grey));
        	}else {
        		holder.condition.setBackgroundColor(context.getResources().getColor(R.color.white));
        	}
        }else {
        	if(this.selected_posotion == position){
        		holder.condition.setTextColor(context.getResources().getColor(R.color.title_red));
        	}else{
        		holder.condition.setTextColor(context.getResources().getColor(R.color.text_black));
        	}
        }

		return convertView;
	}

	
	/**
	 * Only stores the position. Rows already drawn keep their colours until getView runs for them
	 * again.
	 */
	public void setSelected_posotion(int selected_posotion){
		this.selected_posotion = selected_posotion;
	}
	class ViewHolder {

		private TextView condition;

	}

}
