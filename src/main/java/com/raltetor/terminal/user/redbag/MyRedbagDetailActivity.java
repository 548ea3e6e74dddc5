/*
 * Shows the user's red packet history as a paged, pull-to-refresh list with a total amount, and
 * opens the balance transfer screen with that total. Every load goes through getDetailData, and
 * its response arrives in successCallBack or failCallBack. Callers set freshFlag and pageIndex
 * before each request, and the callback reads freshFlag to decide whether to replace or append
 * rows.
 */
package com.raltetor.terminal.user.redbag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.bank.BalanceTransferActivity;
import com.raltetor.terminal.user.ui.PullToRefreshBase;
import com.raltetor.terminal.user.ui.PullToRefreshListView;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRedbagDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_integral_number)
    TextView tvIntegralNumber;

    @BindView(R.id.pull_to_refresh_listView)
    PullToRefreshListView pullToRefreshListView;

    @BindView(R.id.ll_order_empty)
    LinearLayout llOrderEmpty;

    @BindView(R.id.tv_transfer)
    TextView tvTransfer;

    private RedbagDetailAdapter redbagDetailAdapter;
    /**
     * True when the next response should replace the list (a first-page load), false when it
     * should be appended.
     */
    private boolean freshFlag;
    /**
     * Number of records the server reports in all; once the list holds that many, loading more is
     * turned off.
     */
    private int totalCount;
    private ListView listView;
    private Context context;

    private String token;
    private double totalTranOutMoney;
    private int pageSize = 20;
    private int pageIndex = 1;
    private ArrayList<RedbagInfo> redbagInfos = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("####0.00");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        tvTitle.setText("我的红包");
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        redbagDetailAdapter = new RedbagDetailAdapter(context, redbagInfos);
        listView.setAdapter(redbagDetailAdapter);
        tvTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the last total read from the server; before the first response arrives it
                // is still 0.
                startActivity(new Intent(context, BalanceTransferActivity.class)
                        .putExtra("totalTranOutMoney", totalTranOutMoney));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets to the first page and replaces the list each time the screen comes back into
        // view, e.g. after returning from the transfer screen, so the total and the list are
        // current.
        freshFlag = true;
        pageIndex = 1;
        getDetailData();
    }

    private void getDetailData() {
        showLoadingDialog("正在加载。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // The page number and size go into the path, so page 2 with size 20 requests
        // customer_hb/customer_hb_detail/2/20; successCallBack recognises the response by that
        // path prefix.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.example/api/v1/", "customer_hb/customer_hb_detail/" + pageIndex + "/" + pageSize, null, token);
    }

    @Override
    public void successCallBack(String url, String response) {
        super.successCallBack(url, response);
        // The dialog is closed before the URL check, so responses to other requests also close it.
        dismissLoadingDialog();
        if (url.contains("customer_hb/customer_hb_detail/")) {
            try {
                JSONObject jo = new JSONObject(response);
                // The Message field carries the total amount as a number; a missing or non-numeric
                // value throws JSONException and skips the rest of this update.
                totalTranOutMoney = jo.getDouble("Message");
                tvIntegralNumber.setText(df.format(totalTranOutMoney));
                totalCount = jo.getInt("TotalCount");
                String redbagsJson = jo.getString("ArrayList");
                Gson gson = new Gson();
                ArrayList<RedbagInfo> redbags = new ArrayList<>();
                redbags = gson.fromJson(redbagsJson, new TypeToken<ArrayList<RedbagInfo>>() {
                }.getType());
                // 刷新数据
                if (freshFlag) {
                    // On a first-page load the old rows are dropped before the new page is added
                    // below; otherwise the page is appended.
                    redbagInfos.clear();
                } else {
                    freshFlag = false;
                }
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                redbagInfos.addAll(redbags);
                // With totalCount 45 and pages of 20, the third page brings the list to 45 rows
                // and turns further loading off.
                if (redbagInfos.size() >= totalCount) {
                    pullToRefreshListView.setHasMoreData(false);
                }
                // An empty result hides the list and shows the empty layout in its place.
                if (redbagInfos.size() >= 1) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    llOrderEmpty.setVisibility(View.GONE);
                } else {
                    pullToRefreshListView.setVisibility(View.GONE);
                    llOrderEmpty.setVisibility(View.VISIBLE);
                }
                redbagDetailAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
            }

        }
    }

    @Override
    public void failCallBack(String url, String response) {
        super.failCallBack(url, response);
        dismissLoadingDialog();
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.onPullDownRefreshComplete();
        // 请求失败的页不算：页码退回列表已有的最后一页
        pageIndex = (redbagInfos.size() + pageSize - 1) / pageSize;
        CommonUtils.showToast(context, response);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        freshFlag = true;
        pageIndex = 1;
        long curTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastupdatetime = formatter.format(new Date(curTime));
        // Stamps the header with the time of this refresh, in yyyy-MM-dd HH:mm:ss form, before the
        // request starts.
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(lastupdatetime);
        getDetailData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Appends instead of replacing, and moves to the page after the last one requested.
        freshFlag = false;
        pageIndex++;
        getDetailData();
    }
}
