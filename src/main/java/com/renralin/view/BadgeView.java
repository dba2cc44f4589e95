/*
 * Styles itself as a white-on-red rounded label. It then reparents the target into a new
 * FrameLayout placed at the target's old index with its old params, and adds itself over the
 * target aligned top right. The badge keeps one GradientDrawable, so the colour and radius setters
 * change it in place and redraw.
 */
package com.renralin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renralin.utils.DestinyUtil;

/**
 * A small count badge on the top right corner of a target view. The target is moved into a
 * FrameLayout that takes its place and layout params in its parent. Hidden until show().
 */
public class BadgeView extends TextView {
    private final GradientDrawable badgeBackground = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        badgeBackground.setColor(Color.RED);
        badgeBackground.setCornerRadius(DestinyUtil.dp2px(context, 8));
        setBackground(badgeBackground);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int size = DestinyUtil.dp2px(context, 16);
        setMinWidth(size);
        setMinHeight(size);
        setVisibility(View.GONE);

        // The target must already sit in a ViewGroup with layout params; otherwise the cast or
        // params.width fails.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target is removed before being added to the container, since a view may have only
        // one parent.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, params);
        // Only width and height carry over to the target; margins, weights and other
        // parent-specific params stay on the container.
        container.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setBadgeBackgroundColor(int color) {
        badgeBackground.setColor(color);
        invalidate();
    }

    /**
     * @param radius in dp
     */
    public void setBadgeCornerRadius(int radius) {
        badgeBackground.setCornerRadius(DestinyUtil.dp2px(getContext(), radius));
        invalidate();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
