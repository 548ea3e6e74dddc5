/*
 * Walks through the daily sign-in. open waits until both the reward and the streak texts have
 * loaded. The first tap signs and shows the reward dialog, and a second tap on the same screen
 * shows a confirm dialog. A new screen opened as not yet signed is refused with a toast. The user
 * centre afterwards shows the balance and passes isSignToday true to the sign screen.
 */
package com.raltetor.terminal.user.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.MainActivity;
import com.raltetor.terminal.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.raltetor.terminal.user.usercenter.UserCenterFragmentTest.tap;
import static com.raltetor.terminal.user.usercenter.UserCenterFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignGetCouponActivityTest {
    static SignGetCouponActivity open(boolean signed) {
        // The boolean extra isSignToday tells the screen whether today counts as signed. The wait
        // ends only once the reward text ends in 券 and the streak text starts with 已连续签到.
        SignGetCouponActivity a = Robolectric.buildActivity(SignGetCouponActivity.class, new Intent().putExtra("isSignToday", signed)).setup().get();
        Backend.idleUntil(() -> text(a, R.id.tv_integral_num).endsWith("券") && text(a, R.id.tv_continue_sign_days).startsWith("已连续签到"));
        return a;
    }

    /** The shown dialog holding this view, or null. */
    static Dialog dialogWith(int id) {
        // Searches every dialog shown so far in the test, not only the latest, and returns the
        // first one that holds the view.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(id) != null) return d;
        return null;
    }

    @Test
    public void signsOnceADayAndCreditsTheVouchers() throws Exception {
        Backend.login("13800001302", "123456"); // last signed long ago, 5 days in a row then
        List<String> sent = Backend.watch();
        SignGetCouponActivity a;
        try {
            a = open(false);
        } finally {
            // In finally so that it also runs when opening the screen throws.
            Backend.offline(false);
        }
        for (String url : sent) assertTrue(url, url.startsWith("https://")); // the customer's token goes over https only
        assertEquals("今天可领", text(a, R.id.tv_today_can_get));
        assertEquals("1券", text(a, R.id.tv_integral_num));
        // The streak reads 0 although the customer once had 5 days in a row, because that run lies
        // long in the past.
        assertEquals("已连续签到0天", text(a, R.id.tv_continue_sign_days));
        a.findViewById(R.id.tv_immediately_sign).performClick();
        Backend.idleUntil(() -> text(a, R.id.tv_continue_sign_days).equals("已连续签到1天"));
        // The reward dialog shows +1, the same amount as the 1券 offered before signing.
        assertEquals("+1", ((TextView) dialogWith(R.id.tv_get_integral_num).findViewById(R.id.tv_get_integral_num)).getText().toString());
        Backend.idleUntil(() -> text(a, R.id.tv_today_can_get).equals("明天可领"));
        // After signing, the label switches to tomorrow and the offered amount rises from 1 to 2.
        assertEquals("2券", text(a, R.id.tv_integral_num));
        assertEquals("已签到", text(a, R.id.tv_immediately_sign));
        a.findViewById(R.id.tv_immediately_sign).performClick();
        // On a signed screen the same button no longer signs; instead it shows a dialog with a
        // confirm button.
        assertTrue(dialogWith(R.id.tv_confirm).isShowing());

        // a second sign the same day, as when the screen opened before the user centre knew
        SignGetCouponActivity again = open(false);
        again.findViewById(R.id.tv_immediately_sign).performClick();
        Backend.idleUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = UserCenterFragmentTest.open();
        // The user centre opened after signing shows the balance as 11.00.
        assertEquals("11.00", text(main, R.id.tv_account_balance_num));
        Backend.idleUntil(() -> text(main, R.id.tv_sign).equals("已签到"));
        // Once the centre shows 已签到, tapping the sign entry passes isSignToday as true.
        assertTrue(tap(main, R.id.ll_sign).getBooleanExtra("isSignToday", false));
    }
}
