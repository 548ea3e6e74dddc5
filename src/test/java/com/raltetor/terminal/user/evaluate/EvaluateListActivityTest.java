/*
 * Checks that the review list of EvaluateListActivity loads ten reviews at a time until it holds
 * the TotalCount the server reports, then shows the no-more-data footer, and that pulling down
 * resets it to the first page.
 */
package com.raltetor.terminal.user.evaluate;

import android.widget.ListView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.ILoadingLayout;
import com.raltetor.terminal.user.ui.LoadingLayout;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EvaluateListActivityTest {
    @Test
    public void reviewsLoadPageByPageUntilTotalCountAndPullingDownReloads() throws Exception {
        Backend.login();
        PullToRefreshListView ptr = Robolectric.buildActivity(EvaluateListActivity.class).setup().get().findViewById(R.id.pull_to_refresh_listView);
        ListView list = ptr.getRefreshableView();
        Backend.idleUntil(() -> list.getCount() == 10);
        int total = Backend.get("customer_shares/1/1").getInt("TotalCount");
        // Each pass scrolls to the end and waits for the count to grow. If a page added nothing,
        // the wait condition would never be met.
        while (list.getCount() < total) {
            int before = list.getCount();
            Backend.scrollToEnd(ptr);
            Backend.idleUntil(() -> list.getCount() > before);
        }
        assertEquals(total, list.getCount());
        // The footer is taken as the last child of the pull-to-refresh view.
        assertEquals(ILoadingLayout.State.NO_MORE_DATA, ((LoadingLayout) ptr.getChildAt(ptr.getChildCount() - 1)).getState());
        Backend.pullDown(ptr);
        // Returning to exactly 10 shows that the refresh replaced the list instead of appending to
        // it.
        Backend.idleUntil(() -> list.getCount() == 10);
    }
}
