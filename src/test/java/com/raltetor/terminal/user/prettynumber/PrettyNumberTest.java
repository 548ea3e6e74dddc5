/*
 * Checks PrettyNumberActivity's list and search, PrettyNumberDetail's display and staff dialling,
 * and how the list pages after failed loads. The list tests read rows through the adapter of the
 * ListView inside the pull-to-refresh view. The page test shrinks the page size so that five
 * numbers span three pages, and then checks that failures neither lose nor repeat a page.
 */
package com.raltetor.terminal.user.prettynumber;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.ILoadingLayout;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrettyNumberTest {

    private static String text(ListView list, int position, int id) {
        // A null convertView makes the adapter build a new row for the position, which is then
        // searched by id.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listSearchesFromFourDigitsAndOpensOne() {
        PrettyNumberActivity a = Robolectric.setupActivity(PrettyNumberActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_listView)).getRefreshableView();
        // numbers only: the points gifts (type 2) stay out
        Backend.idleUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals("¥1288.00", text(list, 0, R.id.tv_money));
        EditText search = a.findViewById(R.id.input_edittext);
        search.setText("8888");
        // Four of the numbers match 8888.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 4);
        search.setText("139");
        // "139" has only three digits, which starts no search, so the newest dialog is not
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        search.setText("5678");
        // Only 13912345678 matches 5678.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("13912345678", text(list, 0, R.id.tv_mobile));
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrettyNumberDetail.class.getName(), next.getComponent().getClassName());
        // The detail receives the service id svc-03 and not the phone number.
        assertEquals("svc-03", next.getStringExtra("Id"));
        search.setText("");
        // Clearing the search box brings back the full list of five.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void detailShowsTheNumberAndDialsStaff() throws Exception {
        Backend.login();
        PrettyNumberDetail a = Robolectric.buildActivity(PrettyNumberDetail.class, new Intent(RuntimeEnvironment.getApplication(),
                PrettyNumberDetail.class).putExtra("Id", "svc-01")).setup().get();
        View v = a.getWindow().getDecorView();
        Backend.idleUntil(() -> text(v, R.id.tv_pretty_number).equals("13888888888"));
        assertEquals("¥1288.00", text(v, R.id.tv_price));
        assertEquals("全国通用，预存话费128元", text(v, R.id.tv_remark));
        a.findViewById(R.id.tv_call).performClick();
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView staff = popup.getContentView().findViewById(R.id.lv_list_phone);
        assertEquals("王店长", text(staff, 0, R.id.tv_name));
        staff.performItemClick(null, 0, 0);
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // An unknown id such as svc-99 leaves the screen and shows a toast.
        Robolectric.buildActivity(PrettyNumberDetail.class, new Intent(RuntimeEnvironment.getApplication(),
                PrettyNumberDetail.class).putExtra("Id", "svc-99")).setup();
        Backend.idleUntil(() -> "该商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLoadEndsThePullAndKeepsItsPage() throws Exception {
        PrettyNumberActivity a = Robolectric.setupActivity(PrettyNumberActivity.class);
        PullToRefreshListView ptr = a.findViewById(R.id.pull_to_refresh_listView);
        ListView list = ptr.getRefreshableView();
        Backend.idleUntil(() -> list.getCount() == 5);
        // With pages of two, the five numbers split into 2, 2 and 1; the pull-down then restarts
        // from page one.
        Backend.pageSize(a, 2); // pages of two: the five numbers make three
        Backend.pullDown(ptr);
        Backend.idleUntil(() -> list.getCount() == 2);
        Backend.scrollToEnd(ptr);
        Backend.idleUntil(() -> list.getCount() == 4);
        Backend.failedLoad(() -> Backend.pullDown(ptr));
        // Both failures are in a row: a pull-down, then a scroll to the end.
        Backend.failedLoad(() -> Backend.scrollToEnd(ptr));
        assertEquals(ILoadingLayout.State.RESET, ptr.getHeaderLoadingLayout().getState());
        // the next page is the third, neither the second again nor a fourth
        Backend.scrollToEnd(ptr);
        // Reaching five, with 18688886666 last, shows that the third page loaded; repeating the
        // second page or skipping to a fourth could not give this count and last row.
        Backend.idleUntil(() -> list.getCount() == 5);
        assertEquals("18688886666", text(list, 4, R.id.tv_mobile));
    }
}
