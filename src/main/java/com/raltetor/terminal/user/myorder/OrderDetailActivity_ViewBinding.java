/*
 * Connects OrderDetailActivity's fields to the views in its layout and detaches them again. The
 * one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up every id under this root and assigns the typed view to the target. unbind
 * nulls each of those fields, forgets the target, and refuses to run a second time.
 */
package com.raltetor.terminal.user.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.LoadingWhite;
import com.raltetor.terminal.user.views.MyListView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect that it has already
   * run.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searching from the decor view covers the whole window, so the activity's layout must be set
    // before this binding is created, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains these ids, so the search is not tied to the window.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required. ButterKnife's Utils throws IllegalStateException, naming the
    // field, when the id is not found under source or the view cannot be cast to the stated class.
    // After a failure the following lines never run, and those fields stay unassigned.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    // The class literal must match the view type declared for this id in the layout; MyListView
    // here and LoadingWhite below are this app's own views. Changing a view's type in the XML
    // without updating its class literal makes binding fail at runtime.
    target.lvOrderDetialListview = Utils.findRequiredViewAsType(source, R.id.lv_order_detial_listview, "field 'lvOrderDetialListview'", MyListView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvUserRemark = Utils.findRequiredViewAsType(source, R.id.tv_user_remark, "field 'tvUserRemark'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvRedbag = Utils.findRequiredViewAsType(source, R.id.tv_redbag, "field 'tvRedbag'", TextView.class);
    target.tvCreatOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_order_time, "field 'tvCreatOrderTime'", TextView.class);
    // Each order time has two bindings: a tv_ view for the value and a RelativeLayout under the
    // matching rl_ id.
    target.rlCreatTime = Utils.findRequiredViewAsType(source, R.id.rl_creat_time, "field 'rlCreatTime'", RelativeLayout.class);
    target.tvPayOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_time, "field 'tvPayOrderTime'", TextView.class);
    target.rlPayTime = Utils.findRequiredViewAsType(source, R.id.rl_pay_time, "field 'rlPayTime'", RelativeLayout.class);
    target.tvSendOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_send_order_time, "field 'tvSendOrderTime'", TextView.class);
    target.rlSendTime = Utils.findRequiredViewAsType(source, R.id.rl_send_time, "field 'rlSendTime'", RelativeLayout.class);
    target.tvGetOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_get_order_time, "field 'tvGetOrderTime'", TextView.class);
    target.rlGetTime = Utils.findRequiredViewAsType(source, R.id.rl_get_time, "field 'rlGetTime'", RelativeLayout.class);
    target.tvCloseOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_close_order_time, "field 'tvCloseOrderTime'", TextView.class);
    target.rlCloseTime = Utils.findRequiredViewAsType(source, R.id.rl_close_time, "field 'rlCloseTime'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
    target.tvViewLogistics = Utils.findRequiredViewAsType(source, R.id.tv_view_logistics, "field 'tvViewLogistics'", TextView.class);
    target.tvCancleOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancle_order, "field 'tvCancleOrder'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvContactSeller = Utils.findRequiredViewAsType(source, R.id.tv_contact_seller, "field 'tvContactSeller'", TextView.class);
    target.tvVoucherNumber = Utils.findRequiredViewAsType(source, R.id.tv_voucher_number, "field 'tvVoucherNumber'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.rlVoucher = Utils.findRequiredViewAsType(source, R.id.rl_voucher, "field 'rlVoucher'", RelativeLayout.class);
    target.tvIntegralNumber = Utils.findRequiredViewAsType(source, R.id.tv_integral_number, "field 'tvIntegralNumber'", TextView.class);
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
    target.rlRedbag = Utils.findRequiredViewAsType(source, R.id.rl_redbag, "field 'rlRedbag'", RelativeLayout.class);
    target.rlPayWay = Utils.findRequiredViewAsType(source, R.id.rl_pay_way, "field 'rlPayWay'", RelativeLayout.class);
    target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rl_express, "field 'rlExpress'", RelativeLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here is what makes the check above fire on any later call.
    this.target = null;

    // Clears exactly the fields the constructor assigned, so after unbind the activity holds no
    // views and any use of these fields meets null.
    target.tvTitle = null;
    target.tvOrderNum = null;
    target.tvOrderState = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.lvOrderDetialListview = null;
    target.tvPayWay = null;
    target.tvExpress = null;
    target.tvUserRemark = null;
    target.tvTotalPrice = null;
    target.tvRedbag = null;
    target.tvCreatOrderTime = null;
    target.rlCreatTime = null;
    target.tvPayOrderTime = null;
    target.rlPayTime = null;
    target.tvSendOrderTime = null;
    target.rlSendTime = null;
    target.tvGetOrderTime = null;
    target.rlGetTime = null;
    target.tvCloseOrderTime = null;
    target.rlCloseTime = null;
    target.loading = null;
    target.tvViewLogistics = null;
    target.tvCancleOrder = null;
    target.tvPay = null;
    target.tvConfirm = null;
    target.tvContactSeller = null;
    target.tvVoucherNumber = null;
    target.tvNeedPay = null;
    target.rlVoucher = null;
    target.tvIntegralNumber = null;
    target.rlIntegral = null;
    target.rlRedbag = null;
    target.rlPayWay = null;
    target.rlExpress = null;
    target.tvShare = null;
  }
}
