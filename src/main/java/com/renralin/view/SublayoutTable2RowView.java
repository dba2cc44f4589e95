/*
 * Compound row view that inflates a fixed table layout into itself and restyles it from XML
 * attributes. In each inflated row the first text view gets the left style and optional label, and
 * every later one gets the right style and a chosen id, so code can find the value cell and fill
 * it.
 */
package com.renralin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralin.activity.R;

public class SublayoutTable2RowView extends LinearLayout {

    public SublayoutTable2RowView(Context context) {
        this(context, null);
    }

    public SublayoutTable2RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each default applies when that attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SublayoutTable2RowView);
        int left_tv_style = a.getResourceId(R.styleable.SublayoutTable2RowView_leftStyle, R.style.og_detail_tv_base);
        int left_tv_text = a.getResourceId(R.styleable.SublayoutTable2RowView_leftText, 0);
        int right_tv_style = a.getResourceId(R.styleable.SublayoutTable2RowView_rightStyle, R.style.og_detail_tv_grey_16sp);
        int right_tv_id = a.getResourceId(R.styleable.SublayoutTable2RowView_rightId, R.id.tv_right);
        a.recycle();
        // Attaching to this view makes the layout's top-level views direct children, which the
        // loop below walks.
        LayoutInflater.from(context).inflate(R.layout.sublayout_table_2row, this, true);

        // 动态修改布局
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a LinearLayout whose children are all TextViews, or these casts
            // throw.
            LinearLayout ll = (LinearLayout) getChildAt(i);
            for (int j = 0; j < ll.getChildCount(); j++) {
                TextView tv = (TextView) ll.getChildAt(j);
                if (j == 0) {
                    tv.setTextAppearance(context, left_tv_style);
                    // A leftText of 0 keeps whatever text the layout already holds.
                    if (left_tv_text != 0) {
                        tv.setText(getResources().getString(left_tv_text));
                    }
                } else {
                    tv.setTextAppearance(context, right_tv_style);
                    // Every non-first cell receives this same id, which is tv_right unless rightId
                    // is given.
                    tv.setId(right_tv_id);
                }
            }
        }
    }
}
