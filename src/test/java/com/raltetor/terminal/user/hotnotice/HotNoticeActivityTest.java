/*
 * Checks that HotNoticeActivity lists every notice, with the pin flag shown only on pinned rows,
 * and that tapping one opens WebviewLoadActivity with its HTML body and title. It then builds that
 * activity from the same intent and reads the WebView's last loadDataWithBaseURL call to confirm
 * that the HTML arrives unaltered.
 */
package com.raltetor.terminal.user.hotnotice;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.WebviewLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotNoticeActivityTest {
    @Test
    public void listsAllNoticesAndOpensOne() throws Exception {
        Backend.login();
        HotNoticeActivity activity = Robolectric.buildActivity(HotNoticeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_top_line);
        Backend.idleUntil(() -> list.getAdapter().getCount() > 0);
        // Three notices here against two in the home marquee, so this screen does not filter down
        // to pinned notices.
        assertEquals(3, list.getAdapter().getCount()); // pinned or not
        View last = list.getAdapter().getView(2, null, list);
        assertEquals("门店营业时间调整", ((TextView) last.findViewById(R.id.tv_title_name)).getText().toString());
        // Row 2 is unpinned, so its flag is GONE, while pinned row 0 shows it.
        assertEquals(View.GONE, last.findViewById(R.id.tv_top_flag).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_top_flag).getVisibility());

        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewLoadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("<p>即日起营业时间为 9:00-21:00</p>", intent.getStringExtra("url"));
        assertEquals("门店营业时间调整", intent.getStringExtra("Title"));
        // the notice reaches the WebView as it is, '%' of its page style included
        WebviewLoadActivity page = Robolectric.buildActivity(WebviewLoadActivity.class, intent).setup().get();
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) page.findViewById(R.id.web_url_content)).getLastLoadDataWithBaseURL();
        // A null here means the page was not loaded through loadDataWithBaseURL. Both the style
        // rule with its percent sign and the notice text must be present in the data.
        assertTrue(shown != null && shown.data.contains("max-width:100%;") && shown.data.contains("9:00-21:00"));
    }
}
