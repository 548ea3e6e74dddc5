/*
 * Drives StoreProductListActivity under Robolectric after a Backend login, checking how its
 * pull-to-refresh product list pages and reloads, how it recovers after a failed load, and how the
 * column, label and sort pickers filter and order it. Each test first calls open, which fills the
 * act, ptr and list fields. The item, text and pick helpers read those fields, so they work only
 * after open. Replies come back asynchronously, so every check on the list is a condition handed
 * to Backend.idleUntil rather than an assert made straight after the action.
 */
package com.raltetor.terminal.user.storeproduct;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.classify.ColumnProductsInfo;
import com.raltetor.terminal.user.ui.ILoadingLayout;
import com.raltetor.terminal.user.ui.LoadingLayout;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreProductListActivityTest {
    /**
     * Set by open and shared by every helper; a new test instance gets fresh values from its own
     * open call.
     */
    private StoreProductListActivity act;
    private PullToRefreshListView ptr;
    private ListView list;

    /**
     * secondName goes into the launch intent as an extra; with null, the second column label reads
     * "全部", as the first test asserts.
     */
    private void open(String secondName) throws Exception {
        Backend.login();
        act = Robolectric.buildActivity(StoreProductListActivity.class, new Intent().putExtra("ColumnId", "a1c00000-0000-4000-8000-000000000001")
                .putExtra("ColumnName", "手机").putExtra("secondName", secondName)).setup().get();
        ptr = act.findViewById(R.id.pull_to_refresh_listView);
        list = ptr.getRefreshableView();
    }

    private ColumnProductsInfo item(int i) {
        return (ColumnProductsInfo) list.getAdapter().getItem(i);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * The latest popup window the application shadow has recorded; it can be null before any popup
     * has shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens a picker and taps its entry at position (the column and label pickers open after their answer). */
    private void pick(int header, int position) {
        // The previous popup stays the latest until a new one shows, so the wait below compares
        // identity with this snapshot rather than checking for null.
        PopupWindow before = popup();
        act.findViewById(header).performClick();
        // The picker opens only once its answer has arrived, so this waits for a new popup before
        // clicking its rank_listView at the given position, with the position also passed as the
        // row id.
        Backend.idleUntil(() -> popup() != before);
        ((ListView) popup().getContentView().findViewById(R.id.rank_listView)).performItemClick(null, position, position);
    }

    @Test
    public void theEndLoadsPagesUntilTotalCountAndPullingDownReloads() throws Exception {
        open(null);
        // The first page holds 20 products.
        Backend.idleUntil(() -> list.getCount() == 20);
        assertEquals("全部", text(R.id.tv_second_column));
        // The footer is taken as the last child of the pull-to-refresh view; its state shows
        // whether more pages remain.
        LoadingLayout footer = (LoadingLayout) ptr.getChildAt(ptr.getChildCount() - 1);
        Backend.scrollToEnd(ptr);
        // Scrolling to the end adds the second page, 20 + 2 = 22, which reaches the total count,
        // so the footer switches to NO_MORE_DATA.
        Backend.idleUntil(() -> list.getCount() == 22);
        assertEquals(ILoadingLayout.State.NO_MORE_DATA, footer.getState());
        Backend.scrollToEnd(ptr); // no further page
        assertEquals(ILoadingLayout.State.NO_MORE_DATA, footer.getState());
        // Pulling down reloads from page one, so the count drops from 22 back to 20.
        Backend.pullDown(ptr);
        Backend.idleUntil(() -> list.getCount() == 20);
    }

    @Test
    public void aFailedLoadEndsThePullAndKeepsItsPage() throws Exception {
        open(null);
        Backend.idleUntil(() -> list.getCount() == 20);
        // Both the pull-down and the scroll load are made to fail; afterwards the header must be
        // back in RESET and the 20 rows must still be there.
        Backend.failedLoad(() -> Backend.pullDown(ptr));
        Backend.failedLoad(() -> Backend.scrollToEnd(ptr));
        assertEquals(ILoadingLayout.State.RESET, ptr.getHeaderLoadingLayout().getState());
        Backend.scrollToEnd(ptr); // page 2 again
        Backend.idleUntil(() -> list.getCount() == 22);
    }

    @Test
    public void labelSortAndColumnPickersFilterAndOrderTheList() throws Exception {
        open("华为");
        Backend.idleUntil(() -> list.getCount() == 8);
        assertEquals("华为 Mate 60", item(0).getTitle());
        pick(R.id.ll_sort, 1); // 价格最高
        Backend.idleUntil(() -> item(0).getTitle().equals("华为 P60 Art"));
        // Checks every neighbouring pair of the 8 rows, i = 1 to 7, for prices that never rise
        // under "价格最高".
        for (int i = 1; i < 8; i++) assertTrue(item(i - 1).getPrice() >= item(i).getPrice());
        assertEquals("价格最高", text(R.id.tv_sort));
        pick(R.id.ll_sort, 2); // 价格最低
        Backend.idleUntil(() -> item(0).getTitle().equals("华为畅享 70"));

        // Changing the second column keeps the lowest-price sort chosen just before.
        pick(R.id.ll_second_column, 2); // 苹果, still lowest price first
        Backend.idleUntil(() -> list.getCount() == 6);
        assertEquals("iPhone SE", item(0).getTitle());
        assertEquals("苹果", text(R.id.tv_second_column));

        // Changing the first column resets the second column label to "全部". A column with no
        // products shows the empty layout and hides the list.
        pick(R.id.ll_first_column, 2); // 家电: nothing for sale
        Backend.idleUntil(() -> act.findViewById(R.id.ll_order_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ptr.getVisibility());
        assertEquals("家电", text(R.id.tv_first_column));
        assertEquals("全部", text(R.id.tv_second_column));
    }
}
