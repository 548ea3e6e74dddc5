/*
 * Looks up thirteen views by resource id in a layout, casts each to its expected type and stores
 * it in a field of a StoreProductListActivity, then nulls those same fields on unbind.
 * Construction must come first; unbind may run only once per instance.
 */
package com.raltetor.terminal.user.storeproduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshListView;
import com.raltetor.terminal.user.views.LoadingWhite;

public class StoreProductListActivity_ViewBinding implements Unbinder {
  private StoreProductListActivity target;

  @UiThread
  public StoreProductListActivity_ViewBinding(StoreProductListActivity target) {
    // Searches the activity window's decor view, so the activity's content view must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreProductListActivity_ViewBinding(StoreProductListActivity target, View source) {
    // Keeping the target lets unbind tell whether the bindings are still live.
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; if a view is missing
    // or of another type, the quoted field name goes into the exception and binding stops partway.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.tvFirstColumn = Utils.findRequiredViewAsType(source, R.id.tv_first_column, "field 'tvFirstColumn'", TextView.class);
    target.ivFirstColumn = Utils.findRequiredViewAsType(source, R.id.iv_first_column, "field 'ivFirstColumn'", ImageView.class);
    target.llFirstColumn = Utils.findRequiredViewAsType(source, R.id.ll_first_column, "field 'llFirstColumn'", LinearLayout.class);
    target.tvSecondColumn = Utils.findRequiredViewAsType(source, R.id.tv_second_column, "field 'tvSecondColumn'", TextView.class);
    target.ivSecondColumn = Utils.findRequiredViewAsType(source, R.id.iv_second_column, "field 'ivSecondColumn'", ImageView.class);
    target.llSecondColumn = Utils.findRequiredViewAsType(source, R.id.ll_second_column, "field 'llSecondColumn'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.ivSortDown = Utils.findRequiredViewAsType(source, R.id.iv_sort_down, "field 'ivSortDown'", ImageView.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.llOrderEmpty = Utils.findRequiredViewAsType(source, R.id.ll_order_empty, "field 'llOrderEmpty'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreProductListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields ensures any later unbind call hits the check above.
    this.target = null;

    // After this the activity holds no references to these views, so code touching them after
    // unbind sees null.
    target.edtSearch = null;
    target.tvFirstColumn = null;
    target.ivFirstColumn = null;
    target.llFirstColumn = null;
    target.tvSecondColumn = null;
    target.ivSecondColumn = null;
    target.llSecondColumn = null;
    target.tvSort = null;
    target.ivSortDown = null;
    target.llSort = null;
    target.pullToRefreshListView = null;
    target.llOrderEmpty = null;
    target.loading = null;
  }
}
