package com.raltetor.terminal.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetor.terminal.user.usercenter.LoginActivity;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private WelcomeActivity start(String token) {
        // The token must be stored before the activity is built, because it decides where the
        // splash goes.
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setUserToken(token);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView skip = a.findViewById(R.id.start_skip_count_down);
        // The skip label appears once the ad answer has been handled, whether it succeeded or
        // failed.
        Backend.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        return a;
    }

    private static String next(WelcomeActivity a) {
        // Throws a NullPointerException when no activity was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashAdCountsDownToLogin() {
        WelcomeActivity a = start("");
        ImageView ad = a.findViewById(R.id.iv_entry);
        // Waits until the ad picture has loaded, so the countdown is not checked before the ad
        // shows.
        Backend.idleUntil(() -> ad.getDrawable() != null);
        // After four seconds of looper time nothing has started; one more second brings the label
        // to 0s and opens login.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0s 跳过", ((TextView) a.findViewById(R.id.start_skip_count_down)).getText().toString());
        assertEquals(LoginActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipWithKeptTokenOpensMain() {
        WelcomeActivity a = start("some-token");
        // Skipping does not wait for the countdown.
        a.findViewById(R.id.start_skip_count_down).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    /** No answer from the backend: the splash still counts down and goes on. */
    @Test
    public void adFailureStillGoesOn() throws Exception {
        Backend.offline(true);
        try {
            WelcomeActivity a = start("");
            // With every request failing, no ad picture is set, yet five seconds still lead to
            // login.
            assertNull(((ImageView) a.findViewById(R.id.iv_entry)).getDrawable());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(LoginActivity.class.getName(), next(a));
        } finally {
            Backend.offline(false);
        }
    }

    /** An ad answer without a readable list (no ads, or no field at all): the splash still counts down and goes on. */
    @Test
    public void adAnswerWithoutListStillGoesOn() {
        for (String reply : new String[]{"{\"IsSucc\":true,\"Message\":\"\",\"ReObj\":null}", "{\"IsSucc\":true,\"Message\":\"\"}"}) {
            // Only created, and the answer is fed straight to successCallBack under the ad
            // request's key, which is built from the store_id string.
            WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).create().get();
            a.successCallBack("customer_app_index/4/" + a.getString(R.string.store_id), reply);
            assertEquals(View.VISIBLE, a.findViewById(R.id.start_skip_count_down).getVisibility());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(LoginActivity.class.getName(), next(a));
        }
    }
}
