/*
 * Binds the password-change screen's three text fields and submit button onto the activity by
 * resource id, and routes clicks on the submit button and the back arrow to the activity's
 * onClick; reset later clears those view fields.
 */
package com.renralin.activity;

import android.view.View;

import butterknife.ButterKnife;

public class ModifyPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renralin.activity.ModifyPasswordActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in the error message, so a layout lacking any of these ids fails when binding.
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNew'");
    target.etNew = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOld'");
    target.etOld = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btn_modify_pwd, "field 'btn_modify_password' and method 'onClick'");
    target.btn_modify_password = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etComfirm'");
    target.etComfirm = (android.widget.EditText) view;
    // The back arrow is stored in no field, so reset has nothing of it to clear and its listener
    // stays set.
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.renralin.activity.ModifyPasswordActivity target) {
    target.etNew = null;
    target.etOld = null;
    target.btn_modify_password = null;
    target.etComfirm = null;
  }
}
