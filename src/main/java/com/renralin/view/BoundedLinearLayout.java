/*
 * Clamps the height spec before LinearLayout measures; a bound of zero or less leaves measuring
 * unchanged.
 */
package com.renralin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose height is capped by setMBoundedHeight.
 */
public class BoundedLinearLayout extends LinearLayout {
    private int mBoundedHeight;

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMBoundedHeight(int boundedHeight) {
        mBoundedHeight = boundedHeight;
        // requestLayout makes a new bound take effect on the next layout pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // With a bound of 300, AT_MOST 500 becomes AT_MOST 300, EXACTLY 500 becomes EXACTLY 300
        // and UNSPECIFIED becomes AT_MOST 300, while AT_MOST 200 is kept.
        if (mBoundedHeight > 0
                && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > mBoundedHeight)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mBoundedHeight,
                    mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
