/*
 * Binds the five views of MyRedbagDetailActivity, including the pull-to-refresh list and the
 * empty-state layout, by looking each id up in a source view, and nulls those fields again in
 * unbind. Only one unbind is allowed per binding.
 */
package com.raltetor.terminal.user.redbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

public class MyRedbagDetailActivity_ViewBinding implements Unbinder {
    private MyRedbagDetailActivity target;

    @UiThread
    public MyRedbagDetailActivity_ViewBinding(MyRedbagDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRedbagDetailActivity_ViewBinding(MyRedbagDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvIntegralNumber = Utils.findRequiredViewAsType(source, R.id.tv_integral_number, "field 'tvIntegralNumber'", TextView.class);
        // Fails at once if the id is missing or the view is not a PullToRefreshListView; the
        // quoted text names the field in that error.
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
        target.llOrderEmpty = Utils.findRequiredViewAsType(source, R.id.ll_order_empty, "field 'llOrderEmpty'", LinearLayout.class);
        target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRedbagDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw at the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvIntegralNumber = null;
        target.pullToRefreshListView = null;
        target.llOrderEmpty = null;
        target.tvTransfer = null;
    }
}
