/*
 * Shows the customer's store orders that match status "100" as a paged list with pull-to-refresh,
 * loaded from the customer_orders/list endpoint. After the view is inflated, initView sets up the
 * list and adapter, marks the fragment prepared and calls preLoad, which requests page 1 only
 * while the fragment is visible. getMyOrder sends each request from the shared pageIndex and
 * status fields. successCallBack uses freshFlag to decide whether the returned page replaces or
 * extends orderlists, and failCallBack rewinds pageIndex so that the failed page can be requested
 * again. Row clicks and the pay action open the order detail screen; the other adapter actions do
 * nothing here.
 */
package com.raltetor.terminal.user.myorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class StoreCompleteOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, OrderStatusChangeListenner {
    protected View mMainView;
    protected Context mContext;
    private PullToRefreshListView pull_to_refresh_listView;
    private LinearLayout ll_order_empty;
    private String token;

    private int pageSize = 20;
    /**
     * Page requested next, counted from 1; reset to 1 by each full reload and increased by the
     * pull-up handler.
     */
    private int pageIndex = 1;
    private int totalCount;
    /**
     * Sent unchanged as the "status" request parameter by getMyOrder.
     */
    private String status = "100";
    /**
     * The one list that backs the adapter; the callbacks clear it or add to it, and they never
     * replace it.
     */
    private ArrayList<StoreOrderInfo> orderlists = new ArrayList<StoreOrderInfo>();
    private StoreOrderListAdapter orderListAdapter;
    private ListView listView;
    private boolean freshFlag;
    @SuppressWarnings("deprecation")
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.order_fragment_list, container, false);
        return mMainView;
    }

    private LoadingWhite loading;

    /**
     * Depends on getView() being non-null, which holds only after onCreateView has returned
     * mMainView; that is why it runs from onActivityCreated.
     */
    private void initView() {
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        loading = (LoadingWhite) getView().findViewById(R.id.loading);
        loading.setLoadingBackground(R.color.white);
        loading.setTextcolor(R.color.black);
        pull_to_refresh_listView = (PullToRefreshListView) getView().findViewById(R.id.pull_to_refresh_listView);
        ll_order_empty = (LinearLayout) mMainView.findViewById(R.id.ll_order_empty);

        // 设置下拉刷新
        pull_to_refresh_listView.setPullRefreshEnabled(true);
        // 设置加载更多
        pull_to_refresh_listView.setPullLoadEnabled(false);
        // 滚动到底自动加载可用
        pull_to_refresh_listView.setScrollLoadEnabled(true);
        pull_to_refresh_listView.setOnRefreshListener(this);
        listView = pull_to_refresh_listView.getRefreshableView();


        orderListAdapter = new StoreOrderListAdapter(getActivity(), orderlists);

        listView.setAdapter(orderListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row position indexes orderlists directly to find the order id passed to the
                // detail screen.
                startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("OrderId", orderlists.get(position).getId()));
            }
        });
        orderListAdapter.setOrderStatusChangeListenner(this);
        loading.show("页面加载中...");
        // Setting isPrepared just before preLoad makes the first load happen here if the fragment
        // is already visible.
        isPrepared = true;
        preLoad();
    }


    /**
     * Requests page pageIndex of pageSize orders, e.g. customer_orders/list/1/20 on a reload, and
     * rereads the token so the current login is used.
     */
    private void getMyOrder() {
        CommonUtils.DebugLog(getActivity(), "已完成===");
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        RequestParams params = new RequestParams();
        params.put("status", status);
        HttpRequestUtils.GetParams(getActivity(),
                baseHanlder,
                "https://api.store.example/api/v1/",
                "customer_orders/list/" + pageIndex + "/" + pageSize, params, null, token);

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible it reloads from page 1; hiding it sends no request.
        if (!hidden) {
            loading.show("页面加载中...");
            pageIndex = 1;
            freshFlag = true;
            getMyOrder();
        }
    }

    @Override
    public void successCallBack(String url, String result) {
        super.successCallBack(url, result);
        loading.dismiss();
        // Only replies whose URL contains the list path are parsed; for any other reply the
        // overlay is simply dismissed.
        if (url.contains("customer_orders/list/")) {
            try {
                JSONObject JSONresult = new JSONObject(result);
                totalCount = JSONresult.getInt("TotalCount");
                String ordersJson = JSONresult.getString("ArrayList");
                Gson gson = new Gson();
                ArrayList<StoreOrderInfo> pageOrders = gson.fromJson(ordersJson, new TypeToken<ArrayList<StoreOrderInfo>>() {
                }.getType());
                // freshFlag is true after any reload from page 1, so the previous rows are cleared
                // and not duplicated; a pull-up leaves it false and the page is appended.
                if (freshFlag) {
                    orderlists.clear();
                } else {
                    freshFlag = false;
                }
                pull_to_refresh_listView.onPullUpRefreshComplete();
                pull_to_refresh_listView.onPullDownRefreshComplete();
                orderlists.addAll(pageOrders);
                // Paging stops once the rows held reach TotalCount, e.g. 20 + 20 + 5 = 45 rows
                // against a TotalCount of 45.
                if (orderlists.size() >= totalCount) {
                    pull_to_refresh_listView.setHasMoreData(false);
                }
                // Exactly one of the empty layout and the list is visible, depending on whether
                // any rows are held.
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
    public void failCallBack(String url, String result) {
        super.failCallBack(url, result);
        loading.dismiss();
        // A failed load ends the pull; pageIndex goes back to the last page the list holds, so the
        // next pull-up asks for the failed page again.
        pull_to_refresh_listView.onPullUpRefreshComplete();
        pull_to_refresh_listView.onPullDownRefreshComplete();
        // Example: with 20 rows held, (20 + 19) / 20 = 1, so a failed request for page 2 is
        // retried as page 2 on the next pull-up.
        pageIndex = (orderlists.size() + pageSize - 1) / pageSize;
        // A session expiry reported as "Unauthorized" leads to the login screen instead of a toast
        // with the raw result.
        if (result.equals("Unauthorized")) {
            CommonUtils.showToast(getActivity(), "登录超时");
            HttpRequestUtils.goLogin(getActivity());
            return;
        }
        if (getActivity() != null) {
            CommonUtils.showToast(getActivity(), result);
        }

    }

    private boolean isPrepared;

    @Override
    protected void preLoad() {
        // A call before initView or while the fragment is hidden does nothing; otherwise it resets
        // paging and loads page 1.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            CommonUtils.DebugLog(getActivity(), "刷新===");
            pageIndex = 1;
            freshFlag = true;
            getMyOrder();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        freshFlag = true;
        // Pull-down always restarts at page 1 and replaces the list; the header then shows the
        // current time as the last update.
        pageIndex = 1;
        // 下拉刷新
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 显示最近更新时间
        String label = format.format(new Date(currentTime));
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(label);
        getMyOrder();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // freshFlag is cleared so the reply is appended, and pageIndex moves on one page before
        // the request is built.
        freshFlag = false;
        // 上拉加载更多
        pageIndex++;
        getMyOrder();
    }


    @Override
    public void goToPay(int position, StoreOrderInfo OrderInfo) {
        // Uses the row position to find the order id rather than the OrderInfo argument; request
        // code 888 is what onActivityResult checks for.
        startActivityForResult(new Intent(getActivity(), OrderDetailActivity.class).putExtra("OrderId", orderlists.get(position).getId()),888);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 888 paired with result code 999.
        if(requestCode==888 && resultCode ==999){//刷新数据
            pageIndex = 1;
            freshFlag = true;
            getMyOrder();
        }
    }

    /**
     * ConfirmReceipt, viewLogistics and CancelOrder satisfy OrderStatusChangeListenner and do
     * nothing for this list.
     */
    @Override
    public void ConfirmReceipt(int position, StoreOrderInfo OrderInfo) {
    }

    @Override
    public void viewLogistics(int position, StoreOrderInfo OrderInfo) {
    }

    @Override
    public void CancelOrder(int postion, StoreOrderInfo OrderInfo) {
    }
}
