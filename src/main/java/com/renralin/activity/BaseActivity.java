package com.renralin.activity;

import android.support.v4.app.FragmentActivity;

import com.renralin.waitingdialog.DialogControl;
import com.renralin.waitingdialog.WaitingDialog;

/**
 * Base of the app's screens: shows and hides the waiting dialog.
 */
public class BaseActivity extends FragmentActivity implements DialogControl {
    private WaitingDialog waitDialog;

    @Override
    public WaitingDialog showWaitDialog() {
        return showWaitDialog(R.string.wait_dialog_default);
    }

    @Override
    public WaitingDialog showWaitDialog(int resId) {
        return showWaitDialog(getString(resId));
    }

    /**
     * WaitingDialog reads its text only when first shown, so each call shows a new dialog in
     * place of the last one.
     */
    @Override
    public WaitingDialog showWaitDialog(String message) {
        hideWaitDialog();
        waitDialog = new WaitingDialog(this, message);
        waitDialog.show();
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }
}
