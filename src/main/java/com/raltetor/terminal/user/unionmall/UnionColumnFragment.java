/*
 * Loads one page of a single column's products and shows them as one column entry in a list.
 * newInstance stores the column id and name in the arguments, and onActivityCreated reads them
 * back, attaches the adapter and sends the request. successCallBack wraps the returned products,
 * together with that id and name, in one UnionColumnProductInfo.
 */
package com.raltetor.terminal.user.unionmall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.raltetor.terminal.user.BaseFragment;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.UnionColumnProductInfo;
import com.raltetor.terminal.user.model.UnionProductInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One union-mall column page: the column's first products, with "more" opening the full list.
 */
public class UnionColumnFragment extends BaseFragment {

    /**
     * Only page 1 is ever requested, so this caps the column at 20 products: the path reads
     * "365union/product_list/customer/1/20".
     */
    private int pageSize = 20;
    private String columnId, columnName;
    /**
     * Holds at most one entry, the wrapper built from the latest reply.
     */
    private ArrayList<UnionColumnProductInfo> columnInfos = new ArrayList<>();
    private UnionClassifyProductAdapter adapter;

    /**
     * Id and name go into the arguments Bundle, which the system restores when it recreates the
     * fragment, unlike fields set on the instance.
     */
    public static UnionColumnFragment newInstance(String columnId, String columnName) {
        UnionColumnFragment fragment = new UnionColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnId", columnId);
        bundle.putString("columnName", columnName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_union_column, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        columnId = getArguments().getString("columnId");
        columnName = getArguments().getString("columnName");
        adapter = new UnionClassifyProductAdapter(getActivity(), columnInfos);
        ((ListView) getView().findViewById(R.id.lv_column)).setAdapter(adapter);
        getColumnProduct();
    }

    private void getColumnProduct() {
        String token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        RequestParams params = new RequestParams();
        params.put("types", "2");
        params.put("columnId", columnId);
        // The request filters by types=2 and the column id, and carries the user token.
        HttpRequestUtils.GetParams(getActivity(), baseHanlder, "https://api.unionmall.example/api/v1/",
                "365union/product_list/customer/1/" + pageSize, params, null, token);
    }

    @Override
    public void successCallBack(String url, String result) {
        super.successCallBack(url, result);
        // Replies are matched by URL, as the callback serves every request from this fragment.
        if (url.contains("365union/product_list/customer/")) {
            try {
                String json = new JSONObject(result).getString("ArrayList");
                ArrayList<UnionProductInfo> products = new Gson().fromJson(json, new TypeToken<ArrayList<UnionProductInfo>>() {
                }.getType());
                UnionColumnProductInfo info = new UnionColumnProductInfo();
                info.setId(columnId);
                info.setColumnName(columnName);
                info.setProducts(products);
                // Clearing first means a repeated reply replaces the column instead of adding a
                // second copy.
                columnInfos.clear();
                columnInfos.add(info);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String url, String result) {
        super.failCallBack(url, result);
        // The failure text is shown as received.
        CommonUtils.showToast(getActivity(), result);
    }

    @Override
    protected void preLoad() {

    }
}
