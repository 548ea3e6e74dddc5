/*
 * Shows a two-pane category screen: a left list of top-level categories and, on the right, a grid
 * of sub-labels and a list of products for the chosen one. onCreateView binds the views and
 * onActivityCreated runs initView, which wires adapters and click listeners and then requests the
 * top-level list. Both the top-level and the child request use the same customer_app_classify
 * path, so successCallBack tells the answers apart by the IsSecond flag set in getColumnsById. The
 * lists classifyInfos, secondClassifyInfos and storeProductInfos are handed to their adapters once
 * and refilled in place before each notifyDataSetChanged.
 */
package com.raltetor.terminal.user.classify;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseFragment;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.storeproduct.StoreProductDetailActivity;
import com.raltetor.terminal.user.storeproduct.StoreProductListActivity;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.MyGridView;
import com.raltetor.terminal.user.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyFragment extends BaseFragment {

    @BindView(R.id.lv_classify)
    MyListView lvClassify;
    @BindView(R.id.lv_product)
    MyListView lvProduct;
    @BindView(R.id.gv_category)
    MyGridView gvCategory;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_search_hint)
    LinearLayout llSearchHint;
    @BindView(R.id.tools_brand)
    LinearLayout toolsBrand;
    @BindView(R.id.tv_classify_select)
    TextView tvClassifySelect;
    @BindView(R.id.right_scrollview_brand)
    ScrollView rightScrollviewBrand;
    private Dialog loadingDialog;
    private ClassifyListAdapter classifyListAdapter;
    private ClassifySencondGridAdapter classifySencondGridAdapter;
    /**
     * ClassifyListAdapter keeps this same list object, so it is only cleared and refilled, never
     * reassigned; a new list here would leave the adapter drawing the old one.
     */
    private ArrayList<ColumnInfo> classifyInfos = new ArrayList<>();
    private ArrayList<ColumnInfo> TempclassifyInfos = new ArrayList<>();//临时的二级分类容器
    private ClassifyProductListAdapter classifyProductListAdapter;
    private ArrayList<ColumnProductsInfo> storeProductInfos = new ArrayList<>();
    private ArrayList<ColumnLabelsInfo> secondClassifyInfos=new ArrayList<>();
    /**
     * Read again from SharedPreferences before each request rather than once.
     */
    private String token;
    Unbinder unbinder;
    /**
     * Set just before a child request and cleared when its response or failure arrives.
     * successCallBack relies on it because both responses carry the same interface name.
     */
    private boolean IsSecond;
    private String  ColumnId;//点击的分类id
    private String  ColumnName;//点击的分类的名字
    private String  secondName;//点击的分类下面的子父类名字
    @Override
    protected void preLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the views that ButterKnife bound in onCreateView, so it runs here, after
        // that.
        initView();
    }

    private void initView() {
        classifyListAdapter = new ClassifyListAdapter(getActivity(), classifyInfos);
        // One dialog for the fragment: each request shows it and both callbacks dismiss it.
        loadingDialog = CommonUtils.LoadingProcess(getActivity(), "正在加载。。。");
        lvClassify.setAdapter(classifyListAdapter);
        classifyProductListAdapter = new ClassifyProductListAdapter(getActivity(), storeProductInfos);
        lvProduct.setAdapter(classifyProductListAdapter);
        classifySencondGridAdapter = new ClassifySencondGridAdapter(getActivity(), secondClassifyInfos);
        gvCategory.setAdapter(classifySencondGridAdapter);
        lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks only the tapped row as chosen; tapping row 2 of 4 sets row 2 true and rows
                // 0, 1 and 3 false, which the adapter draws as the highlight.
                for (int m = 0; m < classifyInfos.size(); m++) {
                    if (m == i) {
                        classifyInfos.get(i).setChoose(true);
                    } else {
                        classifyInfos.get(m).setChoose(false);
                    }
                }
                // Remembered so the More row and the grid pass the tapped category to the list
                // screen, even before its children arrive.
                ColumnId=classifyInfos.get(i).getId();
                ColumnName=classifyInfos.get(i).getColumnName();
                getColumnsById(classifyInfos.get(i).getId());
                // The left list is redrawn at once to move the highlight; the right pane changes
                // only when the child answer comes in.
                classifyListAdapter.notifyDataSetChanged();
            }
        });
        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转到产品详情界面
                startActivity(new Intent(getActivity(), StoreProductDetailActivity.class)
                        .putExtra("productId",  storeProductInfos.get(i).getId())
                );

            }
        });
        /**
         * 更多
         */
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商品列表界面
                startActivity(new Intent(getActivity(), StoreProductListActivity.class)
                      .putExtra("ColumnId",ColumnId)
                      .putExtra("ColumnName",ColumnName)
                );

            }
        });
        /**
         *
         * 点击子类列表
         */
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid items send the label name along with the category, while the More row sends
                // the category alone.
                secondName=secondClassifyInfos.get(i).getLabelName();
                //跳转到商品列表界面
                startActivity(new Intent(getActivity(), StoreProductListActivity.class)
                        .putExtra("ColumnId",ColumnId)
                        .putExtra("secondName",secondName)
                        .putExtra("ColumnName",ColumnName)
                );
            }
        });
        // Loading starts only after every listener is in place.
        getFirstClassify();
    }

    /**
     * 获取一级分类
     */
    private void getFirstClassify() {
        loadingDialog.show();
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        // The store id comes from string resources; with an id of 7 the path is
        // customer_app_classify/7, the text that successCallBack matches with contains.
        String storeid=getResources().getString(R.string.store_id);
        // No params, so the request carries no columnId; IsSecond stays false and the answer takes
        // the first-level branch.
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.shop.example/api/v1/", "customer_app_classify/"+storeid, null, token);
    }

    /**
     * 根据父分类获取子分类
     */
    private void getColumnsById(String ParentClassifyId) {
        IsSecond = true;
        loadingDialog.show();
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        String storeid=getResources().getString(R.string.store_id);
        Map<String, String> params;
        params = new HashMap<>();
        // columnId is the only difference from the first-level request and asks the same path for
        // the tapped category's children.
        params.put("columnId", ParentClassifyId);
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.shop.example/api/v1/", "customer_app_classify/"+storeid, params, token);
    }

    @Override
    public void successCallBack(String interfaceName, String response) {
        super.successCallBack(interfaceName, response);
        // An answer that arrives after onDestroyView has no views left to fill, so it is dropped.
        if (getView() == null) {
            return;
        }
        // Dismissed for every answer that gets past the view check, whichever branch follows.
        loadingDialog.dismiss();
        if (interfaceName.contains("customer_app_classify/")&& !IsSecond) {//获取一级分类
            CommonUtils.DebugLog(getActivity(),"获取一级分类信息=="+response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing ReObj throws before classifyInfos.clear(), so on that error the left
                // list keeps its old rows.
                String columnsJson = jsonObject.getString("ReObj");
                classifyInfos.clear();
                Gson gson = new Gson();
                List<ColumnInfo> classifyGoodsInfos = new ArrayList<>();
                classifyGoodsInfos = gson.fromJson(columnsJson, new TypeToken<ArrayList<ColumnInfo>>() {
                }.getType());
                classifyInfos.addAll(classifyGoodsInfos);
                // With an empty answer the left list ends up empty while the grid, its visibility
                // and the product list stay as they were.
                if(classifyInfos.size()>0){
                    // The first category is preselected and its id and name stored, so More works
                    // before any tap.
                    classifyInfos.get(0).setChoose(true);
                    ColumnId=classifyInfos.get(0).getId();//点击的分类id
                    ColumnName=classifyInfos.get(0).getColumnName();//点击的分类的名字
                    if(classifyInfos.get(0).getLabels().size()>0) {
                        llCategory.setVisibility(View.VISIBLE);
                        secondClassifyInfos.clear();
                        secondClassifyInfos.addAll(classifyInfos.get(0).getLabels());
                        classifySencondGridAdapter.notifyDataSetChanged();
                    }else {
                        llCategory.setVisibility(View.GONE);
                    }
                    // Without products the product list is not cleared; on the first load it is
                    // still empty.
                    if(classifyInfos.get(0).getProducts().size()>0) {
                        storeProductInfos.clear();
                        storeProductInfos.addAll(classifyInfos.get(0).getProducts());
                        classifyProductListAdapter.notifyDataSetChanged();
                    }

                }
                rightScrollviewBrand.smoothScrollTo(0, 0);
                classifyListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (interfaceName.contains("customer_app_classify/")&& IsSecond) {//获取二级分类
            // Cleared first, so the next answer counts as first-level unless another child request
            // sets the flag again.
            IsSecond=false;
            CommonUtils.DebugLog(getActivity(),"二级分类===="+response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String columnsJson = jsonObject.getString("ReObj");
                // The child answer goes into the temporary list so classifyInfos, and with it the
                // left-list highlight, is left alone.
                TempclassifyInfos.clear();
                Gson gson = new Gson();
                List<ColumnInfo> TempclassifyGoodsInfos = new ArrayList<>();
                TempclassifyGoodsInfos = gson.fromJson(columnsJson, new TypeToken<ArrayList<ColumnInfo>>() {
                }.getType());
                TempclassifyInfos.addAll(TempclassifyGoodsInfos);
                // Unlike the first-level branch, both right-pane lists are emptied before
                // refilling, so an empty answer leaves both empty.
                storeProductInfos.clear();
                secondClassifyInfos.clear();
                // Only the first returned column is used; with three columns in the answer, the
                // grid and products show those of the first alone.
                if(TempclassifyInfos.size()>0){
                    if(TempclassifyInfos.get(0).getLabels().size()>0) {
                        llCategory.setVisibility(View.VISIBLE);
                        secondClassifyInfos.addAll(TempclassifyInfos.get(0).getLabels());
                    }else {
                        llCategory.setVisibility(View.GONE);
                    }
                    if(TempclassifyInfos.get(0).getProducts().size()>0) {
                        storeProductInfos.addAll(TempclassifyInfos.get(0).getProducts());
                    }
                }
                classifySencondGridAdapter.notifyDataSetChanged();
                classifyProductListAdapter.notifyDataSetChanged();
                rightScrollviewBrand.smoothScrollTo(0, 0);
                classifyListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String interfaceName, String response) {
        super.failCallBack(interfaceName, response);
        // Reset here too, so a failed child request does not make the next first-level answer be
        // read as a child answer.
        IsSecond = false;
        loadingDialog.dismiss();
        // Concatenating with an empty string turns a null response into the text null instead of
        // passing null to the toast.
        CommonUtils.showToast(getActivity(), "" + response);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null; answers that still arrive are dropped by the
        // getView() check in successCallBack.
        unbinder.unbind();
    }
}
