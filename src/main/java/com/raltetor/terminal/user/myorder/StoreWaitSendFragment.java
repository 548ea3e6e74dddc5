/*
 * Shows a paged list of store orders with status "20", fetched from the customer_orders/list
 * endpoint into a pull-to-refresh list. initView wires the list, adapter and loading view once the
 * activity exists, then calls preLoad, which asks for page 1 only when the fragment is both
 * prepared and visible. Pull-down, preLoad and a returning detail screen reset pageIndex to 1 and
 * set freshFlag, so the reply replaces the list. Pull-up raises pageIndex and clears freshFlag, so
 * the reply is appended. The request methods and both callbacks share pageIndex, freshFlag and
 * orderlists, and each callback ends the pull gestures.
 */
package com.raltetor.terminal.user.myorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.raltetor.terminal.user.BaseFragment;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.lisenter.OrderStatusChangeListenner;
import com.raltetor.terminal.user.model.StoreOrderInfo;
import com.raltetor.terminal.user.ui.PullToRefreshBase;
import com.raltetor.terminal.user.ui.PullToRefreshListView;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.LoadingWhite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待配送列表
 */
public class StoreWaitSendFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, OrderStatusChangeListenner {

    private PullToRefreshListView pull_to_refresh_listView;
    /**
     * Rows per page; sent in the request path and used by failCallBack to work pageIndex back from
     * the list size.
     */
    private int pageSize = 20;
    /**
     * One-based number of the page asked for next.
     */
    private int pageIndex = 1;
    /**
     * When true, the next successful reply clears orderlists before adding its page; when false,
     * the page is appended.
     */
    private boolean freshFlag;
    private String token;
    /**
     * TotalCount from the latest reply; once orderlists holds that many rows,
     * setHasMoreData(false) is called.
     */
    private int totalCount;
    /**
     * Status filter sent as the status query parameter on every list request.
     */
    private String status = "20";

    private LoadingWhite loading;
    private LinearLayout ll_order_empty;
    private ListView listView;
    private StoreOrderListAdapter orderListAdapter;
    /**
     * The same instance is handed to StoreOrderListAdapter, so it is changed in place and then
     * followed by notifyDataSetChanged rather than being replaced.
     */
    private ArrayList<StoreOrderInfo> orderlists = new ArrayList<>();
    /**
     * Set at the end of initView, so preLoad does nothing until the views have been looked up.
     */
    private boolean isPrepared;
    protected View mMainView;
    protected Context mContext;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity.getApplicationContext();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.order_fragment_list, container, false);
        return mMainView;
    }

    /**
     * Must run after onCreateView, because it reads views through getView and mMainView. It ends
     * by calling preLoad, which sends the first request only if the fragment is also visible.
     */
    private void initView() {
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        loading = (LoadingWhite) getView().findViewById(R.id.loading);
        loading.setLoadingBackground(R.color.white);
        loading.setTextcolor(R.color.black);
        pull_to_refresh_listView = (PullToRefreshListView) getView().findViewById(R.id.pull_to_refresh_listView);
        ll_order_empty = (LinearLayout) mMainView.findViewById(R.id.ll_order_empty);
        pull_to_refresh_listView.setPullRefreshEnabled(true);
        pull_to_refresh_listView.setPullLoadEnabled(false);
        pull_to_refresh_listView.setScrollLoadEnabled(true);
        pull_to_refresh_listView.setOnRefreshListener(this);
        listView = pull_to_refresh_listView.getRefreshableView();
        orderListAdapter = new StoreOrderListAdapter(getActivity(), orderlists);
        listView.setAdapter(orderListAdapter);
        // The adapter reports row actions back through the OrderStatusChangeListenner methods at
        // the end of this class.
        orderListAdapter.setOrderStatusChangeListenner(this);
        loading.show("页面加载中...");
        isPrepared = true;
        preLoad();

    }

    /**
     * 请求订单列表
     */
    private void getMyOrder() {
        CommonUtils.DebugLog(getActivity(), "待配送===");
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        RequestParams params = new RequestParams();

        params.put("status", status);
        HttpRequestUtils.GetParams(getActivity(), baseHanlder, "https://api.shop-service.example/api/v1/", "customer_orders/list/" + pageIndex + "/" + pageSize, params, null, token);
    }

    @Override
    public void successCallBack(String url, String content) {
        super.successCallBack(url, content);
        loading.dismiss();
        // Other replies on the shared handler are ignored; only list replies change the list.
        if (url.contains("customer_orders/list/")) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // A missing TotalCount or ArrayList key throws JSONException, which is caught
                // below, so nothing after this point runs for that reply.
                totalCount = jsonObject.getInt("TotalCount");
                String ordersJson = jsonObject.getString("ArrayList");
                Gson gson = new Gson();
                List<StoreOrderInfo> pageOrders = gson.fromJson(ordersJson, new TypeToken<ArrayList<StoreOrderInfo>>() {
                }.getType());
                // freshFlag decides whether this page replaces the list or is added to it.
                if (freshFlag) {
                    orderlists.clear();
                } else {
                    freshFlag = false;
                }
                // 加载完后调用模拟下拉刷新和上拉加载刷新的操作
                pull_to_refresh_listView.onPullUpRefreshComplete();
                pull_to_refresh_listView.onPullDownRefreshComplete();
                orderlists.addAll(pageOrders);
                // Example: TotalCount 45 with pages of 20 gives 20, 40 and then 45 rows. After the
                // third page, 45 >= 45, so more data is switched off.
                if (orderlists.size() >= totalCount) {
                    pull_to_refresh_listView.setHasMoreData(false);
                }

                // With no rows, the empty layout replaces the list.
                if (orderlists.size() <= 0) {
                    ll_order_empty.setVisibility(View.VISIBLE);
                    pull_to_refresh_listView.setVisibility(View.GONE);
                } else {
                    ll_order_empty.setVisibility(View.GONE);
                    pull_to_refresh_listView.setVisibility(View.VISIBLE);
                }
                orderListAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String url, String content) {
        super.failCallBack(url, content);
        loading.dismiss();
        // A failed load ends the pull; pageIndex goes back to the last page the list holds, so the
        // next pull-up asks for the failed page again.
        pull_to_refresh_listView.onPullUpRefreshComplete();
        pull_to_refresh_listView.onPullDownRefreshComplete();
        // Example: 45 rows held gives (45 + 19) / 20 = 3, and 0 rows gives 0, so the next pull-up
        // asks for page 1.
        pageIndex = (orderlists.size() + pageSize - 1) / pageSize;
        // A reply body of exactly "Unauthorized" sends the user to the login screen instead of
        // showing the body as a toast.
        if (content.equals("Unauthorized")) {
            CommonUtils.showToast(getActivity(), "登录超时");
            HttpRequestUtils.goLogin(getActivity());
        } else {
            // getActivity is null when the fragment is no longer attached; in that case the toast
            // is skipped.
            if (getActivity() != null) {
                CommonUtils.showToast(getActivity(), content);
            }
        }
    }

    @Override
    protected void preLoad() {

        if (!isPrepared || !isVisible) {
            return;
        }
        pageIndex = 1;
        freshFlag = true;
        getMyOrder();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新操作
        freshFlag = true;
        // Page 1 with freshFlag set makes successCallBack replace the whole list; the header label
        // is stamped with the current local time.
        pageIndex = 1;
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String labelText = simpleDateFormat.format(new Date(currentTime));
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(labelText);
        getMyOrder();
    }

    /**
     * 上拉获取更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉获取更多操作
        freshFlag = false;
        // Asks for the page after the last one requested; if the request fails, failCallBack moves
        // pageIndex back.
        pageIndex = pageIndex + 1;
        getMyOrder();
    }

    @Override
    public void CancelOrder(int position, StoreOrderInfo storeOrderInfo) {

    }

    @Override
    public void goToPay(int position, StoreOrderInfo storeOrderInfo) {
        //去支付
        startActivityForResult(new Intent(getActivity(), OrderDetailActivity.class)
                .putExtra("OrderId", orderlists.get(position).getId()), 888);
    }

    @Override
    public void viewLogistics(int position, StoreOrderInfo storeOrderInfo) {

    }

    @Override
    public void ConfirmReceipt(int position, StoreOrderInfo storeOrderInfo) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 999 for request 888 triggers the reload, which replaces the list
        // starting from page 1.
        if (requestCode == 888 && resultCode == 999) {
            pageIndex = 1;
            freshFlag = true;
            getMyOrder();
        }
    }

}
