/*
 * Fills each @BindView field of RedBagActivity with the view of the same id found under the given
 * root, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as root, so setContentView must have run first; ButterKnife.bind in onCreate finds this class by
 * its name. unbind drops the target before clearing, so a second call throws instead of running
 * twice.
 */
package com.raltetor.terminal.user.redbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.SnapUpCountDownTimerView;

/**
 * 类名：RedBagActivity_ViewBinding
 */

public class RedBagActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private RedBagActivity target;

  @UiThread
  public RedBagActivity_ViewBinding(RedBagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedBagActivity_ViewBinding(RedBagActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at once, and the
    // quoted text names the field in that error.
    target.RushBuyCountDownTimerView = Utils.findRequiredViewAsType(source, R.id.RushBuyCountDownTimerView, "field 'RushBuyCountDownTimerView'", SnapUpCountDownTimerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvOnlineNumber = Utils.findRequiredViewAsType(source, R.id.tv_online_number, "field 'tvOnlineNumber'", TextView.class);
    target.imgOpen = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'imgOpen'", ImageView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llCenterTips = Utils.findRequiredViewAsType(source, R.id.ll_center_tips, "field 'llCenterTips'", LinearLayout.class);
    target.llOnline = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    target.tvCenterTips = Utils.findRequiredViewAsType(source, R.id.tv_center_tips, "field 'tvCenterTips'", TextView.class);
    target.tvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'tvMoneyTips'", TextView.class);
    target.tvBlanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_blance_money, "field 'tvBlanceMoney'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.llMyRedbag = Utils.findRequiredViewAsType(source, R.id.ll_my_redbag, "field 'llMyRedbag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its code must not touch them once
    // unbound.
    target.RushBuyCountDownTimerView = null;
    target.tvTips = null;
    target.tvOnlineNumber = null;
    target.imgOpen = null;
    target.llTime = null;
    target.llCenterTips = null;
    target.llOnline = null;
    target.tvCenterTips = null;
    target.tvMoneyTips = null;
    target.tvBlanceMoney = null;
    target.llMoney = null;
    target.tvMyMoney = null;
    target.llMyRedbag = null;
  }
}
