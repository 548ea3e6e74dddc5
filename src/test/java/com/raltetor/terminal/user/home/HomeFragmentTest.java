/*
 * Exercises the home tab of MainActivity for one seeded customer. setUp logs in, starts recording
 * request URLs, builds MainActivity and waits until the hot-product grid has items. The first test
 * checks the banner, notices, balance and hot products, and the screens their clicks open. The
 * second test walks the menu entries by label through tapMenu. The third checks that a recycled
 * menu cell is rebound to its new position.
 */
package com.raltetor.terminal.user.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.MainActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.WebVideoActivity;
import com.raltetor.terminal.user.WebViewActivity;
import com.raltetor.terminal.user.WebviewLoadActivity;
import com.raltetor.terminal.user.hotnotice.HotNoticeActivity;
import com.raltetor.terminal.user.storeproduct.StoreProductDetailActivity;
import com.raltetor.terminal.user.unionmall.UnionProductListActivity;
import com.raltetor.terminal.user.views.MarqueeView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity main;
    private ShadowActivity shadow;
    private GridView hot, menus;
    /**
     * The logged-in customer's token, used to check that member pages receive it.
     */
    private String token;
    /**
     * URLs of the requests recorded by Backend.watch from setUp onward. The first test requires
     * each one to use https.
     */
    private List<String> sent;

    /** The home tab of the seeded home customer, once its last request (hot products) has come back. */
    @Before
    public void setUp() throws Exception {
        token = Backend.login("13800000081", "123456");
        sent = Backend.watch(); // lets requests through
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
        hot = main.findViewById(R.id.lv_home_listview);
        menus = main.findViewById(R.id.home_gridview);
        // The hot grid is awaited because it is the last home request. The tests rely on the
        // banner, notices and balance being shown by then.
        Backend.idleUntil(() -> hot.getAdapter().getCount() > 0);
        Backend.offline(false);
    }

    @Test
    public void homeShowsBannerNoticesBalanceAndHotProducts() throws Exception {
        BGABanner banner = main.findViewById(R.id.banner_guide_content);
        // The banner has two items, and clicking the first must open the ad in WebviewLoadActivity
        // with its title.
        assertEquals(2, banner.getItemCount());
        banner.getItemView(0).performClick();
        Intent ad = shadow.getNextStartedActivity();
        assertEquals(WebviewLoadActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("新品上市", ad.getStringExtra("Title"));
        MarqueeView marquee = main.findViewById(R.id.marqueeView);
        // The marquee holds one child per top notice. HotNoticeActivityTest lists three notices in
        // total, so unpinned ones are left out here.
        assertEquals(2, marquee.getChildCount()); // the top notices only
        assertEquals("五一到店有礼", ((TextView) marquee.getChildAt(0)).getText().toString());
        assertEquals("88.50", ((TextView) main.findViewById(R.id.tv_blance)).getText().toString());
        // This check runs after the balance is shown, so the balance request is among those
        // checked.
        for (String url : sent) assertTrue(url, url.startsWith("https://")); // the token and the balance go over https only

        marquee.performClick();
        Intent notice = shadow.getNextStartedActivity();
        assertEquals(WebviewLoadActivity.class.getName(), notice.getComponent().getClassName());
        // The url extra carries the notice's HTML body itself, not an address.
        assertEquals("<p>五一期间到店即送精美礼品一份</p>", notice.getStringExtra("url"));

        hot.performItemClick(null, 0, 0);
        Intent product = shadow.getNextStartedActivity();
        assertEquals(StoreProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product id from the intent is looked up on the server. This proves that the first
        // hot cell shows a product flagged IsHot and that the cell's title matches it.
        JSONObject shown = Backend.get("terminal_store_product_search/" + product.getStringExtra("productId")).getJSONObject("ReObj");
        assertTrue(shown.getBoolean("IsHot"));
        assertEquals(shown.getString("Title"), ((TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.tv_big_product_name)).getText().toString());

        main.findViewById(R.id.ll_more).performClick();
        assertEquals(HotNoticeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits until the menu grid has an adapter, then builds every cell to find the one whose label
     * equals name, clicks it and returns the next started activity. The result is null when the
     * click only shows a toast. Throws AssertionError when no label matches, so a renamed menu
     * entry fails loudly.
     */
    private Intent tapMenu(String name) {
        Backend.idleUntil(() -> menus.getAdapter() != null);
        for (int i = 0; i < menus.getAdapter().getCount(); i++) {
            if (((TextView) menus.getAdapter().getView(i, null, menus).findViewById(R.id.tv_name_grid_item)).getText().toString().equals(name)) {
                menus.performItemClick(null, i, 0);
                return shadow.getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu " + name);
    }

    /** The title of the HTML page that the stand-in serves at url. */
    private static String pageTitle(String url) throws Exception {
        Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        assertEquals("text/html; charset=utf-8", r.header("Content-Type"));
        String html = r.body().string();
        return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
    }

    @Test
    public void menusOpenScreensPagesOrTellWhy() throws Exception {
        Intent screen = tapMenu("红包专区");
        assertEquals(UnionProductListActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("红包专区", screen.getStringExtra("columnName"));
        // The discount flag travels as the string "true", not as a boolean extra.
        assertEquals("true", screen.getStringExtra("canDiscountHb"));
        assertEquals(StoreAddressActivity.class.getName(), tapMenu("门店地址").getComponent().getClassName());

        Intent page = tapMenu("会员权益");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.store.example/h5/vip.html", page.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        String vip = shadowOf((WebView) web.findViewById(R.id.web_url_content)).getLastLoadedUrl();
        // The loaded URL is the url extra with the token appended as a query parameter.
        assertEquals("http://api.store.example/h5/vip.html?token=" + token, vip);
        assertEquals("会员权益", pageTitle(vip));

        Intent video = tapMenu("影视大全");
        assertEquals(WebVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("影视大全", video.getStringExtra("Title"));
        WebVideoActivity player = Robolectric.buildActivity(WebVideoActivity.class, video).setup().get();
        // The video page's WebView is the first child of mLinearLayout, so it is reached by
        // position instead of by id.
        String movies = shadowOf((WebView) ((ViewGroup) player.findViewById(R.id.mLinearLayout)).getChildAt(0)).getLastLoadedUrl();
        assertEquals(video.getStringExtra("url"), movies);
        assertEquals("影视大全", pageTitle(movies));

        // Menu entries that cannot open anything make tapMenu return null and leave a toast
        // explaining why: one toast for a misconfigured entry, another for a feature not yet open.
        assertEquals(null, tapMenu("直播"));
        assertEquals("配置错误，请联系系统管理员", ShadowToast.getTextOfLatestToast());
        assertEquals(null, tapMenu("敬请期待"));
        assertEquals("功能开发中，暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuGridCellReusedForAnotherPositionShowsThatItem() {
        // A fresh adapter over the same activity lets view recycling be tested apart from the grid
        // itself.
        HomeMenuGridViewAdapter adapter = new HomeMenuGridViewAdapter(main);
        View cell = adapter.getView(0, null, menus);
        // Passing position 0's cell back as convertView for position 2 must return the same
        // object, now labelled with position 2's item.
        assertEquals(cell, adapter.getView(2, cell, menus));
        assertEquals("门店地址", ((TextView) cell.findViewById(R.id.tv_name_grid_item)).getText().toString());
    }
}
