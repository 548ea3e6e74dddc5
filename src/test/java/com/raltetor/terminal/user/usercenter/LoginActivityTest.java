/*
 * Checks the login screen. A seeded customer's login must go over https, open the main screen, and
 * store the token, user data, mobile and nickname in shared preferences. A wrong password, an
 * empty password, and an empty or too short mobile must each show their message and open nothing.
 * login builds a new activity on every call, so attempts share no typed text.
 */
package com.raltetor.terminal.user.usercenter;

import android.content.Intent;
import android.widget.EditText;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.MainActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** Types mobile and password, taps 登录 and, when the app asks the stand-in, waits for its answer. */
    static LoginActivity login(String mobile, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_username)).setText(mobile);
        ((EditText) a.findViewById(R.id.edt_password)).setText(password);
        // The returned toast text is dropped here; callers read the latest toast or the started
        // intent themselves.
        Backend.toastAfterClick(a, R.id.main_btn_login);
        return a;
    }

    @Test
    public void seededCustomerLogsIn() throws Exception {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // Clears the saved token first, so the non-empty token asserted below can only come from
        // this login.
        prefs.setUserToken("");
        List<String> sent = Backend.watch(); // lets requests through
        LoginActivity a = login(Backend.MOBILE, Backend.PASSWORD);
        // Paired with watch above. It is called before the assertions so they run without it.
        Backend.offline(false);
        assertTrue(sent.get(0), sent.get(0).startsWith("https://")); // the password goes over https
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertFalse(prefs.getUserToken().isEmpty());
        // The stored user data must contain the same token that is saved on its own.
        assertTrue(prefs.getUserData().contains(prefs.getUserToken()));
        assertEquals(Backend.MOBILE, prefs.getSettingUserMobile());
        assertEquals("小明", prefs.getSettingNickName());
    }

    @Test
    public void refusedLogins() {
        LoginActivity a = login(Backend.MOBILE, "wrong");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals("登录密码不能为空", textOf(login(Backend.MOBILE, "")));
        // An empty mobile and a seven-digit one both get the same format message.
        assertEquals("请正确输入手机号码", textOf(login("", Backend.PASSWORD)));
        assertEquals("请正确输入手机号码", textOf(login("1380000", Backend.PASSWORD)));
    }

    /**
     * Asserts that nothing was started and returns the latest toast. getNextStartedActivity also
     * consumes the intent, if there is one.
     */
    private static String textOf(LoginActivity a) {
        assertNull(shadowOf(a).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }
}
