/*
 * Shows one product's detail page and handles ordering it. On creation it reads the product id
 * from the launching intent and requests the product. The product response then triggers a second
 * request for reviews, and both responses come back through successCallBack, keyed by action
 * string, to fill the banner, HTML description, prices and review list. The buy button opens a
 * bottom dialog built by showCountDialog, where a spec and a quantity are chosen. The shared
 * fields SkuId and BuyCount carry that choice to getConfirmData, whose POST response finally opens
 * the confirm-order screen with the product id, count and spec id.
 */
package com.raltetor.terminal.user.zeroproduct;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BGABannerAdapter;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.evaluate.EvaluateInfo;
import com.raltetor.terminal.user.evaluate.EvaluateListActivity;
import com.raltetor.terminal.user.evaluate.EvaluateListAdapter;
import com.raltetor.terminal.user.model.ConfirmOderInfo;
import com.raltetor.terminal.user.model.ConfirmSkusInfo;
import com.raltetor.terminal.user.model.ProductSkus;
import com.raltetor.terminal.user.model.UnionProductInfo;
import com.raltetor.terminal.user.unionmall.UnionConfirmOrderActivity;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.GsonUtil;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.LoadingWhite;
import com.raltetor.terminal.user.views.MyDialog;
import com.raltetor.terminal.user.views.MyListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the dialog's close, minus, plus and buy views all go to one
 * onClick that switches on view id.
 */
public class ZeroProductDetailActivity extends BaseActivity implements View.OnClickListener{

   /**
    * Assigned in initView to this activity, and used for requests, toasts, inflation and image
    * loading.
    */
   private Context  context;
    @BindView(R.id.product_guide_content)
    BGABanner   productGuideContent;//顶部广告的自定义view

    @BindView(R.id.tv_buy)
    TextView    tvBuy;//购买按钮

    @BindView(R.id.tv_price)
    TextView    tvPrice;//现价
    @BindView(R.id.tv_old_price)
    TextView    tvOldPrice;//原价
    @BindView(R.id.tv_voucher_remark)
    TextView    tvVoucherRemark;//可用10元购物券抵扣商品 后的文字
    @BindView(R.id.tv_product_name)
    TextView    tvProductName;//商品名称
    @BindView(R.id.tv_remark)
    TextView    tvRemark;//商品副标题
    @BindView(R.id.tv_express)
    TextView    tvExpress;//快递

    /**
     * Read again from shared preferences before each request, so each call sends the token stored
     * at that moment.
     */
    private String token;
    @BindView(R.id.tv_voucher_number)
    TextView    tvVoucherNumber;//最多可使用¥* 购物券抵扣

    @BindView(R.id.web_content)
    WebView webContent;//web_view

    @BindView(R.id.tv_title)
    TextView    tvTitle;
    @BindView(R.id.tv_top_right)

    TextView    tvTopRight;

    @BindView(R.id.ll_more_evaluate)
    LinearLayout    llMoreEvaluate;
    @BindView(R.id.list_evalute)
    MyListView     listEvalute;//评价列表
    @BindView(R.id.ll_evaluate)
    LinearLayout    llEvaluate;

    private EvaluateListAdapter     evaluateListAdapter;

    /**
     * Taken from the intent extra "productId". It forms the product action key, and
     * successCallBack compares against that same key to recognise the response.
     */
    private String  productId;//商品ID

    @BindView(R.id.loading)
    LoadingWhite    loading;


    private View     contentView;//下单view
    private ImageView    iv_close;
    private TextView tv_phone_price, tv_reduce, tv_count_number, tv_add, tv_goto_buy;
    private TextView tv_product_name, tv_remark;
    private TextView   tv_perlimit;//限购数量
    /**
     * A new dialog is created on each showCountDialog call. The close case checks it for null and
     * showing state before dismissing.
     */
    public MyDialog mBottomSheetDialog;
    private TagFlowLayout flow_layout_hot;//规格标签
    private ImageView   iv_phone_image;//下单弹层图片
    /**
     * Banner image list, appended from the comma-separated big-picture field of the product
     * response.
     */
    private ArrayList<String>     ImgUrls = new ArrayList<>();
    /**
     * For example, 12.5 formats as "12.50" and 0 as "0.00", so the text always ends in two decimal
     * digits.
     */
    DecimalFormat  df = new DecimalFormat("####0.00");//保留两位小数
    /**
     * Quantity shared by the dialog and the order request. It starts at 1, is reset to 1 in
     * onResume, cannot go below 1, and cannot go above the per-user limit unless that limit is 0.
     */
    private    int  BuyCount = 1;//购买数量
    /**
     * Set to the first spec's id whenever the dialog opens, and replaced when a spec tag is
     * tapped.
     */
    private    String    SkuId;//商品规格id
    private   int    totalCount;//评论数量
    /**
     * Null until the product response is parsed. The buy click checks for null, while
     * showCountDialog and onClick run only after that check has passed.
     */
    UnionProductInfo productInfo;


    /**
     * Backing list shared with evaluateListAdapter. Review responses append to it, so the adapter
     * sees the new items after notifyDataSetChanged.
     */
    private ArrayList<EvaluateInfo>  evaluateInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_product_detail);
        // Binding must come after setContentView and before initView, because initView uses the
        // bound views right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        tvTitle.setText("商品详情");
        productId = getIntent().getStringExtra("productId");
        // The anonymous subclass only delegates to the base adapter's image filling.
        productGuideContent.setAdapter(new BGABannerAdapter(context) {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                super.fillBannerItem(banner, itemView, model, position);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the product is loaded and has at least one spec. After an earlier
                // pick it clears every select flag, then marks the first spec, so the dialog opens
                // highlighting the same spec that showCountDialog stores in SkuId.
                if (productInfo != null && productInfo.getSkus().size()>0){
                    if (!TextUtils.isEmpty(SkuId)) {
                        for (int i = 0; i <productInfo.getSkus().size() ; i++) {
                            productInfo.getSkus().get(i).setSelect(false);
                        }
                    }
                    productInfo.getSkus().get(0).setSelect(true);

                    showCountDialog();
                }
            }
        });

        // The description is loaded as HTML. JavaScript and DOM storage are on, zoom is off, and
        // the wide viewport plus overview mode fit the page to the screen width.
        webContent.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webContent.getSettings().setDefaultTextEncodingName("UTF-8");
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webContent.getSettings().setSupportZoom(false);
        webContent.getSettings().setBuiltInZoomControls(false);
        webContent.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        webContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存
        webContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置加载进来的页面自适应手机屏幕
        webContent.getSettings().setLoadWithOverviewMode(true);
        webContent.getSettings().setAppCacheEnabled(true);
        webContent.getSettings().setDomStorageEnabled(true);

        webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });


        webContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true, so navigation stays
                // inside the page instead of opening another app.
                view.loadUrl(url);

                return true;
            }
        });

        llMoreEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full review list with no extras attached.
                startActivity(new Intent(context,EvaluateListActivity.class));
            }
        });
        evaluateListAdapter = new EvaluateListAdapter(context,evaluateInfos);
        listEvalute.setAdapter(evaluateListAdapter);

        // Starts the request chain. Reviews are requested only after the product response arrives.
        getDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the quantity back to 1 each time the screen returns to the foreground, for
        // example after coming back from confirm-order, so the next dialog starts at 1.
        BuyCount = 1;
    }

    private void getDetail() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // The action path built here is the exact string successCallBack compares to route the
        // product response.
        HttpRequestUtils.Get(context,baseHanlder,"https://api.shop.example/api/v1/","terminal_store_product_search/"+productId,null,token);
    }
    private void getEvaluateData() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // The response is matched in successCallBack by the "customer_shares/" prefix, not by the
        // full path.
        HttpRequestUtils.Get(context,baseHanlder,"https://api.shop.example/api/v1/","customer_shares/1/1",null,token);
    }

    @Override
    public void successCallBack(String action, String jsonResult) {
        super.successCallBack(action, jsonResult);
        // The loading dialog is dismissed for every successful action, including the review
        // response.
        dismissLoadingDialog();
        if (action.equals("terminal_store_product_search/"+productId)){
            // The review request is started before parsing, so reviews still load if the product
            // parsing below throws.
            getEvaluateData();
            try {
                JSONObject object = new JSONObject(jsonResult);
                productInfo = new Gson().fromJson(object.getString("ReObj"),UnionProductInfo.class);
                if (productInfo.getPicBig() != null){
                    // For example, "a.jpg,b.jpg" gives two banner pages. The first entry of the
                    // same string is also used as the dialog image.
                    String [] urls = productInfo.getPicBig().split(",");
                    for (int i = 0; i <urls.length ; i++) {
                        ImgUrls.add(urls[i]);
                    }
                    productGuideContent.setData(ImgUrls, null);
                }

                webContent.loadDataWithBaseURL(null, CommonUtils.HtmlForImage(productInfo.getContent()), "text/html", "UTF-8", null);
                tvProductName.setText(productInfo.getTitle());
                tvRemark.setText(productInfo.getSummary());

                String value= df.format(productInfo.getPrice()).toString();
                SpannableString spannableString = new SpannableString(value);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(CommonUtils.sp2px(context,20));
                // Enlarges the last two characters, the decimals, to 20sp. For example, 9.9
                // becomes "9.90" with "90" enlarged. df guarantees at least four characters, so
                // the start index is never negative.
                spannableString.setSpan(span,value.length() - 2, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannableString);
                tvOldPrice.setText("原价：¥" + df.format(productInfo.getOrignalPrice()));
                // The OR keeps the existing paint flags and adds strike-through.
                tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvVoucherRemark.setText("可用"+df.format(productInfo.getVoucher())+"元购物券抵扣");
                tvVoucherNumber.setText("最多可使用¥"+ df.format(productInfo.getVoucher())+"购物券抵扣");
                tvVoucherNumber.setText("同一用户ID仅限购买"+productInfo.getPerLimit()+productInfo.getUnit()+"\n同一用户每天仅有一次抢购机会");
                // A stock count of zero or less disables the buy button and changes its label to
                // sold out.
                if (productInfo.getStockCount()>0){
                    tvBuy.setEnabled(true);
                }else {
                    tvBuy.setEnabled(false);
                    tvBuy.setText("已售罄");
                }

            }catch (Exception e){
                e.printStackTrace();
                CommonUtils.DebugLog(context,"异常======");
            }
        }else if (action.equals("customer_orders/submit_index_data")){//抢购机会确认后
            // Uses BuyCount and SkuId as they stood when the order was submitted. They change only
            // if the dialog is reopened or the screen resumes.
            startActivity(new Intent(context, UnionConfirmOrderActivity.class).putExtra("productId",productInfo.getId())
            .putExtra("BuyCount",BuyCount).putExtra("SkuId",SkuId));
        }else if(action.contains("customer_shares/")){
            try {
                JSONObject object = new JSONObject(jsonResult);
                // The reviews response carries the count under "TotalCount" and the items under
                // "ArrayList". The items are appended, and the section is shown only when the list
                // is non-empty.
                totalCount = object.getInt("TotalCount");
                String reviewsJson = object.getString("ArrayList");
                Gson gson = new Gson();
                List<EvaluateInfo> addList = new ArrayList<>();
                // The TypeToken keeps the generic element type so Gson builds EvaluateInfo objects
                // rather than maps.
                addList = gson.fromJson(reviewsJson, new TypeToken<ArrayList<EvaluateInfo>>(){}.getType());
                evaluateInfos.addAll(addList);
                evaluateListAdapter.notifyDataSetChanged();

                if (evaluateInfos.size()>0){
                    llEvaluate.setVisibility(View.VISIBLE);
                }else {
                    llEvaluate.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String action, String jsonResult) {
        super.failCallBack(action, jsonResult);
        dismissLoadingDialog();
        // The raw response text is shown as a toast, whatever the action.
        CommonUtils.showToast(context,jsonResult);
    }

    /**
     * Builds a new dialog and looks up all its views on every call. It needs productInfo with at
     * least one spec, which the buy click ensures.
     */
    private void showCountDialog() {
        final LayoutInflater mInflater = LayoutInflater.from(context);
        // 底部弹出框
        mBottomSheetDialog = new MyDialog(this,R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);//动画执行时间毫秒值
        mBottomSheetDialog.inDuration(100);//动画执行时间毫秒值
        mBottomSheetDialog.heightParam(RelativeLayout.LayoutParams.WRAP_CONTENT);//弹出高度
        //        填充底部弹出框布局
        contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_union_product, null);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        tv_reduce = contentView.findViewById(R.id.tv_reduce);
        tv_count_number = contentView.findViewById(R.id.tv_count_number);
        tv_add = contentView.findViewById(R.id.tv_add);
        tv_goto_buy = contentView.findViewById(R.id.tv_goto_buy);
        tv_product_name = contentView.findViewById(R.id.tv_product_name);
        tv_remark = contentView.findViewById(R.id.tv_remark);
        tv_perlimit = contentView.findViewById(R.id.tv_perlimit);
        tv_phone_price = contentView.findViewById(R.id.tv_phone_price);
        flow_layout_hot = contentView.findViewById(R.id.flow_layout_hot);
        iv_phone_image = contentView.findViewById(R.id.iv_phone_image);
        // Renders one tag per spec. Selected specs get the base background and the rest get gray,
        // based on the select flags.
        flow_layout_hot.setAdapter(new TagAdapter<ProductSkus>(productInfo.getSkus()) {
            @Override
            public View getView(FlowLayout parent, int pos, ProductSkus sku) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_skus,
                        flow_layout_hot, false);
                tv.setText(sku.getName());
                if (sku.isSelect()) {
                    tv.setBackgroundResource(R.drawable.bg_btn_base);
                }else{
                    tv.setBackgroundResource(R.drawable.bg_btn_gray);
                }
                return tv;
            }
        });
        flow_layout_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap clears every flag, selects the tapped spec, and stores its id and price.
                // notifyDataChanged then re-renders the tags through getView. Returning true
                // consumes the tap.
                for (int i = 0; i <productInfo.getSkus().size() ; i++) {
                    productInfo.getSkus().get(i).setSelect(false);
                }
                productInfo.getSkus().get(position).setSelect(true);
                SkuId = productInfo.getSkus().get(position).getSkuId();
                tv_phone_price.setText(""+productInfo.getSkus().get(position).getPrice());
                flow_layout_hot.getAdapter().notifyDataChanged();
                return true;
            }
        });
        // Caps the flow layout's own selection at one tag, matching the single select flag.
        flow_layout_hot.setMaxSelectCount(1);

        iv_close.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);




        tv_goto_buy.setOnClickListener(this);
        tv_goto_buy.setText("立即抢购");
        tv_add.setOnClickListener(this);

        tv_product_name.setText(""+productInfo.getTitle());
        if (productInfo.getSummary() != null){
            tv_remark.setText(""+productInfo.getSummary());
        }else {
            tv_remark.setText("");
        }
        // A limit of 0 shows no limit text. Otherwise the limit and unit are shown in parentheses.
        if (productInfo.getPerLimit() > 0){
            tv_perlimit.setText("(限购"+productInfo.getPerLimit()+productInfo.getUnit()+")");
        }else {
            tv_perlimit.setText("");
        }

        tv_count_number.setText(""+BuyCount);
        // Opening the dialog always shows the first spec's price and id, replacing any earlier
        // pick.
        tv_phone_price.setText(productInfo.getSkus().get(0).getPrice()+"");
        SkuId = productInfo.getSkus().get(0).getSkuId();
        if (productInfo.getPicBig() != null && productInfo.getPicBig().length() > 0){
            // Loads only the first URL of the comma-separated list.
            Glide.with(context).load(productInfo.getPicBig().split(",")[0])
                    .apply(CommonUtils.getRequestOptions())
                    .into(iv_phone_image);
        }



        mBottomSheetDialog.setContentView(contentView);
        mBottomSheetDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()){
                    mBottomSheetDialog.dismiss();
                }
                break;
            case R.id.tv_add:
                // Adding is allowed while below the limit, or with no limit when the limit is 0.
                // With a limit of 3 the count goes 1, 2, 3, and the next tap shows a toast without
                // changing the count.
                if (BuyCount < productInfo.getPerLimit() || productInfo.getPerLimit() == 0) {
                    BuyCount++;
                }else {
                    CommonUtils.showToast(context,"超出商品限购数量");
                    return;
                }
                tv_count_number.setText(""+BuyCount);
                break;
            case R.id.tv_reduce:

                // The count never drops below 1. At 1, a tap only shows a toast.
                if (BuyCount == 1) {
                    CommonUtils.showToast(context,"购买数量必须大于0");
                    return;
                }else {
                    BuyCount--;
                }
                tv_count_number.setText(""+BuyCount);

                break;
            case R.id.tv_goto_buy:

                // Blocks submission without a spec id. The dialog stays open.
                if (SkuId == null || SkuId.equals("")){
                    CommonUtils.showToast(context,"请选择商品规格");
                    return;
                }
                mBottomSheetDialog.dismiss();
                getConfirmData();

                break;
        }
    }

    private void getConfirmData() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // Clears the shared list so each submission carries exactly one order entry. That entry
        // holds the product id, the count and a one-element spec list with the same count.
        confirmOderInfos.clear();
        ConfirmOderInfo info = new ConfirmOderInfo();
        info.setProductId(productId);
        info.setBuyCount(BuyCount);
        if (SkuId != null && !SkuId.equals("")){
            ArrayList<ConfirmSkusInfo> skusInfos = new ArrayList<>();
            ConfirmSkusInfo confirmSkusInfo = new ConfirmSkusInfo();
            confirmSkusInfo.setBuyCount(BuyCount);
            confirmSkusInfo.setSkuId(SkuId);
            skusInfos.add(confirmSkusInfo);
            info.setSkus(skusInfos);
        }
        confirmOderInfos.add(info);
        CommonUtils.DebugLog(context,"提交订单数据==="+GsonUtil.GsonString(confirmOderInfos));
        // The response arrives in successCallBack under this action, which then opens the
        // confirm-order screen.
        HttpRequestUtils.PostJSON(context,baseHanlder,"https://api.shop.example/api/v1/","customer_orders/submit_index_data",GsonUtil.GsonString(confirmOderInfos),token);

    }

    /**
     * Reused across submissions and cleared at the start of each one.
     */
    private  ArrayList<ConfirmOderInfo> confirmOderInfos = new ArrayList<>();


}
