/*
 * Shows the customer's points history as a paged pull-to-refresh list, with an inline adapter
 * reading the shared integralDetailInfos list. getDetailData requests page pageIndex of size
 * pageSize; pull-down sets freshFlag and restarts at page 1, while scrolling to the end advances
 * the page. successCallBack parses each page, replaces or appends rows and swaps between the list
 * and the empty view; failCallBack only stops the indicators and shows the error.
 */
package com.raltetor.terminal.user.integral;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.IntegralDetailInfo;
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
 * 我的积分: the customer's points history, paged.
 */
public class IntegralDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView pullToRefreshListView;
    private View llOrderEmpty;
    private Context context;
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Set only by pull-down, so the next successful page replaces the rows instead of extending
     * them.
     */
    private boolean freshFlag;
    private ArrayList<IntegralDetailInfo> integralDetailInfos = new ArrayList<>();
    /**
     * Built when the field is initialized, before onCreate; it reads context and the list only
     * when the ListView asks for rows, after initView has set context.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return integralDetailInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return integralDetailInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(context, R.layout.item_account_detail, null);
            }
            // The happen time is turned into text and any T in it becomes a space, so a
            // date-T-time value shows as date and time.
            IntegralDetailInfo info = integralDetailInfos.get(i);
            // Kind 1 reads 订单完成 and kind 2 reads 赏金兑换; any other kind falls back to the record's
            // remark.
            int status = info.getHappenStatus();
            ((TextView) view.findViewById(R.id.tv_money_source)).setText(status == 1 ? "订单完成" : status == 2 ? "赏金兑换" : info.getRemark());
            ((TextView) view.findViewById(R.id.tv_money_time)).setText(("" + info.getHappenTime()).replace("T", " "));
            TextView num = (TextView) view.findViewById(R.id.tv_money_num);
            // Only positive amounts get a plus sign; negatives keep their own minus, so 5 shows
            // "+5", -3 shows "-3" and 0 shows "0".
            num.setText((info.getHappenNum() > 0 ? "+" : "") + info.getHappenNum());
            // Gains are orange; zero and losses are green.
            num.setTextColor(getResources().getColor(info.getHappenNum() > 0 ? R.color.orange_light : R.color.green));
            return view;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        initView();
    }

    private void initView() {
        context = this;
        ((TextView) findViewById(R.id.tv_title)).setText("我的积分");
        llOrderEmpty = findViewById(R.id.ll_order_empty);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listView);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(false);
        // Scrolling to the end loads the next page; the pull-up gesture itself is off.
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.getRefreshableView().setAdapter(adapter);
        showLoadingDialog("正在加载。。。");
        getDetailData();
    }

    private void getDetailData() {
        // The path carries page and size, so page 3 gives "customer_integral/list/3/20", sent with
        // the stored user token.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_integral/list/" + pageIndex + "/" + pageSize,
                null, SharedPreferenceUtils.getInstance(context).getUserToken());
    }

    @Override
    public void successCallBack(String url, String content) {
        super.successCallBack(url, content);
        dismissLoadingDialog();
        if (url.contains("customer_integral/list/")) {
            try {
                JSONObject jo = new JSONObject(content);
                int totalCount = jo.getInt("TotalCount");
                ArrayList<IntegralDetailInfo> list = new Gson().fromJson(jo.getString("ArrayList"),
                        new TypeToken<ArrayList<IntegralDetailInfo>>() {
                        }.getType());
                // Old rows are cleared only after the page parses, so a bad reply keeps what is
                // already shown.
                if (freshFlag) {
                    integralDetailInfos.clear();
                }
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                integralDetailInfos.addAll(list);
                // With TotalCount 45, pages 1 and 2 give 40 rows and more remain; page 3 brings 45
                // and loading stops.
                pullToRefreshListView.setHasMoreData(integralDetailInfos.size() < totalCount);
                // An empty result hides the list and shows the empty view; any rows reverse that.
                pullToRefreshListView.setVisibility(integralDetailInfos.size() > 0 ? View.VISIBLE : View.GONE);
                llOrderEmpty.setVisibility(integralDetailInfos.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String url, String content) {
        super.failCallBack(url, content);
        dismissLoadingDialog();
        // Both indicators stop, since either gesture could have started the load.
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.onPullDownRefreshComplete();
        CommonUtils.showToast(context, content);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        freshFlag = true;
        // Restarting at page 1 pairs with freshFlag so the reply replaces the whole list.
        pageIndex = 1;
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        getDetailData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        freshFlag = false;
        pageIndex++;
        getDetailData();
    }
}
