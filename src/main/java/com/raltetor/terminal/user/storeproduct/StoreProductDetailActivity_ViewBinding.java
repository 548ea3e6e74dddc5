/*
 * Binds and releases the thirteen view fields of StoreProductDetailActivity. The constructors look
 * up each view by id in a source view and assign it straight to the activity's package-visible
 * field. unbind clears the same fields and can run only once.
 */
package com.raltetor.terminal.user.storeproduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.LoadingWhite;
import com.raltetor.terminal.user.views.MyListView;
import com.raltetor.terminal.user.views.MyScrollView;

public class StoreProductDetailActivity_ViewBinding implements Unbinder {
  private StoreProductDetailActivity target;

  @UiThread
  public StoreProductDetailActivity_ViewBinding(StoreProductDetailActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole layout.
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreProductDetailActivity_ViewBinding(StoreProductDetailActivity target, View source) {
    // Kept so unbind can reach the same activity later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.productGuideContent = Utils.findRequiredViewAsType(source, R.id.product_guide_content, "field 'productGuideContent'", BGABanner.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
    target.productScroll = Utils.findRequiredViewAsType(source, R.id.product_scroll, "field 'productScroll'", MyScrollView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llMoreEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_more_evaluate, "field 'llMoreEvaluate'", LinearLayout.class);
    target.listEvalute = Utils.findRequiredViewAsType(source, R.id.list_evalute, "field 'listEvalute'", MyListView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreProductDetailActivity target = this.target;
    // Nulling target first makes a second unbind throw IllegalStateException instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity from holding views after unbinding.
    target.productGuideContent = null;
    target.loading = null;
    target.productScroll = null;
    target.webContent = null;
    target.llWeb = null;
    target.tvProductName = null;
    target.tvRemark = null;
    target.tvPrice = null;
    target.tvNext = null;
    target.rlBottom = null;
    target.llMoreEvaluate = null;
    target.listEvalute = null;
    target.llEvaluate = null;
  }
}
