/*
 * Wires the activity's four view fields to views found by id under a root view, which by default
 * is the window's decor view, and clears them again on unbind. Each lookup is required, so a
 * missing id or a wrong widget type fails at bind time with the field name in the message. Unbind
 * may run only once, because a second call throws IllegalStateException.
 */
package com.raltetor.terminal.user.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.MyListView;

public class StoreAddressActivity_ViewBinding implements Unbinder {
  private StoreAddressActivity target;

  @UiThread
  public StoreAddressActivity_ViewBinding(StoreAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreAddressActivity_ViewBinding(StoreAddressActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.listStaff = Utils.findRequiredViewAsType(source, R.id.list_staff, "field 'listStaff'", MyListView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled first, any later unbind call fails the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvAddressDetail = null;
    target.listStaff = null;
    target.tvStoreName = null;
  }
}
