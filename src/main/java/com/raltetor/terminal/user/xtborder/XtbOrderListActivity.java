/*
 * Shows the user's policies as a paged, pull-to-refresh list. Each request fetches
 * customer/policy/list/{pageindex}/{pageSize}. Pulling down resets to page 1 and sets freshFlag,
 * so the next reply replaces the list; loading more increments pageindex, and that reply is
 * appended. orderlists is shared with XtbOrderAdapter, so successCallBack edits it and then calls
 * notifyDataSetChanged. Both callbacks close the loading dialog and both refresh indicators, and
 * tapping a row opens XtbOrderDetailActivity with that order's id.
 */
package com.raltetor.terminal.user.xtborder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.XtbOrderInfo;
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

public class XtbOrderListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private Context context;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pull_to_refresh_listView)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.ll_order_empty)
    LinearLayout llOrderEmpty;
    @BindView(R.id.loading)
    LoadingWhite loading;

    /**
     * A 1-based page number sent in the request path; only the pull handlers and failCallBack
     * change it.
     */
    private int pageindex = 1;
    private int pageSize = 20;
    /**
     * TotalCount from the last reply; paging stops once the list holds at least this many orders.
     */
    private int totalCount;

    private ListView listView;
    private XtbOrderAdapter xtbOrderAdapter;
    /**
     * True for a pull-down reload, so the next successful reply clears orderlists before adding
     * its page.
     */
    private boolean freshFlag;

    private ArrayList<XtbOrderInfo> orderlists = new ArrayList<>();
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtb_order_list);
        // ButterKnife.bind must run before initView, because initView uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        tvTitle.setText("保单列表");
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        xtbOrderAdapter = new XtbOrderAdapter(context,orderlists);
        listView.setAdapter(xtbOrderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               startActivity(new Intent(context,XtbOrderDetailActivity.class).putExtra("OrderId",orderlists.get(position).getId()));
            }
        });
        getOrderList();
    }

    private void getOrderList() {
        showLoadingDialog("正在加载。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.example/api/v1/", "customer/policy/list/"+pageindex+"/"+pageSize, null, token);
    }

    @Override
    public void successCallBack(String apiPath, String result) {
        super.successCallBack(apiPath, result);
        dismissLoadingDialog();
        // contains is used because the page numbers in the path differ from one request to the
        // next.
        if(apiPath.contains("customer/policy/list/")){
			CommonUtils.DebugLog(context,"保单列表信息="+result);
            try {
                JSONObject page = new JSONObject(result);
                totalCount = page.getInt("TotalCount");
                String ordersJson = page.getString("ArrayList");
                Gson gson = new Gson();
                List<XtbOrderInfo> pageOrders = gson.fromJson(ordersJson, new TypeToken<ArrayList<XtbOrderInfo>>() {
                }.getType());

                if (freshFlag) {
                    orderlists.clear();
                } else {
                    freshFlag = false;
                }
                // Both indicators are closed because the reply may answer either a pull-down or a
                // load-more.
                this.pullToRefreshListView.onPullUpRefreshComplete();
                this.pullToRefreshListView.onPullDownRefreshComplete();
                orderlists.addAll(pageOrders);
                xtbOrderAdapter.notifyDataSetChanged();
                // Example with pageSize 20 and TotalCount 45: after pages 1, 2 and 3 the list
                // holds 20, 40 and 45 orders, and at 45 no more pages are offered.
                if (orderlists.size() >= totalCount) {
                    pullToRefreshListView.setHasMoreData(false);
                }

                // An empty result replaces the list with the empty-state layout.
                if(orderlists.size() <=0){
                    llOrderEmpty.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String apiPath, String message) {
        super.failCallBack(apiPath, message);
        dismissLoadingDialog();
        this.pullToRefreshListView.onPullUpRefreshComplete();
        this.pullToRefreshListView.onPullDownRefreshComplete();
        // The failed page is not counted: pageindex goes back to the last page the list holds.
        pageindex = (orderlists.size() + pageSize - 1) / pageSize;
        CommonUtils.showToast(context, message);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        freshFlag = true;
        pageindex = 1;
        // The header label shows the time of this reload as year-month-day hour:minute:second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        String nowDate = simpleDateFormat.format(new Date(now));
        listViewPullToRefreshBase.getHeaderLoadingLayout()
                .setLastUpdatedLabel(nowDate);


        getOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        freshFlag = false;
        // Asks for the page after those already loaded; failCallBack undoes this if the request
        // fails.
        pageindex += 1;


        getOrderList();
    }
}
