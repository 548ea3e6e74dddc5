/*
 * Shows points gifts from the store service in a pull-to-refresh grid and opens a gift's detail
 * screen when one is tapped. initView sets up the grid and sends the first request, and
 * getGiftData puts pageIndex and pageSize into the URL. successCallBack merges each reply into
 * stroeGiftInfos and updates the footer, the empty view and the adapter. The refresh callbacks set
 * pageIndex and freshFlag before each request, and those two fields decide whether a reply
 * replaces or extends the list.
 */
package com.raltetor.terminal.user.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.StroeGiftInfo;
import com.raltetor.terminal.user.ui.PullToRefreshBase;
import com.raltetor.terminal.user.ui.PullToRefreshGridView;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.LoadingWhite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换: the store's points gifts (type 2 of the store services), paged, in a two-column grid.
 */
public class IntegralExchageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<GridView> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pull_refresh_grid)
    PullToRefreshGridView pullRefreshGrid;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_order_empty)
    LinearLayout llOrderEmpty;
    @BindView(R.id.ll_release_notice)
    LinearLayout llReleaseNotice;
    @BindView(R.id.loading)
    LoadingWhite loading;

    private Context context;
    private int pageSize = 20;
    /**
     * One-based page: reset to 1 on pull-down and raised before each load-more request.
     */
    private int pageIndex = 1;
    /**
     * True makes the next reply replace stroeGiftInfos and false appends to it; it starts false,
     * which suits the first load into an empty list.
     */
    private boolean freshFlag;
    private StoreIntegralGiftAdapter adapter;
    private ArrayList<StroeGiftInfo> stroeGiftInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchage);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        tvTitle.setText("积分兑换");
        pullRefreshGrid.setPullRefreshEnabled(true);
        // PullToRefreshBase accepts either flag, so scroll loading alone fires load-more when
        // scrolling stops at the grid's end.
        pullRefreshGrid.setPullLoadEnabled(false);
        pullRefreshGrid.setScrollLoadEnabled(true);
        pullRefreshGrid.setOnRefreshListener(this);
        GridView gridView = pullRefreshGrid.getRefreshableView();
        // StoreIntegralGiftAdapter sizes each image for two columns.
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        adapter = new StoreIntegralGiftAdapter(context, stroeGiftInfos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes stroeGiftInfos because the adapter wraps that same list.
                startActivity(new Intent(context, IntegralExchangeDetailActivity.class).putExtra("Id", stroeGiftInfos.get(position).getId()));
            }
        });
        // Only the first load uses this overlay; pulls show their progress in the header or
        // footer.
        loading.show("页面加载中...");
        getGiftData();
    }

    private void getGiftData() {
        RequestParams params = new RequestParams();
        params.put("type", "2");
        // For example, pageIndex 2 and pageSize 20 give
        // "terminal_store_services/customer/list/2/20"; the reply arrives in successCallBack or
        // failCallBack.
        HttpRequestUtils.GetParams(context, baseHanlder, "https://api.shop-service.example/api/v1/",
                "terminal_store_services/customer/list/" + pageIndex + "/" + pageSize,
                params, null, SharedPreferenceUtils.getInstance(context).getUserToken());
    }

    @Override
    public void successCallBack(String url, String content) {
        super.successCallBack(url, content);
        loading.dismiss();
        // The callbacks serve every request of this activity, so replies are matched by URL.
        if (url.contains("terminal_store_services/customer/list")) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int totalCount = jsonObject.getInt("TotalCount");
                ArrayList<StroeGiftInfo> list = new Gson().fromJson(jsonObject.getString("ArrayList"),
                        new TypeToken<ArrayList<StroeGiftInfo>>() {
                        }.getType());
                // A refresh drops the old gifts only once new ones arrive, so the grid keeps its
                // items in the meantime.
                if (freshFlag) {
                    stroeGiftInfos.clear();
                }
                // These must come before setHasMoreData, since onPullUpRefreshComplete resets the
                // footer to RESET and would erase NO_MORE_DATA.
                pullRefreshGrid.onPullUpRefreshComplete();
                pullRefreshGrid.onPullDownRefreshComplete();
                stroeGiftInfos.addAll(list);
                // With TotalCount 45, pages 1 and 2 leave 20 and then 40 gifts, so loading
                // continues; page 3 adds 5, 45 is not below 45, and the footer shows NO_MORE_DATA.
                pullRefreshGrid.setHasMoreData(stroeGiftInfos.size() < totalCount);
                pullRefreshGrid.setVisibility(stroeGiftInfos.size() > 0 ? View.VISIBLE : View.GONE);
                llOrderEmpty.setVisibility(stroeGiftInfos.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String url, String content) {
        super.failCallBack(url, content);
        loading.dismiss();
        // These are reset on failure too, or a REFRESHING header would block new pulls and a
        // REFRESHING footer would block new loads.
        pullRefreshGrid.onPullUpRefreshComplete();
        pullRefreshGrid.onPullDownRefreshComplete();
        CommonUtils.showToast(context, content);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        freshFlag = true;
        pageIndex = 1;
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        getGiftData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        freshFlag = false;
        pageIndex = pageIndex + 1;
        getGiftData();
    }
}
