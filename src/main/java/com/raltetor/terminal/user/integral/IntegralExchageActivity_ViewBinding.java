/*
 * Binds the points-exchange activity's view fields to views found under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. The two-argument constructor looks up each field by id and casts it to its class. unbind
 * nulls the same six fields and the held target, so this binding can be cleared only once.
 */
package com.raltetor.terminal.user.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshGridView;
import com.raltetor.terminal.user.views.LoadingWhite;

public class IntegralExchageActivity_ViewBinding implements Unbinder {
  private IntegralExchageActivity target;

  @UiThread
  public IntegralExchageActivity_ViewBinding(IntegralExchageActivity target) {
    // The decor view holds the whole window, so setContentView must already have run or every
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralExchageActivity_ViewBinding(IntegralExchageActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes Utils throw, with the
    // quoted field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pullRefreshGrid = Utils.findRequiredViewAsType(source, R.id.pull_refresh_grid, "field 'pullRefreshGrid'", PullToRefreshGridView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llOrderEmpty = Utils.findRequiredViewAsType(source, R.id.ll_order_empty, "field 'llOrderEmpty'", LinearLayout.class);
    target.llReleaseNotice = Utils.findRequiredViewAsType(source, R.id.ll_release_notice, "field 'llReleaseNotice'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralExchageActivity target = this.target;
    // target is set to null just below, so a second unbind lands on this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once they are no longer in
    // use.
    target.tvTitle = null;
    target.pullRefreshGrid = null;
    target.tvNoData = null;
    target.llOrderEmpty = null;
    target.llReleaseNotice = null;
    target.loading = null;
  }
}
