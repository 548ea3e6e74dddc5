/*
 * Covers the points features for one seeded customer. The first test finds a gift in the exchange
 * grid by name and opens its detail from the started intent. It then checks that the next step
 * pops up a list of staff phones whose rows dial. The second test checks the points history:
 * twenty rows per page, newest first, with pulling up appending the next page. The two text
 * helpers read a TextView by id from a view or from an activity's decor view.
 */
package com.raltetor.terminal.user.integral;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.PullToRefreshGridView;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralTest {
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Going through the decor view reuses the view-based helper for a whole window.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void exchangeListsPointsGiftsAndShowsOneWithTheStaffToCall() throws Exception {
        Backend.login("13800001301", "123456");
        Activity list = Robolectric.buildActivity(IntegralExchageActivity.class).setup().get();
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        Backend.idleUntil(() -> grid.getAdapter().getCount() > 0);
        // cup receives the position of the gift found in the loop below, and the click after the
        // loop uses it.
        int cup = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (text(item, R.id.tv_big_product_name).equals("不锈钢保温杯")) {
                cup = i;
                assertEquals("500积分", text(item, R.id.tv_big_phone_price));
            }
            // The check runs on every item in the grid, not just the gift being looked for.
            assertEquals(false, text(item, R.id.tv_big_product_name).startsWith("13")); // no pretty numbers (type 1)
        }
        grid.performItemClick(null, cup, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(IntegralExchangeDetailActivity.class.getName(), next.getComponent().getClassName());

        IntegralExchangeDetailActivity detail = Robolectric.buildActivity(IntegralExchangeDetailActivity.class, next).setup().get();
        Backend.idleUntil(() -> text(detail, R.id.tv_product_name).length() > 0);
        assertEquals("不锈钢保温杯", text(detail, R.id.tv_product_name));
        assertEquals("500积分", text(detail, R.id.tv_total_price));
        assertEquals("积分兑换不锈钢保温杯，到店领取", text(detail, R.id.tv_remark));
        detail.findViewById(R.id.tv_next).performClick();
        // The popup only exists after the click, so the application's latest popup window is
        // awaited rather than read at once.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow staff = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView phones = staff.getContentView().findViewById(R.id.lv_list_phone);
        assertEquals(2, phones.getAdapter().getCount()); // the staff that serve
        phones.performItemClick(null, 0, 0);
        // Tapping the first row starts an intent whose data is that staff member's tel: URI.
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getData().toString());
    }

    @Test
    public void historyPagesTheCustomersPointsNewestFirst() throws Exception {
        Backend.login("13800001301", "123456");
        IntegralDetailActivity a = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
        PullToRefreshListView pull = a.findViewById(R.id.pull_to_refresh_listView);
        ListView list = pull.getRefreshableView();
        // Twenty rows make the first page, and the assertions below rely on the newest entry being
        // first.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 20);
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("积分调整", text(first, R.id.tv_money_source));
        assertEquals("2024-03-21 10:00:00", text(first, R.id.tv_money_time));
        // Amounts carry their sign: gains start with + and spends with -.
        assertEquals("+10", text(first, R.id.tv_money_num));
        assertEquals("赏金兑换", text(second, R.id.tv_money_source));
        assertEquals("-100", text(second, R.id.tv_money_num));

        // Calling the listener directly skips the scroll gesture. Exactly one more row then
        // arrives, so the history holds 21 entries with the oldest last.
        a.onPullUpToRefresh(pull); // as scrolling to the end does
        Backend.idleUntil(() -> list.getAdapter().getCount() == 21);
        View last = list.getAdapter().getView(20, null, list);
        assertEquals("订单完成", text(last, R.id.tv_money_source));
        assertEquals("+60", text(last, R.id.tv_money_num));
    }
}
