/*
 * Connects ClassifyFragment's annotated view fields to the inflated layout. ButterKnife.bind(this,
 * view) in the fragment creates this object: the constructor looks up each id in the source view
 * and assigns the cast result to the matching field, and unbind later sets every one of those
 * fields back to null. The object holds the fragment only until unbind, which can run once.
 */
package com.raltetor.terminal.user.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.MyGridView;
import com.raltetor.terminal.user.views.MyListView;

public class ClassifyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.lvClassify = Utils.findRequiredViewAsType(source, R.id.lv_classify, "field 'lvClassify'", MyListView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", MyListView.class);
    target.gvCategory = Utils.findRequiredViewAsType(source, R.id.gv_category, "field 'gvCategory'", MyGridView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.llSearchHint = Utils.findRequiredViewAsType(source, R.id.ll_search_hint, "field 'llSearchHint'", LinearLayout.class);
    target.toolsBrand = Utils.findRequiredViewAsType(source, R.id.tools_brand, "field 'toolsBrand'", LinearLayout.class);
    target.tvClassifySelect = Utils.findRequiredViewAsType(source, R.id.tv_classify_select, "field 'tvClassifySelect'", TextView.class);
    target.rightScrollviewBrand = Utils.findRequiredViewAsType(source, R.id.right_scrollview_brand, "field 'rightScrollviewBrand'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second call fails at the check
    // above.
    this.target = null;

    target.lvClassify = null;
    target.lvProduct = null;
    target.gvCategory = null;
    target.llCategory = null;
    target.llProduct = null;
    target.llMore = null;
    target.llSearchHint = null;
    target.toolsBrand = null;
    target.tvClassifySelect = null;
    target.rightScrollviewBrand = null;
  }
}
