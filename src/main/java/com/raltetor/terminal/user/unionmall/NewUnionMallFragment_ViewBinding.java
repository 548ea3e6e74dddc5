/*
 * Binds the four views of NewUnionMallFragment by resource id when ButterKnife.bind runs, and
 * nulls the same fields again on unbind. The constructor needs the inflated root view that is
 * passed in from onCreateView.
 */
package com.raltetor.terminal.user.unionmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;

public class NewUnionMallFragment_ViewBinding implements Unbinder {
  private NewUnionMallFragment target;

  @UiThread
  public NewUnionMallFragment_ViewBinding(NewUnionMallFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name is used in that error message.
    target.idRgTop = Utils.findRequiredViewAsType(source, R.id.id_rg_top, "field 'idRgTop'", RadioGroup.class);
    target.idHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.id_horizontalScrollView, "field 'idHorizontalScrollView'", HorizontalScrollView.class);
    target.idVpContent = Utils.findRequiredViewAsType(source, R.id.id_vp_content, "field 'idVpContent'", ViewPager.class);
    target.rbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'rbHot'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUnionMallFragment target = this.target;
    // Only one unbind is allowed. Because target is cleared on the first call, any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idRgTop = null;
    target.idHorizontalScrollView = null;
    target.idVpContent = null;
    target.rbHot = null;
  }
}
