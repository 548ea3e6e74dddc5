/*
 * Builds the store home screen from a chain of HTTP requests: a banner carousel, a scrolling
 * notice line, a menu grid, the card balance and a hot-product grid. preLoad starts the chain with
 * getTopImg(0). Each answer, in successCallBack or failCallBack, fires the next request before its
 * own data is parsed: banner, then menus, then notices (getTopImg(2)), then balance, then hot
 * products. Only one request is in flight at a time, so the shared position field tells the
 * callbacks which customer_app_index request failed. Click handlers read the same lists the
 * callbacks refill, so a list position maps straight back to the loaded record.
 */
package com.raltetor.terminal.user.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.raltetor.terminal.user.WebVideoActivity;
import com.raltetor.terminal.user.WebViewActivity;
import com.raltetor.terminal.user.WebviewLoadActivity;
import com.raltetor.terminal.user.hotnotice.HotNoticeActivity;
import com.raltetor.terminal.user.lisenter.FragmentCallListener;
import com.raltetor.terminal.user.model.StoreProductInfo;
import com.raltetor.terminal.user.storeproduct.StoreProductDetailActivity;
import com.raltetor.terminal.user.unionmall.ToolsListAdapter;
import com.raltetor.terminal.user.unionmall.ToolsMenusInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.MarqueeView;
import com.raltetor.terminal.user.views.MyGridView;
import com.raltetor.terminal.user.views.MyScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Formats money with at least one integer digit and exactly two decimals, e.g. 12.5 becomes
     * "12.50" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    @BindView(R.id.img_notice)
    ImageView imgNotice;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;
    @BindView(R.id.home_gridview)
    MyGridView homeGridview;
    Unbinder unbinder;

    //用户Token
    private String token;

    //获取到的广告信息
    private ArrayList<AdsInfo> TopImgs = new ArrayList<>();
    //存放广告图片的url
    private ArrayList<String> ImgUrls = new ArrayList<>();
    //获取到的热点关注广告信息
    private ArrayList<AdsInfo> hotNotices = new ArrayList<>();
    //存放热点关注信息
    private List<CharSequence> hotlist = new ArrayList<>();
    @BindView(R.id.tv_blance)
    TextView tvBlance;
    @BindView(R.id.lv_home_listview)
    MyGridView lvHomeListview;
    //热销商品信息
    private ArrayList<StoreProductInfo> hotProductInfos = new ArrayList<>();
    /**
     * Wraps hotProductInfos by reference, so the hot-list callback must refill that same list
     * object rather than assign a new one.
     */
    private HomeHotListAdapter homeHotListAdapter;
    //菜单信息
    private ArrayList<ToolsMenusInfo> homeMenuApps = new ArrayList<>();
    /**
     * Rebuilt on every menu answer, because homeMenuApps is replaced by a different list object
     * there.
     */
    private ToolsListAdapter homeMenuGridViewAdapter;

    //与宿主Activity通信的回调
    private FragmentCallListener callListener;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.img_gold)
    ImageView imgGold;
    @BindView(R.id.img_goto_use)
    ImageView imgGotoUse;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    //当前进入的广告列表的位置
    private int position;

    /**boolean、true 预加载完成
     *
     */
    private boolean isPrepared;

    // 门店标识
    private String UserAuthId;

    //用于禁止scrollView初始化到底部
    @BindView(R.id.scroll_home)
    MyScrollView scrollHome;

    /**
     * Inflates the layout and binds the annotated view fields; the returned Unbinder is kept so
     * onDestroyView can release them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,container,false);
        //使用butterknife进行注解
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup runs here rather than in onCreateView because initView casts the host activity and
        // reads its resources.
        initView();
    }

    private void initView() {
        // The host activity must implement FragmentCallListener, or this cast throws
        // ClassCastException.
        callListener = (FragmentCallListener) getActivity();

        // Store identifier appended to the customer_app_index request paths, and rebuilt into the
        // same paths when successCallBack compares URLs.
        UserAuthId = getActivity().getResources().getString(R.string.store_id);

        //添加点击事件到监听器
        llMore.setOnClickListener(this);

        imgGotoUse.setOnClickListener(this);

        tvStoreName.setText(getActivity().getResources().getString(R.string.app_name));

        // hotlist holds the names of hotNotices in the same order, so the marquee item position
        // indexes the matching notice record.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                AdsInfo adsInfo = hotNotices.get(position);
                Intent intent = new Intent();
                intent.putExtra("url", adsInfo.getContent());
                intent.putExtra("Title", adsInfo.getName());
                intent.setClass(getContext(), WebviewLoadActivity.class);
                startActivity(intent);
            }
        });

        bannerGuideContent.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each model is one entry of ImgUrls; the image is stretched to the item bounds
                // and loaded with the shared Glide options.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getActivity())
                        .load(model)
                        .apply(CommonUtils.getRequestOptions())
                        .into(itemView);
            }
        });

        bannerGuideContent.setDelegate(new BGABanner.Delegate<ImageView, String>(){
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // ImgUrls is built from TopImgs in order, so the banner position is also the
                // TopImgs index.
                AdsInfo adsInfo = TopImgs.get(position);
                Intent intent = new Intent();
                intent.putExtra("url", adsInfo.getContent());
                intent.putExtra("Title", adsInfo.getName());
                intent.setClass(getContext(), WebviewLoadActivity.class);
                startActivity(intent);
            }
        });

        // The adapter keeps this list reference; the hot_list callback refills it in place and
        // then notifies the adapter.
        homeHotListAdapter = new HomeHotListAdapter(getActivity(), hotProductInfos);
        lvHomeListview.setAdapter(homeHotListAdapter);

        lvHomeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped product's id to the detail screen under the productId key.
                startActivity(new Intent(getActivity(), StoreProductDetailActivity.class)
                        .putExtra("productId", hotProductInfos.get(position).getId()));
            }
        });

        homeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断菜单跳转类型，1是原生跳转，其他是H5跳转
                if (homeMenuApps.get(position).getLinkType() == 1){
                    // An empty URL means the item has no target; a toast is shown and nothing is
                    // opened.
                    if (TextUtils.isEmpty(homeMenuApps.get(position).getUrl())) {
                        CommonUtils.showToast(getActivity(), "功能开发中，暂未开放");
                    } else {
                        //使用反射初始化跳转的目标页面
                        String url = homeMenuApps.get(position).getUrl().split("\\?")[0];
                        // For a configured URL such as "a.b.FooActivity?type=2", the part before
                        // the first '?' ("a.b.FooActivity") is the class name to launch.
                        Class aClass = null;
                        try {
                            // A class name that CommonUtils.isClassExist rejects stops here with a
                            // configuration toast and returns before any Intent is built.
                            if (CommonUtils.isClassExist(url)) {
                                aClass = Class.forName(url);
                            } else {
                                CommonUtils.showToast(getActivity(), "配置错误，请联系系统管理员");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //获取到目标路径
                        Intent intent = new Intent();
                        //设置目标地址，与要跳转的内容
                        intent.setClass(getActivity(), aClass);

                        //根据配置的地址获取到需要传递的参数（参数地址/?key=value）
                        String param = homeMenuApps.get(position).getUrl();
                        //判断是否存在参数
                        if (param.contains("?")) {
                            //获取？后面的参数
                            String strParams = param.substring(param.lastIndexOf("?") + 1);
                            //判断参数字符串是否存在数据
                            if (strParams.length() > 0) {
                                //返回参数的键值集
                                Map<String, String> paramMap = CommonUtils.getParams(strParams);
                                //遍历值集，然将参数存放到Intent中
                                for (String key : paramMap.keySet()) {
                                    // Each key/value pair that CommonUtils.getParams returns for
                                    // the text after the last '?' (e.g. "type=2") becomes a string
                                    // extra on the launch intent.
                                    intent.putExtra(key, paramMap.get(key));
                                }
                            }
                        }
                        startActivity(intent);
                    }
                }else{
                    if (TextUtils.isEmpty(homeMenuApps.get(position).getUrl())) {
                        CommonUtils.showToast(getActivity(), "功能开发中，暂未开放");
                    } else {
                        // One configured page address opens in WebVideoActivity with a fixed
                        // title; every other H5 URL goes to WebViewActivity with only the url
                        // extra.
                        if (homeMenuApps.get(position).getUrl().contains("360sjw.com/app/index.php")){///影视大全的处理
                            Intent intent = new Intent();
                            intent.putExtra("url", homeMenuApps.get(position).getUrl());
                            intent.putExtra("Title", "影视大全");
                            intent.setClass(getActivity(), WebVideoActivity.class);
                            startActivity(intent);
                        }else {
                            //使用WebView打开
                            Intent intent = new Intent();
                            intent.putExtra("url", homeMenuApps.get(position).getUrl());
                            intent.setClass(getActivity(), WebViewActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Marks setup complete so preLoad no longer returns early and the request chain starts.
        isPrepared = true;
        preLoad();
    }

    @Override
    public void onClick(View v) {
        // Only the more-notices row and the use button register this listener; the use button
        // hands the value 2 to the host through callListener.
        switch (v.getId()){
            case R.id.ll_more:
                startActivity(new Intent(getActivity(), HotNoticeActivity.class));
                break;
            case R.id.img_goto_use:
                callListener.transfermsg(2);
                break;
        }
    }

    //服务接口
    //获取栏目菜单
    private void getMenusData(){
        //获取到存储好的token数据
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();

        //获取http请求的参数
        RequestParams params = new RequestParams();
        // Asks for the menus of position "3"; the answer is handled in successCallBack under
        // menus/menu_position.
        params.put("position", "3");

        // The token is re-read from preferences before each request rather than kept between
        // calls.
        HttpRequestUtils.GetParams(getActivity(), baseHanlder,
                "https://api.store.example/api/v1/", "menus/menu_position", params, null, token);
    }

    //获取顶部展示、通知、公告
    private void getTopImg(int position){
        // Records which customer_app_index list is in flight (0 for the banner, 2 for notices);
        // failCallBack relies on it because it matches these paths only by prefix.
        this.position = position;
        //获取到存储好的token数据
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();

        Map<String,String> params = new HashMap<>();
        params.put("isTop", "true");

        // With position 2 and store id S the path is customer_app_index/2/S, which must equal the
        // string successCallBack rebuilds for its comparison.
        HttpRequestUtils.Get(getActivity(), baseHanlder,
                "https://api.store.example/api/v1/", "customer_app_index/"+this.position+"/"+UserAuthId, params, token);
    }

    //获取余额信息
    private void getVoucherBalance(){
        // Set to -1 because this path also starts with customer_app_index/; left at 2, a failure
        // here would match the notice branch in failCallBack and request the balance again instead
        // of moving on to hot products.
        position = -1;
        //获取到存储好的token数据
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();

        HttpRequestUtils.Get(getActivity(), baseHanlder,
                "https://api.store.example/api/v1/", "customer_app_index/card_voucher_balance", null, token);
    }

    //获取热销商品信息
    private void getHotProduct(){
        //获取到存储好的token数据
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();

        Map<String, String> params = new HashMap<>();

        // The store id is sent as the UserAuthId query parameter, read from resources again rather
        // than from the field.
        params.put("UserAuthId", getActivity().getResources().getString(R.string.store_id));

        HttpRequestUtils.Get(getActivity(), baseHanlder,
                "https://api.store.example/api/v1/", "terminal_store_product_search/hot_list", params, token);
    }

    @Override
    public void successCallBack(String url, String result) {
        super.successCallBack(url, result);
        // An answer that arrives after onDestroyView has no views left to fill, so it is dropped.
        if (getView() == null) {
            return;
        }
        dismissLoadingDialog();
        // Banner answer; the menu request goes out before parsing, so a malformed body does not
        // stop the chain.
        if (url.equals("customer_app_index/"+"0"+"/"+UserAuthId)) {//顶部图片刷新、轮播图
            getMenusData();
            try {
                // Every answer carries its payload under ReObj, here a JSON array of ads that Gson
                // maps to AdsInfo objects.
                JSONObject object = new JSONObject(result);
                String Values = object.getString("ReObj");
                TopImgs.clear();
                Gson gson = new Gson();
                ArrayList<AdsInfo> adsInfos = new ArrayList<>();
                adsInfos = gson.fromJson(Values, new TypeToken<ArrayList<AdsInfo>>() {
                }.getType());
                TopImgs.addAll(adsInfos);
                //存储Url
                ImgUrls.clear();
                if (TopImgs.size()>0) {
                    for (int i = 0; i < TopImgs.size(); i++) {
                        ImgUrls.add(TopImgs.get(i).getBigUrl());
                    }
                }
                // setData replaces the banner pages; autoplay is on only with at least two images,
                // so a single ad gives a static banner.
                bannerGuideContent.setData(ImgUrls, null);
                if (ImgUrls.size() > 1) {
                    bannerGuideContent.setAutoPlayAble(true);
                } else {
                    bannerGuideContent.setAutoPlayAble(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals("customer_app_index/"+"2"+"/"+UserAuthId)) {//热点关注、顶部公告
            // Notice answer; the balance is requested next.
            getVoucherBalance();
            try {
                JSONObject object = new JSONObject(result);
                String Values = object.getString("ReObj");
                hotNotices.clear();
                hotlist.clear();
                Gson gson = new Gson();
                ArrayList<AdsInfo> adsInfos = new ArrayList<>();
                adsInfos = gson.fromJson(Values, new TypeToken<ArrayList<AdsInfo>>() {
                }.getType());
                //更新数据
                hotNotices.addAll(adsInfos);
                //同步显示
                if(hotNotices.size()>0){
                    for (int i = 0; i < hotNotices.size(); i++) {
                        hotlist.add(hotNotices.get(i).getName());
                    }
                }
                // Both lists were cleared together and refilled in step, keeping marquee positions
                // aligned with hotNotices.
                marqueeView.startWithList(hotlist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals("customer_app_index/card_voucher_balance")) {//获取余额
            CommonUtils.DebugLog(getActivity(), "获取余额信息=="+result);
            // Balance answer; hot products are requested next, then ReObj is shown as a number,
            // e.g. 35.2 displays as "35.20".
            getHotProduct();
            try {
                JSONObject object = new JSONObject(result);
                tvBlance.setText(""+ df.format(object.getDouble("ReObj")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals("terminal_store_product_search/hot_list")) {//获取热点商品
            CommonUtils.DebugLog(getActivity(), "获取热销商品记录=="+result);
            try {
                JSONObject object = new JSONObject(result);
                String Values = object.getString("ReObj");
                // Cleared and refilled in place because the adapter holds this list; this is the
                // last step of the chain, so no further request follows.
                hotProductInfos.clear();
                Gson gson = new Gson();
                ArrayList<StoreProductInfo> storeProductInfos = new ArrayList<>();
                storeProductInfos = gson.fromJson(Values, new TypeToken<ArrayList<StoreProductInfo>>() {
                }.getType());
                hotProductInfos.addAll(storeProductInfos);
                homeHotListAdapter.notifyDataSetChanged();
                // Scrolls back to the top after the grid has grown.
                scrollHome.smoothScrollTo(0,0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals("menus/menu_position")) {//获取主页栏目
            // Menu answer; the notice request getTopImg(2) goes out before parsing.
            CommonUtils.DebugLog(getActivity(), "菜单数量=="+result);
            //获取热点关注
            getTopImg(2);
            try {
                JSONObject object = new JSONObject(result);
                String Values = object.getString("ReObj");
                homeMenuApps.clear();
                Gson gson = new Gson();
                ArrayList<ToolsMenusInfo> toolsMenusInfos = new ArrayList<>();
                toolsMenusInfos = gson.fromJson(Values, new TypeToken<ArrayList<ToolsMenusInfo>>() {
                }.getType());
                //设置更新数据
                if(toolsMenusInfos.size()>0) {
                    homeGridview.setVisibility(View.VISIBLE);
                    // Only the children of the first menu group are shown; homeMenuApps now points
                    // to that child list, which the grid click handler reads.
                    homeMenuApps = toolsMenusInfos.get(0).getChilds();
                    CommonUtils.DebugLog(getActivity(), "获取"+homeMenuApps.size());
                    homeMenuGridViewAdapter = new ToolsListAdapter(getActivity(), homeMenuApps);
                    homeGridview.setAdapter(homeMenuGridViewAdapter);
                    homeMenuGridViewAdapter.notifyDataSetChanged();
                    scrollHome.smoothScrollTo(0,0);
                } else {
                    // An empty group list hides the grid entirely.
                    homeGridview.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String url, String result) {
        super.failCallBack(url, result);
        dismissLoadingDialog();
        // Each failure still fires the request that would have followed its success, so one failed
        // step does not stop the rest; the two customer_app_index lists are told apart by position
        // because their paths share only a prefix.
        if (url.contains("customer_app_index/")  && position==0) {//顶部图片刷新、轮播图
            getMenusData();
        } else if (url.contains("customer_app_index/")  && position==2) {//热点关注、顶部公告
            getVoucherBalance();
        } else if (url.equals("menus/menu_position")) {//获取主页栏目
            getTopImg(2);
        } else if (url.equals("customer_app_index/card_voucher_balance")) {//获取余额
            getHotProduct();
        }
        // The result text is shown as a toast on every failure, including ones that matched no
        // branch.
        CommonUtils.showToast(getActivity(),""+result);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, so code running after this must not touch them.
        unbinder.unbind();
    }

    @Override
    protected void preLoad() {
        // Returns until initView has set isPrepared, so no request starts before the views and
        // listeners are ready.
        if (!isPrepared) {
            return;
        }
        //获取图片轮播
        getTopImg(0);
    }
}
