package com.raltetor.terminal.user.bank;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.redbag.MyRedbagDetailActivity;
import com.raltetor.terminal.user.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static PopupWindow popup() {
        // The most recent popup window shown anywhere in the app; this can be the no-card prompt
        // or the picker.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps row i of the bank or card picker popup. */
    static void pick(int i) {
        ListView rows = popup().getContentView().findViewById(R.id.lv_bank_list);
        // A fresh row is made by the adapter's getView, and its inner rl_select_bank view is
        // clicked, so the click listener the adapter sets is what runs.
        rows.getAdapter().getView(i, null, rows).findViewById(R.id.rl_select_bank).performClick();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void toast(String expected) {
        // Waits for this exact text; a different toast does not end the wait, and after 15 s
        // idleUntil fails the test.
        Backend.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addsACardFromTheNoCardPromptWithTheSmsCode() throws Exception {
        // This customer starts with no card, so the transfer screen opens the add-card prompt.
        Backend.login("13800001501", "123456");
        // The transfer screen is kept running so that it can be resumed after the card is added.
        ActivityController<BalanceTransferActivity> transfer = Robolectric.buildActivity(BalanceTransferActivity.class,
                new Intent().putExtra("totalTranOutMoney", 0.0)).setup();
        Backend.idleUntil(() -> popup() != null);
        assertEquals(View.GONE, transfer.get().findViewById(R.id.ll_has_bank_card).getVisibility());
        popup().getContentView().findViewById(R.id.button_add_bank_card).performClick();
        Intent next = shadowOf(transfer.get()).getNextStartedActivity();
        assertEquals(AddCardActivity.class.getName(), next.getComponent().getClassName());

        AddCardActivity a = Robolectric.buildActivity(AddCardActivity.class, next).setup().get();
        // Clicks again until the bank list has come back, because the no-card prompt is also a
        // popup, but one without lv_bank_list.
        Backend.idleUntil(() -> {
            a.findViewById(R.id.rl_choose_bank).performClick(); // opens once the banks have come (without a token)
            return popup().getContentView().findViewById(R.id.lv_bank_list) != null;
        });
        pick(1);
        assertEquals("中国建设银行", text(a, R.id.tv_bank_name));
        type(a, R.id.edt_receiver_name, "吴绑卡");
        type(a, R.id.edt_bank_num, "6217000011112468");
        type(a, R.id.edt_Idcode, "110105194912310021");
        type(a, R.id.edt_phone, "13800001501");
        a.findViewById(R.id.tv_get_code).performClick();
        // The first ID number is refused on the device: the toast is already there, with no wait
        // for the backend.
        assertEquals("请输入合法的身份证信息", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_Idcode, "11010519491231002X");
        a.findViewById(R.id.tv_get_code).performClick();
        toast("短信已发送，请注意查收");
        String code = Backend.smsCode("13800001501");
        // Types a six-digit code that surely differs from the real one, so the backend's
        // wrong-code answer is seen first.
        type(a, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.btn_next).performClick();
        toast("验证码错误");
        type(a, R.id.edt_code, code);
        a.findViewById(R.id.btn_next).performClick();
        toast("绑定成功");
        assertTrue(a.isFinishing());

        // Pause and resume make the transfer screen load its card again; the new card shows by the
        // last four digits of the number typed above.
        transfer.pause().resume();
        Backend.idleUntil(() -> text(transfer.get(), R.id.tv_end_four_num).equals("尾号2468"));
        assertEquals("中国建设银行", text(transfer.get(), R.id.tv_bank_name));
        assertEquals(View.VISIBLE, transfer.get().findViewById(R.id.ll_has_bank_card).getVisibility());
    }

    @Test
    public void transfersRedBagMoneyToTheChosenCard() throws Exception {
        Backend.login("13800001502", "123456"); // 50.00 in red bags, two cards
        ActivityController<MyRedbagDetailActivity> bags = Robolectric.buildActivity(MyRedbagDetailActivity.class).setup();
        Backend.idleUntil(() -> text(bags.get(), R.id.tv_integral_number).equals("50.00"));
        bags.get().findViewById(R.id.tv_transfer).performClick();
        Intent next = shadowOf(bags.get()).getNextStartedActivity();
        assertEquals(BalanceTransferActivity.class.getName(), next.getComponent().getClassName());

        BalanceTransferActivity t = Robolectric.buildActivity(BalanceTransferActivity.class, next).setup().get();
        // The balance comes in the intent from the red bag screen, so it shows without waiting.
        assertEquals("余额50.00", text(t, R.id.tv_available_balance));
        Backend.idleUntil(() -> text(t, R.id.tv_end_four_num).equals("尾号1234"));
        t.findViewById(R.id.rl_select_bank).performClick();
        assertEquals(2, ((ListView) popup().getContentView().findViewById(R.id.lv_bank_list)).getAdapter().getCount());
        pick(1);
        assertEquals("招商银行", text(t, R.id.tv_bank_name));
        assertEquals("尾号5678", text(t, R.id.tv_end_four_num));

        // The confirm button stays disabled until an amount is typed.
        assertFalse(t.findViewById(R.id.ll_confirm_roll_out).isEnabled()); // nothing typed
        type(t, R.id.edt_cash_withdrawal_amount, "0");
        t.findViewById(R.id.ll_confirm_roll_out).performClick();
        // Zero is refused on the device, with the toast shown at once.
        assertEquals("转出金额不能为零", ShadowToast.getTextOfLatestToast());
        type(t, R.id.edt_cash_withdrawal_amount, "50.01");
        t.findViewById(R.id.ll_confirm_roll_out).performClick();
        // 50.01 is more than the 50.00 balance, so the transfer is refused with the short-balance
        // toast.
        toast("红包余额不足");
        type(t, R.id.edt_cash_withdrawal_amount, "12.5");
        t.findViewById(R.id.ll_confirm_roll_out).performClick();
        toast("提现成功");
        assertTrue(t.isFinishing());

        bags.pause().resume();
        // 50.00 minus 12.50 leaves 37.50 once the red bag screen reloads on resume.
        Backend.idleUntil(() -> text(bags.get(), R.id.tv_integral_number).equals("37.50"));
        ListView rows = ((PullToRefreshListView) bags.get().findViewById(R.id.pull_to_refresh_listView)).getRefreshableView();
        View out = rows.getAdapter().getView(0, null, rows);
        // The newest record, at row 0, shows the amount typed as 12.5 formatted to two decimals,
        // and the chosen card's bank and last four digits.
        assertEquals("-12.50", text(out, R.id.tv_money_num));
        assertEquals("转出到招商银行(5678)", text(out, R.id.tv_money_source));
    }
}
