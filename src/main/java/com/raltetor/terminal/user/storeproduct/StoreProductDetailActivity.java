/*
 * Shows one store product and lets the user start an order for it. On create it reads productId
 * from the intent, sets up the banner and WebView, and requests the product detail. The success
 * callback for that detail fills the banner, HTML description, title, summary and price, and only
 * then asks for reviews. The buy button opens a bottom dialog for quantity and SKU that reads
 * productInfo, so it is guarded until the detail has arrived. Confirming posts the product id and
 * count, and that request's success opens ConfirmOrderActivity with the id, count and chosen SKU.
 */
package com.raltetor.terminal.user.storeproduct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.raltetor.terminal.user.model.StoreProductInfo;
import com.raltetor.terminal.user.myorder.ConfirmOrderActivity;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.GsonUtil;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.LoadingWhite;
import com.raltetor.terminal.user.views.MyDialog;
import com.raltetor.terminal.user.views.MyListView;
import com.raltetor.terminal.user.views.MyScrollView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreProductDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.product_guide_content)
    BGABanner productGuideContent;
    @BindView(R.id.loading)
    LoadingWhite loading;
    @BindView(R.id.product_scroll)
    MyScrollView productScroll;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_more_evaluate)
    LinearLayout llMoreEvaluate;
    @BindView(R.id.list_evalute)
    MyListView listEvalute;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    /**
     * Image URLs split from the comma-separated big-picture field. Entries are only ever appended.
     */
    private ArrayList<String> ImgUrls = new ArrayList<>();
    /**
     * Always two decimals and at least one integer digit, with no grouping: 5 becomes "5.00",
     * 1234.5 becomes "1234.50". The separator follows the default locale.
     */
    DecimalFormat df = new DecimalFormat("####0.00");
    private String productId;
    private Context context;
    private StoreProductInfo productInfo;
    public MyDialog mBottomSheetDialog;
    private View contentView;
    private ImageView iv_close, iv_phone_image;
    private TextView tv_reduce, tv_add, tv_count_number, tv_goto_buy, tv_product_name, tv_remark, tv_phone_price;
    /**
     * Starts at 1 and is kept between dialog openings, because showCountDialog shows the current
     * value instead of resetting it. onClick never lets it drop below 1.
     */
    private int BuyCount = 1;
    /**
     * The chosen SKU name. It is reset to the first SKU, or null when there are none, each time
     * the dialog opens.
     */
    private String SkuId;
    private String token;
    private EvaluateListAdapter evaluateListAdapter;
    private ArrayList<EvaluateInfo> evaluateInfos=new ArrayList<>();
    private int totalCount;
    /**
     * Reused for each submit; getConfirmData clears it first.
     */
    private ArrayList<ConfirmOderInfo> confirmOderInfos=new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_product_detail);
        // Binding must come after setContentView and before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        // If the extra is absent, productId is null, and string concatenation puts the text "null"
        // into the request path.
        productId = getIntent().getStringExtra("productId");
        productGuideContent.setAdapter(new BGABannerAdapter(context) {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                super.fillBannerItem(banner, itemView, model, position);
            }
        });
        webContent.getSettings().setTextSize(WebSettings.TextSize.NORMAL);//设置字体大小
        webContent.getSettings().setDefaultTextEncodingName("UTF-8");
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webContent.getSettings().setSupportZoom(false); //不支持缩放
        webContent.getSettings().setBuiltInZoomControls(false);//隐藏放大缩小按钮
        webContent.getSettings().setUseWideViewPort(true);//适应页面
        //设置缓存模式
        webContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with setUseWideViewPort, this lays the page out at its full width and zooms out
        // to fit the screen.
        webContent.getSettings().setLoadWithOverviewMode(true);
        webContent.getSettings().setAppCacheEnabled(true);
        // 开启 DOM storage API 功能
        webContent.getSettings().setDomStorageEnabled(true);
        //设置WebChromeClient类
        webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }
        });

        //设置WebViewClient类
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  设置在当前的webview中跳转到新的url
                view.loadUrl(url);
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of passing it to another app.
                return true;
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to buy until the detail has arrived.
                if (productInfo != null) {
                    showCountDialog();
                }
            }
        });
        llMoreEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the review list with no extras, so that screen gets no product id from
                // here.
                startActivity(new Intent(context,EvaluateListActivity.class));
            }
        });
        // The adapter shares evaluateInfos, so the later addAll plus notifyDataSetChanged is
        // enough to show reviews.
        evaluateListAdapter=new EvaluateListAdapter(context,evaluateInfos);
        listEvalute.setAdapter(evaluateListAdapter);
        getProductDetail();
    }

    private void getProductDetail() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // successCallBack recognises this response by the "terminal_store_product_search/"
        // substring in the URL.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/",
                "terminal_store_product_search/" + productId,
                null, token);
    }
    private void getEvaluateData(){
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // The path is fixed and does not include productId.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/",
                "customer_shares/1/1",
                null, token);
    }
    @Override
    public void successCallBack(String url, String response) {
        super.successCallBack(url, response);
        // Runs for every response, including reviews, which were not started with a loading
        // dialog.
        dismissLoadingDialog();
        if (url.contains("terminal_store_product_search/")) {
            CommonUtils.DebugLog(context, "商品详情数据=" + response);
            // The review request fires before parsing, so it is sent even if the detail below
            // fails to parse.
            getEvaluateData();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // JSONObject.getString returns a nested object as its JSON text, which Gson then
                // maps to StoreProductInfo.
                productInfo = new Gson().fromJson(jsonObject.getString("ReObj"), StoreProductInfo.class);
                if (productInfo.getPicBig() != null) {
                    // "a.jpg,b.jpg" yields two URLs. An empty string yields one empty element, so
                    // one empty URL is added.
                    String[] ArrUrls = productInfo.getPicBig().split(",");
                    for (int i = 0; i < ArrUrls.length; i++) {
                        ImgUrls.add(ArrUrls[i]);
                    }
                }
                productGuideContent.setData(ImgUrls, null);
                webContent.loadDataWithBaseURL(null, CommonUtils.HtmlForImage(productInfo.getContent()), "text/html", "UTF-8", null);
                tvProductName.setText(productInfo.getTitle());
                tvRemark.setText(productInfo.getSummary());
                String price = df.format(productInfo.getPrice()).toString();
                SpannableString spannableString = new SpannableString(price);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(CommonUtils.sp2px(context, 20));
                // Enlarges the last two characters, the decimals. For 12.5 the text is "12.50" and
                // characters 3 to 5, "50", get 20sp. The format always gives at least "0.00", so
                // the start index is never negative.
                spannableString.setSpan(span, (price.length() - 2), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.equals("customer_orders/submit_index_data")) {
            // productInfo is set here, because the submit can only start from the dialog, which
            // opens only after the detail arrived. The SKU reaches the next screen only through
            // this extra.
            startActivity(new Intent(context, ConfirmOrderActivity.class).putExtra("productId",productInfo.getId())
                    .putExtra("BuyCount",BuyCount).putExtra("SkuId",SkuId));
        }else if(url.contains("customer_shares/")){
            try {
                JSONObject jsonObject=new JSONObject(response);
                // Only the "ArrayList" array is used for the list. getString returns that array as
                // JSON text for Gson.
                totalCount=jsonObject.getInt("TotalCount");
                String reviewsJson=jsonObject.getString("ArrayList");
                Gson gson=new Gson();
                ArrayList<EvaluateInfo> reviews=gson.fromJson(reviewsJson,new TypeToken<ArrayList<EvaluateInfo>>(){}.getType());
                // Each review response is appended to what is already shown.
                evaluateInfos.addAll(reviews);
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
    public void failCallBack(String url, String response) {
        super.failCallBack(url, response);
        dismissLoadingDialog();
        // Any failed request, including the review load, shows the raw response text as a toast.
        CommonUtils.showToast(context, response);
    }
    /**
     * Builds a new dialog and new views on each call. It requires productInfo to be non-null.
     */
    private void showCountDialog() {
        //bottomsheetdialog
        mBottomSheetDialog = new MyDialog(this, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置view
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_store_product, null);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_phone_image = (ImageView) contentView.findViewById(R.id.iv_phone_image);
        tv_reduce = (TextView) contentView.findViewById(R.id.tv_reduce);
        tv_count_number = (TextView) contentView.findViewById(R.id.tv_count_number);
        tv_count_number.setText("" + BuyCount);
        tv_add = (TextView) contentView.findViewById(R.id.tv_add);
        tv_goto_buy = (TextView) contentView.findViewById(R.id.tv_goto_buy);
        tv_product_name = (TextView) contentView.findViewById(R.id.tv_product_name);
        tv_remark = (TextView) contentView.findViewById(R.id.tv_remark);
        tv_phone_price = (TextView) contentView.findViewById(R.id.tv_phone_price);
        iv_close.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        tv_goto_buy.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // Concatenating with "" turns a null title into the text "null".
        tv_product_name.setText("" + productInfo.getTitle());
        if (!TextUtils.isEmpty(productInfo.getSummary())) {
            tv_remark.setText("" + productInfo.getSummary());
        } else {
            tv_remark.setText("");
        }
        tv_phone_price.setText("" + df.format(productInfo.getPrice()));
        // The SKUs are plain names; the first is chosen until another tag is tapped.
        SkuId = productInfo.getSkus().size() > 0 ? productInfo.getSkus().get(0) : null;
        final TagFlowLayout flow_layout_hot = (TagFlowLayout) contentView.findViewById(R.id.flow_layout_hot);
        flow_layout_hot.setAdapter(new TagAdapter<String>(productInfo.getSkus()) {
            @Override
            public View getView(FlowLayout parent, int position, String sku) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_skus, parent, false);
                tv.setText(sku);
                // Highlights by name equality with SkuId, so two SKUs with the same name would
                // both be highlighted.
                tv.setBackgroundResource(sku.equals(SkuId) ? R.drawable.bg_btn_base : R.drawable.bg_btn_gray);
                return tv;
            }
        });
        flow_layout_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SkuId = productInfo.getSkus().get(position);
                // Re-runs getView for every tag, so the old choice turns gray and the new one gets
                // the base background. Returning true consumes the click.
                flow_layout_hot.getAdapter().notifyDataChanged();
                return true;
            }
        });
        // The first entry of the comma-separated picture list becomes the dialog thumbnail.
        if(productInfo.getPicBig()!=null && productInfo.getPicBig().length() > 0) {
            Glide.with(context)
                    .load(productInfo.getPicBig().split(",")[0])
                    .apply(CommonUtils.getRequestOptions())
                    .into(iv_phone_image);
        }
        mBottomSheetDialog.setContentView(contentView);
        mBottomSheetDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Handles only the four dialog views registered in showCountDialog.
        switch (v.getId()) {
            case R.id.iv_close:
                if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }
                break;
            case R.id.tv_reduce:
                // At 1 the click shows a toast and returns, so the count never goes below 1.
                // tv_add sets no upper bound.
                if (BuyCount == 1) {
                    CommonUtils.showToast(context, "购买数量必须大于0");
                    return;
                }
                BuyCount--;
                tv_count_number.setText("" + BuyCount);
                break;
            case R.id.tv_add:
                BuyCount++;
                tv_count_number.setText("" + BuyCount);
                break;
            case R.id.tv_goto_buy:
                // The POST sends only the product id and count; the chosen SKU is passed on later
                // from the field.
                mBottomSheetDialog.dismiss();
                getConfirmData();
                break;
        }
    }

    private void getConfirmData() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // Clearing first keeps exactly one entry in the request body.
        confirmOderInfos.clear();
        ConfirmOderInfo info=new ConfirmOderInfo();
        info.setProductId(productId);
        info.setBuyCount(BuyCount);
        confirmOderInfos.add(info);
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.shop.example/api/v1/",
                "customer_orders/submit_index_data", GsonUtil.GsonString(confirmOderInfos), token);
    }
}
