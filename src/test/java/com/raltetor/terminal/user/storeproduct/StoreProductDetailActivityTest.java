/*
 * Checks StoreProductDetailActivity: the product fields, the banner, the HTML description, the
 * single newest review and the link to more reviews. It then walks the buy dialog through SKU
 * choice and count, and the ConfirmOrderActivity intent that follows. It also opens an unknown
 * product, which must show a toast and open no count dialog. The act field holds the screen under
 * test, and the text helper reads from it, so act is reassigned before later reads.
 */
package com.raltetor.terminal.user.storeproduct;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.evaluate.EvaluateListActivity;
import com.raltetor.terminal.user.myorder.ConfirmOrderActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreProductDetailActivityTest {
    /**
     * Reassigned partway through the test, so text always reads the screen built most recently.
     */
    private StoreProductDetailActivity act;

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsProductAndLatestReviewAndBuysTheChosenSkuAndCount() throws Exception {
        Backend.login();
        act = Robolectric.buildActivity(StoreProductDetailActivity.class,
                new Intent().putExtra("productId", "5b0d0000-0000-4000-8000-000000000002")).setup().get();
        ListView reviews = act.findViewById(R.id.list_evalute);
        // The detail lists just one review, the newest.
        Backend.idleUntil(() -> reviews.getCount() == 1);
        assertEquals("华为 Mate 60 Pro", text(R.id.tv_product_name));
        assertEquals("正品行货", text(R.id.tv_remark));
        assertEquals("6999.00", text(R.id.tv_price));
        assertEquals(2, ((BGABanner) act.findViewById(R.id.product_guide_content)).getItemCount());
        // the description reaches the WebView as it is, '%' of its page style included
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) act.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL();
        // The description must reach loadDataWithBaseURL with its "%" unescaped, as
        // "max-width:100%;" shows.
        assertTrue(page != null && page.data.contains("max-width:100%;"));
        // The expected review is the Title of the first item the backend returns for
        // customer_shares/1/1.
        String latest = Backend.get("customer_shares/1/1").getJSONArray("ArrayList").getJSONObject(0).getString("Title");
        assertEquals(latest, ((TextView) reviews.getAdapter().getView(0, null, reviews).findViewById(R.id.tv_evaluate_content)).getText().toString());
        ShadowActivity shadow = shadowOf(act);
        act.findViewById(R.id.ll_more_evaluate).performClick();
        assertEquals(EvaluateListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        act.findViewById(R.id.tv_next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TagFlowLayout skus = dialog.findViewById(R.id.flow_layout_hot);
        assertEquals(3, skus.getChildCount());
        dialog.findViewById(R.id.tv_reduce).performClick();
        // The count starts at 1, so reducing it is refused with this toast and the count stays at
        // 1.
        assertEquals("购买数量必须大于0", ShadowToast.getTextOfLatestToast());
        // The third SKU tag (index 2) is the one sent later as SkuId "512G".
        skus.getChildAt(2).performClick();
        dialog.findViewById(R.id.tv_add).performClick();
        dialog.findViewById(R.id.tv_add).performClick();
        // Two adds from 1 give 3.
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tv_count_number)).getText().toString());
        dialog.findViewById(R.id.tv_goto_buy).performClick();
        Backend.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent confirm = shadow.getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("5b0d0000-0000-4000-8000-000000000002", confirm.getStringExtra("productId"));
        assertEquals(3, confirm.getIntExtra("BuyCount", 0));
        assertEquals("512G", confirm.getStringExtra("SkuId"));
        // Opening the dialog again shows the count that was last sent, 3, and not a reset value.
        act.findViewById(R.id.tv_next).performClick(); // opened again, it shows the count that 确定 sends
        assertEquals("3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_count_number)).getText().toString());

        act = Robolectric.buildActivity(StoreProductDetailActivity.class, new Intent().putExtra("productId", "none")).setup().get();
        Backend.idleUntil(() -> "该商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        act.findViewById(R.id.tv_next).performClick(); // nothing to buy: no count dialog
        // The newest dialog has no count view, so the click on tv_next for the missing product
        // opened no count dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_count_number));
    }
}
