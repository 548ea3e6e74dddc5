/*
 * Copies four views of a layout into UnionMallFragment's fields: a banner, a scroll view and two
 * grids. Each lookup throws if its id is missing or the view has another type, so all four fields
 * are set once the constructor returns. unbind nulls the same fields so the fragment stops holding
 * the views.
 */
package com.raltetor.terminal.user.unionmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.MyGridView;
import com.raltetor.terminal.user.views.MyScrollView;

public class UnionMallFragment_ViewBinding implements Unbinder {
  private UnionMallFragment target;

  @UiThread
  public UnionMallFragment_ViewBinding(UnionMallFragment target, View source) {
    // Kept so unbind can later reach the fields set below.
    this.target = target;

    target.unionBannerContent = Utils.findRequiredViewAsType(source, R.id.union_banner_content, "field 'unionBannerContent'", BGABanner.class);
    target.scrollUnion = Utils.findRequiredViewAsType(source, R.id.scroll_union, "field 'scrollUnion'", MyScrollView.class);
    target.gridHot = Utils.findRequiredViewAsType(source, R.id.grid_hot, "field 'gridHot'", MyGridView.class);
    target.unionGridview = Utils.findRequiredViewAsType(source, R.id.union_gridview, "field 'unionGridview'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionMallFragment target = this.target;
    // The first call clears target, so a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unionBannerContent = null;
    target.scrollUnion = null;
    target.gridHot = null;
    target.unionGridview = null;
  }
}
