/*
 * Checks OrderDetailActivity for several orders: which status text and action buttons each status
 * shows, the logistics dialog, dialling a seller, sharing, paying and confirming receipt. The open
 * helper builds the screen for ORDER plus a five-character suffix and waits until it shows a state
 * or a toast. The state helper folds the state text and the labels of the visible buttons into one
 * string that a test can compare. The public text helpers are also imported statically by the
 * order list test.
 */
package com.raltetor.terminal.user.myorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * A prefix of an order id; callers add five characters, so "00030" gives the full id ORDER +
     * "00030".
     */
    public static final String ORDER = "0d000000-0000-4000-8000-0000000";

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        // Searches the whole window through the decor view rather than a single row view.
        return text(a.getWindow().getDecorView(), id);
    }

    static OrderDetailActivity open(String id) {
        ShadowToast.reset(); // an earlier screen's toast is not this one's answer
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("OrderId", ORDER + id)).setup().get();
        // Either a filled state text or any toast ends the wait, so an order that only answers
        // with an error toast still returns.
        Backend.idleUntil(() -> text(d, R.id.tv_order_state).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return d;
    }

    /** The state and the action buttons shown. */
    static String state(OrderDetailActivity d) {
        StringBuilder b = new StringBuilder(text(d, R.id.tv_order_state));
        // The buttons are read in this fixed order and hidden ones are skipped, so a shipped order
        // gives "已发货 查看物流 联系卖家 确认收货".
        for (int id : new int[]{R.id.tv_pay, R.id.tv_cancle_order, R.id.tv_view_logistics, R.id.tv_contact_seller, R.id.tv_confirm, R.id.tv_share}) {
            if (d.findViewById(id).getVisibility() == View.VISIBLE) b.append(' ').append(text(d, id));
        }
        return b.toString();
    }

    @Test
    public void eachStatusShowsItsActions() throws Exception {
        Backend.login();
        OrderDetailActivity d = open("00030");
        assertEquals("已发货 查看物流 联系卖家 确认收货", state(d));
        assertEquals("广东省深圳市南山区粤海街道科技园路1号", text(d, R.id.tv_user_address));
        assertEquals("¥2198.00", text(d, R.id.tv_need_pay));
        d.findViewById(R.id.tv_view_logistics).performClick();
        // Viewing logistics opens a dialog here, with the courier in the title and the tracking
        // number in the message.
        View express = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("顺丰速运 SF1234567890", text(express, R.id.tv_dialog_title) + " " + text(express, R.id.tv_dialog_message));

        assertEquals("等待发货 联系卖家", state(d = open("00020")));
        d.findViewById(R.id.tv_contact_seller).performClick();
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow staff = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) staff.getContentView().findViewById(R.id.lv_list_phone)).performItemClick(null, 0, 0); // dials
        assertEquals("tel:13900000001", shadowOf(d).getNextStartedActivity().getDataString());

        assertEquals("待评价 晒单评价", state(d = open("00070")));
        d.findViewById(R.id.tv_share).performClick();
        assertEquals(ORDER + "00070", shadowOf(d).getNextStartedActivity().getStringExtra("OrderId"));
        assertEquals("已完成 联系卖家", state(open("00100")));
        assertEquals("已取消", state(open("00040")));
        // Order 01230 belongs to another customer, so this login only gets a toast;
        // confirmReceiptAwaitsReview opens the same order as its owner.
        open("01230"); // another customer's
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payLeavesTheOrderUnpaid() throws Exception {
        Backend.login();
        OrderDetailActivity d = open("00010");
        d.findViewById(R.id.tv_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay).performClick();
        Backend.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed Alipay payment leaves the order unpaid, so a fresh screen still offers both pay
        // and cancel.
        assertEquals("等待付款 立即付款 取消订单", state(open("00010")));
    }

    @Test
    public void confirmReceiptAwaitsReview() throws Exception {
        Backend.login("13800000012", "123456");
        OrderDetailActivity d = open("01230");
        d.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Backend.idleUntil(d::isFinishing);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // Confirming ends the screen with result 999, the same code that the order list reacts to
        // after a cancel.
        assertEquals(999, shadowOf(d).getResultCode());
        assertEquals("待评价 晒单评价", state(open("01230")));
    }
}
