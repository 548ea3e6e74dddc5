/*
 * Loads a product by the id passed in the launching intent, fills a banner, an HTML description,
 * prices and stock state, and then loads reviews. Requests go through HttpRequestUtils, and their
 * replies come back to successCallBack, which branches on the request path: the product reply
 * starts the review request, and the order-submission reply opens UnionConfirmOrderActivity. The
 * buy button opens a bottom dialog where the user picks one SKU and a quantity. The SkuId and
 * BuyCount fields are shared by the dialog, onClick and getConfirmData, which posts them as JSON.
 * productInfo must be loaded before the dialog or its buttons are used.
 */
package com.raltetor.terminal.user.unionmall;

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
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionProductDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.product_guide_content)
    BGABanner productGuideContent;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_voucher_remark)
    TextView tvVoucherRemark;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.loading)
    LoadingWhite loading;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_voucher_number)
    TextView tvVoucherNumber;
    @BindView(R.id.product_scroll)
    MyScrollView productScroll;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_more_evaluate)
    LinearLayout llMoreEvaluate;
    @BindView(R.id.list_evalute)
    MyListView listEvalute;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;

    /**
     * Set to this in initView and used for requests, toasts, inflation and image loading.
     */
    private Context context;
    /**
     * Banner image URLs taken from the comma-separated big-picture field of the product reply.
     */
    private ArrayList<String> ImgUrls = new ArrayList<>();
    /**
     * Formats money with exactly two decimals and at least one integer digit, e.g. 5 gives "5.00"
     * and 1234.5 gives "1234.50".
     */
    DecimalFormat df = new DecimalFormat("####0.00");
    private String productId;
    /**
     * Null until the product reply is parsed; the buy button checks it before opening the dialog.
     */
    UnionProductInfo productInfo;
    private String token;

    /**
     * 选择弹窗
     */
    public MyDialog mBottomSheetDialog;
    /**
     * Views of the quantity dialog, reassigned each time showCountDialog inflates a fresh layout.
     */
    private View contentView;
    private ImageView iv_close;
    private TextView tv_reduce;
    private TextView tv_count_number;
    private TextView tv_add;
    private TextView tv_goto_buy;
    private TextView tv_product_name;
    private TextView tv_remark;
    private TextView tv_perlimit;
    private TextView tv_phone_price;
    private TagFlowLayout flow_layout_hot;
    private ImageView iv_phone_image;

    /**
     * Quantity chosen in the dialog. It starts at 1, returns to 1 in onResume, and onClick keeps
     * it at 1 or more and within the per-buyer limit.
     */
    private int BuyCount = 1;
    /**
     * Id of the chosen SKU. It is set to the first SKU when the dialog opens and changed by
     * tapping a tag; getConfirmData and the confirm-order intent read it.
     */
    private String SkuId;
    private ArrayList<EvaluateInfo> evaluateInfos = new ArrayList<>();
    private int totalCount;
    private EvaluateListAdapter evaluateListAdapter;
    /**
     * Body of the order-submission request, cleared and refilled with a single entry on each
     * submission.
     */
    private ArrayList<ConfirmOderInfo> confirmOderInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_product_detail);
        // Must run before initView, because initView uses the bound views, which are null until
        // binding.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Wires the banner, buy button, WebView and review list, then starts the product request last,
     * so every view is ready when the reply arrives.
     */
    private void initView() {
        context = this;
        tvTitle.setText("商品详情");
        // The id from the "productId" extra forms the product request path and goes into the order
        // body.
        productId = getIntent().getStringExtra("productId");
        productGuideContent.setAdapter(new BGABannerAdapter(context) {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView imageView, String imgUrl, int position) {
                super.fillBannerItem(banner, imageView, imgUrl, position);

            }
        });
        // Opens the dialog only when the product has at least one SKU. If a SKU was chosen
        // earlier, every selection is cleared first; then the first SKU is marked, matching
        // showCountDialog, which resets SkuId to the first SKU.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productInfo != null && productInfo.getSkus().size() > 0) {
                    if (!TextUtils.isEmpty(SkuId)) {
                        for (int i = 0; i < productInfo.getSkus().size(); i++) {
                            productInfo.getSkus().get(i).setSelect(false);
                        }
                    }
                    productInfo.getSkus().get(0).setSelect(true);
                    showCountDialog();
                }
            }
        });
        // Enables JavaScript and DOM storage and turns zoom off. A wide viewport, overview mode
        // and single-column layout make the description fit the screen width.
        WebSettings setting = webContent.getSettings();
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setUseWideViewPort(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLoadWithOverviewMode(true);
        setting.setAppCacheEnabled(true);
        setting.setDomStorageEnabled(true);
        webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Returning true after loading the URL here keeps link taps inside this WebView rather
        // than passing them to another app.
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        llMoreEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, EvaluateListActivity.class));
            }
        });
        // The adapter wraps the same evaluateInfos list that the review reply appends to, so
        // notifyDataSetChanged is enough to show new rows.
        evaluateListAdapter = new EvaluateListAdapter(context, evaluateInfos);
        listEvalute.setAdapter(evaluateListAdapter);
        getDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The quantity goes back to 1 whenever the screen returns to the foreground, e.g. after
        // coming back from order confirmation.
        BuyCount = 1;
    }

    /**
     * Shows the loading dialog and requests the product by id with the stored user token;
     * successCallBack and failCallBack both dismiss the dialog.
     */
    private void getDetail() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        showLoadingDialog("加载中。。。");
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/", "terminal_store_product_search/" + productId, null, token);
    }

    /**
     * Called only from the product branch of successCallBack, so reviews are requested after the
     * product reply arrives.
     */
    private void getEvaluateData() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_shares/1/1", null, token);
    }

    /**
     * Every reply first dismisses the loading dialog, then one branch runs according to the
     * request path: the product, the order submission (exact match), or reviews.
     */
    @Override
    public void successCallBack(String url, String response) {
        super.successCallBack(url, response);
        dismissLoadingDialog();
        // The review request is started before parsing, so reviews still load if the parsing below
        // throws.
        if (url.contains("terminal_store_product_search/")) {
            //商品详情
            getEvaluateData();
            CommonUtils.DebugLog(context, "商品详情数据=" + response);
            try {
                // The product is a JSON string under "ReObj", which Gson maps to UnionProductInfo.
                // Any failure, including a missing key, lands in the catch below and leaves the
                // screen partly filled.
                JSONObject dataReObject = new JSONObject(response);
                Gson gson = new Gson();
                productInfo = gson.fromJson(dataReObject.getString("ReObj"), UnionProductInfo.class);
                if (productInfo.getPicBig() != null) {
                    // For example, "a.jpg,b.jpg" gives two banner pages, which are appended to
                    // ImgUrls.
                    String[] split = productInfo.getPicBig().split(",");
                    for (int i = 0; i < split.length; i++) {
                        ImgUrls.add(split[i]);
                    }
                    productGuideContent.setData(ImgUrls, null);
                }
                // Loaded as HTML, not as a data URL, so '#' and '%' in the content stay as they are.
                webContent.loadDataWithBaseURL(null, CommonUtils.HtmlForImage(productInfo.getContent()), "text/html", "UTF-8", null);
                tvProductName.setText(productInfo.getTitle());
                tvRemark.setText(productInfo.getSummary());

                // The pattern always yields two decimals, so the span covers the last two
                // characters; for a price of 12.5 the text is "12.50" and "50" is drawn at 20sp.
                String prices = df.format(productInfo.getPrice()) + "";
                Spannable WordtoSpan = new SpannableString(prices);
                WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(context, 20)), prices.length() - 2, prices.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(WordtoSpan);
                tvOldPrice.setText("原价：¥" + df.format(productInfo.getOrignalPrice()));
                // Strike-through is added to the paint's flags, so anti-aliasing stays on.
                tvOldPrice.getPaint().setFlags(
                        tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvVoucherRemark.setText("可用" + df.format(productInfo.getVoucher()) + "元购物券");
                tvVoucherNumber.setText("最多可用¥" + df.format(productInfo.getVoucher()) + "购物券抵扣");
                // Stock above zero enables buying; at zero or below, the button is disabled and
                // its label is replaced with a sold-out text.
                if (productInfo.getStockCount()>0) {
                    tvBuy.setEnabled(true);
                } else {
                    tvBuy.setEnabled(false);
                    tvBuy.setText("已售罄");
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.DebugLog(context, "异常======");
            }
        } else if (url.equals("customer_orders/submit_index_data")) {
            //提交订单
            startActivity(new Intent(context, UnionConfirmOrderActivity.class).putExtra("productId", productInfo.getId())
                    .putExtra("BuyCount", BuyCount).putExtra("SkuId", SkuId));
        } else if (url.contains("customer_shares/")) {
            // The review reply carries TotalCount and a JSON array string under "ArrayList". Gson
            // needs the TypeToken to know the element type, because generics are erased at
            // runtime.
            try {
                JSONObject dataReObject = new JSONObject(response);
                totalCount = dataReObject.getInt("TotalCount");
                String reviewsJson = dataReObject.getString("ArrayList");
                Gson gson = new Gson();
                List<EvaluateInfo> data = new ArrayList<>();
                data = gson.fromJson(reviewsJson, new TypeToken<ArrayList<EvaluateInfo>>() {
                }.getType());
                evaluateInfos.addAll(data);
                evaluateListAdapter.notifyDataSetChanged();
                // The review section is shown only when the list holds at least one entry.
                if (evaluateInfos.size() > 0) {
                    llEvaluate.setVisibility(View.VISIBLE);
                } else {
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
        CommonUtils.showToast(context, response);
    }

    /**
     * Builds a new dialog each time it is called. It requires productInfo to have at least one
     * SKU, which the buy button checks; SkuId and the shown price start from the first SKU.
     */
    private void showCountDialog() {
        final LayoutInflater mInflater = LayoutInflater.from(context);
        mBottomSheetDialog = new MyDialog(this, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_union_product, null);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        tv_reduce = (TextView) contentView.findViewById(R.id.tv_reduce);
        tv_count_number = (TextView) contentView.findViewById(R.id.tv_count_number);
        tv_add = (TextView) contentView.findViewById(R.id.tv_add);
        tv_goto_buy = (TextView) contentView.findViewById(R.id.tv_goto_buy);
        tv_product_name = (TextView) contentView.findViewById(R.id.tv_product_name);
        tv_remark = (TextView) contentView.findViewById(R.id.tv_remark);
        tv_perlimit = (TextView) contentView.findViewById(R.id.tv_perlimit);
        tv_phone_price = (TextView) contentView.findViewById(R.id.tv_phone_price);
        flow_layout_hot = (TagFlowLayout) contentView.findViewById(R.id.flow_layout_hot);
        iv_phone_image = (ImageView) contentView.findViewById(R.id.iv_phone_image);

        // Each tag shows one SKU's name; the SKU flagged as selected gets the highlighted
        // background.
        flow_layout_hot.setAdapter(new TagAdapter<ProductSkus>(productInfo.getSkus()) {
            @Override
            public View getView(FlowLayout parent, int position, ProductSkus info) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_skus,
                        flow_layout_hot, false);
                tv.setText(info.getName());
                if (info.isSelect()) {
                    tv.setBackgroundResource(R.drawable.bg_btn_base);
                } else {
                    tv.setBackgroundResource(R.drawable.bg_btn_gray);
                }
                return tv;
            }
        });

        flow_layout_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                for (int i = 0; i < productInfo.getSkus().size(); i++) {
                    productInfo.getSkus().get(i).setSelect(false);
                }
                productInfo.getSkus().get(position).setSelect(true);
                SkuId = productInfo.getSkus().get(position).getSkuId();
                tv_phone_price.setText(productInfo.getSkus().get(position).getPrice() + "");
                flow_layout_hot.getAdapter().notifyDataChanged();
                return true;
            }
        });
        // Limits the layout's own selection to one tag at a time, matching the single SKU kept in
        // SkuId.
        flow_layout_hot.setMaxSelectCount(1);

        // The four buttons share the activity's onClick, which tells them apart by view id.
        iv_close.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        tv_goto_buy.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_product_name.setText(productInfo.getTitle() + "");
        if (productInfo.getSummary() != null) {
            tv_remark.setText(productInfo.getSummary() + "");
        } else {
            tv_remark.setText("");
        }
        // A positive limit is shown with the product's unit, e.g. limit 3 with unit U gives
        // "(限购3U)"; zero or less shows nothing.
        if (productInfo.getPerLimit() > 0) {
            tv_perlimit.setText("(限购" + productInfo.getPerLimit() + productInfo.getUnit() + ")");
        } else {
            tv_perlimit.setText("");
        }
        tv_count_number.setText(BuyCount + "");
        tv_phone_price.setText(productInfo.getSkus().get(0).getPrice() + "");
        SkuId = productInfo.getSkus().get(0).getSkuId();
        // Only the first comma-separated URL is used for the thumbnail.
        if (productInfo.getPicBig() != null && productInfo.getPicBig().length() > 0) {
            Glide.with(context).load(productInfo.getPicBig().split(",")[0])
                    .apply(CommonUtils.getRequestOptions()).into(iv_phone_image);
        }
        mBottomSheetDialog.setContentView(contentView);
        mBottomSheetDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }
                break;
            case R.id.tv_reduce:
                // 1 is the floor; at 1 a tap only shows a toast.
                if (BuyCount == 1) {
                    CommonUtils.showToast(context, "购买数量必须大于0");
                    return;
                }
                BuyCount--;
                tv_count_number.setText(BuyCount + "");
                break;
            case R.id.tv_add:
                // A limit of 0 means no cap. With a limit of 3, the count goes from 1 to 3 and the
                // next tap only shows a toast.
                if (BuyCount >= productInfo.getPerLimit() && productInfo.getPerLimit() != 0) {
                    CommonUtils.showToast(context, "超出商品限购数量");
                    return;
                }
                BuyCount++;
                tv_count_number.setText(BuyCount + "");
                break;
            case R.id.tv_goto_buy:
                // Submitting needs a chosen SKU; the dialog is dismissed before the request
                // starts.
                if (SkuId == null || SkuId.equals("")) {
                    CommonUtils.showToast(context, "请选择商品规格");
                    return;
                } else {
                    mBottomSheetDialog.dismiss();
                }
                getConfirmData();
                break;
        }
    }

    /**
     * Builds one ConfirmOderInfo from productId and BuyCount, adds a single SKU entry with the
     * same count when SkuId is set, and posts the list as JSON. successCallBack matches this path
     * exactly to open the confirm-order screen.
     */
    private void getConfirmData() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        confirmOderInfos.clear();
        ConfirmOderInfo confirmOderInfo = new ConfirmOderInfo();
        confirmOderInfo.setProductId(productId);
        confirmOderInfo.setBuyCount(BuyCount);
        if (SkuId != null && !SkuId.equals("")) {
            ArrayList<ConfirmSkusInfo> confirmSkusInfos = new ArrayList<>();
            ConfirmSkusInfo confirmSkusInfo = new ConfirmSkusInfo();
            confirmSkusInfo.setBuyCount(BuyCount);
            confirmSkusInfo.setSkuId(SkuId);
            confirmSkusInfos.add(confirmSkusInfo);
            confirmOderInfo.setSkus(confirmSkusInfos);
        }
        confirmOderInfos.add(confirmOderInfo);
        CommonUtils.DebugLog(context, "提交订单数据===" + GsonUtil.GsonString(confirmOderInfos));
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_orders/submit_index_data", GsonUtil.GsonString(confirmOderInfos), token);
    }
}
