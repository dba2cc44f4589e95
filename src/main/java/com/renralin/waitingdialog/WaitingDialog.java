/*
 * Waiting dialog that shows one line of text from the waiting layout and cannot be cancelled by
 * touching outside it.
 */
package com.renralin.waitingdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renralin.activity.R;

public class WaitingDialog extends Dialog
{
    private String content;

    public WaitingDialog(Context context, String content)
    {
        super(context, R.style.dialog);
        this.content = content;
    }

    public WaitingDialog(Context context, int style)
    {
        super(context, style);
    }

    /**
     * Content is read only here, and onCreate runs on the first show, so setContent after that
     * leaves the shown text unchanged; the style constructor leaves content null, which shows
     * empty text.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_dialog);
        TextView tvContent = (TextView)findViewById(R.id.tv_content);
        tvContent.setText(content);
        setCanceledOnTouchOutside(false);
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
