/*
 * Looks up each annotated view of UserCenterFragment by id and assigns it to the matching fragment
 * field, then clears those fields again on unbind. The constructor is the bind step that
 * ButterKnife.bind reaches from onCreateView. The fragment keeps this object as its Unbinder and
 * calls unbind from onDestroyView, so between those two calls the fields hold views of one
 * inflated layout.
 */
package com.raltetor.terminal.user.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind treats null here as a sign that it has already been called.
   */
  private UserCenterFragment target;

  /**
   * Runs on the main thread, as UiThread declares; source is the inflated root, and each lookup
   * searches its subtree for the given id.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from the layout, or when the view found is of another class, so the layout and the
    // field types must agree.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.rlLoginBefore = Utils.findRequiredViewAsType(source, R.id.rl_login_before, "field 'rlLoginBefore'", RelativeLayout.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    // The class passed is the one the layout must contain: LinearLayout here, despite the field's
    // rl prefix. Changing the XML element means changing this argument and the field type
    // together.
    target.rlLoginAfter = Utils.findRequiredViewAsType(source, R.id.rl_login_after, "field 'rlLoginAfter'", LinearLayout.class);
    target.ivWaitPay = Utils.findRequiredViewAsType(source, R.id.iv_wait_pay, "field 'ivWaitPay'", ImageView.class);
    target.tvWaitPayNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_num, "field 'tvWaitPayNum'", TextView.class);
    target.llWaitPay = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay, "field 'llWaitPay'", LinearLayout.class);
    target.ivWaitSend = Utils.findRequiredViewAsType(source, R.id.iv_wait_send, "field 'ivWaitSend'", ImageView.class);
    target.tvWaitSendNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_send_num, "field 'tvWaitSendNum'", TextView.class);
    target.llWaitSend = Utils.findRequiredViewAsType(source, R.id.ll_wait_send, "field 'llWaitSend'", LinearLayout.class);
    target.ivWaitReceive = Utils.findRequiredViewAsType(source, R.id.iv_wait_receive, "field 'ivWaitReceive'", ImageView.class);
    target.tvWaitReceiveNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_receive_num, "field 'tvWaitReceiveNum'", TextView.class);
    target.llWaitReceive = Utils.findRequiredViewAsType(source, R.id.ll_wait_receive, "field 'llWaitReceive'", LinearLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.ivAccountBalance = Utils.findRequiredViewAsType(source, R.id.iv_account_balance, "field 'ivAccountBalance'", ImageView.class);
    target.tvAccountBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_name, "field 'tvAccountBalanceName'", TextView.class);
    target.tvAccountBalanceNum = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_num, "field 'tvAccountBalanceNum'", TextView.class);
    target.rlAccountBalance = Utils.findRequiredViewAsType(source, R.id.rl_account_balance, "field 'rlAccountBalance'", LinearLayout.class);
    target.ivRedBag = Utils.findRequiredViewAsType(source, R.id.iv_red_bag, "field 'ivRedBag'", ImageView.class);
    target.tvRedBg = Utils.findRequiredViewAsType(source, R.id.tv_red_bg, "field 'tvRedBg'", TextView.class);
    target.rlRedBag = Utils.findRequiredViewAsType(source, R.id.rl_red_bag, "field 'rlRedBag'", RelativeLayout.class);
    target.ivIntegral = Utils.findRequiredViewAsType(source, R.id.iv_integral, "field 'ivIntegral'", ImageView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
    target.rlMyAddress = Utils.findRequiredViewAsType(source, R.id.rl_my_address, "field 'rlMyAddress'", RelativeLayout.class);
    target.rlMyPsw = Utils.findRequiredViewAsType(source, R.id.rl_my_psw, "field 'rlMyPsw'", RelativeLayout.class);
    target.tvRedbagNumber = Utils.findRequiredViewAsType(source, R.id.tv_redbag_number, "field 'tvRedbagNumber'", TextView.class);
    target.ivMyAddress = Utils.findRequiredViewAsType(source, R.id.iv_my_address, "field 'ivMyAddress'", ImageView.class);
    target.ivMyPsw = Utils.findRequiredViewAsType(source, R.id.iv_my_psw, "field 'ivMyPsw'", ImageView.class);
    target.tvIntegralNumber = Utils.findRequiredViewAsType(source, R.id.tv_integral_number, "field 'tvIntegralNumber'", TextView.class);
    target.imgUserDetail = Utils.findRequiredViewAsType(source, R.id.img_user_detail, "field 'imgUserDetail'", LinearLayout.class);
    target.rlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'rlScan'", RelativeLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    // Each BindView field in the fragment has one lookup here. Adding a field there needs a
    // matching lookup here and a matching null in unbind.
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides this method to call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second unbind finds target null and throws, so onDestroyView must not unbind the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this object no longer refers to the fragment once unbind returns.
    this.target = null;

    // Nulling releases the views of the destroyed layout. Until onCreateView binds again, any use
    // of these fields throws NullPointerException.
    target.tvLogin = null;
    target.rlLoginBefore = null;
    target.ivUserImage = null;
    target.tvNick = null;
    target.tvLoginName = null;
    target.rlLoginAfter = null;
    target.ivWaitPay = null;
    target.tvWaitPayNum = null;
    target.llWaitPay = null;
    target.ivWaitSend = null;
    target.tvWaitSendNum = null;
    target.llWaitSend = null;
    target.ivWaitReceive = null;
    target.tvWaitReceiveNum = null;
    target.llWaitReceive = null;
    target.ivAll = null;
    target.tvAllNum = null;
    target.llAll = null;
    target.ivAccountBalance = null;
    target.tvAccountBalanceName = null;
    target.tvAccountBalanceNum = null;
    target.rlAccountBalance = null;
    target.ivRedBag = null;
    target.tvRedBg = null;
    target.rlRedBag = null;
    target.ivIntegral = null;
    target.tvIntegral = null;
    target.rlIntegral = null;
    target.rlMyAddress = null;
    target.rlMyPsw = null;
    target.tvRedbagNumber = null;
    target.ivMyAddress = null;
    target.ivMyPsw = null;
    target.tvIntegralNumber = null;
    target.imgUserDetail = null;
    target.rlScan = null;
    target.tvSign = null;
    target.llSign = null;
  }
}
