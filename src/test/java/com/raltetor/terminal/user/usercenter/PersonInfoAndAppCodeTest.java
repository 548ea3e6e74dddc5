/*
 * Logs in a seeded customer through the backend, then checks two screens. The personal info screen
 * must show that customer's nickname, mobile and real name. The app code screen must show the
 * download link once it has loaded.
 */
package com.raltetor.terminal.user.usercenter;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.raltetor.terminal.user.usercenter.UserCenterFragmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoAndAppCodeTest {
    @Test
    public void personInfoShowsTheCustomerKeptAtLogin() throws Exception {
        Backend.login("13800001301", "123456");
        PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertEquals("个人信息", text(a, R.id.tv_title));
        assertEquals("会员中心", text(a, R.id.tv_nick_name));
        assertEquals("手机号码：13800001301", text(a, R.id.tv_mobile));
        assertEquals("真实姓名：孙会员", text(a, R.id.tv_true_name));
    }

    @Test
    public void appCodeShowsTheStoresDownloadLink() throws Exception {
        Backend.login("13800001301", "123456");
        AppCodeActivity a = Robolectric.buildActivity(AppCodeActivity.class).setup().get();
        // The link arrives after setup, so the test waits for any text before comparing it.
        Backend.idleUntil(() -> text(a, R.id.tv_app_url).length() > 0);
        assertEquals("http://upload.example/files/app.apk", text(a, R.id.tv_app_url));
    }
}
