/*
 * Shows the activity_mybanklist layout. Its success and failure callbacks only forward to
 * BaseActivity, so nothing here reacts to request results.
 */
package com.raltetor.terminal.user.bank;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.UserCardInfo;

import java.util.ArrayList;

/**
 * 我的银行卡列表
 */
public class MyBankListActivity extends BaseActivity {

    private Context context;
    private ArrayList<UserCardInfo> QuickCardInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybanklist);
    }

    /**
     * Adds no handling of its own; results are processed only as far as BaseActivity does.
     */
    @Override
    public void successCallBack(String tag, String info) {
        super.successCallBack(tag, info);
    }

    @Override
    public void failCallBack(String tag, String info) {
        super.failCallBack(tag, info);
    }
}
