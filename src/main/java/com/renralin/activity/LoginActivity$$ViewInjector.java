/*
 * Binds LoginActivity's phone and password fields and its login button. Clicks on the login
 * button, back icon, register link and forgot-password link all go to its onClick, which switches
 * on the view id.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'et_login_pwd'");
    target.et_login_pwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'et_login_phone'");
    target.et_login_phone = (EditText) view;
    // The login button is both a field and a click source, so it is stored and also given a
    // listener.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = (Button) view;
    // Each listener passes the clicked view on unchanged, and onClick tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    // This view and the two after it get a listener only; none of them is kept in a field.
    view = finder.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_registernoew, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
  }

  /**
   * Clears only the three fields that inject assigned; the listeners remain on the views.
   */
  public static void reset(LoginActivity target) {
    target.et_login_pwd = null;
    target.et_login_phone = null;
    target.btn_login = null;
  }
}
