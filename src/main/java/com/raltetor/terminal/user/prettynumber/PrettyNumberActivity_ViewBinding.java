/*
 * Binds the four @BindView fields of PrettyNumberActivity to their views by id, and sets them back
 * to null on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType is given a field description to use in its error when an id is missing or
 * holds a view of another type.
 */
package com.raltetor.terminal.user.prettynumber;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshListView;
import com.raltetor.terminal.user.views.LoadingWhite;

public class PrettyNumberActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind throws.
     */
    private PrettyNumberActivity target;

    @UiThread
    public PrettyNumberActivity_ViewBinding(PrettyNumberActivity target) {
        // The decor view is the root of the whole window, so all ids in the content layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrettyNumberActivity_ViewBinding(PrettyNumberActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
        target.llOrderEmpty = Utils.findRequiredViewAsType(source, R.id.ll_order_empty, "field 'llOrderEmpty'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingWhite.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrettyNumberActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.pullToRefreshListView = null;
        target.llOrderEmpty = null;
        target.loading = null;
    }
}
