/*
 * Connects the exchange-detail activity's annotated view fields to the views with matching ids,
 * and releases them on unbind. The one-argument constructor passes the window decor view as the
 * search root. The two-argument constructor fills all six fields from that root. unbind nulls the
 * fields and the stored target.
 */
package com.raltetor.terminal.user.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.LoadingWhite;

public class IntegralExchangeDetailActivity_ViewBinding implements Unbinder {
  private IntegralExchangeDetailActivity target;

  @UiThread
  public IntegralExchangeDetailActivity_ViewBinding(IntegralExchangeDetailActivity target) {
    // Searching from the decor view only works after setContentView, as the activity's onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralExchangeDetailActivity_ViewBinding(IntegralExchangeDetailActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a BGABanner, makes this lookup throw, naming
    // productGuideContent in the message.
    target.productGuideContent = Utils.findRequiredViewAsType(source, R.id.product_guide_content, "field 'productGuideContent'", BGABanner.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralExchangeDetailActivity target = this.target;
    // The target is cleared on the first unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, any later use of these fields in the activity meets null views.
    target.productGuideContent = null;
    target.tvProductName = null;
    target.tvTotalPrice = null;
    target.tvNext = null;
    target.loading = null;
    target.tvRemark = null;
  }
}
