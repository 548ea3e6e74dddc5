/*
 * Binds the activity's annotated view fields and later clears them. The constructor looks up each
 * id in source, which is the window's decor view when only the activity is given. It assigns the
 * cast view to the matching field, and Utils.findRequiredViewAsType fails on a missing id or wrong
 * type, naming the field in its message. unbind nulls the target and every bound field.
 */
package com.raltetor.terminal.user.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;

public class BalanceTransferActivity_ViewBinding implements Unbinder {
  private BalanceTransferActivity target;

  @UiThread
  public BalanceTransferActivity_ViewBinding(BalanceTransferActivity target) {
    // Delegates with the decor view as root, so the layout must already be set, as onCreate does
    // by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceTransferActivity_ViewBinding(BalanceTransferActivity target, View source) {
    this.target = target;

    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvEndFourNum = Utils.findRequiredViewAsType(source, R.id.tv_end_four_num, "field 'tvEndFourNum'", TextView.class);
    target.rlSelectBank = Utils.findRequiredViewAsType(source, R.id.rl_select_bank, "field 'rlSelectBank'", RelativeLayout.class);
    target.edtCashWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.edt_cash_withdrawal_amount, "field 'edtCashWithdrawalAmount'", EditText.class);
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tvAvailableBalance'", TextView.class);
    target.tvAllWithdrawals = Utils.findRequiredViewAsType(source, R.id.tv_all_withdrawals, "field 'tvAllWithdrawals'", TextView.class);
    target.tvConfirmRollOut = Utils.findRequiredViewAsType(source, R.id.tv_confirm_roll_out, "field 'tvConfirmRollOut'", TextView.class);
    target.llConfirmRollOut = Utils.findRequiredViewAsType(source, R.id.ll_confirm_roll_out, "field 'llConfirmRollOut'", LinearLayout.class);
    target.llHasBankCard = Utils.findRequiredViewAsType(source, R.id.ll_has_bank_card, "field 'llHasBankCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceTransferActivity target = this.target;
    // The target reference doubles as a flag, so a second unbind throws instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvEndFourNum = null;
    target.rlSelectBank = null;
    target.edtCashWithdrawalAmount = null;
    target.tvAvailableBalance = null;
    target.tvAllWithdrawals = null;
    target.tvConfirmRollOut = null;
    target.llConfirmRollOut = null;
    target.llHasBankCard = null;
  }
}
