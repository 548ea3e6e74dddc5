/*
 * Tests UnionConfirmOrderActivity, the order confirmation screen, against Backend with a logged-in
 * customer. open builds the activity from the extras that product details send and returns once
 * the order list shows a row or a new toast appears, so callers must check which of the two
 * happened. The first test follows the voucher and red bag deductions into the payment dialog and
 * the stored order, then tries WeChat payment. The second pays an order with nothing left to pay
 * and is refused a count over the per-person limit. text joins several TextViews so that one
 * assert covers a whole line.
 */
package com.raltetor.terminal.user.unionmall;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.myorder.MyOrderListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnionConfirmOrderActivityTest {

    /** Opened as the union and zero-price product details open it; back when the preview has arrived (or failed). */
    static UnionConfirmOrderActivity open(String productId, int count, String skuId) {
        // Snapshot of the toast count, so that a toast from earlier in the test cannot end the
        // wait below.
        int toasts = ShadowToast.shownToastCount();
        UnionConfirmOrderActivity a = Robolectric.buildActivity(UnionConfirmOrderActivity.class, new Intent()
                .putExtra("productId", productId).putExtra("BuyCount", count).putExtra("SkuId", skuId)).setup().get();
        ListView lines = a.findViewById(R.id.listview_order);
        // Ends on either outcome: order rows shown, or a new toast, which is how a refused preview
        // is reported.
        Backend.idleUntil(() -> lines.getChildCount() > 0 || ShadowToast.shownToastCount() > toasts);
        return a;
    }

    static String text(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        // A space goes before every text except when nothing has been appended yet. If the first
        // view's text is empty, the second text therefore gets no leading space.
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }

    @Test
    public void vouchersAndRedBagAreTakenAndWeChatLeavesItUnpaid() throws Exception {
        String token = Backend.login("13800001102", "123456");
        UnionConfirmOrderActivity a = open("union-01", 1, "union-01-2");
        View page = a.getWindow().getDecorView();
        View row = ((ListView) a.findViewById(R.id.listview_order)).getChildAt(0);
        assertEquals("蓝牙耳机 黑色 X1 209.00", text(row, R.id.tv_product_name, R.id.tv_sku_name, R.id.tv_sku_number, R.id.tv_phone_price));
        assertEquals("钱联盟 浙江省杭州市西湖区北山街道西湖路6号", text(page, R.id.tv_user_name, R.id.tv_user_address_detail));
        // the 20.00 voucher is ticked by itself, as the balance (30) covers it; the red bag (5.00 of 8.50) is offered
        assertEquals("购物券余额30.00 抵扣20.00元 189.00", text(page, R.id.tv_integral_blance, R.id.tv_integral_discount, R.id.tv_total_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_hb_blance).getVisibility());
        a.findViewById(R.id.iv_red_bag).performClick();
        // Tapping the red bag takes 5.00 of the 8.50 balance: 189.00 − 5.00 = 184.00.
        assertEquals("红包余额8.50 抵扣5.00元 184.00", text(page, R.id.tv_redbag_blance, R.id.tv_redbag_discount, R.id.tv_total_price));

        a.findViewById(R.id.tv_pay).performClick();
        // tv_pay submits the order; the test waits until the activity's payDialog field has been
        // set.
        Backend.idleUntil(() -> a.payDialog != null);
        assertEquals("184.00", text(a.payDialog.getWindow().getDecorView(), R.id.tv_money));
        // The balances are already reduced once the pay dialog is up: voucher 30 − 20 = 10 and red
        // bag 8.5 − 5 = 3.5.
        JSONObject balances = Backend.get("customer/accounts", token).getJSONObject("ReObj");
        assertEquals(10.0, balances.getDouble("VoucherBalance"), 0.001);
        assertEquals(3.5, balances.getDouble("HbBalance"), 0.001);
        // The newest order with status 10 must carry both discounts, the 184.0 amount and the
        // chosen sku "黑色".
        JSONObject order = Backend.get("customer_orders/list/1/1?status=10", token).getJSONArray("ArrayList").getJSONObject(0);
        assertEquals("20.0 5.0 184.0 黑色", order.getDouble("VoucherDiscount") + " " + order.getDouble("HBDiscount") + " "
                + order.getDouble("Amount") + " " + order.getJSONArray("Details").getJSONObject(0).getJSONArray("Skus").getJSONObject(0).getString("Name"));

        a.payDialog.findViewById(R.id.ll_wein_pay).performClick();
        // The dialog shown by the WeChat click is captured at once, so the wait ends when that
        // particular dialog closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> !loading.isShowing());
        // WeChat's SDK is handed the prepay request and refuses it: WeChat is not installed here
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // No screen is started, and the order keeps status 10, so a refused WeChat request leaves
        // it unpaid.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(10, Backend.get("customer_orders/" + order.getString("Id"), token).getJSONObject("ReObj").getInt("Status"));
    }

    @Test
    public void nothingLeftToPayIsPaidAtOnceAndOverLimitRefused() throws Exception {
        String token = Backend.login("13800001102", "123456");
        UnionConfirmOrderActivity a = open("zero-01", 1, "zero-01-1");
        a.findViewById(R.id.tv_pay).performClick();
        // Nothing is left to pay on the zero-price product, so tapping pay finishes the activity
        // and opens MyOrderListActivity with select 1.
        Backend.idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("select", -1));
        // The order shows up under status 20 at once, with no payment dialog shown.
        JSONObject order = Backend.get("customer_orders/list/1/1?status=20", token).getJSONArray("ArrayList").getJSONObject(0);
        assertEquals("0元抢 数据线", order.getJSONArray("Details").getJSONObject(0).getString("Title"));

        // Asking for 2 of a product limited to one per person ends open on the toast rather than
        // on a row.
        open("union-05", 2, "union-05-1");
        assertEquals("每人限购1台", ShadowToast.getTextOfLatestToast());
    }
}
