/*
 * Lists the customer's store orders with status "30" in pages, with pull-to-refresh, and opens the
 * detail or logistics screen for an order. initView runs once the fragment's view exists: it binds
 * the adapter to orderlists, registers this fragment for the pull and order-action callbacks, and
 * calls preLoad, which loads page 1 only when the fragment is both prepared and visible. Each load
 * goes through getMyOrder using the shared pageIndex, and its reply reaches successCallBack, where
 * freshFlag selects between replacing and appending. failCallBack resets pageIndex to the number
 * of pages already held.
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
import com.raltetor.terminal.user.logistics.LogisticsDetialActivity;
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

public class StoreHaveSendFragmnet extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, OrderStatusChangeListenner {
    protected View mMainView;
    protected Context mContext;
    private PullToRefreshListView pull_to_refresh_listView;
    private LinearLayout ll_order_empty;
    private String token;

    /**
     * Rows per page; used in the request path and in the rewind that failCallBack does.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Server-reported count of all matching orders, refreshed by every parsed reply and compared
     * with the rows held.
     */
    private int totalCount;
    private ArrayList<StoreOrderInfo> orderlists = new ArrayList<StoreOrderInfo>();
    private StoreOrderListAdapter orderListAdapter;
    private ListView listView;
    /**
     * Set to true before each reload from page 1 and to false before each pull-up; successCallBack
     * reads it to choose between clearing and appending.
     */
    private boolean freshFlag;
    /**
     * Passed unchanged as the "status" request parameter in getMyOrder.
     */
    private String status = "30";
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
     * Needs the inflated view from onCreateView, so it is called from onActivityCreated and not
     * before.
     */
    private void initView() {
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        loading = (LoadingWhite)getView().findViewById(R.id.loading);
        loading.setLoadingBackground(R.color.white);
        loading.setTextcolor(R.color.black);
        pull_to_refresh_listView = (PullToRefreshListView)getView().findViewById(R.id.pull_to_refresh_listView);
        ll_order_empty = (LinearLayout)mMainView.findViewById(R.id.ll_order_empty);

        // 设置下拉刷新
        pull_to_refresh_listView.setPullRefreshEnabled(true);
        // 设置加载更多
        pull_to_refresh_listView.setPullLoadEnabled(false);
        // 滚动到底自动加载可用
        pull_to_refresh_listView.setScrollLoadEnabled(true);
        pull_to_refresh_listView.setOnRefreshListener(this);
        listView = pull_to_refresh_listView.getRefreshableView();


        // orderlists is handed to the adapter once here; later changes to it appear only after
        // notifyDataSetChanged.
        orderListAdapter = new StoreOrderListAdapter(getActivity(), orderlists);
        listView.setAdapter(orderListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("OrderId", orderlists.get(position).getId()));
            }
        });
        orderListAdapter.setOrderStatusChangeListenner(this);
        loading.show("页面加载中...");
        // Only after this flag is set will preLoad send a request, so replies always find their
        // views in place.
        isPrepared = true;
        preLoad();
    }



    /**
     * Sends a request for page pageIndex, e.g. customer_orders/list/3/20 for rows 41 to 60, and
     * reads the token fresh each time.
     */
    private void getMyOrder() {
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
        // Reappearing reloads page 1 behind the loading overlay; hiding sends nothing.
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
        // The path check keeps replies to other requests from being parsed as an order list.
        if (url.contains("customer_orders/list/")) {
            try {
                JSONObject JSONresult = new JSONObject(result);
                totalCount = JSONresult.getInt("TotalCount");
                String ordersJson = JSONresult.getString("ArrayList");
                Gson gson = new Gson();
                // The page arrives as the ArrayList string, and Gson parses it into a list of
                // StoreOrderInfo.
                ArrayList<StoreOrderInfo> pageOrders = gson.fromJson(ordersJson, new TypeToken<ArrayList<StoreOrderInfo>>() {
                }.getType());
                // Reload replies replace the shown rows; pull-up replies are added after them.
                if (freshFlag) {
                    orderlists.clear();
                } else {
                    freshFlag = false;
                }
                pull_to_refresh_listView.onPullUpRefreshComplete();
                pull_to_refresh_listView.onPullDownRefreshComplete();
                orderlists.addAll(pageOrders);
                // Example: TotalCount 25 with pageSize 20 gives 20 rows, then 25; at 25 >= 25
                // further loading is switched off.
                if (orderlists.size() >= totalCount) {
                    pull_to_refresh_listView.setHasMoreData(false);
                }
                // Exactly one of the empty layout and the list is shown, depending on whether any
                // rows remain.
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
        // Example: with 60 rows, (60 + 19) / 20 = 3, so a failed request for page 4 is made again
        // on the next pull-up; with no rows the next pull-up asks for page 1.
        pageIndex = (orderlists.size() + pageSize - 1) / pageSize;
        // "Unauthorized" sends the user to the login screen and returns before the generic toast.
        if (result.equals("Unauthorized")) {
            CommonUtils.showToast(getActivity(), "登录超时");
            HttpRequestUtils.goLogin(getActivity());
            return;
        }
        // The toast needs a live activity, so it is skipped if the fragment is detached.
        if (getActivity() != null) {
            CommonUtils.showToast(getActivity(), result);
        }

    }

    private boolean isPrepared;
    @Override
    protected void preLoad() {
        // Nothing is requested until initView has set isPrepared and the inherited isVisible flag
        // is true.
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
        // Starting again at page 1 with freshFlag set makes successCallBack clear the list before
        // adding the first page.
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
        // The next page is requested and appended, e.g. page 2 once 20 rows are shown.
        freshFlag = false;
        // 上拉加载更多
        pageIndex++;
        getMyOrder();
    }


    @Override
    public void goToPay(int position,StoreOrderInfo OrderInfo) {
        // Finds the order by row position, not from the OrderInfo argument, and waits for a result
        // under request code 888.
        startActivityForResult(new Intent(getActivity(), OrderDetailActivity.class).putExtra("OrderId", orderlists.get(position).getId()),888);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when request code 888 returns with result code 999.
        if(requestCode==888 && resultCode ==999){//刷新数据
            pageIndex = 1;
            freshFlag = true;
            getMyOrder();
        }
    }

    /**
     * ConfirmReceipt and CancelOrder are required by OrderStatusChangeListenner; this list takes no action on them.
     */
    @Override
    public void ConfirmReceipt(int position,StoreOrderInfo OrderInfo) {
    }

    @Override
    public void viewLogistics(int position,StoreOrderInfo OrderInfo) {
        // Opens the logistics screen with this order's id and logistics number, both taken from
        // the OrderInfo argument.
        startActivity(new Intent(getActivity(), LogisticsDetialActivity.class).putExtra("OrderId", OrderInfo.getId())
                .putExtra("LogisticsNo", OrderInfo.getLogisticsNo()));
    }

    @Override
    public void CancelOrder(int postion,StoreOrderInfo OrderInfo) {
    }

}
