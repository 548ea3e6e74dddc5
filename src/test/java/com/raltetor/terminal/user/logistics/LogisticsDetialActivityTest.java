/*
 * Checks LogisticsDetialActivity, which shows a parcel's courier and waybill and its traces
 * grouped by day, newest day first. open builds the activity from an intent and waits until either
 * a courier name appears or the empty view is visible, so it returns for shipped orders, pickups
 * and unknown orders alike. The first test reaches the screen as a customer does, from the shipped
 * tab of MyOrderListActivity, and then opens a store-pickup order. The second test feeds a reply
 * straight into successCallBack to check how traces a week apart are grouped.
 */
package com.raltetor.terminal.user.logistics;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.myorder.MyOrderListActivity;
import com.raltetor.terminal.user.myorder.MyOrderListActivityTest;
import com.raltetor.terminal.user.myorder.StoreHaveSendFragmnet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.raltetor.terminal.user.myorder.OrderDetailActivityTest.ORDER;
import static com.raltetor.terminal.user.myorder.OrderDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogisticsDetialActivityTest {
    static LogisticsDetialActivity open(Intent intent) {
        LogisticsDetialActivity a = Robolectric.buildActivity(LogisticsDetialActivity.class, intent).setup().get();
        // Either condition ends the wait: a courier name for a traced parcel, or the empty layout
        // for a pickup or unknown order.
        Backend.idleUntil(() -> text(a, R.id.tv_courier_name).length() > 0 || a.findViewById(R.id.ll_order_empty).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void tracesByDayNewestFirstAndPickup() throws Exception {
        Backend.login();
        // select 2 opens the order list on the tab whose rows StoreHaveSendFragmnet holds.
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("select", 2)).setup().get();
        // rows maps order numbers to row views, and the wait ends once the seeded order's row is
        // shown.
        Backend.idleUntil(() -> MyOrderListActivityTest.rows(list, StoreHaveSendFragmnet.class).containsKey("20240303100003"));
        MyOrderListActivityTest.rows(list, StoreHaveSendFragmnet.class).get("20240303100003").findViewById(R.id.tv_express).performClick();
        LogisticsDetialActivity a = open(shadowOf(list).getNextStartedActivity()); // 待收货, 查看物流
        // The fields are joined into one string so a single assertion shows all of them when it
        // fails.
        assertEquals("顺丰速运 95338 运单编号：SF1234567890", text(a, R.id.tv_courier_name) + " " + text(a, R.id.tv_service_tel)
                + " " + text(a, R.id.tv_waybill_name) + text(a, R.id.tv_waybill_number));
        ExpandableListView ex = a.findViewById(R.id.exListView);
        ExpandableListAdapter ad = ex.getExpandableListAdapter();
        assertEquals(2, ad.getGroupCount());
        // Group 0 is the latest day, holding one trace; group 1 is the earlier day, holding two.
        // Times are shown as HH:mm.
        assertEquals("2024-03-05", text(ad.getGroupView(0, true, null, ex), R.id.tv_status_day));
        assertEquals(1, ad.getChildrenCount(0));
        assertEquals("08:40", text(ad.getChildView(0, 0, true, null, ex), R.id.tv_child_time));
        assertEquals(2, ad.getChildrenCount(1));
        // The expected address text includes a trailing newline.
        assertEquals("【深圳市】快件已到达 南山集散中心\n", text(ad.getChildView(1, 0, true, null, ex), R.id.tv_child_address));

        a = open(new Intent().putExtra("OrderId", ORDER + "00070")); // picked up at the store
        assertEquals("客户自提", text(a, R.id.tv_courier_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_order_empty).getVisibility());
    }

    @Test
    public void tracesAWeekApartKeepTheirOwnDays() throws Exception {
        Backend.login();
        // An unknown order gives a screen with no traces, onto which a reply is delivered
        // directly.
        LogisticsDetialActivity a = open(new Intent().putExtra("OrderId", ORDER + "99999")); // no such order: empty
        // The first argument is the request path the callback receives. Single quotes are swapped
        // for double quotes to make valid JSON.
        a.successCallBack("kdbird/express_search_new?orderId=" + ORDER + "99999", ("{'ReObj':{'Name':'顺丰速运','Mobile':'95338','Code':'SF',"
                + "'Traces':[{'AcceptStation':'已收取快件','AcceptTime':'2024-03-01 09:00:00'},{'AcceptStation':'已签收','AcceptTime':'2024-03-08 10:00:00'}]}}")
                .replace('\'', '"')); // the stand-in's reply for a parcel a week on the way (two Fridays)
        ExpandableListView ex = a.findViewById(R.id.exListView);
        ExpandableListAdapter ad = ex.getExpandableListAdapter();
        assertEquals(2, ad.getGroupCount());
        // The two traces fall on the same weekday a week apart. Two groups, each with one child
        // and the newest first, show that grouping is by full date.
        assertEquals("2024-03-08", text(ad.getGroupView(0, true, null, ex), R.id.tv_status_day));
        assertEquals(1, ad.getChildrenCount(0));
        assertEquals(1, ad.getChildrenCount(1));
        // The older trace sits in group 1 and shows only its time.
        assertEquals("09:00", text(ad.getChildView(1, 0, true, null, ex), R.id.tv_child_time));
    }
}
