/*
 * Checks the user centre tab of MainActivity for a seeded customer. The test asserts the masked
 * mobile, the balances to two decimals, and the integral count. It then checks that each entry
 * opens its screen with the expected extras. The text, open and tap helpers are shared with other
 * tests. tap clicks a view and returns the next intent the main activity started, consuming it, or
 * null if nothing was started.
 */
package com.raltetor.terminal.user.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.MainActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.integral.IntegralDetailActivity;
import com.raltetor.terminal.user.myorder.MyOrderListActivity;
import com.raltetor.terminal.user.redbag.MyRedbagDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    /**
     * Fails with a cast error if the view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user centre tab of the logged-in customer, once its balances have come back. */
    static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_usercenter).performClick();
        // Waits for the logged-out panel to be hidden. Callers must have logged in first, or this
        // condition is never met.
        Backend.idleUntil(() -> main.findViewById(R.id.rl_login_before).getVisibility() == View.GONE);
        return main;
    }

    static Intent tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsCustomerAndBalancesAndOpensEachEntry() throws Exception {
        Backend.login("13800001301", "123456");
        MainActivity main = open();
        assertEquals("会员中心", text(main, R.id.tv_nick));
        // The middle four digits of the mobile are masked: 13800001301 becomes 138****1301.
        assertEquals("138****1301", text(main, R.id.tv_login_name));
        assertEquals("66.50", text(main, R.id.tv_account_balance_num));
        assertEquals("410", text(main, R.id.tv_integral_number));
        assertEquals("8.80", text(main, R.id.tv_redbag_number));

        // Pairs of a view id and its expected select extra. The all-orders entry uses 4, not 3.
        int[] tabs = {R.id.ll_wait_pay, 0, R.id.ll_wait_send, 1, R.id.ll_wait_receive, 2, R.id.ll_all, 4};
        for (int i = 0; i < tabs.length; i += 2) {
            Intent orders = tap(main, tabs[i]);
            assertEquals(MyOrderListActivity.class.getName(), orders.getComponent().getClassName());
            // The default of -1 makes a missing extra fail the assertion.
            assertEquals(tabs[i + 1], orders.getIntExtra("select", -1));
        }
        // Pairs of a view id and the activity class it must open. The loop casts by position, so
        // the order id, class must be kept.
        Object[] entries = {R.id.rl_integral, IntegralDetailActivity.class, R.id.rl_red_bag, MyRedbagDetailActivity.class,
                R.id.img_user_detail, PersonInfoActivity.class, R.id.rl_my_address, MyAddressActivity.class,
                R.id.rl_my_psw, ForgetPasswordActivity.class, R.id.rl_scan, AppCodeActivity.class};
        for (int i = 0; i < entries.length; i += 2) {
            assertEquals(((Class<?>) entries[i + 1]).getName(), tap(main, (Integer) entries[i]).getComponent().getClassName());
        }
        Intent sign = tap(main, R.id.ll_sign);
        assertEquals(SignGetCouponActivity.class.getName(), sign.getComponent().getClassName());
        // The default of true makes a missing extra fail. This customer has not signed today,
        // which matches 去签到 below.
        assertEquals(false, sign.getBooleanExtra("isSignToday", true));
        assertEquals("去签到", text(main, R.id.tv_sign));
    }
}
