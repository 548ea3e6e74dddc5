/*
 * Registers a fresh random mobile through the register screen. A wrong SMS code is refused and
 * keeps the screen open. The right code finishes the screen, after which the new password logs in.
 * A second registration of the same mobile is refused. askCode and register split each attempt
 * into asking for a code and submitting the form.
 */
package com.raltetor.terminal.user.usercenter;

import android.widget.EditText;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /** Opens the register screen, types the mobile and asks for a code. */
    private static RegisterActivity askCode(String mobile) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_register_phone)).setText(mobile);
        // The toast confirms the code was sent. The password is typed after that and stays for
        // every later submit on this screen.
        assertEquals("短信已发送，请注意查收", Backend.toastAfterClick(a, R.id.tv_register_yzm));
        ((EditText) a.findViewById(R.id.et_register_password)).setText("abc123");
        return a;
    }

    private static String register(RegisterActivity a, String code) {
        ((EditText) a.findViewById(R.id.et_register_yzm)).setText(code);
        return Backend.toastAfterClick(a, R.id.btn_register);
    }

    @Test
    public void registeredCustomerLogsIn() throws Exception {
        // Same shape as in the reset test: 139 followed by eight digits from 10000000 to 99999999.
        String mobile = "139" + (10000000 + new Random().nextInt(90000000));
        RegisterActivity a = askCode(mobile);
        String code = Backend.smsCode(mobile);
        // The wrong code is chosen as in the reset test, so it can never match the real one.
        assertEquals("验证码错误", register(a, code.equals("000000") ? "111111" : "000000"));
        assertFalse(a.isFinishing());
        assertEquals("注册成功，请登录", register(a, code));
        assertTrue(a.isFinishing());
        assertFalse(Backend.login(mobile, "abc123").isEmpty());

        RegisterActivity again = askCode(mobile);
        // A new code is requested first, so this refusal is tied to the existing account and not
        // to a stale code.
        assertEquals("该手机号已注册", register(again, Backend.smsCode(mobile)));
        assertFalse(again.isFinishing());
    }
}
