/*
 * Checks RedBagActivity's grab screen and MyRedbagDetailActivity's record list for several
 * customers. The open helper waits for the first answer of the grab screen, and the myRedBags
 * helper waits for an exact number of records. The answer helper calls successCallBack directly
 * with a made-up customer_hb/current reply, so a test can pick the state code and round details
 * without a server. The tests cover one grab per round, the countdown reload, the tip for each
 * state code, paging, the transfer button and failed loads.
 */
package com.raltetor.terminal.user.redbag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.bank.BalanceTransferActivity;
import com.raltetor.terminal.user.ui.ILoadingLayout;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedBagTest {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RedBagActivity open() {
        RedBagActivity a = Robolectric.buildActivity(RedBagActivity.class).setup().get();
        // The money tips text is empty until the first answer arrives.
        Backend.idleUntil(() -> !text(a, R.id.tv_money_tips).isEmpty());
        return a;
    }

    private static MyRedbagDetailActivity myRedBags(int rows) {
        MyRedbagDetailActivity a = Robolectric.buildActivity(MyRedbagDetailActivity.class).setup().get();
        // Waits for an exact row count, not a minimum.
        Backend.idleUntil(() -> rows(a).getAdapter().getCount() == rows);
        return a;
    }

    private static ListView rows(MyRedbagDetailActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_listView)).getRefreshableView();
    }

    /** Time, source and amount of a row of my red bags. */
    private static String row(MyRedbagDetailActivity a, int i) {
        View v = rows(a).getAdapter().getView(i, null, rows(a));
        // Joins time, source and amount with single spaces, for example "2024-04-21 10:00:00 抢红包
        // +1.00".
        return ((TextView) v.findViewById(R.id.tv_money_time)).getText() + " " + ((TextView) v.findViewById(R.id.tv_money_source)).getText()
                + " " + ((TextView) v.findViewById(R.id.tv_money_num)).getText();
    }

    private static void answer(RedBagActivity a, int code, String hb) {
        // Message holds the server time 2024-05-01 09:59:58, and hb is either empty or a
        // ,"Hb":{...} member added inside ReObj next to Money 0.
        a.successCallBack("customer_hb/current", "{\"IsSucc\":true,\"Message\":\"2024-05-01 09:59:58\",\"Code\":" + code
                + ",\"ReObj\":{\"Money\":0" + hb + "}}");
    }

    @Test
    public void grabOnceThenTheAmountShowsAndIsInMyRedBags() throws Exception {
        Backend.login("13800001601", "123456");
        // Both screens are opened before any grab, so each still offers one.
        RedBagActivity first = open(), second = open();
        assertEquals("距活动结束时间", text(first, R.id.tv_tips));
        assertEquals("剩余红包金额", text(first, R.id.tv_money_tips));
        double pool = Double.parseDouble(text(first, R.id.tv_blance_money));
        first.findViewById(R.id.img_open).performClick();
        Backend.idleUntil(() -> first.findViewById(R.id.ll_my_redbag).getVisibility() == View.VISIBLE);
        String mine = text(first, R.id.tv_my_money);
        // After the grab the remaining pool equals the old pool minus the amount won, within
        // 0.001.
        assertEquals(pool - Double.parseDouble(mine), Double.parseDouble(text(first, R.id.tv_blance_money)), 0.001);
        // a screen opened before the draw still offers it: the stand-in refuses a second draw of the round
        second.findViewById(R.id.img_open).performClick();
        Backend.idleUntil(() -> "您已领取过本轮红包".equals(ShadowToast.getTextOfLatestToast()));
        // the draw raised the balance and is the newest record
        MyRedbagDetailActivity my = myRedBags(1);
        assertEquals(mine, text(my, R.id.tv_integral_number));
        // substring(19) drops the 19-character timestamp and keeps " 抢红包 +" and the amount.
        assertEquals(" 抢红包 +" + mine, row(my, 0).substring(19));
    }

    @Test
    public void countdownReloadsAtZeroAndTheOtherStatesShowTheirTips() throws Exception {
        Backend.login("13800001602", "123456");
        RedBagActivity a = open();
        // Code 1 gives a round starting at 10:00:00 against a server time of 09:59:58, so the
        // countdown starts at 00:00:02; Money 100 shows as 100.00 and OrignalNum 3 shows as 3人.
        answer(a, 1, ",\"Hb\":{\"Id\":\"x\",\"Money\":100,\"BeginTime\":\"2024-05-01T10:00:00\",\"EndTime\":\"2024-05-01T12:00:00\",\"OrignalNum\":3}");
        assertEquals("距红包开抢还有", text(a, R.id.tv_tips));
        assertEquals("00:00:02", text(a, R.id.RushBuyCountDownTimerView));
        assertEquals("本次红包金额", text(a, R.id.tv_money_tips));
        assertEquals("100.00", text(a, R.id.tv_blance_money));
        assertEquals("3人", text(a, R.id.tv_online_number));
        // at zero the screen loads the stand-in's round again, which is open
        for (int s = 0; s < 2; s++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Backend.idleUntil(() -> "距活动结束时间".equals(text(a, R.id.tv_tips)));
        assertEquals("剩余红包金额", text(a, R.id.tv_money_tips));

        // Indexed by state code; entries 1 and 2 are null because the loop only checks codes 0, 3
        // and 4.
        String[] tips = {"当前没有红包活动", null, null, "活动已结束，明天再来吧", "红包已抢完，明天再来吧"};
        for (int code : new int[]{0, 3, 4}) {
            answer(a, code, "");
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_center_tips).getVisibility());
            // For these codes the screen shows the centre tip and hides the timer row.
            assertEquals(View.GONE, a.findViewById(R.id.ll_time).getVisibility());
            assertEquals(tips[code], text(a, R.id.tv_center_tips));
        }
    }

    @Test
    public void myRedBagsPageRefreshAndTransfer() throws Exception {
        Backend.login("13800001602", "123456");
        MyRedbagDetailActivity a = myRedBags(20);
        // The balance shown is 3.00, and the transfer intent below carries the same 3.0.
        assertEquals("3.00", text(a, R.id.tv_integral_number));
        assertEquals("2024-04-21 10:00:00 抢红包 +1.00", row(a, 0));
        assertEquals("2024-04-20 10:00:00 提现 -5.00", row(a, 1));
        // scrolling to the end loads the second page, then no more
        PullToRefreshListView list = a.findViewById(R.id.pull_to_refresh_listView);
        rows(a).setSelection(19);
        ShadowLooper.idleMainLooper();
        // Selecting the last row, laying out, then calling onScrollStateChanged with IDLE by hand
        // acts as the list settling at its end, which asks for the next page.
        list.onScrollStateChanged(rows(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.idleUntil(() -> rows(a).getAdapter().getCount() == 21);
        assertEquals("2024-04-01 10:00:00 抢红包 +1.00", row(a, 20));
        Dialog loading = ShadowDialog.getLatestDialog();
        rows(a).setSelection(20);
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(rows(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The newest dialog is still the same object, so scrolling past the single record of page
        // two opened no new loading dialog.
        assertSame(loading, ShadowDialog.getLatestDialog());
        // a pull-down starts again from the first page
        a.onPullDownToRefresh(list);
        Backend.idleUntil(() -> rows(a).getAdapter().getCount() == 20);

        a.findViewById(R.id.tv_transfer).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BalanceTransferActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3.0, next.getDoubleExtra("totalTranOutMoney", 0), 0);
    }

    @Test
    public void aFailedLoadEndsThePullAndKeepsItsPage() throws Exception {
        Backend.login("13800001602", "123456");
        MyRedbagDetailActivity a = myRedBags(20);
        PullToRefreshListView list = a.findViewById(R.id.pull_to_refresh_listView);
        // With pages of ten, the 21 records split into 10, 10 and 1.
        Backend.pageSize(a, 10); // pages of ten: the 21 records make three
        Backend.pullDown(list);
        Backend.idleUntil(() -> rows(a).getCount() == 10);
        Backend.scrollToEnd(list);
        Backend.idleUntil(() -> rows(a).getCount() == 20);
        Backend.failedLoad(() -> Backend.pullDown(list));
        Backend.failedLoad(() -> Backend.scrollToEnd(list));
        assertEquals(ILoadingLayout.State.RESET, list.getHeaderLoadingLayout().getState());
        // the next page is the third, neither the second again nor a fourth
        Backend.scrollToEnd(list);
        // A count of exactly 21, with the oldest record last, shows the third page loaded after
        // the two failures and was neither repeated nor skipped.
        Backend.idleUntil(() -> rows(a).getCount() == 21);
        assertEquals("2024-04-01 10:00:00 抢红包 +1.00", row(a, 20));
    }
}
