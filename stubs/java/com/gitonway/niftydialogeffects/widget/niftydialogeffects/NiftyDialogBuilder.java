// Stand-in for the NiftyDialogEffects library, which no registry serves: written from this app's callers.
package com.gitonway.niftydialogeffects.widget.niftydialogeffects;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog built in code: a title bar, a message and up to two buttons. A button shows once its
 * text is set. Setters return the builder, and texts can change while the dialog shows.
 */
public class NiftyDialogBuilder extends Dialog {

    private final LinearLayout root;
    private final TextView title;
    private final TextView message;
    private final Button button1;
    private final Button button2;
    private Effectstype effect;
    private long duration = 700;

    /**
     * Unlike the library, which inflates its dialog from a layout resource, this stub builds its
     * views in code, so its look and spacing say nothing about the real dialog.
     */
    public NiftyDialogBuilder(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setMinimumWidth((int) (280 * density));
        title = new TextView(context);
        title.setPadding(pad, pad, pad, pad);
        title.setTextSize(18);
        message = new TextView(context);
        message.setPadding(pad, pad, pad, pad);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(pad / 2, 0, pad / 2, pad);
        button1 = addButton(buttons);
        button2 = addButton(buttons);
        root.addView(title);
        root.addView(message);
        root.addView(buttons);
        setContentView(root);
    }

    private Button addButton(LinearLayout parent) {
        Button b = new Button(getContext());
        b.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        int m = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        lp.setMargins(m, 0, m, 0);
        parent.addView(b, lp);
        return b;
    }

    public NiftyDialogBuilder withTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public NiftyDialogBuilder withTitleBg(int color) {
        title.setBackgroundColor(color);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence text) {
        message.setText(text);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(int color) {
        message.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder withDuration(int millis) {
        duration = millis;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        effect = type;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        button1.setText(text);
        button1.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        button2.setText(text);
        button2.setVisibility(View.VISIBLE);
        return this;
    }

    /** Sets the button's background drawable (a resource id) and its text colour. */
    public NiftyDialogBuilder withButton1Drawable(int drawableRes, int textColor) {
        button1.setBackgroundResource(drawableRes);
        button1.setTextColor(textColor);
        return this;
    }

    public NiftyDialogBuilder withButton2Drawable(int drawableRes, int textColor) {
        button2.setBackgroundResource(drawableRes);
        button2.setTextColor(textColor);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener l) {
        button1.setOnClickListener(l);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener l) {
        button2.setOnClickListener(l);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // With no effect set, this stub shows the dialog without animation, whereas the library
        // falls back to a slide-from-top effect.
        if (effect != null) {
            root.startAnimation(effect.animation(duration));
        }
    }
}
