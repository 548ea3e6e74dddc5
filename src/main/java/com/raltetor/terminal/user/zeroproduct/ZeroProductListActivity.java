/*
 * Shows a paged list of products fetched from the server, with pull-down to reload from page one
 * and scroll-to-end to load the next page. Each request goes through getZeroData, and the shared
 * BaseActivity callbacks route the reply back to successCallBack or failCallBack. freshFlag tells
 * successCallBack whether to replace the list or append to it. The list object is shared with the
 * adapter, so changing it and then calling notifyDataSetChanged updates the rows. Tapping a row
 * opens the detail screen for that product's id.
 */
package com.raltetor.terminal.user.zeroproduct;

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
import com.loopj.android.http.RequestParams;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.UnionProductInfo;
import com.raltetor.terminal.user.ui.PullToRefreshBase;
import com.raltetor.terminal.user.ui.PullToRefreshListView;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ZeroProductListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private Context context;
    private String token;
    /**
     * Number of items requested per page; also used by failCallBack to work out which page the
     * list has reached.
     */
    private int pageSize = 10;
    /**
     * One-based page number that is placed in the request path.
     */
    private int pageIndex = 1;
    private ZeroProductListAdapter zeroProductListAdapter;
    private ListView listview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pull_to_refresh_listView)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.ll_order_empty)
    LinearLayout llOrderEmpty;
    /**
     * The same list object is handed to the adapter, so entries added or cleared here become the
     * adapter's rows.
     */
    private ArrayList<UnionProductInfo> zeroProductInfos = new ArrayList<>();
    /**
     * Total reported by the server; once the list holds this many items, loading more is switched
     * off.
     */
    private int totalCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_product_list);
        // Must run before initView, because initView uses the bound views.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        context = this;
        tvTitle.setText("0元购商品");
        zeroProductListAdapter = new ZeroProductListAdapter(context, zeroProductInfos);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(false);
        // Loading is triggered by scrolling to the end rather than by a pull-up gesture; both call
        // onPullUpToRefresh.
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);
        listview = pullToRefreshListView.getRefreshableView();
        listview.setAdapter(zeroProductListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes the shared list directly, and that product's id is
                // passed on as the "productId" extra.
                startActivity(new Intent(context, ZeroProductDetailActivity.class).putExtra("productId", zeroProductInfos.get(i).getId()));
            }
        });
        // The first load runs with freshFlag false and an empty list, so page 1 is simply
        // appended.
        getZeroData();
    }

    /**
     * 获取0元购商品列表
     */
    private void getZeroData() {
        // The token is read again on every request, so a token saved since the last request is
        // picked up.
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        RequestParams requestParams = new RequestParams();
        requestParams.put("types", "1");
        CommonUtils.DebugLog(context, "提交参数===" + requestParams);
        // Page number and size are part of the path, so with pageIndex 3 and pageSize 10 the path
        // ends in customer/3/10.
        HttpRequestUtils.GetParams(context, baseHanlder, "https://api.store.example/api/v1/", "365union/product_list/customer/" + pageIndex + "/" + pageSize, requestParams, null, token);

    }

    @Override
    public void successCallBack(String url, String content) {
        super.successCallBack(url, content);
        dismissLoadingDialog();
        // BaseActivity delivers every response here, so only replies whose URL contains the list
        // path are handled.
        if (url.contains("365union/product_list/customer/")) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                totalCount = jsonObject.getInt("TotalCount");
                String productsJson = jsonObject.getString("ArrayList");
                Gson gson = new Gson();
                ArrayList<UnionProductInfo> unionProductInfos = new ArrayList<UnionProductInfo>();
                unionProductInfos = gson.fromJson(productsJson, new TypeToken<ArrayList<UnionProductInfo>>() {
                }.getType());
                // A pull-down reload sets freshFlag, so the old rows are dropped before page 1 is
                // added.
                if (freshFlag) {
                    zeroProductInfos.clear();
                } else {
                    freshFlag = false;
                }
                // Both indicators are cleared, because either gesture may have started this
                // request.
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                zeroProductInfos.addAll(unionProductInfos);
                // For example, with TotalCount 23, the third page brings the list to 23 items and
                // stops further loading.
                if (zeroProductInfos.size() >= totalCount) {
                    pullToRefreshListView.setHasMoreData(false);
                }
                // If the list is empty, the empty-state layout is shown in place of the list.
                if (zeroProductInfos.size() >= 1) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    llOrderEmpty.setVisibility(View.GONE);
                } else {
                    pullToRefreshListView.setVisibility(View.GONE);
                    llOrderEmpty.setVisibility(View.VISIBLE);
                }
                zeroProductListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                // After a parse error the list is left unchanged, but the indicators still stop
                // spinning.
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
            }
        }
    }

    @Override
    public void failCallBack(String url, String content) {
        super.failCallBack(url, content);
        dismissLoadingDialog();
        CommonUtils.showToast(context, content);
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.onPullDownRefreshComplete();
        // The failed page is not counted: pageIndex goes back to the last page the list holds.
        pageIndex = (zeroProductInfos.size() + pageSize - 1) / pageSize;
    }

    /**
     * When true, the next successful reply replaces the list; when false, it appends.
     */
    private boolean freshFlag;


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        freshFlag = true;
        pageIndex = 1;
        // 下拉刷新操作
        long currentTimeMillis = System.currentTimeMillis();
        // The time of this reload is shown as the last-updated label in the pull-down header.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(new Date(currentTimeMillis));
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(dateStr);
        getZeroData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉刷新操作
        freshFlag = false;
        // Asks for the page after the last one requested; failCallBack moves this back if the
        // request fails.
        pageIndex++;
        getZeroData();
    }
}
