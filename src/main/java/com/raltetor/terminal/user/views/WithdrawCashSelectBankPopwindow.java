package com.raltetor.terminal.user.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.raltetor.terminal.user.R;

/** Bank or card picker over popwindow_select_bank; the screen fills lv_bank_list itself. */
public class WithdrawCashSelectBankPopwindow extends PopupWindow {

    public WithdrawCashSelectBankPopwindow(Activity context) {
        super(LayoutInflater.from(context).inflate(R.layout.popwindow_select_bank, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside or the back key close it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }
}
