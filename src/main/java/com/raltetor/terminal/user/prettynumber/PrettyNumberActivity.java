/*
 * Lists number items from the terminal_store_services/customer/list endpoint in a pull-to-refresh
 * list, with a search box that filters them by name. initView wires the list and the text watcher,
 * then loads page 1. Pull-down and qualifying search edits reset to page 1 and replace the list,
 * while pull-up appends the next page. Tapping a row opens PrettyNumberDetail with that row's Id.
 * The request method, both callbacks and the watcher share pageIndex, freshFlag, searchname and
 * stroeGiftInfos.
 */
package com.raltetor.terminal.user.prettynumber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.raltetor.terminal.user.model.StroeGiftInfo;
import com.raltetor.terminal.user.ui.PullToRefreshBase;
import com.raltetor.terminal.user.ui.PullToRefreshListView;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.LoadingWhite;
import com.raltetor.terminal.user.views.SearchEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrettyNumberActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pull_to_refresh_listView)
    PullToRefreshListView pullToRefreshListView;
    private ListView list_pretty;
    private Context context;
    private String token;
    @BindView(R.id.loading)
    LoadingWhite loading;
    /**
     * Rows per page, sent in the request path; failCallBack also uses it to work pageIndex back
     * from the list size.
     */
    private int pageSize = 20;
    /**
     * One-based number of the page asked for next.
     */
    private int pageIndex = 1;
    /**
     * When true, the next successful reply clears stroeGiftInfos before adding its page; when
     * false, the page is appended.
     */
    private boolean freshFlag;
    /**
     * TotalCount from the latest reply, compared with the list size to stop further loading.
     */
    private int totalCount;
    @BindView(R.id.ll_order_empty)
    LinearLayout llOrderEmpty;

    private PrettyNumberListAdapter prettyNumberListAdapter;
    /**
     * The same list is handed to the adapter and read by the row click handler, so it is changed
     * in place.
     */
    private ArrayList<StroeGiftInfo> stroeGiftInfos = new ArrayList<>();
    private SearchEditText input_edittext;
    /**
     * Latest search text. When it is null or empty, no name parameter is sent.
     */
    private String searchname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pretty_number_list);
        // Must come before initView, which uses the bound fields tvTitle and
        // pullToRefreshListView.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        tvTitle.setText("手机靓号");
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);
        list_pretty = pullToRefreshListView.getRefreshableView();
        prettyNumberListAdapter = new PrettyNumberListAdapter(context, stroeGiftInfos);
        list_pretty.setAdapter(prettyNumberListAdapter);
        list_pretty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                // The clicked position is used directly as an index into stroeGiftInfos to get the
                // Id passed to the detail screen.
                startActivity(new Intent(context, PrettyNumberDetail.class).putExtra("Id", stroeGiftInfos.get(position).getId()));
            }
        });
        input_edittext = (SearchEditText) findViewById(R.id.input_edittext);
        // From here on, each qualifying edit in the search box sends its own request.
        input_edittext.addTextChangedListener(mTextWatcher);
        getPrettyData();
    }

    /**
     * Sends a GET to terminal_store_services/customer/list/{pageIndex}/{pageSize} with type=1,
     * plus name when a search term is set. For example, page 1 of a search for 8888 sends
     * .../list/1/20 with name=8888.
     */
    private void getPrettyData() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        showLoadingDialog("正在加载。。。");
        RequestParams params = new RequestParams();
        params.put("type", "1");
        if (searchname != null && !searchname.isEmpty()) {
            params.put("name", searchname);
        }
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.GetParams(context, baseHanlder, "https://api.shop-service.example/api/v1/",
                "terminal_store_services/customer/list/" + pageIndex + "/" + pageSize,
                params, null, token);
    }

    @Override
    public void successCallBack(String url, String content) {
        super.successCallBack(url, content);
        dismissLoadingDialog();
        // Other replies on the shared handler are ignored.
        if (url.contains("terminal_store_services/customer/list")) {
            CommonUtils.DebugLog(context, "手机靓号列表=" + content);
            try {
                JSONObject jsonObject = new JSONObject(content);
                totalCount = jsonObject.getInt("TotalCount");
                String numbersJson = jsonObject.getString("ArrayList");
                Gson gson = new Gson();
                List<StroeGiftInfo> list = new ArrayList<StroeGiftInfo>();
                list = gson.fromJson(numbersJson, new TypeToken<ArrayList<StroeGiftInfo>>() {
                }.getType());
                // freshFlag decides whether this page replaces the list or is added to it.
                if (freshFlag) {
                    stroeGiftInfos.clear();
                } else {
                    freshFlag = false;
                }
                // 加载完后调用模拟下拉刷新和上拉加载刷新的操作
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                stroeGiftInfos.addAll(list);
                // Example: TotalCount 30 with pages of 20 gives 20 rows and then 30; after the
                // second page, 30 >= 30 turns more data off.
                if (stroeGiftInfos.size() >= totalCount) {
                    pullToRefreshListView.setHasMoreData(false);
                }

                // With no rows, the empty layout is shown instead of the list.
                if (stroeGiftInfos.size() >= 1) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    llOrderEmpty.setVisibility(View.GONE);
                } else {
                    pullToRefreshListView.setVisibility(View.GONE);
                    llOrderEmpty.setVisibility(View.VISIBLE);
                }

                prettyNumberListAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String url, String content) {
        super.failCallBack(url, content);
        dismissLoadingDialog();
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.onPullDownRefreshComplete();
        // The failed page is not counted: pageIndex goes back to the last page the list holds.
        pageIndex = (stroeGiftInfos.size() + pageSize - 1) / pageSize;
        CommonUtils.showToast(context, content);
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
        // Page 1 with freshFlag set makes successCallBack replace the whole list.
        pageIndex = 1;
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String labelText = simpleDateFormat.format(new Date(currentTime));
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(labelText);
        getPrettyData();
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
        getPrettyData();
    }

    //输入监听
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the latest text seen by the watcher; only its length is read.
        CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            temp = s;
            int length = temp.length();
            // Searching starts at 4 characters. Every edit that leaves 4 or more characters sends
            // a request, so typing 12345 sends one request for 1234 and another for 12345. Lengths
            // 1 to 3 send nothing.
            if (length >= 4) {
                searchname = s.toString();
                freshFlag = true;
                pageIndex = 1;
                getPrettyData();
            } else if (length == 0) {
                // Clearing the box to 0 characters reloads the unfiltered list, because an empty
                // searchname sends no name parameter.
                searchname = "";
                freshFlag = true;
                pageIndex = 1;
                getPrettyData();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
