/*
 * Shows the store's orders as five tabs on top of IndicatorFragmentActivity, with one fragment
 * class per order state. supplyTabs fills the tab list the base class hands in. It returns the tab
 * to open first, read from the intent extra "select".
 */
package com.raltetor.terminal.user.myorder;

import android.content.Context;
import android.os.Bundle;

import com.raltetor.terminal.user.fragment.IndicatorFragmentActivity;

import java.util.List;

/**
 * 商城的订单列表
 */
public class MyOrderListActivity extends IndicatorFragmentActivity {

    /**
     * Tab ids run from 0 to 4 in the same order the tabs are added, so each id also equals its
     * tab's position in the list.
     */
    public static final int STORE_ORDER_ONE = 0;            // 待付款
    public static final int STORE_ORDER_TWO = 1;            // 待发货
    public static final int STORE_ORDER_THR = 2;            // 待收货
    public static final int STORE_ORDER_FOU = 3;            // 待评价
    public static final int STORE_ORDER_FIV = 4;            // 全部


    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabs) {
        tabs.add(new TabInfo(STORE_ORDER_ONE, "待付款", StoreWaitPayOrderFragment.class));
        tabs.add(new TabInfo(STORE_ORDER_TWO, "待发货", StoreWaitSendFragment.class));
        tabs.add(new TabInfo(STORE_ORDER_THR, "待收货", StoreHaveSendFragmnet.class));
        tabs.add(new TabInfo(STORE_ORDER_FOU, "待评价", StoreWaitEvaluateFragment.class));
        tabs.add(new TabInfo(STORE_ORDER_FIV, "全部", StoreAllOrderFragment.class));
        // Without a "select" extra, tab 0 (awaiting payment) opens; a caller passes, for example,
        // STORE_ORDER_FIV to open the all-orders tab.
        return getIntent().getIntExtra("select", STORE_ORDER_ONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
