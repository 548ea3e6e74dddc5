/*
 * Shows the union mall home page: an ad banner, a grid of menu entries and a two-column grid of
 * hot products. initView() wires up the adapters and click handlers, then starts the loads.
 * Replies arrive in successCallBack and failCallBack, where the tag is compared with each
 * request's path to tell them apart. The ads reply, whether it succeeds or fails, sends the menu
 * request, and the menu reply sends the hot-list request, so the three loads always run in that
 * order. Each reply clears and refills a list that an adapter and a click listener already hold,
 * then notifies the adapter where needed.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.raltetor.terminal.user.BaseFragment;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.WebViewActivity;
import com.raltetor.terminal.user.WebviewLoadActivity;
import com.raltetor.terminal.user.home.AdsInfo;
import com.raltetor.terminal.user.model.UnionProductInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.MyGridView;
import com.raltetor.terminal.user.views.MyScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionMallFragment extends BaseFragment {
    @BindView(R.id.union_banner_content)
    BGABanner unionBannerContent;
    @BindView(R.id.union_gridview)
    MyGridView unionGridview;
    @BindView(R.id.grid_hot)
    MyGridView gridHot;
    @BindView(R.id.scroll_union)
    MyScrollView scrollUnion;
    /**
     * Set in onCreateView() and released in onDestroyView().
     */
    Unbinder unbinder;
    private UnionHotProductGridAdapter hotProductGridAdapter;
    /**
     * Shared by reference with hotProductGridAdapter and the grid click listener. It is only
     * cleared and refilled, never reassigned.
     */
    private ArrayList<UnionProductInfo> hotProductInfos = new ArrayList<>();
    private String token, UserAuthId;
    /**
     * Part of both the ads request path and the tag checks in the callbacks, so all three places
     * must use the same value.
     */
    private int Adsposition = 3;
    /**
     * TopImgs and ImgUrls run in parallel. Entry i of ImgUrls is the big image of TopImgs entry i,
     * which lets a banner click find its ad by position.
     */
    private ArrayList<AdsInfo> TopImgs = new ArrayList<>();
    private ArrayList<String> ImgUrls = new ArrayList<>();
    /**
     * Shared with listAdapter and the menu click listener. It is refilled in place when the menu
     * reply arrives.
     */
    private ArrayList<ToolsMenusInfo> UnionhomeMenuApps = new ArrayList<>();
    private ToolsListAdapter listAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_union_mall, container, false);
        // The fields are bound before the view is returned, and initView() in onActivityCreated()
        // depends on them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // The store ID becomes the last segment of the ads request path and of its tag.
        UserAuthId = getActivity().getResources().getString(R.string.store_id);
        //顶部广告图
        unionBannerContent.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(getActivity()).load(model).apply(CommonUtils.getRequestOptions()).into(itemView);
            }
        });
        unionBannerContent.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // The banner position indexes TopImgs directly, because ImgUrls was built from
                // TopImgs in the same order.
                AdsInfo adsInfo = TopImgs.get(position);
                Intent intent = new Intent();
                intent.putExtra("url", adsInfo.getContent());
                intent.putExtra("Title", adsInfo.getName());
                intent.setClass(getContext(), WebviewLoadActivity.class);
                startActivity(intent);
            }
        });

        // Two columns with a spacing of 10. The grid adapter sizes its images to fit two cells per
        // screen width.
        gridHot.setNumColumns(2);
        gridHot.setHorizontalSpacing(10);    //列间距
        gridHot.setVerticalSpacing(10);    //行间距
        hotProductGridAdapter = new UnionHotProductGridAdapter(getActivity(), hotProductInfos);
        gridHot.setAdapter(hotProductGridAdapter);

        gridHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The product is read from the shared list at click time, so it matches what the
                // grid currently shows.
                Intent intent = new Intent(getActivity(), UnionProductDetailActivity.class).putExtra("productId", hotProductInfos.get(position).getId());
                startActivity(intent);

            }
        });


        listAdapter = new ToolsListAdapter(getActivity(), UnionhomeMenuApps);
        unionGridview.setAdapter(listAdapter);

        unionGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Link type 1 opens a native activity named by the URL. Any other type opens the
                // URL in WebViewActivity. In both cases an empty URL shows a toast and stops.
                if (UnionhomeMenuApps.get(position).getLinkType() == 1) {
                    if (TextUtils.isEmpty(UnionhomeMenuApps.get(position).getUrl())) {
                        CommonUtils.showToast(getActivity(), "功能开发中，暂未开放");
                        return;
                    }
                    Class<?> handlerActivity = null;

                    try {
                        // The class name is everything before the first "?". For example,
                        // "com.example.FooActivity?a=1" gives "com.example.FooActivity".
                        String className = UnionhomeMenuApps.get(position).getUrl().split("\\?")[0];
                        // The class is checked for existence before Class.forName. An unknown name
                        // shows a configuration-error toast and returns without starting anything.
                        if (!CommonUtils.isClassExist(className)) {
                            CommonUtils.showToast(getActivity(), "配置错误，请联系系统管理员");
                            return;
                        } else {
                            handlerActivity = Class.forName(className);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), handlerActivity);
                    String pageUrl = UnionhomeMenuApps.get(position).getUrl();
                    if (pageUrl.contains("?")) {
                        // The text after the last "?" is split into pairs by
                        // CommonUtils.getParams, and each pair becomes a String extra on the
                        // intent. For "…?a=1", the text "a=1" is passed on.
                        String param = pageUrl.substring(pageUrl.lastIndexOf("?") + 1);
                        // A URL that ends in "?" gives an empty string here, so no extras are
                        // added.
                        if (param.length() > 0) {
                            Map<String, String> paramMap = CommonUtils.getParams(param);
                            Iterator<String> iterator = paramMap.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = paramMap.get(key);
                                intent.putExtra(key, value);
                            }
                        }
                    }

                    startActivity(intent);

                } else {
                    if (TextUtils.isEmpty(UnionhomeMenuApps.get(position).getUrl())) {
                        CommonUtils.showToast(getActivity(), "功能开发中，暂未开放");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("url", UnionhomeMenuApps.get(position).getUrl());
                    intent.setClass(getActivity(), WebViewActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Starts the chain of loads: ads, then menus, then hot products.
        getAdsData();
    }

    private void getAdsData() {
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        // The path ends in the position and the store ID. The identical string is the tag that the
        // callbacks match against.
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.shop.example/api/v1/", "customer_app_index" + "/" + Adsposition + "/" + UserAuthId, null, token);
    }

    private void getMenusData() {
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        RequestParams params = new RequestParams();
        params.put("position", "4");
        HttpRequestUtils.GetParams(getActivity(), baseHanlder, "https://api.shop.example/api/v1/", "menus/menu_position", params, null, token);
    }

    private void getUnionHotData() {
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.shop.example/api/v1/", "terminal_store_product_search/union/hot_list", null, token);

    }

    @Override
    public void successCallBack(String TAG, String response) {
        super.successCallBack(TAG, response);


        // Each branch matches the tag against the exact path that was requested.
        if (TAG.equals("terminal_store_product_search/union/hot_list")) {

            try {
                // The list is cleared first, so it holds only this reply's items.
                hotProductInfos.clear();
                JSONObject object = new JSONObject(response);
                // The product array is read from the ReObj field of the response.
                String jsonStr = object.getString("ReObj");
                Gson gson = new Gson();
                ArrayList<UnionProductInfo> hotProducts = new ArrayList<>();
                hotProducts = gson.fromJson(jsonStr, new TypeToken<ArrayList<UnionProductInfo>>() {
                }.getType());
                hotProductInfos.addAll(hotProducts);
                hotProductGridAdapter.notifyDataSetChanged();
                // Returns the page to the top once the hot list is shown; the null check covers a
                // reply that arrives after unbind() has cleared the bound fields.
                if (scrollUnion != null) {
                    scrollUnion.smoothScrollTo(0, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TAG.equals("customer_app_index" + "/" + Adsposition + "/" + UserAuthId)) {
            // The menu request is sent before this reply is parsed, so the chain continues even if
            // the ads JSON is malformed.
            getMenusData();
            try {
                JSONObject object = new JSONObject(response);
                String jsonStr = object.getString("ReObj");
                TopImgs.clear();
                ImgUrls.clear();
                Gson gson = new Gson();
                ArrayList<AdsInfo> imgsInfos = new ArrayList<>();
                imgsInfos = gson.fromJson(jsonStr, new TypeToken<ArrayList<AdsInfo>>() {
                }.getType());
                TopImgs.addAll(imgsInfos);
                // When there are no ads, the banner is left with whatever data it had before.
                if (TopImgs.size() > 0) {
                    for (int i = 0; i < TopImgs.size(); i++) {
                        ImgUrls.add(TopImgs.get(i).getBigUrl());
                    }
                    // The banner can be null if the reply arrives after unbind() has cleared the
                    // bound fields.
                    if (unionBannerContent != null) {
                        unionBannerContent.setData(ImgUrls, null);
                        // Autoplay is turned on only when there is more than one image to cycle
                        // through.
                        if (ImgUrls.size() > 1) {
                            unionBannerContent.setAutoPlayAble(true);
                        } else {
                            unionBannerContent.setAutoPlayAble(false);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (TAG.equals("menus/menu_position")) {
            CommonUtils.DebugLog(getActivity(), "菜单数量==" + response);
            // The hot-list request is sent before the menus are parsed, so it goes out whatever
            // this reply contains.
            getUnionHotData();
            try {
                JSONObject object = new JSONObject(response);
                String jsonStr = object.getString("ReObj");
                UnionhomeMenuApps.clear();
                Gson gson = new Gson();
                ArrayList<ToolsMenusInfo> menus = new ArrayList<>();
                menus = gson.fromJson(jsonStr, new TypeToken<ArrayList<ToolsMenusInfo>>() {
                }.getType());
                UnionhomeMenuApps.addAll(menus);
                if (UnionhomeMenuApps.size() > 0) {

                    listAdapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void failCallBack(String TAG, String response) {
        super.failCallBack(TAG, response);
        // A failed ads request still sends the menu request, and a failed menu request still sends
        // the hot-list request, so the later sections load anyway. The response text is shown as a
        // toast for every failure.
        if (TAG.equals("customer_app_index" + "/" + Adsposition + "/" + UserAuthId)) {
            getMenusData();

        }else if(TAG.equals("menus/menu_position")){
            getUnionHotData();
        }
        CommonUtils.showToast(getActivity(), response);
    }

    @Override
    protected void preLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null. This is why the callbacks check the banner and
        // scroll view for null before using them.
        unbinder.unbind();
    }
}
