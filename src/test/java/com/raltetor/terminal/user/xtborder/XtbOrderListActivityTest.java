/*
 * Checks the policy list screen. Rows show the number, type and end time, and a reused row clears
 * the end time for a policy that has none. A tapped row opens the detail, whose terms entry passes
 * HTML to the web view screen. The second test shrinks pages to one. It then checks that failed
 * pull-down and scroll-to-end loads leave the header reset and keep the page count, so the next
 * scroll still loads page two.
 */
package com.raltetor.terminal.user.xtborder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.WebviewLoadActivity;
import com.raltetor.terminal.user.ui.ILoadingLayout;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.raltetor.terminal.user.myorder.OrderDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XtbOrderListActivityTest {
    @Test
    public void policiesListDetailAndTerms() throws Exception {
        Backend.login();
        XtbOrderListActivity a = Robolectric.buildActivity(XtbOrderListActivity.class).setup().get();
        // getRefreshableView gives the inner ListView that owns the adapter.
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_listView)).getRefreshableView();
        Backend.idleUntil(() -> lv.getAdapter().getCount() >= 2);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("编号：XTB20240301 碎屏险一年版 2025-03-01",
                text(row, R.id.tv_order_number) + " " + text(row, R.id.tv_type) + " " + text(row, R.id.tv_time));
        // Row 0 is passed back as the recycled view, so the empty end time shows the adapter
        // clears a field that row 0 filled.
        assertEquals("", text(lv.getAdapter().getView(1, row, lv), R.id.tv_time)); // the row reused for a policy without end time
        // Opens position 1, which the detail below shows as XTB20240302.
        lv.performItemClick(row, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();

        Activity d = Robolectric.buildActivity(XtbOrderDetailActivity.class, next).setup().get();
        Backend.idleUntil(() -> text(d, R.id.tv_order_number).length() > 0);
        assertEquals("XTB20240302 碎屏险半年版 440300199001010011 ", text(d, R.id.tv_order_number) + " " + text(d, R.id.tv_order_type)
                + " " + text(d, R.id.tv_id_number) + " " + text(d, R.id.tv_order_time)); // no end time
        d.findViewById(R.id.rl_xieyi).performClick();
        Intent terms = shadowOf(d).getNextStartedActivity();
        assertEquals(WebviewLoadActivity.class.getName(), terms.getComponent().getClassName());
        // The url extra holds HTML markup, not an address.
        assertTrue(terms.getStringExtra("url").contains("<h3>碎屏险半年版服务条款</h3>"));
    }

    @Test
    public void aFailedLoadEndsThePullAndKeepsItsPage() throws Exception {
        Backend.login();
        XtbOrderListActivity a = Robolectric.buildActivity(XtbOrderListActivity.class).setup().get();
        PullToRefreshListView ptr = a.findViewById(R.id.pull_to_refresh_listView);
        ListView lv = ptr.getRefreshableView();
        Backend.idleUntil(() -> lv.getCount() == 2);
        Backend.pageSize(a, 1); // pages of one: the two policies make two
        Backend.pullDown(ptr);
        // After the reload with pages of one, only the first policy is listed.
        Backend.idleUntil(() -> lv.getCount() == 1);
        Backend.failedLoad(() -> Backend.pullDown(ptr));
        Backend.failedLoad(() -> Backend.scrollToEnd(ptr));
        // The header is back to RESET, so neither failed load left the pull in a refreshing state.
        assertEquals(ILoadingLayout.State.RESET, ptr.getHeaderLoadingLayout().getState());
        Backend.scrollToEnd(ptr);
        Backend.idleUntil(() -> lv.getCount() == 2);
        // The page counter survived the failures: the next scroll adds the second policy as row 1.
        assertEquals("编号：XTB20240302", text(lv.getAdapter().getView(1, null, lv), R.id.tv_order_number));
    }
}
