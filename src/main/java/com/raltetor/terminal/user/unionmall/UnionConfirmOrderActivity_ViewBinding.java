/*
 * Binds the confirm-order activity's views to its fields. The constructor looks up each view by
 * resource ID inside a source view and assigns it to the matching field of the activity. unbind()
 * sets those fields back to null and drops the activity reference. A binding can be unbound only
 * once; a second call throws.
 */
package com.raltetor.terminal.user.unionmall;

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

public class UnionConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(). A null value marks a cleared binding, and unbind() relies on this to
   * reject a second call.
   */
  private UnionConfirmOrderActivity target;

  @UiThread
  public UnionConfirmOrderActivity_ViewBinding(UnionConfirmOrderActivity target) {
    // The window's decor view is the root of the whole activity layout, so every lookup searches
    // all of it. The layout must already be set on the window, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionConfirmOrderActivity_ViewBinding(UnionConfirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing ID, or a view of a different type, makes the constructor
    // throw an exception whose message carries the quoted field name, so layout IDs and field
    // types must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlNewAddress = Utils.findRequiredViewAsType(source, R.id.rl_new_address, "field 'rlNewAddress'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_address_detail, "field 'tvUserAddressDetail'", TextView.class);
    target.rlSelectedAddress = Utils.findRequiredViewAsType(source, R.id.rl_selected_address, "field 'rlSelectedAddress'", RelativeLayout.class);
    // The view in the layout must be a MyListView, not a plain ListView, or the type check fails.
    target.listviewOrder = Utils.findRequiredViewAsType(source, R.id.listview_order, "field 'listviewOrder'", MyListView.class);
    // The activity field is named LinearLayout, exactly like its resource ID and its class.
    target.LinearLayout = Utils.findRequiredViewAsType(source, R.id.LinearLayout, "field 'LinearLayout'", LinearLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvIntegralBlance = Utils.findRequiredViewAsType(source, R.id.tv_integral_blance, "field 'tvIntegralBlance'", TextView.class);
    target.ivIntegral = Utils.findRequiredViewAsType(source, R.id.iv_integral, "field 'ivIntegral'", ImageView.class);
    target.tvRedbagBlance = Utils.findRequiredViewAsType(source, R.id.tv_redbag_blance, "field 'tvRedbagBlance'", TextView.class);
    target.ivRedBag = Utils.findRequiredViewAsType(source, R.id.iv_red_bag, "field 'ivRedBag'", ImageView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvIntegralDiscount = Utils.findRequiredViewAsType(source, R.id.tv_integral_discount, "field 'tvIntegralDiscount'", TextView.class);
    target.tvRedbagDiscount = Utils.findRequiredViewAsType(source, R.id.tv_redbag_discount, "field 'tvRedbagDiscount'", TextView.class);
    target.rlHbBlance = Utils.findRequiredViewAsType(source, R.id.rl_hb_blance, "field 'rlHbBlance'", RelativeLayout.class);
    target.detailScrollView = Utils.findRequiredViewAsType(source, R.id.detail_scrollView, "field 'detailScrollView'", ScrollView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared after the binding
    // has dropped its own reference.
    UnionConfirmOrderActivity target = this.target;
    // A null target means unbind() has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the assignments in the constructor. A field added to one must be added to
    // the other, or the activity keeps a reference to that view.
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
    target.tvTopRight = null;
    target.tvIntegralDiscount = null;
    target.tvRedbagDiscount = null;
    target.rlHbBlance = null;
    target.detailScrollView = null;
    target.llTotal = null;
    target.rlIntegral = null;
    target.tvRemark = null;
  }
}
