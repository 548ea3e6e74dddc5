/*
 * Pages through reviews from customer_shares into a pull-to-refresh list. Every load goes through
 * getEvaluateData with the current pageIndex; pull-down sets freshFlag and resets the page, while
 * reaching the bottom advances the page. Replies come back through BaseActivity's successCallBack
 * or failCallBack, which parse the page, stop the refresh indicators and decide whether more pages
 * remain.
 */
package com.raltetor.terminal.user.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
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

/**
 * All reviews, paged: pull down reloads page 1, scrolling to the bottom loads the next page.
 */
public class EvaluateListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private Context context;
    private PullToRefreshListView pullToRefreshListView;
    private TextView tvNoData;
    /**
     * One-based page number sent in the request path.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True only for a pull-down reload; it tells successCallBack to drop the old rows before
     * adding the new page.
     */
    private boolean freshFlag;
    private ArrayList<EvaluateInfo> evaluateInfos = new ArrayList<>();
    private EvaluateListAdapter evaluateListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_list);
        context = this;
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listView);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        pullToRefreshListView.setPullRefreshEnabled(true);
        // The pull-up gesture is off; the next page is fetched when the list is scrolled to its
        // end instead.
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);
        evaluateListAdapter = new EvaluateListAdapter(context, evaluateInfos);
        pullToRefreshListView.getRefreshableView().setAdapter(evaluateListAdapter);
        showLoadingDialog("加载中。。。");
        // The first load leaves freshFlag false, which is harmless because the list is still
        // empty.
        getEvaluateData();
    }

    private void getEvaluateData() {
        String token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // The path carries page and size, so page 2 of 10 gives "customer_shares/2/10"; the stored
        // user token goes with the request.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/",
                "customer_shares/" + pageIndex + "/" + pageSize, null, token);
    }

    @Override
    public void successCallBack(String url, String result) {
        super.successCallBack(url, result);
        dismissLoadingDialog();
        // Only this screen's own request is handled here.
        if (url.contains("customer_shares/")) {
            try {
                // The reply is an object with TotalCount and an ArrayList field holding the page's
                // rows.
                JSONObject page = new JSONObject(result);
                int totalCount = page.getInt("TotalCount");
                ArrayList<EvaluateInfo> infos = new Gson().fromJson(page.getString("ArrayList"),
                        new TypeToken<ArrayList<EvaluateInfo>>() {
                        }.getType());
                // Clearing waits until the page has parsed, so a malformed reply leaves the old
                // rows on screen.
                if (freshFlag) {
                    evaluateInfos.clear();
                }
                // Both indicators are stopped because either gesture may have started this load.
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                evaluateInfos.addAll(infos);
                evaluateListAdapter.notifyDataSetChanged();
                // With TotalCount 25 and size 10, pages 1 and 2 hold 20 rows, so more remain;
                // after page 3 the list holds 25 and loading stops.
                pullToRefreshListView.setHasMoreData(evaluateInfos.size() < totalCount);
                tvNoData.setVisibility(evaluateInfos.size() > 0 ? View.GONE : View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String url, String error) {
        super.failCallBack(url, error);
        dismissLoadingDialog();
        // Stops any running indicator so the list can be pulled again after an error.
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.onPullDownRefreshComplete();
        CommonUtils.showToast(context, error);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        freshFlag = true;
        pageIndex = 1;
        String label = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(label);
        getEvaluateData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        freshFlag = false;
        pageIndex++;
        getEvaluateData();
    }
}
