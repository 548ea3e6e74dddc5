/*
 * Looks up seventeen views of UnionProductDetailActivity's layout and stores them in the
 * activity's fields, then clears them on unbind. Each lookup throws if its id is missing or the
 * view has a different type, so every field is set once construction returns. unbind nulls the
 * same fields and may run only once.
 */
package com.raltetor.terminal.user.unionmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.LoadingWhite;
import com.raltetor.terminal.user.views.MyListView;
import com.raltetor.terminal.user.views.MyScrollView;

public class UnionProductDetailActivity_ViewBinding implements Unbinder {
  private UnionProductDetailActivity target;

  @UiThread
  public UnionProductDetailActivity_ViewBinding(UnionProductDetailActivity target) {
    // Uses the window's decor view as the root, so the search covers the content set by
    // setContentView, which must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionProductDetailActivity_ViewBinding(UnionProductDetailActivity target,
      View source) {
    // Kept so unbind can reach the fields set below.
    this.target = target;

    // The quoted field name is used in the exception message when this lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.productGuideContent = Utils.findRequiredViewAsType(source, R.id.product_guide_content, "field 'productGuideContent'", BGABanner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvVoucherRemark = Utils.findRequiredViewAsType(source, R.id.tv_voucher_remark, "field 'tvVoucherRemark'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvVoucherNumber = Utils.findRequiredViewAsType(source, R.id.tv_voucher_number, "field 'tvVoucherNumber'", TextView.class);
    target.productScroll = Utils.findRequiredViewAsType(source, R.id.product_scroll, "field 'productScroll'", MyScrollView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.llMoreEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_more_evaluate, "field 'llMoreEvaluate'", LinearLayout.class);
    target.listEvalute = Utils.findRequiredViewAsType(source, R.id.list_evalute, "field 'listEvalute'", MyListView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionProductDetailActivity target = this.target;
    // Clearing target first makes a second call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound view drops the activity's references to the layout after unbinding.
    target.tvTitle = null;
    target.productGuideContent = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvVoucherRemark = null;
    target.tvProductName = null;
    target.tvRemark = null;
    target.webContent = null;
    target.llWeb = null;
    target.loading = null;
    target.tvTopRight = null;
    target.tvVoucherNumber = null;
    target.productScroll = null;
    target.tvBuy = null;
    target.llMoreEvaluate = null;
    target.listEvalute = null;
    target.llEvaluate = null;
  }
}
