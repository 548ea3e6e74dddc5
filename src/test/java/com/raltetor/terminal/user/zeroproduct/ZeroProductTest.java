/*
 * Covers the zero-price product screens. The list loads three products and opens the detail by
 * productId, and a failed pull-down reload still resets the header. The detail shows the purchase
 * limit and loads the description HTML unchanged into its WebView. It also caps the quantity at
 * one before opening order confirmation with the chosen SKU.
 */
package com.raltetor.terminal.user.zeroproduct;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.ILoadingLayout;
import com.raltetor.terminal.user.ui.PullToRefreshListView;
import com.raltetor.terminal.user.unionmall.UnionConfirmOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZeroProductTest {

    @Test
    public void listShowsZeroPriceProductsAndOpensOne() {
        // setupActivity creates, starts and resumes the screen in one call. No login is done
        // before this list loads.
        ZeroProductListActivity a = Robolectric.setupActivity(ZeroProductListActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_listView)).getRefreshableView();
        Backend.idleUntil(() -> list.getAdapter().getCount() == 3);
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_product_name);
        assertEquals("0元抢 手机壳", name.getText().toString());
        // The click passes no row view. Position 1 selects the second product, zero-02.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ZeroProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zero-02", next.getStringExtra("productId"));
    }

    @Test
    public void aFailedReloadEndsThePull() throws Exception {
        ZeroProductListActivity a = Robolectric.setupActivity(ZeroProductListActivity.class);
        PullToRefreshListView pull = a.findViewById(R.id.pull_to_refresh_listView);
        Backend.idleUntil(() -> pull.getRefreshableView().getAdapter().getCount() == 3);
        Backend.failedLoad(() -> Backend.pullDown(pull));
        // RESET means the failed reload ended the pull rather than leaving the header refreshing.
        assertEquals(ILoadingLayout.State.RESET, pull.getHeaderLoadingLayout().getState());
    }

    @Test
    public void detailBuysOneAtMost() throws Exception {
        Backend.login();
        ZeroProductDetailActivity a = Robolectric.buildActivity(ZeroProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ZeroProductDetailActivity.class).putExtra("productId", "zero-01")).setup().get();
        TextView limit = a.findViewById(R.id.tv_voucher_number);
        // The limit text is filled once the product has loaded. The test relies on this wait for
        // the name and description checked below.
        Backend.idleUntil(() -> limit.getText().toString().equals("同一用户ID仅限购买1条\n同一用户每天仅有一次抢购机会"));
        assertEquals("0元抢 数据线", ((TextView) a.findViewById(R.id.tv_product_name)).getText().toString());
        // the description reaches the WebView as it is, '%' of its page style included
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) a.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL();
        assertTrue(page != null && page.data.contains("max-width:100%;") && page.data.contains("<p>0元抢 数据线</p>"));
        a.findViewById(R.id.tv_buy).performClick();
        // mBottomSheetDialog is read straight from the activity and is only used after tv_buy has
        // been tapped.
        a.mBottomSheetDialog.findViewById(R.id.tv_add).performClick();
        // Adding a second unit is refused because the limit is one.
        assertEquals("超出商品限购数量", ShadowToast.getTextOfLatestToast());
        a.mBottomSheetDialog.findViewById(R.id.tv_goto_buy).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UnionConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // BuyCount stays 1 after the refused add. SkuId zero-01-1 belongs to product zero-01.
        assertEquals(1, next.getIntExtra("BuyCount", 0));
        assertEquals("zero-01-1", next.getStringExtra("SkuId"));
    }
}
