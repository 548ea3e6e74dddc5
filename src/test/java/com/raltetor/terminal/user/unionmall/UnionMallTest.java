/*
 * Tests the union mall: the union tab of MainActivity with its column radio tabs and view pager,
 * UnionProductListActivity with its paging and filters, and UnionProductDetailActivity with its
 * buy flow. titles renders every adapter item to read product names, start builds an activity from
 * key/value string extras, grid gets the grid inside a pull-to-refresh view, and unionTab logs in
 * and waits for the three column tabs. Data arrives asynchronously, so the tests wait through
 * Backend.idleUntil before asserting.
 */
package com.raltetor.terminal.user.unionmall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.MainActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.ui.ILoadingLayout;
import com.raltetor.terminal.user.ui.LoadingLayout;
import com.raltetor.terminal.user.ui.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnionMallTest {

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static List<String> titles(AdapterView<?> list) {
        List<String> titles = new ArrayList<>();
        // Calls getView with a null convertView for every position, so it reads all items, not
        // only the laid-out children. Every item layout must therefore contain
        // tv_big_product_name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(text(list.getAdapter().getView(i, null, list).findViewById(R.id.tv_big_product_name)));
        return titles;
    }

    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are taken in pairs: ("minPrice", "50") becomes putExtra("minPrice", "50"). An odd
        // count fails at extras[i + 1], and every value is a String, "true" included.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static GridView grid(Activity a) {
        return ((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
    }

    /** The seeded customer's union tab, once its three column tabs have come. */
    static MainActivity unionTab() throws Exception {
        Backend.login();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rl_union_mall).performClick();
        // The radio group is checked for null first because it appears only after the union tab
        // has been built.
        Backend.idleUntil(() -> main.findViewById(R.id.id_rg_top) != null && ((RadioGroup) main.findViewById(R.id.id_rg_top)).getChildCount() == 3);
        return main;
    }

    @Test
    public void columnTabsFollowThePagerAndOpenProducts() throws Exception {
        MainActivity main = unionTab();
        RadioGroup tabs = main.findViewById(R.id.id_rg_top);
        ViewPager pager = main.findViewById(R.id.id_vp_content);
        RadioButton hot = main.findViewById(R.id.rb_hot);
        // the hot page: the best sellers of all columns
        GridView hotGrid = main.findViewById(R.id.grid_hot);
        // The hot page shows four best sellers.
        Backend.idleUntil(() -> hotGrid.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("抽纸", "有机大米", "移动电源", "坚果礼盒"), titles(hotGrid));

        // The hot page is pager item 0, so column tab i maps to page i + 1: tab 2 shows page 3 and
        // unchecks the hot button.
        tabs.getChildAt(2).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(hot.isChecked());
        pager.setCurrentItem(2);
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
        assertEquals("美食生鲜", text(tabs.getChildAt(1)));
        // Going back to page 0 checks the hot button and clears the column group, so its checked
        // id is −1.
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(hot.isChecked());
        assertEquals(-1, tabs.getCheckedRadioButtonId());

        tabs.getChildAt(1).performClick();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments; position 2 is the page of column tab 1.
        ListView rows = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_vp_content + ":2")
                .getView().findViewById(R.id.lv_column);
        Backend.idleUntil(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        GridView products = row.findViewById(R.id.gv_product);
        assertEquals(Arrays.asList("有机大米", "坚果礼盒", "进口牛奶", "新鲜橙子"), titles(products));
        // Item position 1 is "坚果礼盒", which opens the detail screen with productId union-07.
        products.performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UnionProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("union-07", next.getStringExtra("productId"));
        // "more" lists that column only
        row.findViewById(R.id.ll_more).performClick();
        // The intent "more" started is used to build the list screen, which must show the same
        // four titles under the column's name.
        UnionProductListActivity more = Robolectric.buildActivity(UnionProductListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> grid(more).getAdapter().getCount() > 0);
        assertEquals(titles(products), titles(grid(more)));
        assertEquals("美食生鲜", text(more.findViewById(R.id.tv_title)));
    }

    @Test
    public void hotListComingAfterTheHotPageIsLeftIsIgnored() throws Exception {
        MainActivity main = unionTab();
        assertNotNull(main.findViewById(R.id.grid_hot));
        // on to the last column at once: the hot page's view is gone before its hot list comes
        ((ViewPager) main.findViewById(R.id.id_vp_content)).setCurrentItem(3, false);
        assertNull(main.findViewById(R.id.grid_hot));
        // the hot list still comes, to a page without views
        Backend.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("请求成功terminal_store_product_search/union/hot_list")));
        // Runs the main looper's pending tasks so that the late hot-list reply is handled; the
        // test passes if that handling throws nothing.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listFiltersByRedBagAndPrice() {
        // All extras are strings, including "true" for canDiscountHb. Only products that allow red
        // bag discounts and cost 50 to 300 are expected.
        UnionProductListActivity a = start(UnionProductListActivity.class, "canDiscountHb", "true", "minPrice", "50", "maxPrice", "300");
        Backend.idleUntil(() -> grid(a).getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("蓝牙耳机", "移动电源", "有机大米", "纯棉四件套"), titles(grid(a)));

        // A minimum price that nothing reaches shows tv_no_data and hides the grid.
        UnionProductListActivity none = start(UnionProductListActivity.class, "minPrice", "100000");
        Backend.idleUntil(() -> none.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.pull_refresh_grid).getVisibility());
    }

    @Test
    public void listLoadsPagesUntilTotalCountAndRefreshesFromPageOne() {
        UnionProductListActivity a = start(UnionProductListActivity.class);
        PullToRefreshGridView pull = a.findViewById(R.id.pull_refresh_grid);
        GridView grid = pull.getRefreshableView();
        // The first page has 10 items and the second brings the total of 13. Each round selects
        // the last item, waits until the grid cannot scroll further down, then reports an idle
        // scroll to ask for the next page.
        for (int count : new int[]{10, 13}) {
            Backend.idleUntil(() -> grid.getAdapter().getCount() == count);
            // scrolled to the end
            grid.setSelection(count - 1);
            Backend.idleUntil(() -> !grid.canScrollList(1));
            // In the second round all 13 are loaded, so this idle report must start no request;
            // the assert below checks that the last dialog is not showing.
            pull.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        // all 13 loaded: no further request
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Calls the activity's refresh callback directly; it reloads from page one, so the count
        // goes from 13 back to 10.
        a.onPullDownToRefresh(pull);
        Backend.idleUntil(() -> grid.getAdapter().getCount() == 10);
    }

    @Test
    public void aFailedLoadEndsThePullAndKeepsItsPage() throws Exception {
        UnionProductListActivity a = start(UnionProductListActivity.class);
        PullToRefreshGridView pull = a.findViewById(R.id.pull_refresh_grid);
        // The footer is the last child of the pull view; after the failed scroll load it must
        // return to RESET.
        LoadingLayout footer = (LoadingLayout) pull.getChildAt(pull.getChildCount() - 1);
        Backend.idleUntil(() -> grid(a).getAdapter().getCount() == 10);
        Backend.failedLoad(() -> Backend.pullDown(pull));
        assertEquals(ILoadingLayout.State.RESET, pull.getHeaderLoadingLayout().getState());
        Backend.failedLoad(() -> Backend.scrollToEnd(pull));
        assertEquals(ILoadingLayout.State.RESET, footer.getState());
        // the page that failed comes with the next scroll
        Backend.scrollToEnd(pull);
        Backend.idleUntil(() -> grid(a).getAdapter().getCount() == 13);
    }

    @Test
    public void detailShowsPricesAndBuysWithinTheLimit() throws Exception {
        Backend.login();
        UnionProductDetailActivity a = start(UnionProductDetailActivity.class, "productId", "union-01");
        // The product name is the last thing waited for before the prices are read.
        Backend.idleUntil(() -> text(a.findViewById(R.id.tv_product_name)).equals("蓝牙耳机"));
        assertEquals("199.00", text(a.findViewById(R.id.tv_price)));
        assertEquals("原价：¥299.00", text(a.findViewById(R.id.tv_old_price)));
        // The screen shows ¥20.00 as the most voucher this product can take.
        assertEquals("最多可用¥20.00购物券抵扣", text(a.findViewById(R.id.tv_voucher_number)));
        // the description reaches the WebView as it is, '%' of its page style included
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) a.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL();
        assertTrue(page != null && page.data.contains("max-width:100%;") && page.data.contains("<p>蓝牙耳机</p>"));
        // the latest review
        Backend.idleUntil(() -> a.findViewById(R.id.ll_evaluate).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_buy).performClick();
        // The bottom sheet's content is reached through the root view of its tv_add button.
        View dialog = a.mBottomSheetDialog.findViewById(R.id.tv_add).getRootView();
        assertEquals("(限购2件)", text(dialog.findViewById(R.id.tv_perlimit)));
        // The count starts at 1, so reducing it is refused with a toast. Two adds then reach the
        // limit of 2, and the second add is refused with the count left at 2.
        dialog.findViewById(R.id.tv_reduce).performClick();
        assertEquals("购买数量必须大于0", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.tv_add).performClick();
        dialog.findViewById(R.id.tv_add).performClick();
        assertEquals("超出商品限购数量", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(dialog.findViewById(R.id.tv_count_number)));
        ((ViewGroup) dialog.findViewById(R.id.flow_layout_hot)).getChildAt(1).performClick();
        assertEquals("209.0", text(dialog.findViewById(R.id.tv_phone_price)));
        dialog.findViewById(R.id.tv_goto_buy).performClick();
        // Waits until the purchase has started a screen, then checks the count and the sku chosen
        // in the sheet.
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UnionConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("union-01", next.getStringExtra("productId"));
        assertEquals(2, next.getIntExtra("BuyCount", 0));
        assertEquals("union-01-2", next.getStringExtra("SkuId"));

        // A sold-out product shows "已售罄" on the buy button and disables it.
        UnionProductDetailActivity soldOut = start(UnionProductDetailActivity.class, "productId", "union-02");
        Backend.idleUntil(() -> text(soldOut.findViewById(R.id.tv_buy)).equals("已售罄"));
        assertFalse(soldOut.findViewById(R.id.tv_buy).isEnabled());
    }
}
