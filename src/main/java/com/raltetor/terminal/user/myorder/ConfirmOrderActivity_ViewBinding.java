/*
 * Binds the views of ConfirmOrderActivity's layout to the activity's fields, then clears them
 * again. The constructor looks up each view by its R.id under a source view and stores it in the
 * matching field of the target. unbind later nulls those same fields and drops the target. A
 * binding is therefore used once: construct it, then unbind it a single time.
 */
package com.raltetor.terminal.user.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.MyListView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how it
   * detects that the bindings are already gone.
   */
  private ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // The decor view is the search root, so the activity's content must already be in the window
    // when this runs; otherwise the first required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The search root can be any view that contains these ids, not only the window's decor view.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required. ButterKnife's Utils throws IllegalStateException, naming the field,
    // when the id is absent under source or the view is not of the given class. One missing view
    // therefore aborts the whole binding, and the later fields stay unassigned.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlNewAddress = Utils.findRequiredViewAsType(source, R.id.rl_new_address, "field 'rlNewAddress'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_address_detail, "field 'tvUserAddressDetail'", TextView.class);
    target.rlSelectedAddress = Utils.findRequiredViewAsType(source, R.id.rl_selected_address, "field 'rlSelectedAddress'", RelativeLayout.class);
    target.listviewOrder = Utils.findRequiredViewAsType(source, R.id.listview_order, "field 'listviewOrder'", MyListView.class);
    target.LinearLayout = Utils.findRequiredViewAsType(source, R.id.LinearLayout, "field 'LinearLayout'", LinearLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvIntegralBlance = Utils.findRequiredViewAsType(source, R.id.tv_integral_blance, "field 'tvIntegralBlance'", TextView.class);
    target.ivIntegral = Utils.findRequiredViewAsType(source, R.id.iv_integral, "field 'ivIntegral'", ImageView.class);
    target.tvRedbagBlance = Utils.findRequiredViewAsType(source, R.id.tv_redbag_blance, "field 'tvRedbagBlance'", TextView.class);
    target.ivRedBag = Utils.findRequiredViewAsType(source, R.id.iv_red_bag, "field 'ivRedBag'", ImageView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    target.tvIntegralDiscount = Utils.findRequiredViewAsType(source, R.id.tv_integral_discount, "field 'tvIntegralDiscount'", TextView.class);
    target.tvRedbagDiscount = Utils.findRequiredViewAsType(source, R.id.tv_redbag_discount, "field 'tvRedbagDiscount'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.detailScrollView = Utils.findRequiredViewAsType(source, R.id.detail_scrollView, "field 'detailScrollView'", ScrollView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
    target.rlHbBlance = Utils.findRequiredViewAsType(source, R.id.rl_hb_blance, "field 'rlHbBlance'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released through it.
    ConfirmOrderActivity target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes the check above reject any later call.
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so after unbind the activity holds no
    // view references and any read of these fields yields null.
    target.tvTitle = null;
    target.rlNewAddress = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddressDetail = null;
    target.rlSelectedAddress = null;
    target.listviewOrder = null;
    target.LinearLayout = null;
    target.tvPay = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;
    target.tvIntegralBlance = null;
    target.ivIntegral = null;
    target.tvRedbagBlance = null;
    target.ivRedBag = null;
    target.edtRemark = null;
    target.tvIntegralDiscount = null;
    target.tvRedbagDiscount = null;
    target.tvRemark = null;
    target.detailScrollView = null;
    target.llTotal = null;
    target.rlIntegral = null;
    target.rlHbBlance = null;
  }
}
