/*
 * Shows one product column as a two-column pull-to-refresh grid, loaded from the server page by
 * page. initView reads the column id, title and optional price and red-bag filters from the
 * launching intent. It then wires the grid to a UnionProductGridAdapter over the shared
 * unionColumnProductInfos list and requests page 1. Pull-down sets freshFlag and resets pageIndex
 * to 1 so the next response replaces the list, and pull-up advances pageIndex so the response is
 * appended. The success and failure callbacks end both pull animations and keep pageIndex in step
 * with what the list holds.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.raltetor.terminal.user.ui.PullToRefreshGridView;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionProductListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<GridView>  {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pull_refresh_grid)
    PullToRefreshGridView pullRefreshGrid;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private String columnId;
    private String columnName;
    private String minPrice;
    private String maxPrice;

    private GridView mGridView;
    private String token;
    /**
     * Also the adapter's backing list, which is cleared or extended here before the grid is
     * redrawn with notifyDataSetChanged.
     */
    private ArrayList<UnionProductInfo> unionColumnProductInfos = new ArrayList<>();
    private Context context;
    /**
     * Total product count the server reports for the current filters; loading more stops once the
     * list holds this many.
     */
    private int totalCount;
    private int pageSize = 10;
    /**
     * 1-based page number placed in the request path.
     */
    private int pageIndex = 1;
    /**
     * True after a pull-down, telling the next successful response to replace the list instead of
     * appending to it.
     */
    private boolean freshFlag;
    private String canDiscountHb;
    private UnionProductGridAdapter unionProductGridAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_product_list);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        context = this;
        canDiscountHb=getIntent().getStringExtra("canDiscountHb");
        CommonUtils.DebugLog(context,"canDiscountHb=="+canDiscountHb);
        columnId = getIntent().getStringExtra("columnId");
        columnName = getIntent().getStringExtra("columnName");
        minPrice=getIntent().getStringExtra("minPrice");
        maxPrice=getIntent().getStringExtra("maxPrice");
        tvTitle.setText(columnName);
        pullRefreshGrid.setPullRefreshEnabled(true);
        pullRefreshGrid.setPullLoadEnabled(true);
        pullRefreshGrid.setScrollLoadEnabled(true);
        mGridView = pullRefreshGrid.getRefreshableView();
        mGridView.setNumColumns(2);
        pullRefreshGrid.setOnRefreshListener(this);

        mGridView.setHorizontalSpacing(10);
        mGridView.setVerticalSpacing(10);
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes the same list the adapter draws, so the tapped cell's
                // product id is passed to the detail screen.
                startActivity(new Intent(context, UnionProductDetailActivity.class).putExtra("productId",
                        unionColumnProductInfos.get(position).getId()));
            }
        });

        unionProductGridAdapter = new UnionProductGridAdapter(context, unionColumnProductInfos);
        mGridView.setAdapter(unionProductGridAdapter);
        // Loads page 1; freshFlag starts false, but the list is still empty, so appending has the
        // same effect as replacing.
        getUnionColumnProduct();

    }

    /**
     * 获取联盟专栏商品
     */
    private void getUnionColumnProduct() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        RequestParams params = new RequestParams();
        // The flag is sent only when the extra is exactly "true"; any other value, or none, leaves
        // it out of the request.
        if (canDiscountHb!=null&&canDiscountHb.equals("true")){
            params.put("canDiscountHb", ""+canDiscountHb);
        }
        if (minPrice!=null&&!TextUtils.isEmpty(minPrice)){
            params.put("minPrice",""+minPrice);
        }
        if (maxPrice!=null&&!TextUtils.isEmpty(maxPrice)){
            params.put("maxPrice",""+maxPrice);
        }
        // types and columnId go into every request, while the price bounds are added only when
        // they are non-empty.
        params.put("types","2");
        params.put("columnId",columnId);

        CommonUtils.DebugLog(context,"提交参数==="+params);
        // Paging is in the path, so page 2 with size 10 requests
        // 365union/product_list/customer/2/10.
        HttpRequestUtils.GetParams(context, baseHanlder, "https://api.example/api/v1/", "365union/product_list/customer/" + pageIndex + "/" + pageSize, params, null, token);
    }

    @Override
    public void successCallBack(final String url, final String result) {
        super.successCallBack(url, result);
        dismissLoadingDialog();
        // Only responses for the product list path are handled here.
        if (url.contains("365union/product_list/customer/")) {

            try {
                JSONObject object = new JSONObject(result);
                // The response must be an object with TotalCount and ArrayList, where ArrayList is
                // a JSON array string that Gson parses. If either key is missing, the
                // JSONException is caught, the pulls are ended and the list and grid stay unchanged.
                totalCount=object.getInt("TotalCount");
                String productsJson=object.getString("ArrayList");
                Gson gson = new Gson();
                ArrayList<UnionProductInfo> infos = new ArrayList<>();
                infos = gson.fromJson(productsJson, new TypeToken<ArrayList<UnionProductInfo>>() {
                }.getType());

                // Pull-down results replace the list; pull-up and first-load results are appended.
                if (freshFlag) {
                    unionColumnProductInfos.clear();
                } else {
                    freshFlag = false;
                }
                // Both completions are called because the request may have come from either pull
                // direction or from the first load.
                pullRefreshGrid.onPullUpRefreshComplete();
                pullRefreshGrid.onPullDownRefreshComplete();
                unionColumnProductInfos.addAll(infos);
                // For example, with TotalCount 23 and page size 10, the list holds 23 items after
                // pages 1, 2 and 3, and loading more is turned off.
                if (unionColumnProductInfos.size()>=totalCount){
                    pullRefreshGrid.setHasMoreData(false);
                }

                // An empty result hides the grid and shows the no-data text instead.
                if (unionColumnProductInfos.size() >= 1) {
                    pullRefreshGrid.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                } else {
                    pullRefreshGrid.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
                unionProductGridAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
                pullRefreshGrid.onPullUpRefreshComplete();
                pullRefreshGrid.onPullDownRefreshComplete();
            }
        }
    }



    @Override
    public void failCallBack(String url, String errorMsg) {
        super.failCallBack(url, errorMsg);
        dismissLoadingDialog();
        CommonUtils.showToast(context, errorMsg);
        // Ends whichever pull started the request. Below, with 25 items held and pageSize 10,
        // pageIndex becomes (25 + 9) / 10 = 3, and with none held it becomes 0, so the next
        // pull-up asks for page 1.
        pullRefreshGrid.onPullUpRefreshComplete();
        pullRefreshGrid.onPullDownRefreshComplete();
        // The failed page is not counted: pageIndex goes back to the last page the list holds.
        pageIndex = (unionColumnProductInfos.size() + pageSize - 1) / pageSize;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        freshFlag = true;
        pageIndex=1;
        long now = System.currentTimeMillis();
        // Formats the header's last-updated label as year-month-day hours:minutes:seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String label =dateFormat.format(new Date(now));
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(label);
        getUnionColumnProduct();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        freshFlag = false;
        // Advanced before the request; if the request fails, failCallBack recomputes it from the
        // list size.
        pageIndex = pageIndex + 1;
        getUnionColumnProduct();
    }


}
