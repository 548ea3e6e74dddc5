/*
 * Binds the activity's mLinearLayout field to its required LinearLayout and clears it again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument form searches any given root view.
 */
package com.raltetor.terminal.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebVideoActivity_ViewBinding implements Unbinder {
  private WebVideoActivity target;

  @UiThread
  public WebVideoActivity_ViewBinding(WebVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebVideoActivity_ViewBinding(WebVideoActivity target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebVideoActivity target = this.target;
    // A second unbind call fails here, because the target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
  }
}
