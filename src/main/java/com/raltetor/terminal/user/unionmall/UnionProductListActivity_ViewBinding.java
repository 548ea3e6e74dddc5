/*
 * Binds the list screen's title text, pull-to-refresh grid and no-data text fields to their views
 * by id, and clears them again in unbind. The one-argument constructor looks the views up in the
 * activity window's decor view.
 */
package com.raltetor.terminal.user.unionmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshGridView;

public class UnionProductListActivity_ViewBinding implements Unbinder {
  private UnionProductListActivity target;

  @UiThread
  public UnionProductListActivity_ViewBinding(UnionProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionProductListActivity_ViewBinding(UnionProductListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so a layout mismatch
    // shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pullRefreshGrid = Utils.findRequiredViewAsType(source, R.id.pull_refresh_grid, "field 'pullRefreshGrid'", PullToRefreshGridView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionProductListActivity target = this.target;
    // A second unbind throws, since target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pullRefreshGrid = null;
    target.tvNoData = null;
  }
}
