/*
 * Shows a paged, pull-to-refresh list of one store's products, filtered by a first-level column,
 * an optional second-level label and a sort order. Each filter is picked from a drop-down popup
 * under the header bar. Replies handled in successCallBack are routed on the request URL. Product
 * pages are appended to, or replace, storeProductInfos, which the list adapter shares. Column
 * replies fill the data behind the first- or second-level popup, and because both column requests
 * use the same path, the IsSecond flag set just before sending decides which popup a reply builds.
 * Changing a filter resets pageIndex to 1 and sets freshFlag, so the next page replaces the list
 * instead of extending it.
 */
package com.raltetor.terminal.user.storeproduct;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.classify.ClassifyProductListAdapter;
import com.raltetor.terminal.user.classify.ColumnInfo;
import com.raltetor.terminal.user.classify.ColumnLabelsInfo;
import com.raltetor.terminal.user.classify.ColumnProductsInfo;
import com.raltetor.terminal.user.model.OverallRankInfo;
import com.raltetor.terminal.user.ui.PullToRefreshBase;
import com.raltetor.terminal.user.ui.PullToRefreshListView;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.LoadingWhite;
import com.raltetor.terminal.user.views.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's refresh listener and as the click listener for the three header
 * filters: sort, first column and second column.
 */
public class StoreProductListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
    @BindView(R.id.pull_to_refresh_listView)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.ll_order_empty)
    LinearLayout llOrderEmpty;
    @BindView(R.id.loading)
    LoadingWhite loading;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_sort_down)
    ImageView ivSortDown;
    @BindView(R.id.ll_first_column)
    LinearLayout llFirstColumn;
    @BindView(R.id.tv_first_column)
    TextView tvFirstColumn;
    @BindView(R.id.iv_first_column)
    ImageView ivFirstColumn;
    @BindView(R.id.ll_second_column)
    LinearLayout llSecondColumn;
    @BindView(R.id.tv_second_column)
    TextView tvSecondColumn;
    @BindView(R.id.iv_second_column)
    ImageView ivSecondColumn;

    /**
     * Page size and 1-based page number, both placed in the request path; pageIndex goes back to 1
     * on any filter change or pull-down refresh and rises by one on each pull-up.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Index into ranks of the active sort, sent as the sort parameter; it starts at 0, which
     * matches the first rank entry.
     */
    private int sort;
    /**
     * Sort labels whose array index is the sort code sent to the server; rankData skips the empty
     * entries, so indices 1 and 2 are never offered.
     */
    private String[] ranks = {"综合排序", "", "", "价格最高", "价格最低", "销量最高"};

    /**
     * Backing list shared with productListAdapter, so changes to it show on screen after
     * notifyDataSetChanged.
     */
    private ArrayList<ColumnProductsInfo> storeProductInfos = new ArrayList<ColumnProductsInfo>();
    private String token;
    /**
     * Total product count reported by the last page reply, used to stop paging once the list holds
     * that many items.
     */
    private int totalCount;
    private ClassifyProductListAdapter productListAdapter;
    private ListView listview;
    private PopupWindow classifyPopwindow,rankPopWindow,secondPopwindow;
    private Context context;
    private MyListView first_listView,second_listView,rank_listView;
    /**
     * ColumnId, secondName and ColumnName start from the launching intent and are later replaced
     * by popup choices; userAuthId is the store id resource.
     */
    private String brandName, userAuthId,ColumnId,ColumnName,secondName;

    /**
     * First-level columns for the first popup, second-level labels for the second, and
     * TempclassifyInfos holds the raw column reply the labels are taken from.
     */
    private ArrayList<ColumnInfo> classifyInfos = new ArrayList<>();
    private ArrayList<ColumnInfo> TempclassifyInfos = new ArrayList<>();
    private ArrayList<ColumnLabelsInfo> secondClassifyInfos = new ArrayList<>();

    private FirstColumnListAdapter firstColumnListAdapter;
    private SecondColumnListAdapter secondColumnListAdapter;
    private OverallRankListAdapter rankListAdapter;

    /**
     * When true, the next product page clears storeProductInfos before adding its items, so page 1
     * replaces rather than extends the list.
     */
    private boolean freshFlag;
    /**
     * Set just before a column request to tell successCallBack whether the reply fills the first
     * or the second popup, since both requests share one URL path.
     */
    private boolean IsSecond;
    /**
     * Anchor view below which all three popups drop down.
     */
    private View pop_drow_line;
    /**
     * Sort options, built fresh by rankData each time the sort popup opens.
     */
    private ArrayList<OverallRankInfo> rankLists;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_product_list);
        // Views must be bound before initView, which uses them at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        ColumnId=getIntent().getStringExtra("ColumnId");
        secondName=getIntent().getStringExtra("secondName");
        ColumnName=getIntent().getStringExtra("ColumnName");
        userAuthId = getResources().getString(R.string.store_id);
        pop_drow_line=findViewById(R.id.pop_drow_line);

        // Pull-down refresh is on, pull-up loading by gesture is off and loading on scroll is on;
        // this activity receives the resulting onPullDownToRefresh and onPullUpToRefresh calls.
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);

        listview = pullToRefreshListView.getRefreshableView();
        productListAdapter = new ClassifyProductListAdapter(context, storeProductInfos);
        listview.setAdapter(productListAdapter);
        // Opens the detail screen for the tapped product, passing its id as productId; the
        // position indexes storeProductInfos directly.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context,StoreProductDetailActivity.class)
                        .putExtra("productId",storeProductInfos.get(position).getId()));
            }
        });

        llSort.setOnClickListener(this);
        llSecondColumn.setOnClickListener(this);
        llFirstColumn.setOnClickListener(this);

        tvFirstColumn.setText(""+ColumnName);
        // Shows the second-level label passed in, or 全部 when it is null or empty.
        tvSecondColumn.setText(secondName!=null && !secondName.equals("")?secondName:"全部");
        // First page load; freshFlag is still false, but the list is empty, so nothing needs
        // clearing.
        getProductList();
    }

    @Override
    public void onClick(View v) {
        // Each header opens its own popup; the two column headers first fetch their options, and
        // the popup is built only when the reply arrives.
        switch (v.getId()) {
            case R.id.ll_sort:
                showRankPop();
                break;
            case R.id.ll_second_column:
                getColumnsById(ColumnId);
                break;
            case R.id.ll_first_column:
                getFirstClassify();
                break;
        }
    }

    /**
     * Requests page pageIndex of size pageSize with the current column, label, brand and sort
     * filters; with pageIndex 3 the path ends in list/3/20. The reply lands in successCallBack,
     * where freshFlag decides whether to replace or append.
     */
    private void getProductList() {
        loading.show();
        // The token is read again on every request rather than kept from an earlier one.
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        RequestParams requestParams = new RequestParams();
        requestParams.put("userAuthId", userAuthId);
        requestParams.put("columnId", ColumnId);
        requestParams.put("secondName",secondName);
        requestParams.put("brandName", brandName);
        requestParams.put("sort", sort+"");
        CommonUtils.DebugLog(context, "提交参数===" + requestParams);
        HttpRequestUtils.GetParams(context, baseHanlder, "https://api.shop.example/api/v1/",
                "terminal_store_product_search/list/" + pageIndex + "/" + pageSize, requestParams, null, token);
    }

    /**
     * 获取一级分类
     */
    private void getFirstClassify() {
        // Must be set before sending: the reply shares its URL with getColumnsById and is routed
        // by this flag.
        IsSecond = false;
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        String storeId=getResources().getString(R.string.store_id);
        HttpRequestUtils.Get(context, baseHanlder,
                "https://api.shop.example/api/v1/", "customer_app_classify/" + storeId, null, token);
    }

    /**
     * 获取二级分类
     */
    private void getColumnsById(String columnId) {
        // Same path as getFirstClassify plus a columnId query parameter; setting IsSecond to true
        // makes successCallBack build the second popup from the reply.
        IsSecond = true;
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        String storeId=getResources().getString(R.string.store_id);
        Map<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        HttpRequestUtils.Get(context, baseHanlder,
                "https://api.shop.example/api/v1/", "customer_app_classify/" + storeId, params, token);
    }

    @Override
    public void successCallBack(String url, String result) {
        super.successCallBack(url, result);
        // Both loading indicators are hidden on every successful reply, whichever request it
        // answers.
        loading.dismiss();
        dismissLoadingDialog();
        // Routed on the URL because every request in this activity is answered through this one
        // callback.
        if (url.contains("terminal_store_product_search/list/")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The reply carries TotalCount and the page items under ArrayList, which Gson maps
                // into ColumnProductsInfo objects.
                totalCount = jsonObject.getInt("TotalCount");
                String productsJson = jsonObject.getString("ArrayList");
                Gson gson = new Gson();
                ArrayList<ColumnProductsInfo> lists = new ArrayList<>();
                lists = gson.fromJson(productsJson, new TypeToken<ArrayList<ColumnProductsInfo>>() {
                }.getType());
                // A fresh load (filter change or pull-down) drops the old items first; otherwise
                // the page is appended.
                if (freshFlag) {
                    storeProductInfos.clear();
                } else {
                    freshFlag = false;
                }
                // Both refresh states are closed, since the reply may answer either a pull-down or
                // a pull-up.
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                storeProductInfos.addAll(lists);
                // Paging stops once the list reaches the server total: with TotalCount 45 and
                // pages of 20, the third page brings the size to 45 and no further load is
                // offered.
                if (storeProductInfos.size() >= totalCount) {
                    pullToRefreshListView.setHasMoreData(false);
                }
                // Swaps the list for the empty view when no products are held, and back again when
                // at least one is.
                if (storeProductInfos.size() >= 1) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    llOrderEmpty.setVisibility(View.GONE);
                } else {
                    pullToRefreshListView.setVisibility(View.GONE);
                    llOrderEmpty.setVisibility(View.VISIBLE);
                }
                productListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.contains("customer_app_classify/") && !IsSecond) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String columnsJson = jsonObject.getString("ReObj");
                classifyInfos.clear();
                Gson gson = new Gson();
                ArrayList<ColumnInfo> lists = new ArrayList<>();
                lists = gson.fromJson(columnsJson, new TypeToken<ArrayList<ColumnInfo>>() {
                }.getType());
                classifyInfos.addAll(lists);

                if(classifyInfos.size()>0){
                    for(int i=0;i<classifyInfos.size();i++){
                        // Marks the column the list is currently filtered by, so the popup opens
                        // with it selected.
                        if(ColumnId.equals(classifyInfos.get(i).getId())){
                            classifyInfos.get(i).setChoose(true);
                        }
                    }
                }
                showFirstPop();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.contains("customer_app_classify/") && IsSecond) {
            IsSecond = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                String columnsJson = jsonObject.getString("ReObj");
                TempclassifyInfos.clear();
                Gson gson = new Gson();
                ArrayList<ColumnInfo> lists = new ArrayList<>();
                lists = gson.fromJson(columnsJson, new TypeToken<ArrayList<ColumnInfo>>() {
                }.getType());
                TempclassifyInfos.addAll(lists);
                secondClassifyInfos.clear();
                // Only the labels of the first column in the reply are used; with no columns or no
                // labels, the popup opens with an empty list.
                if(TempclassifyInfos.size()>0 && TempclassifyInfos.get(0).getLabels().size()>0){
                    secondClassifyInfos.addAll(TempclassifyInfos.get(0).getLabels());
                    CommonUtils.DebugLog(context,"获取二级分类名称=="+secondName);
                    for(int k=0;k<secondClassifyInfos.size();k++){
                        // Marks the label matching the current secondName, so the popup shows the
                        // active filter.
                        if(secondName!=null && secondName.equals(secondClassifyInfos.get(k).getLabelName())){
                            secondClassifyInfos.get(k).setChoose(true);
                            secondName=secondClassifyInfos.get(k).getLabelName();
                        }
                    }

                }
                showSecondPop();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String url, String result) {
        super.failCallBack(url, result);
        loading.dismiss();
        dismissLoadingDialog();
        // The reply text itself is shown to the user as the error message.
        CommonUtils.showToast(context, result);
        // Closing both refresh states lets the list be pulled again after a failed page. With 40
        // items held, pageIndex becomes (40 + 19) / 20 = 2. With none held it becomes 0, and the
        // next pull-up raises it to 1.
        if (url.contains("terminal_store_product_search/list/")) {
            pullToRefreshListView.onPullUpRefreshComplete();
            pullToRefreshListView.onPullDownRefreshComplete();
            // The failed page is not counted: pageIndex goes back to the last page the list holds.
            pageIndex = (storeProductInfos.size() + pageSize - 1) / pageSize;
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // A pull-down always reloads page 1 and replaces the list.
        freshFlag = true;
        pageIndex = 1;
        long now = System.currentTimeMillis();
        // The header's last-updated label shows the local time of this refresh.
        String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(timeText);
        getProductList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Appends the next page; freshFlag false keeps the items already loaded.
        freshFlag = false;
        pageIndex++;
        getProductList();
    }

    /**
     * Builds the first-level popup anew on each opening from the shared popwindow_rank layout. It
     * is full size with a transparent background, not focusable but touchable outside, and dropped
     * below pop_drow_line.
     */
    private void showFirstPop() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_rank, null);
        classifyPopwindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        classifyPopwindow.setAnimationStyle(R.style.ProductListPopupWindowAnimation);
        classifyPopwindow.setFocusable(false);
        classifyPopwindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        classifyPopwindow.setBackgroundDrawable(dw);
        showAsDropDown(classifyPopwindow,pop_drow_line,0,0);
        first_listView = (MyListView) popupView.findViewById(R.id.rank_listView);
        // Lifting a finger above or below the inner list closes every open popup; returning true
        // consumes all touches on the popup's root here.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = popupView.findViewById(R.id.rank_listView).getBottom();
                int top = popupView.findViewById(R.id.rank_listView).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom || y < top) {
                        rankPopDismiss();
                        ivFirstColumn.setBackgroundResource(R.mipmap.icon_sort_down_press);
                    }
                }
                return true;
            }
        });
        // Highlights the first-column header and flips its arrow while the popup is open.
        if (classifyPopwindow != null) {
            tvFirstColumn.setTextColor(context.getResources().getColor(R.color.orange_light));
            ivFirstColumn.setBackgroundResource(R.mipmap.icon_sort_up);
        }
        // A new adapter over classifyInfos is set each time the popup opens; firstListener later
        // changes the same list in place.
        firstColumnListAdapter = new FirstColumnListAdapter(context, classifyInfos);
        first_listView.setAdapter(firstColumnListAdapter);
        first_listView.setOnItemClickListener(firstListener);
        firstColumnListAdapter.notifyDataSetChanged();
    }

    /**
     * Single-selects the tapped column. Only a column different from the current ColumnId resets
     * sort to 0, clears secondName and reloads page 1. Tapping the current column just closes the
     * popup.
     */
    AdapterView.OnItemClickListener firstListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for(int i=0;i<classifyInfos.size();i++){
                if(i==position){
                    classifyInfos.get(position).setChoose(true);
                }else{
                    classifyInfos.get(i).setChoose(false);
                }
            }

            firstColumnListAdapter.notifyDataSetChanged();
            if(ColumnId!=null && !ColumnId.equals(classifyInfos.get(position).getId())){
                ColumnId=classifyInfos.get(position).getId();
                sort=0;
                secondName="";
                freshFlag=true;
                pageIndex=1;
                showLoadingDialog("正在加载。。。");
                getProductList();
            }
            // All popups close and all headers turn grey, then the first-column header alone is
            // highlighted again.
            rankPopDismiss();
            clearSelect();
            tvFirstColumn.setTextColor(context.getResources().getColor(R.color.orange_light));
            if(classifyInfos.get(position).isChoose()){
                tvFirstColumn.setText(classifyInfos.get(position).getColumnName());
                // The header shows the chosen column name, and the second-level label text goes
                // back to 全部.
                tvSecondColumn.setText("全部");
                ivFirstColumn.setBackgroundResource(R.mipmap.icon_sort_down_press);
            }
        }
    };

    /**
     * Same popup setup as showFirstPop, filled with secondClassifyInfos and wired to
     * secondListener.
     */
    private void showSecondPop() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_rank, null);
        secondPopwindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        secondPopwindow.setAnimationStyle(R.style.ProductListPopupWindowAnimation);
        secondPopwindow.setFocusable(false);
        secondPopwindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        secondPopwindow.setBackgroundDrawable(dw);
        showAsDropDown(secondPopwindow,pop_drow_line,0,0);

        second_listView = (MyListView) popupView.findViewById(R.id.rank_listView);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = popupView.findViewById(R.id.rank_listView).getBottom();
                int top = popupView.findViewById(R.id.rank_listView).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom || y < top) {
                        rankPopDismiss();
                        ivSecondColumn.setBackgroundResource(R.mipmap.icon_sort_down_press);
                    }
                }
                return true;
            }
        });
        if (secondPopwindow != null) {
            tvSecondColumn.setTextColor(context.getResources().getColor(R.color.orange_light));
            ivSecondColumn.setBackgroundResource(R.mipmap.icon_sort_up);
        }

        secondColumnListAdapter = new SecondColumnListAdapter(context, secondClassifyInfos);
        second_listView.setAdapter(secondColumnListAdapter);
        second_listView.setOnItemClickListener(secondListener);
        secondColumnListAdapter.notifyDataSetChanged();
    }

    /**
     * Single-selects the tapped label and always reloads page 1 with it, even when it is the
     * current label, unlike the column and sort lists, which reload only on a change.
     */
    AdapterView.OnItemClickListener secondListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for(int i=0;i<secondClassifyInfos.size();i++){
                if(i==position){
                    secondClassifyInfos.get(position).setChoose(true);
                }else{
                    secondClassifyInfos.get(i).setChoose(false);
                }
            }

            secondColumnListAdapter.notifyDataSetChanged();
            secondName=secondClassifyInfos.get(position).getLabelName();
            freshFlag=true;
            pageIndex=1;
            showLoadingDialog("正在加载。。。");
            getProductList();
            rankPopDismiss();
            clearSelect();
            tvSecondColumn.setTextColor(context.getResources().getColor(R.color.orange_light));
            if(secondClassifyInfos.get(position).isChoose()){
                tvSecondColumn.setText(secondClassifyInfos.get(position).getLabelName());
                ivSecondColumn.setBackgroundResource(R.mipmap.icon_sort_down_press);
            }
        }
    };

    /**
     * Builds sort options from ranks, skipping empty entries and keeping each entry's array index
     * as its value; the result is four options with values 0, 3, 4 and 5.
     */
    private ArrayList<OverallRankInfo> rankData() {
        ArrayList<OverallRankInfo> infos = new ArrayList<>();
        for (int i = 0; i < ranks.length; i++) {
            if (!ranks[i].equals("")) {
                OverallRankInfo rankInfo = new OverallRankInfo();
                rankInfo.setRankName(ranks[i]);
                rankInfo.setValues(i);
                infos.add(rankInfo);
            }
        }
        return infos;
    }

    /**
     * 按照总排名或销量弹窗
     */
    private void showRankPop() {
        // Sort popup, set up like the column popups. Its options are rebuilt on every opening, so
        // the current choice is restored by matching each option's name against the text of
        // tvSort.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_rank, null);
        rankPopWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rankPopWindow.setAnimationStyle(R.style.ProductListPopupWindowAnimation);
        rankPopWindow.setFocusable(false);
        rankPopWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        rankPopWindow.setBackgroundDrawable(dw);
        showAsDropDown(rankPopWindow,pop_drow_line,0,0);

        rank_listView = (MyListView) popupView.findViewById(R.id.rank_listView);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = popupView.findViewById(R.id.rank_listView).getBottom();
                int top = popupView.findViewById(R.id.rank_listView).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom || y < top) {
                        rankPopDismiss();
                        ivSortDown.setBackgroundResource(R.mipmap.icon_sort_down_press);
                    }
                }
                return true;
            }
        });
        if (rankPopWindow != null) {
            tvSort.setTextColor(context.getResources().getColor(R.color.orange_light));
            ivSortDown.setBackgroundResource(R.mipmap.icon_sort_up);
        }
        rankLists = rankData();
        rankListAdapter = new OverallRankListAdapter(context, rankLists);
        rank_listView.setAdapter(rankListAdapter);
        rank_listView.setOnItemClickListener(rankListener);
        // Preselects the option whose name equals the header text; if the header shows text not
        // found in ranks, nothing is marked.
        for (int i = 0; i < rankLists.size(); i++) {
            if (rankLists.get(i).getRankName().equals(tvSort.getText().toString().trim())) {
                rankLists.get(i).setSelect(true);
                tvSort.setTextColor(context.getResources().getColor(R.color.orange_light));
            }
        }
        rankListAdapter.notifyDataSetChanged();
    }

    /**
     * Single-selects the tapped sort option. A reload from page 1 happens only when its value
     * differs from sort, for example tapping 价格最低 (value 4) while sort is 0.
     */
    AdapterView.OnItemClickListener rankListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < rankLists.size(); i++) {
                if (i == position) {
                    rankLists.get(position).setSelect(true);
                } else {
                    rankLists.get(i).setSelect(false);
                }
            }
            rankListAdapter.notifyDataSetChanged();
            if(sort!=rankLists.get(position).getValues()){
                sort=rankLists.get(position).getValues();
                freshFlag = true;
                pageIndex = 1;
                showLoadingDialog("正在加载。。。");
                getProductList();
            }
            rankPopDismiss();
            clearSelect();
            tvSort.setTextColor(context.getResources().getColor(R.color.orange_light));
            if (rankLists.get(position).isSelect()) {
                tvSort.setText(rankLists.get(position).getRankName());
                ivSortDown.setBackgroundResource(R.mipmap.icon_sort_down_press);
            }

        }
    };

    /**
     * Closes whichever of the three popups is showing; each field stays null until its popup is
     * first opened, hence the null checks.
     */
    private void rankPopDismiss() {
        if (rankPopWindow != null && rankPopWindow.isShowing()) {
            rankPopWindow.dismiss();
        }
        if (null != classifyPopwindow && classifyPopwindow.isShowing()) {
            classifyPopwindow.dismiss();
        }
        if (null != secondPopwindow && secondPopwindow.isShowing()) {
            secondPopwindow.dismiss();
        }
    }

    /**
     * On API 24 and later, sets the popup height to the space between the anchor's visible bottom
     * and the screen bottom before showing it. A screen 1920 pixels high with the anchor's bottom
     * at 400 gives 1520. Older versions keep the height given when the popup was built.
     */
    public static void showAsDropDown(PopupWindow pw,View anchor, int xoff, int yoff){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor,xoff, yoff);
        }else {
            pw.showAsDropDown(anchor,xoff, yoff);
        }
    }

    /**
     * Greys all three header labels and sets their arrows to the normal icon; each listener calls
     * this and then highlights only the header just used.
     */
    private void clearSelect() {
        tvSort.setTextColor(context.getResources().getColor(R.color.grey_color1));
        ivSortDown.setBackgroundResource(R.mipmap.icon_sort_down_normal);

        ivFirstColumn.setBackgroundResource(R.mipmap.icon_sort_down_normal);
        tvFirstColumn.setTextColor(context.getResources().getColor(R.color.grey_color1));

        ivSecondColumn.setBackgroundResource(R.mipmap.icon_sort_down_normal);
        tvSecondColumn.setTextColor(context.getResources().getColor(R.color.grey_color1));

    }
}
