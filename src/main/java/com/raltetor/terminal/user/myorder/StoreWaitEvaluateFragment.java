/*
 * Shows the customer's store orders with status 70 as a paged list with pull-down refresh and
 * scroll loading. initView wires the list to a StoreOrderListAdapter over this fragment's
 * orderlists, shows the loading view and calls preLoad, which asks for page 1. Each request
 * carries pageIndex and pageSize in its path plus the stored token. The reply comes back in
 * successCallBack or failCallBack, which end the pull and then update the list or show a toast.
 * freshFlag and pageIndex are the state shared between a request and its reply.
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

import org.json.JSONException;
import org.json.JSONObject;

public class StoreWaitEvaluateFragment extends BaseFragment  implements PullToRefreshBase.OnRefreshListener<ListView>,OrderStatusChangeListenner {
    protected Context mContext;
    protected View mMainView;
    private String token;
    private ArrayList<StoreOrderInfo> orderlists = new ArrayList<StoreOrderInfo>();
    private StoreOrderListAdapter orderListAdapter;
    private PullToRefreshListView pull_to_refresh_listView;
    private LoadingWhite loading;
    private LinearLayout ll_order_empty;
    private ListView listView;
    private int pageSize=20;
    private int pageIndex=1;
    private int totalCount;
    private boolean isPrepared;
    /**
     * True when the next reply must replace the list (first load, pull-down, reload after the
     * detail screen), false when it appends a further page.
     */
    private boolean freshFlag;
    private String status;


    public StoreWaitEvaluateFragment() {
        // The status value sent with each list request; this fragment lists status 70 orders.
        this.status="70";


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because initView reads getView(), which is set
        // only after onCreateView returns.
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

    private void initView() {

        token= SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        loading = (LoadingWhite) getView().findViewById(R.id.loading);
        loading.setLoadingBackground(R.color.white);
        loading.setTextcolor(R.color.black);
        pull_to_refresh_listView=(PullToRefreshListView) getView().findViewById(R.id.pull_to_refresh_listView);
        ll_order_empty = (LinearLayout) mMainView.findViewById(R.id.ll_order_empty);
        pull_to_refresh_listView.setPullRefreshEnabled(true);
        pull_to_refresh_listView.setPullLoadEnabled(false);
        pull_to_refresh_listView.setScrollLoadEnabled(true);
        pull_to_refresh_listView.setOnRefreshListener(this);
        listView =pull_to_refresh_listView .getRefreshableView();
        orderListAdapter =new StoreOrderListAdapter(getActivity(), orderlists);
        listView.setAdapter(orderListAdapter);
        orderListAdapter.setOrderStatusChangeListenner(this);
        //---页面加载框---
        loading.show("页面加载中...");
        // Set just before preLoad so its check can pass; preLoad calls made before this point
        // fetch nothing.
        isPrepared=true;
        preLoad();
    }

    private void getMyOrder() {


        CommonUtils.DebugLog(getActivity(), "待配送===" );

        // The token is read again on every request, so a newer stored token is picked up.
        token= SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        RequestParams params =new RequestParams();
        params.put("status", status);
        // With pageIndex 2 and pageSize 20 the path ends in customer_orders/list/2/20, and the
        // status goes along as a request parameter.
        HttpRequestUtils.GetParams(getActivity(), baseHanlder, "https://api.orders.example/api/v1/","customer_orders/list/"+pageIndex+"/"+pageSize, params , null,token);
    }

    @Override
    public void successCallBack(String url, String response) {
        super.successCallBack(url, response);
        loading.dismiss();
        if(url.contains("customer_orders/list/")) {
            try {
                JSONObject json = new JSONObject(response);
                // Reads TotalCount and the ArrayList string, which Gson then turns into
                // StoreOrderInfo objects; a missing key throws JSONException, which is only logged
                // and leaves the list as it was.
                totalCount=json.getInt("TotalCount");
                String ordersJson = json.getString("ArrayList");
                Gson gson = new Gson();
                ArrayList<StoreOrderInfo> pageOrders = gson.fromJson(ordersJson, new TypeToken<ArrayList<StoreOrderInfo>>() {
                }.getType());

                // On a refresh the old orders are dropped only once the new page has arrived, so
                // the list stays filled while the request runs.
                if (freshFlag){
                    orderlists.clear();
                }else {
                    freshFlag=false;
                }
                pull_to_refresh_listView.onPullUpRefreshComplete();
                pull_to_refresh_listView.onPullDownRefreshComplete();
                orderlists.addAll(pageOrders);
                // With 45 orders in total and 20 per page, the third page brings the list to 45,
                // and scroll loading stops.
                if (orderlists.size()>=totalCount){
                    pull_to_refresh_listView.setHasMoreData(false);
                }
                // An empty result hides the list and shows the ll_order_empty view instead.
                if(orderlists.size()<=0){
                    ll_order_empty.setVisibility(View.VISIBLE);
                    pull_to_refresh_listView.setVisibility(View.GONE);
                }else {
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
    public void failCallBack(String url, String response) {
        super.failCallBack(url, response);
        loading.dismiss();
        // A failed load ends the pull; pageIndex goes back to the last page the list holds, so the
        // next pull-up asks for the failed page again.
        pull_to_refresh_listView.onPullUpRefreshComplete();
        pull_to_refresh_listView.onPullDownRefreshComplete();
        // With 40 orders held after page 3 fails, (40 + 19) / 20 gives 2; with none held it gives
        // 0, so the next pull-up asks for page 1.
        pageIndex = (orderlists.size() + pageSize - 1) / pageSize;
        // An Unauthorized reply shows a login-timeout toast and sends the user to log in; any
        // other reply text is shown as the toast.
        if(response.equals("Unauthorized")){
            CommonUtils. showToast( getActivity(),"登录超时");
            HttpRequestUtils.goLogin(getActivity());
        }else {
            if (getActivity() != null) {
                CommonUtils.showToast(getActivity(), response);
            }
        }

    }


    @Override
    protected void preLoad()  {
        // Loads only after initView has run and while the fragment counts as visible; a load
        // always starts from page 1 and replaces the list.
        if(isPrepared &&  isVisible){
           pageIndex=1;
            freshFlag =true;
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
        freshFlag=true;
        pageIndex=1;
        long currentTime = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTime));
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(time);
        getMyOrder();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        freshFlag=false;
        // pageIndex is raised before the request; failCallBack lowers it again if that page fails.
        pageIndex++;
        getMyOrder();
    }

    @Override
    public void CancelOrder(int position,StoreOrderInfo stroeOrderInfo) {

    }

    @Override
    public void ConfirmReceipt(int position,StoreOrderInfo stroeOrderInfo) {

    }

    @Override
    public void goToPay(int position,StoreOrderInfo stroeOrderInfo) {
        // Opens the order's detail screen with request code 888; the order is looked up by
        // position in this fragment's list.
        startActivityForResult(new Intent(getActivity(),
                OrderDetailActivity.class).putExtra("OrderId",orderlists.get(position).getId()), 888);
    }

    @Override
    public void viewLogistics(int position, StoreOrderInfo stroeOrderInfo) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 999 result from that screen reloads the list from page 1, replacing what it held.
        if (requestCode==888&&resultCode==999){

            pageIndex=1;
            freshFlag =true;
            getMyOrder();

        }

    }




}
