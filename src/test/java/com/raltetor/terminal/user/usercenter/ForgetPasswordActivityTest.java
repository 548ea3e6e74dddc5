/*
 * Runs the forgotten-password flow as one ordered scenario. A fresh customer is created directly
 * through the backend's code and register calls. The forget screen must then refuse a wrong SMS
 * code, and accept the right one while handing the mobile to the reset screen. Submitting that
 * screen decides which password logs in. Finally the same reset intent is replayed, to check that
 * one verified code allows one reset.
 */
package com.raltetor.terminal.user.usercenter;

import android.content.Intent;
import android.widget.EditText;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    /**
     * Replaces the text of the EditText with this id; the cast fails if the view is another kind.
     */
    private static void type(BaseActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        // Gives an 11-digit number from 13710000000 to 13799999999: nextInt returning 5 gives
        // 13710000005. Each run therefore registers a number that most likely does not exist yet.
        String mobile = "137" + (10000000 + new Random().nextInt(90000000));
        assertTrue(Backend.post("customer_else/smsvcode", "Mobile", mobile, "Type", "0").getBoolean("IsSucc"));
        assertTrue(Backend.post("customer_else/register", "Mobile", mobile, "MobileCode", Backend.smsCode(mobile), "Password", "old111").getBoolean("IsSucc"));

        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(f, R.id.et_forget_phone, mobile);
        assertEquals("短息已发送，请注意查收", Backend.toastAfterClick(f, R.id.tv_forget_yzm));
        String code = Backend.smsCode(mobile);
        // Picks a code certain to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(f, R.id.et_forget_yzm, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", Backend.toastAfterClick(f, R.id.btn_next));
        // A refused code must not open the next screen.
        assertNull(shadowOf(f).getNextStartedActivity());
        type(f, R.id.et_forget_yzm, code);
        f.findViewById(R.id.btn_next).performClick();
        // Waits until the screen finishes, and only then reads the intent it started.
        Backend.idleUntil(f::isFinishing);
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("Mobile"));

        ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        type(r, R.id.et_reset_password, "new222");
        type(r, R.id.et_again_password, "new222");
        List<String> sent = Backend.watch();
        try {
            assertEquals("重置成功", Backend.toastAfterClick(r, R.id.btn_summit));
        } finally {
            // offline(false) sits in finally so that it runs whether or not the toast assertion
            // passes, before any later backend call.
            Backend.offline(false);
        }
        assertTrue(sent.get(0), sent.get(0).startsWith("https://")); // the new password goes over https
        assertTrue(r.isFinishing());
        // The logins are checked against the backend directly, not through the login screen: the
        // old password is refused and the new one accepted.
        assertFalse(Backend.post("customer_else/login", "Mobile", mobile, "Value", "old111").getBoolean("IsSucc"));
        assertTrue(Backend.post("customer_else/login", "Mobile", mobile, "Value", "new222").getBoolean("IsSucc"));

        // the check of the code is used up: another reset is refused
        ResetPasswordActivity again = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        // This screen is built from the same intent, so it carries the same Mobile but follows no
        // new code check.
        type(again, R.id.et_reset_password, "new333");
        type(again, R.id.et_again_password, "new333");
        assertEquals("请先验证手机号", Backend.toastAfterClick(again, R.id.btn_summit));
        // The refused reset left the password unchanged.
        assertTrue(Backend.post("customer_else/login", "Mobile", mobile, "Value", "new222").getBoolean("IsSucc"));
    }
}
