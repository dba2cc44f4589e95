/*
 * Wraps NiftyDialogBuilder with a fixed tip look: red title bar, white title text, grey message, a
 * 300 ms Fall animation and dismissal by touching outside. Callers add buttons through the setters
 * and show the returned builder.
 */
package com.renralin.view;

import android.content.Context;
import android.view.View;

import com.gitonway.niftydialogeffects.widget.niftydialogeffects.Effectstype;
import com.gitonway.niftydialogeffects.widget.niftydialogeffects.NiftyDialogBuilder;
import com.renralin.activity.R;

public class TipDialogBuilder {

    /**
     * Kept only to resolve button colors after construction.
     */
    private Context context;
    private NiftyDialogBuilder dialogBuilder;

    public TipDialogBuilder(Context context, String title, String msg) {
        this.context = context;
        dialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_untran);
        dialogBuilder.withTitle(title).withTitleBg(context.getResources().getColor(R.color.title_red))
                .withTitleColor(context.getResources().getColor(R.color.white)).withMessage(msg)
                .withMessageColor(context.getResources().getColor(R.color.text_grey)).isCancelableOnTouchOutside(true)
                .withDuration(300).withEffect(Effectstype.Fall);
    }

    /**
     * Gives the first button a red background with white text and returns the underlying builder,
     * so callers can keep chaining.
     */
    public NiftyDialogBuilder setButton1(String text, View.OnClickListener l) {
        return dialogBuilder.withButton1Text(text).withButton1Drawable(R.drawable.bg_red_btn_selector, context.getResources().getColor(R.color.white))
                .setButton1Click(l);
    }

    /**
     * The second button gets a white background with grey text.
     */
    public NiftyDialogBuilder setButton2(String text, View.OnClickListener l) {
        return dialogBuilder.withButton2Text(text)
                .withButton2Drawable(R.drawable.bg_white_btn_selector, context.getResources().getColor(R.color.text_grey)).setButton2Click(l);
    }

    public NiftyDialogBuilder getDialogBuilder() {
        return dialogBuilder;
    }

    public void setDialogBuilder(NiftyDialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }
}
