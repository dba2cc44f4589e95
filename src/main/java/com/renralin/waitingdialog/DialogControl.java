/*
 * Contract for showing a waiting dialog with default, resource or string text, and for hiding it.
 */
package com.renralin.waitingdialog;

public abstract interface DialogControl
{
  public abstract WaitingDialog showWaitDialog();

  public abstract WaitingDialog showWaitDialog(int resId);

  public abstract WaitingDialog showWaitDialog(String message);

  public abstract void hideWaitDialog();
}
