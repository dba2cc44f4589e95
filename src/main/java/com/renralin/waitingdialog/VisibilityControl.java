/*
 * Contract for reporting whether the implementer is currently visible.
 */
package com.renralin.waitingdialog;

public abstract interface VisibilityControl
{
  public abstract boolean isVisible();
}
