/*
 * Binds the four views of RedbagProductListActivity by resource id and clears them on unbind. The
 * one-argument constructor uses the activity's decor view as the root to search. The two-argument
 * form accepts any root view that contains the ids.
 */
package com.raltetor.terminal.user.unionmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshGridView;

public class RedbagProductListActivity_ViewBinding implements Unbinder {
  private RedbagProductListActivity target;

  @UiThread
  public RedbagProductListActivity_ViewBinding(RedbagProductListActivity target) {
    // It falls back to the decor view, so the activity's content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedbagProductListActivity_ViewBinding(RedbagProductListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class. The
    // quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.unionBannerContent = Utils.findRequiredViewAsType(source, R.id.union_banner_content, "field 'unionBannerContent'", BGABanner.class);
    target.pullRefreshGrid = Utils.findRequiredViewAsType(source, R.id.pull_refresh_grid, "field 'pullRefreshGrid'", PullToRefreshGridView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedbagProductListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.unionBannerContent = null;
    target.pullRefreshGrid = null;
    target.tvNoData = null;
  }
}
