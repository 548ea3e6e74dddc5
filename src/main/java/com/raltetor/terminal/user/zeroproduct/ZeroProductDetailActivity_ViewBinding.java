/*
 * Assigns the activity's annotated view fields from views found by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each id in the given source view and casts it to the field's type. unbind nulls every
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.raltetor.terminal.user.zeroproduct;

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

public class ZeroProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind. A null value marks the bindings as already
   * cleared.
   */
  private ZeroProductDetailActivity target;

  @UiThread
  public ZeroProductDetailActivity_ViewBinding(ZeroProductDetailActivity target) {
    // The decor view is the window root, so every id from the layout set by setContentView can be
    // found. This must therefore run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZeroProductDetailActivity_ViewBinding(ZeroProductDetailActivity target, View source) {
    this.target = target;

    // A required lookup fails at once if the view is missing or of the wrong type, and the quoted
    // field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.productGuideContent = Utils.findRequiredViewAsType(source, R.id.product_guide_content, "field 'productGuideContent'", BGABanner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvVoucherRemark = Utils.findRequiredViewAsType(source, R.id.tv_voucher_remark, "field 'tvVoucherRemark'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvVoucherNumber = Utils.findRequiredViewAsType(source, R.id.tv_voucher_number, "field 'tvVoucherNumber'", TextView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.llMoreEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_more_evaluate, "field 'llMoreEvaluate'", LinearLayout.class);
    target.listEvalute = Utils.findRequiredViewAsType(source, R.id.list_evalute, "field 'listEvalute'", MyListView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeroProductDetailActivity target = this.target;
    // Guards against a second unbind, because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.tvTitle = null;
    target.productGuideContent = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvVoucherRemark = null;
    target.tvProductName = null;
    target.tvRemark = null;
    target.tvExpress = null;
    target.tvVoucherNumber = null;
    target.webContent = null;
    target.tvTopRight = null;
    target.tvBuy = null;
    target.llMoreEvaluate = null;
    target.listEvalute = null;
    target.llEvaluate = null;
    target.loading = null;
  }
}
