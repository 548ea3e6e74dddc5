/*
 * Binds the seven text views of a PrettyNumberDetail screen by looking each id up in a source view
 * and storing it in the matching field, then clears those fields again in unbind. A binding holds
 * its target until unbind, and unbind can run only once.
 */
package com.raltetor.terminal.user.prettynumber;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetor.terminal.user.R;

public class PrettyNumberDetail_ViewBinding implements Unbinder {
    private PrettyNumberDetail target;

    @UiThread
    public PrettyNumberDetail_ViewBinding(PrettyNumberDetail target) {
        // Uses the window's decor view as the search root, so the target's layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrettyNumberDetail_ViewBinding(PrettyNumberDetail target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent from the source or the view is not a
        // TextView; the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrettyNumber = Utils.findRequiredViewAsType(source, R.id.tv_pretty_number, "field 'tvPrettyNumber'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
        target.tvBottmomMoney = Utils.findRequiredViewAsType(source, R.id.tv_bottmom_money, "field 'tvBottmomMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrettyNumberDetail target = this.target;
        // A second unbind throws here because the first one set target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvPrettyNumber = null;
        target.tvNumber = null;
        target.tvPrice = null;
        target.tvRemark = null;
        target.tvCall = null;
        target.tvBottmomMoney = null;
    }
}
