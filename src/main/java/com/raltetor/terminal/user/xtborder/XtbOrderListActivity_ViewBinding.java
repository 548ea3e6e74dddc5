/*
 * Binds XtbOrderListActivity's four @BindView fields to their views by id and clears them again in
 * unbind. findRequiredViewAsType finds each view under the given root and casts it to the field's
 * type, and the description string names that field in the error raised when the view is missing.
 */
package com.raltetor.terminal.user.xtborder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshListView;
import com.raltetor.terminal.user.views.LoadingWhite;

public class XtbOrderListActivity_ViewBinding implements Unbinder {
  private XtbOrderListActivity target;

  @UiThread
  public XtbOrderListActivity_ViewBinding(XtbOrderListActivity target) {
    // When only the activity is given, lookups start at its window's decor view, which holds the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XtbOrderListActivity_ViewBinding(XtbOrderListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.llOrderEmpty = Utils.findRequiredViewAsType(source, R.id.ll_order_empty, "field 'llOrderEmpty'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XtbOrderListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pullToRefreshListView = null;
    target.llOrderEmpty = null;
    target.loading = null;
  }
}
