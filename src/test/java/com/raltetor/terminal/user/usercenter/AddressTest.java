/*
 * Tests the address screens: the MyAddressActivity list in pick and manage modes, adding and
 * editing in AddNewAddress with a chained region picker, deleting after a confirmation dialog, and
 * an answer that carries no addresses. openList builds the list and waits for rows, rows reads
 * each shown row's tv_address text, row finds a row by that text, and pick answers the next region
 * dialog. After the form saves, the list is paused and resumed so that it loads again and the new
 * or edited row can be waited for.
 */
package com.raltetor.terminal.user.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.UserAddress;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** Opens the list (pick mode or not) and waits until the stand-in's rows are shown. */
    static ActivityController<MyAddressActivity> openList(boolean pick) {
        // "flag" chooses pick mode: with true the title reads "选择收货地址" and tapping a row returns
        // it as the result.
        ActivityController<MyAddressActivity> c = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent().putExtra("flag", pick).putExtra("AddressId", "x")).setup();
        ListView lv = c.get().findViewById(R.id.lv_address);
        Backend.idleUntil(() -> lv.getChildCount() > 0);
        return c;
    }

    static List<String> rows(MyAddressActivity a) {
        ListView lv = a.findViewById(R.id.lv_address);
        List<String> out = new ArrayList<>();
        // Reads only laid-out children, so rows scrolled out of view would be missing from the
        // result.
        for (int i = 0; i < lv.getChildCount(); i++) out.add(((TextView) lv.getChildAt(i).findViewById(R.id.tv_address)).getText().toString());
        return out;
    }

    static View row(MyAddressActivity a, String text) {
        ListView lv = a.findViewById(R.id.lv_address);
        // A text that is not shown gives indexOf −1, and getChildAt(−1) returns null, so the
        // caller's click fails.
        return lv.getChildAt(rows(a).indexOf(text));
    }

    /** Picks the item of the next region level once the stand-in has answered it (last: the dialog shown before). */
    public static void pick(AlertDialog[] last, int item) {
        // last is a one-element array so the lambda can read it and each call can pass the newest
        // dialog on to the next call; the wait ends when a different dialog appears.
        Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != last[0]);
        last[0] = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(last[0]).clickOnItem(item);
    }

    @Test
    public void listMarksDefaultAndAnswersTheChosenAddress() throws Exception {
        Backend.login("13800001401", "123456");
        MyAddressActivity a = openList(true).get();
        assertEquals("选择收货地址", ((TextView) a.findViewById(R.id.topbase_center_text)).getText().toString());
        assertEquals(List.of("[默认]广东省深圳市南山区粤海街道科技园路8号", "浙江省杭州市西湖区北山街道西湖路5号"), rows(a));
        row(a, "浙江省杭州市西湖区北山街道西湖路5号").performClick();
        // Pick mode answers with result code 666 and the chosen UserAddress as the serializable
        // "data" extra, then finishes.
        assertEquals(666, shadowOf(a).getResultCode());
        UserAddress chosen = (UserAddress) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals("西湖路5号", chosen.getAddress());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addWithRegionPickerThenEdit() throws Exception {
        Backend.login("13800001404", "123456");
        ActivityController<MyAddressActivity> list = openList(false);
        list.get().findViewById(R.id.ll_add_address).performClick();
        Intent form = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AddNewAddress.class.getName(), form.getComponent().getClassName());
        AddNewAddress add = Robolectric.buildActivity(AddNewAddress.class, form).setup().get();
        // The form checks the contact first, and only after the contact and mobile are filled does
        // it complain about the missing region.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_contacts)).setText("周新");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13900001404");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_region).performClick();
        // Captured right after the region click, so the first pick waits for a dialog newer than
        // this one.
        AlertDialog[] last = {ShadowAlertDialog.getLatestAlertDialog()};
        pick(last, 0); // 广东省
        pick(last, 0); // 深圳市
        pick(last, 0); // 南山区
        // Four levels: province, city, district and street, with the street at index 1. The label
        // joins all four names.
        pick(last, 1); // 南头街道
        assertEquals("广东省深圳市南山区南头街道", ((TextView) add.findViewById(R.id.tv_region)).getText().toString());
        ((EditText) add.findViewById(R.id.et_address)).setText("南头路2号");
        add.findViewById(R.id.cb_default).performClick();
        add.findViewById(R.id.btn_save).performClick();
        Backend.idleUntil(add::isFinishing);
        assertEquals(666, shadowOf(add).getResultCode());

        list.pause().resume();
        Backend.idleUntil(() -> rows(list.get()).contains("[默认]广东省深圳市南山区南头街道南头路2号"));
        // Saving the new address as default leaves exactly one row marked "[默认]".
        assertEquals(1, rows(list.get()).stream().filter(t -> t.startsWith("[默认]")).count());

        row(list.get(), "[默认]广东省深圳市南山区南头街道南头路2号").findViewById(R.id.img_address_edit).performClick();
        form = shadowOf(list.get()).getNextStartedActivity();
        // The edit icon opens the same form with "edit" set, already filled with the saved region.
        assertTrue(form.getBooleanExtra("edit", false));
        AddNewAddress edit = Robolectric.buildActivity(AddNewAddress.class, form).setup().get();
        assertEquals("广东省深圳市南山区南头街道", ((TextView) edit.findViewById(R.id.tv_region)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("南头路6号");
        edit.findViewById(R.id.btn_save).performClick();
        Backend.idleUntil(edit::isFinishing);
        list.pause().resume();
        Backend.idleUntil(() -> rows(list.get()).contains("[默认]广东省深圳市南山区南头街道南头路6号"));
        // The old text is gone and the new one is there, so the edit replaced the row rather than
        // adding one.
        assertTrue(!rows(list.get()).contains("[默认]广东省深圳市南山区南头街道南头路2号"));
    }

    @Test
    public void deleteAsksThenRemovesTheAddress() throws Exception {
        Backend.login("13800001404", "123456");
        MyAddressActivity a = openList(false).get();
        row(a, "广东省广州市天河区石牌街道人民路3号").findViewById(R.id.img_address_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认要删除该地址吗？", ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        ask.findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming shows "删除成功", and the deleted row must no longer be among those shown.
        Backend.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !rows(a).contains("广东省广州市天河区石牌街道人民路3号"));
    }

    @Test
    public void anAnswerWithoutAddressesEndsTheLoadingOnTheEmptyView() {
        // a token the stand-in does not know (an expired login): its answer carries no address array
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setUserToken("expired");
        MyAddressActivity a = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        Backend.idleUntil(() -> a.findViewById(R.id.li_list_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.lv_address).getVisibility());
        // The loading container must have no children once the empty view shows.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.loading)).getChildCount());
    }
}
