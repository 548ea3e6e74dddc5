/*
 * Drives MyOrderListActivity under Robolectric and checks each order tab's rows, the navigation
 * from a row to logistics or to the order detail, and the reloads that follow a detail result, a
 * resume, or a failed page load. The tab helper finds a tab fragment's view by its exact class.
 * The rows helper turns that view's list into a map keyed by order number, and the tests read
 * statuses, buttons and clicks from that map. The placeOrders helper posts orders over HTTP with
 * OkHttp, so the screen finds new orders when it loads next.
 */
package com.raltetor.terminal.user.myorder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.logistics.LogisticsDetialActivity;
import com.raltetor.terminal.user.ui.ILoadingLayout;
import com.raltetor.terminal.user.ui.LoadingLayout;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.raltetor.terminal.user.myorder.OrderDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {
    /**
     * Matches with getClass() ==, so a subclass of the wanted fragment does not count; when no
     * attached fragment matches, the AssertionError fails the test.
     */
    static View tab(MyOrderListActivity a, Class<?> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getClass() == tab) return f.getView();
        throw new AssertionError();
    }

    /** The tab's rows: order number -> its view. */
    public static Map<String, View> rows(MyOrderListActivity a, Class<?> tab) {
        // The pull-to-refresh wrapper holds the real ListView, and that ListView's adapter holds
        // the order rows.
        ListView lv = ((PullToRefreshListView) tab(a, tab).findViewById(R.id.pull_to_refresh_listView)).getRefreshableView();
        ListAdapter ad = lv.getAdapter();
        Map<String, View> m = new LinkedHashMap<>();
        for (int i = 0; i < ad.getCount(); i++) {
            // Passing a null convertView builds a new view for each position, so each map value is
            // its own row and is not a recycled one.
            View v = ad.getView(i, null, lv);
            // Drops the first four characters of the shown order number and keeps the rest as the
            // key; the LinkedHashMap keeps adapter order, and a repeated number would replace the
            // earlier row.
            m.put(text(v, R.id.tv_order_number).substring(4), v);
        }
        return m;
    }

    /** Submits n orders of one charger at the stand-in as ConfirmOrderActivity does, to the customer's first address. */
    static void placeOrders(String token, int n) throws Exception {
        // Takes the Id of the first entry in ReObj of the customer's address list, so the customer
        // needs at least one address.
        String address = Backend.get("customer_address/list", token).getJSONArray("ReObj").getJSONObject(0).getString("Id");
        // The JSON body is built by concatenation and holds a single product with BuyCount 1.
        String order = "{\"Products\":[{\"ProductId\":\"" + ConfirmOrderActivityTest.CHARGER + "\",\"BuyCount\":1}],\"AddressId\":\"" + address + "\"}";
        for (int i = 0; i < n; i++) {
            Request submit = new Request.Builder().url("http://api.shop.example/api/v1/customer_orders/submit_order").header("CustomerToken", token)
                    .post(RequestBody.create(MediaType.parse("application/json"), order)).build();
            // Each submit must answer with "IsSucc":true or the test stops here; with n of 0
            // nothing is posted.
            assertTrue(new OkHttpClient().newCall(submit).execute().body().string().contains("\"IsSucc\":true"));
        }
    }

    @Test
    public void tabsListByStatusAndOpenDetail() throws Exception {
        Backend.login();
        MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("select", 4)).setup().get();
        // The test needs at least six rows because it checks six seeded orders below.
        Backend.idleUntil(() -> rows(a, StoreAllOrderFragment.class).size() >= 6);
        Map<String, View> all = rows(a, StoreAllOrderFragment.class);
        // Each entry is a 14-digit order number, a space, then the expected status, so
        // substring(0, 14) gives the key and substring(15) gives the status.
        String[] seeded = {"20240301100001 等待付款", "20240302100002 等待发货", "20240303100003 已发货",
                "20240304100004 待评价", "20240305100005 已完成", "20240306100006 已取消"};
        for (String o : seeded) {
            assertEquals(o.substring(15), text(all.get(o.substring(0, 14)), R.id.tv_stutas));
            // Only the row whose status is 已发货 must show the express button; every other status
            // hides it with GONE.
            assertEquals(o.endsWith("已发货") ? View.VISIBLE : View.GONE, all.get(o.substring(0, 14)).findViewById(R.id.tv_express).getVisibility());
        }
        // The express button of the shipped order opens the logistics screen and passes its
        // tracking number, not the order detail.
        all.get("20240303100003").findViewById(R.id.tv_express).performClick();
        Intent parcel = shadowOf(a).getNextStartedActivity();
        assertEquals(LogisticsDetialActivity.class.getName(), parcel.getComponent().getClassName());
        assertEquals("SF1234567890", parcel.getStringExtra("LogisticsNo"));

        ((LinearLayout) a.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        Backend.idleUntil(() -> rows(a, StoreHaveSendFragmnet.class).containsKey("20240303100003"));
        for (View v : rows(a, StoreHaveSendFragmnet.class).values()) assertEquals("已发货", text(v, R.id.tv_stutas));
        rows(a, StoreHaveSendFragmnet.class).get("20240303100003").findViewById(R.id.ll_main).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the order id, ORDER + "00030", and not the 14-digit number
        // shown in the row.
        assertEquals(OrderDetailActivityTest.ORDER + "00030", next.getStringExtra("OrderId"));
    }

    @Test
    public void cancelInDetailReloadsTheTab() throws Exception {
        Backend.login("13800000012", "123456");
        MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        Backend.idleUntil(() -> rows(a, StoreWaitPayOrderFragment.class).size() > 0);
        // This customer has exactly one unpaid order, so the key set prints as a single entry.
        assertEquals("[20240307100007]", rows(a, StoreWaitPayOrderFragment.class).keySet().toString());
        rows(a, StoreWaitPayOrderFragment.class).get("20240307100007").findViewById(R.id.ll_main).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();

        // Builds the detail from the very intent the list started, as the system would.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        Backend.idleUntil(() -> d.findViewById(R.id.tv_cancle_order).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.tv_cancle_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Backend.idleUntil(d::isFinishing);
        // A cancel ends the detail with result code 999.
        assertEquals(999, shadowOf(d).getResultCode());

        // Hands that 999 result back to the list for the same intent; the tab must reload, show
        // its empty view and hold no rows.
        shadowOf(a).receiveResult(next, 999, null);
        View empty = tab(a, StoreWaitPayOrderFragment.class).findViewById(R.id.ll_order_empty);
        Backend.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a, StoreWaitPayOrderFragment.class).size());
    }

    @Test
    public void emptyTabShowsOrdersPlacedMeanwhile() throws Exception {
        String token = Backend.login("13800001401", "123456");
        // Keeps the controller so that the test can drive pause and resume itself.
        ActivityController<MyOrderListActivity> c = Robolectric.buildActivity(MyOrderListActivity.class).setup();
        View tab = tab(c.get(), StoreWaitPayOrderFragment.class), empty = tab.findViewById(R.id.ll_order_empty);
        // Waits for the empty view first, so the one row seen later can only come from the reload
        // on resume.
        Backend.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        placeOrders(token, 1);
        c.pause().resume(); // back from the shop
        Backend.idleUntil(() -> rows(c.get(), StoreWaitPayOrderFragment.class).size() == 1);
        // After that reload the list is shown again and the empty view is hidden.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.pull_to_refresh_listView).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void failedLoadEndsThePullAndKeepsItsPage() throws Exception {
        // 21 orders give a first page of 20 and a second page of 1, as the counts 20 and 21 below
        // show.
        placeOrders(Backend.login("13800001404", "123456"), 21);
        MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        Backend.idleUntil(() -> rows(a, StoreWaitPayOrderFragment.class).size() == 20);
        PullToRefreshListView ptr = tab(a, StoreWaitPayOrderFragment.class).findViewById(R.id.pull_to_refresh_listView);
        Backend.failedLoad(() -> Backend.scrollToEnd(ptr));
        // The footer loading layout is the last child of the pull view, and after a failed page
        // load it must go back to RESET.
        assertEquals(ILoadingLayout.State.RESET, ((LoadingLayout) ptr.getChildAt(ptr.getChildCount() - 1)).getState());
        Backend.scrollToEnd(ptr); // page 2 again
        // The retry asks for the second page again rather than skipping it, so the count reaches
        // 21.
        Backend.idleUntil(() -> rows(a, StoreWaitPayOrderFragment.class).size() == 21);

        Backend.failedLoad(() -> Backend.pullDown(ptr));
        // A failed pull-down also resets its header.
        assertEquals(ILoadingLayout.State.RESET, ptr.getHeaderLoadingLayout().getState());
        Backend.pullDown(ptr);
        // A pull-down that works reloads only the first page, so the count drops from 21 back to
        // 20.
        Backend.idleUntil(() -> rows(a, StoreWaitPayOrderFragment.class).size() == 20);
    }
}
