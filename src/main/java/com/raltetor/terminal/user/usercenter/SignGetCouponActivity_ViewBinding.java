/*
 * Binds seven view fields of SignGetCouponActivity by id, including the LoadingWhite view, and
 * nulls them all on unbind. The target is kept only between construction and unbind, and unbind
 * refuses a second call.
 */
package com.raltetor.terminal.user.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.LoadingWhite;

public class SignGetCouponActivity_ViewBinding implements Unbinder {
  private SignGetCouponActivity target;

  @UiThread
  public SignGetCouponActivity_ViewBinding(SignGetCouponActivity target) {
    // The root is the decor view, so lookups cover the whole window and need the layout already
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignGetCouponActivity_ViewBinding(SignGetCouponActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description when the id is absent or the
    // view's type differs, so the layout must hold all seven ids.
    target.tvIntegralDetial = Utils.findRequiredViewAsType(source, R.id.tv_integral_detial, "field 'tvIntegralDetial'", TextView.class);
    target.rlTopbase = Utils.findRequiredViewAsType(source, R.id.rl_topbase, "field 'rlTopbase'", RelativeLayout.class);
    target.tvTodayCanGet = Utils.findRequiredViewAsType(source, R.id.tv_today_can_get, "field 'tvTodayCanGet'", TextView.class);
    target.tvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tvIntegralNum'", TextView.class);
    target.tvImmediatelySign = Utils.findRequiredViewAsType(source, R.id.tv_immediately_sign, "field 'tvImmediatelySign'", TextView.class);
    target.tvContinueSignDays = Utils.findRequiredViewAsType(source, R.id.tv_continue_sign_days, "field 'tvContinueSignDays'", TextView.class);
    // LoadingWhite is checked against its own class, so a plain view with this id would fail the
    // lookup.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignGetCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.tvIntegralDetial = null;
    target.rlTopbase = null;
    target.tvTodayCanGet = null;
    target.tvIntegralNum = null;
    target.tvImmediatelySign = null;
    target.tvContinueSignDays = null;
    target.loading = null;
  }
}
