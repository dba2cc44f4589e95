/*
 * Sizes a ViewPager to the natural height of the current page instead of the height its parent
 * offers. The page for positions 0 to 2 is read from a tag stored on this pager under a fixed id;
 * with no tag or a later position, measuring is left unchanged.
 */
package com.renralin.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.renralin.activity.R;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View tab = null;
        int posi = getCurrentItem();
        if (posi == 0) {
            tab = (View) getTag(R.id.detai_tab1);
        }
        else if (posi == 1) {
            tab = (View) getTag(R.id.detai_tab2);
        }
        else if(posi == 2){
            tab = (View) getTag(R.id.detai_tab3);
        }
        if (tab != null) {
            int w = widthMeasureSpec;
            // wrap_content
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            tab.measure(w, h);

            // UNSPECIFIED lets the page report its full wrap_content height, which is then imposed
            // on the pager as an EXACTLY height.
            h = MeasureSpec.makeMeasureSpec(tab.getMeasuredHeight(), MeasureSpec.EXACTLY);
            heightMeasureSpec = h;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
