/*
 * Wires SunburnShareActivity's @BindView fields to their views and clears them again; this is the
 * binding that ButterKnife.bind(this) in onCreate relies on. The one-argument constructor searches
 * the activity's decor view, while the two-argument one looks each id up under the given root.
 * unbind sets every field to null and drops the target, so it can run only once.
 */
package com.raltetor.terminal.user.evaluate;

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
import com.raltetor.terminal.user.views.MyGridView;

public class SunburnShareActivity_ViewBinding  implements Unbinder {
    private SunburnShareActivity target;

    @UiThread
    public SunburnShareActivity_ViewBinding(SunburnShareActivity target) {
        // Uses the whole window content as the search root, which works once setContentView has
        // run, as in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SunburnShareActivity_ViewBinding(SunburnShareActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgUrl = Utils.findRequiredViewAsType(source, R.id.img_url, "field 'imgUrl'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvPhonePrice = Utils.findRequiredViewAsType(source, R.id.tv_phone_price, "field 'tvPhonePrice'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.llSmile = Utils.findRequiredViewAsType(source, R.id.ll_smile, "field 'llSmile'", LinearLayout.class);
        target.llCry = Utils.findRequiredViewAsType(source, R.id.ll_cry, "field 'llCry'", LinearLayout.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.edtDetailDesc = Utils.findRequiredViewAsType(source, R.id.edt_detail_desc, "field 'edtDetailDesc'", EditText.class);
        target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", MyGridView.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SunburnShareActivity target = this.target;
        // A second unbind call fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the guard above trips on any later call.
        this.target = null;

        // With these fields back to null, the views are no longer reachable through the activity.
        target.tvTitle = null;
        target.imgUrl = null;
        target.tvProductName = null;
        target.tvPhonePrice = null;
        target.tvNumber = null;
        target.llSmile = null;
        target.llCry = null;
        target.llPrice = null;
        target.edtDetailDesc = null;
        target.gvGridview = null;
        target.tvBuy = null;
    }
}
