/*
 * Tests ConfirmOrderActivity as the product detail screen starts it: with a product id, a buy
 * count and an optional SKU. open records the toast count before building the activity and waits
 * until an order row is laid out or a new toast appears, so a failed preview also returns. The
 * first test submits an order and checks the stored order and the unchanged points balance, then
 * checks that a failed payment leads to the unpaid order list. The second test starts without a
 * default address, adds one through AddNewAddress and feeds its result back, then checks that a
 * count above stock is refused.
 */
package com.raltetor.terminal.user.myorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.usercenter.AddNewAddress;
import com.raltetor.terminal.user.usercenter.AddressTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    /**
     * Product ids for a phone bought with a SKU and a charger bought without one.
     */
    static final String PHONE = "5b0d0000-0000-4000-8000-000000000009", CHARGER = "5b0d0000-0000-4000-8000-000000000025";

    /** Opened as the store product detail opens it; back when the preview has arrived (or failed). */
    static ConfirmOrderActivity open(String productId, int count, String skuId) {
        // Counting toasts before the build means only a toast raised by this activity ends the
        // wait.
        int toasts = ShadowToast.shownToastCount();
        ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent()
                .putExtra("productId", productId).putExtra("BuyCount", count).putExtra("SkuId", skuId)).setup().get();
        ListView lines = a.findViewById(R.id.listview_order);
        // getChildCount counts laid-out rows, so it turns positive only once the preview is drawn.
        Backend.idleUntil(() -> lines.getChildCount() > 0 || ShadowToast.shownToastCount() > toasts);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmSubmitAndPayLeaveTheOrderUnpaid() throws Exception {
        String token = Backend.login("13800001101", "123456");
        ConfirmOrderActivity a = open(PHONE, 2, "白色 256G");
        assertEquals("赵下单", text(a, R.id.tv_user_name));
        assertEquals("广东省深圳市南山区粤海街道科技园路9号", text(a, R.id.tv_user_address_detail));
        // Row 0's product title is read from the laid-out child rather than from the adapter.
        TextView title = ((ListView) a.findViewById(R.id.listview_order)).getChildAt(0).findViewById(R.id.tv_product_name);
        assertEquals("小米 14", title.getText().toString());
        assertEquals("共2件商品，总金额:", text(a, R.id.tv_total_count));
        // Two phones at 3999.00 each give 7998.00.
        assertEquals("7998.00", text(a, R.id.tv_total_price));
        // 300 points (one yuan each) and 10.00 of red bag are all this customer has
        assertEquals("积分余额：300 抵扣300.00元 红包余额：10.00元 抵扣10.00元", text(a, R.id.tv_integral_blance) + " "
                + text(a, R.id.tv_integral_discount) + " " + text(a, R.id.tv_redbag_blance) + " " + text(a, R.id.tv_redbag_discount));

        ((EditText) a.findViewById(R.id.edt_remark)).setText("周末送");
        a.findViewById(R.id.tv_pay).performClick();
        // payDialog is set by the activity once the order exists, so it is the sign that
        // submitting succeeded.
        Backend.idleUntil(() -> a.payDialog != null);
        assertEquals("7998.00", text(a.payDialog, R.id.tv_money));
        // The newest unpaid order (status 10), alone on page 1 of size 1, is read back with the
        // token to check what the screen sent.
        JSONObject order = Backend.get("customer_orders/list/1/1?status=10", token).getJSONArray("ArrayList").getJSONObject(0);
        // Only the street part of the address is stored. The amount is the full 7998.0, so the
        // points and red bag discounts shown are not taken off at submit.
        assertEquals("赵下单 科技园路9号 周末送 7998.0 2 小米 14", order.getString("Consignee") + " " + order.getString("Address") + " "
                + order.getString("Remark") + " " + order.getDouble("Amount") + " " + order.getInt("TotalCount") + " "
                + order.getJSONArray("Details").getJSONObject(0).getString("Title"));
        assertEquals("白色 256G", order.getJSONArray("Details").getJSONObject(0).getJSONArray("Skus").getJSONObject(0).getString("SkuId"));
        JSONObject balances = Backend.get("customer/accounts", token).getJSONObject("ReObj");
        // The points balance is still 300 after submitting, so points are not spent before
        // payment.
        assertEquals(300, balances.getInt("IntegralNum"));

        a.payDialog.findViewById(R.id.ll_alipay).performClick();
        // The wait ends on the failure toast from the Alipay attempt.
        Backend.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), next.getComponent().getClassName());
        // select 0 opens the order list on its first tab, and the order's status stays 10.
        assertEquals(0, next.getIntExtra("select", -1));
        assertEquals(10, Backend.get("customer_orders/" + order.getString("Id"), token).getJSONObject("ReObj").getInt("Status"));
    }

    @Test
    public void missingAddressIsAddedOnTheSpotAndWrongCountRefused() throws Exception {
        String token = Backend.login("13800001103", "123456");
        // This customer has no default address, so the preview raises a dialog asking for one.
        ConfirmOrderActivity a = open(CHARGER, 1, null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有设置默认收货地址，请设置收货地址", text(ask, R.id.tv_dialog_message));
        a.findViewById(R.id.tv_pay).performClick();
        // Paying is refused with a toast while no address is set.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        ask.findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming starts AddNewAddress for a result, so the new address can come back to this
        // screen.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddNewAddress.class.getName(), started.intent.getComponent().getClassName());
        AddNewAddress add = Robolectric.buildActivity(AddNewAddress.class, started.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_contacts)).setText("吴新");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13800001103");
        ((EditText) add.findViewById(R.id.et_address)).setText("华富路3号");
        add.findViewById(R.id.tv_region).performClick();
        AlertDialog[] last = {ShadowAlertDialog.getLatestAlertDialog()};
        // Entry 0 is picked at each of four region levels, which fills the region part of the
        // detailed address shown afterwards.
        for (int i = 0; i < 4; i++) AddressTest.pick(last, 0);
        add.findViewById(R.id.btn_save).performClick();
        Backend.idleUntil(add::isFinishing);
        // The result of the separately built AddNewAddress is delivered to this activity by hand.
        shadowOf(a).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("吴新", text(a, R.id.tv_user_name));
        assertEquals("广东省深圳市南山区粤海街道华富路3号", text(a, R.id.tv_user_address_detail));

        a.findViewById(R.id.tv_pay).performClick();
        Backend.idleUntil(() -> a.payDialog != null);
        JSONObject order = Backend.get("customer_orders/list/1/1?status=10", token).getJSONArray("ArrayList").getJSONObject(0);
        // 149.0 is the price of one charger.
        assertEquals("吴新 华富路3号 149.0", order.getString("Consignee") + " " + order.getString("Address") + " " + order.getDouble("Amount"));

        // 51 chargers exceed the stock, so the preview fails with a toast instead of rows, which
        // open's toast condition catches.
        open(CHARGER, 51, null);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }
}
