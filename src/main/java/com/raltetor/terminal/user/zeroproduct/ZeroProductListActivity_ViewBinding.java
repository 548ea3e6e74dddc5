/*
 * Connects the activity's three annotated view fields to views found by id, either in a given root
 * view or in the window's decor view. unbind clears those fields and the target, and a second call
 * throws.
 */
package com.raltetor.terminal.user.zeroproduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

public class ZeroProductListActivity_ViewBinding implements Unbinder {
  private ZeroProductListActivity target;

  @UiThread
  public ZeroProductListActivity_ViewBinding(ZeroProductListActivity target) {
    // With no root view given, lookups start from the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZeroProductListActivity_ViewBinding(ZeroProductListActivity target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the expected type, and fails naming the
    // field otherwise.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.llOrderEmpty = Utils.findRequiredViewAsType(source, R.id.ll_order_empty, "field 'llOrderEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeroProductListActivity target = this.target;
    // Dropping the target first means a second unbind call fails here and does not act on stale
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pullToRefreshListView = null;
    target.llOrderEmpty = null;
  }
}
