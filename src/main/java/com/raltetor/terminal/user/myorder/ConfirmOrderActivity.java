/*
 * Runs the checkout screen for a single product: it reads the product, count and optional SKU from
 * the launching intent, posts a preview request and fills the address, product list, totals and
 * balances from the reply. The integral and red-packet check icons recompute only the displayed
 * total, while the pay button submits the order with the chosen address and options. The order
 * reply opens a pay dialog, and picking Alipay or WeChat posts a payment request whose signed
 * reply is handed to that SDK. Every server reply comes back through successCallBack, which
 * branches on the API path string. Fields such as AddressId, PayOrderId, PayType and the discount
 * values carry state between these steps.
 */
package com.raltetor.terminal.user.myorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.ConfirmOderInfo;
import com.raltetor.terminal.user.model.ConfirmProductsInfo;
import com.raltetor.terminal.user.model.ConfirmSkusInfo;
import com.raltetor.terminal.user.model.UserAddress;
import com.raltetor.terminal.user.usercenter.AddNewAddress;
import com.raltetor.terminal.user.usercenter.MyAddressActivity;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.GsonUtil;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.BaseDialog;
import com.raltetor.terminal.user.views.CustomDialog;
import com.raltetor.terminal.user.views.MyListView;
import com.raltetor.terminal.user.wxapi.WXPrepareModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself, so one onClick serves both the page's buttons and the pay
 * dialog's views, which showPayDialog also registers to this.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address_detail)
    TextView tvUserAddressDetail;
    @BindView(R.id.rl_selected_address)
    RelativeLayout rlSelectedAddress;
    @BindView(R.id.rl_new_address)
    RelativeLayout rlNewAddress;
    @BindView(R.id.iv_red_bag)
    ImageView ivRedBag;
    @BindView(R.id.iv_integral)
    ImageView ivIntegral;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.listview_order)
    MyListView listviewOrder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String token;
    private Context context;
    @BindView(R.id.LinearLayout)
    LinearLayout LinearLayout;
    private ConfirmProductListAdapter confirmProductListAdapter;
    /**
     * Request payload for both the preview and the order; fillProducts clears and refills it
     * before each send, so it holds one entry.
     */
    private ArrayList<ConfirmOderInfo> confirmOderInfos = new ArrayList<>();
    /**
     * The same list instance is given to the adapter in initView, so filling it and calling
     * notifyDataSetChanged is enough to redraw the product rows.
     */
    private ArrayList<ConfirmProductsInfo> confirmProductsInfos = new ArrayList<>();
    /**
     * Set from the preview reply or from an address screen's result; the pay button refuses to
     * submit while it is null or empty.
     */
    private String AddressId;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_redbag_discount)
    TextView tvRedbagDiscount;
    @BindView(R.id.tv_integral_discount)
    TextView tvIntegralDiscount;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.detail_scrollView)
    ScrollView detailScrollView;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @BindView(R.id.tv_integral_blance)
    TextView tvIntegralBlance;
    @BindView(R.id.tv_redbag_blance)
    TextView tvRedbagBlance;
    @BindView(R.id.rl_hb_blance)
    RelativeLayout rlHbBlance;
    private UserAddress addressInfo;
    private String productId;
    private int BuyCount;
    private String SkuId;
    /**
     * Both flags start false and flip on each tap of their icon; CalculationPay and SummitOrder
     * read them.
     */
    private boolean IsIntegral;
    private boolean IsReckonHb;
    private String SubmitId;
    private int IntegralNum;
    private int TotalBuyCount;
    private int Voucher;
    private double Amount;
    private double DiscountHbAmount;
    private int DiscountIntegralNum;
    private int SendIntegral;
    private int IntegralRate;
    private double HbBalance;
    /**
     * Always prints two decimals with no grouping, e.g. 3.5 becomes "3.50" and 1234.567 becomes
     * "1234.57".
     */
    DecimalFormat df = new DecimalFormat("####0.00");
    /**
     * Taken from the submit_order reply and shown in the pay dialog.
     */
    private double NeedPayAmount;
    private TextView tv_remark;
    private TextView tv_money;
    public BaseDialog payDialog;
    private View contentView;
    private ImageView iv_close;
    private LinearLayout ll_alipay;
    private LinearLayout ll_wein_pay;
    /**
     * Message code for Alipay results posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 1 means Alipay and 2 means WeChat; it is sent with the payment request and checked again
     * when the reply arrives.
     */
    private int PayType;
    /**
     * Order id from the submit_order reply; OrdersPayment sends it, so it must be set before a pay
     * option is tapped.
     */
    private String PayOrderId;
    IWXAPI msgApi;
    private WXPrepareModel wxPrepareModel;
    PayReq req;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Only the start of the Alipay result string is checked; success opens the
                    // order list on the STORE_ORDER_TWO tab, anything else on STORE_ORDER_ONE, and
                    // both paths finish this screen.
                    if (result.startsWith("resultStatus={9000}")) {
                        CommonUtils.showToast(context, "支付成功");
                        startActivity(new Intent(context, MyOrderListActivity.class).putExtra("select", MyOrderListActivity.STORE_ORDER_TWO));
                        finish();
                    } else {
                        CommonUtils.showToast(context, "支付失败");
                        startActivity(new Intent(context, MyOrderListActivity.class).putExtra("select", MyOrderListActivity.STORE_ORDER_ONE));
                        finish();
                    }
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Must be set first, because the adapter, listeners and request helpers below all use
        // context.
        context = this;
        tvTitle.setText("确认订单");
        productId = getIntent().getStringExtra("productId");
        // BuyCount falls back to 1 when the extra is absent; SkuId may be null, which fillProducts
        // treats as no SKU.
        BuyCount = getIntent().getIntExtra("BuyCount", 1);
        SkuId = getIntent().getStringExtra("SkuId");
        rlSelectedAddress.setOnClickListener(this);
        rlNewAddress.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        ivIntegral.setOnClickListener(this);
        ivRedBag.setOnClickListener(this);
        confirmProductListAdapter = new ConfirmProductListAdapter(context, confirmProductsInfos);
        listviewOrder.setAdapter(confirmProductListAdapter);
        // The preview request goes out at startup; everything else on the page is filled from its
        // reply.
        getConfirmData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_selected_address:
                // The chosen address comes back through onActivityResult under request code 555,
                // the same code used by the new-address paths.
                startActivityForResult(new Intent(context, MyAddressActivity.class).putExtra("flag", true).putExtra("AddressId", addressInfo.getId()), 555);
                break;
            case R.id.rl_new_address:
                startActivityForResult(new Intent(context, AddNewAddress.class).putExtra("edit", false), 555);
                break;
            case R.id.iv_integral:
                // Each tap flips the flag, swaps the icon and recomputes the shown total from
                // Amount.
                if (IsIntegral) {
                    IsIntegral = false;
                    ivIntegral.setBackgroundResource(R.mipmap.icon_check_null);
                } else {
                    IsIntegral = true;
                    ivIntegral.setBackgroundResource(R.mipmap.icon_check);
                }
                CalculationPay();
                break;
            case R.id.iv_red_bag:
                if (IsReckonHb) {
                    IsReckonHb = false;
                    ivRedBag.setBackgroundResource(R.mipmap.icon_check_null);
                } else {
                    IsReckonHb = true;
                    ivRedBag.setBackgroundResource(R.mipmap.icon_check);
                }
                CalculationPay();
                break;
            case R.id.tv_pay:
                // TextUtils.isEmpty covers both null and "", so an order is never submitted
                // without an address id.
                if (TextUtils.isEmpty(AddressId)) {
                    CommonUtils.showToast(context, "请选择收货地址");
                    return;
                }
                SummitOrder();
                break;
            // Closing the pay dialog leaves the order unpaid and goes to the order list on the
            // same tab as a failed payment.
            case R.id.iv_close:
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                startActivity(new Intent(context, MyOrderListActivity.class).putExtra("select", MyOrderListActivity.STORE_ORDER_ONE));
                finish();
                break;
            case R.id.ll_alipay:
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                // PayType is set before the request because both OrdersPayment and the payment
                // reply branch read it.
                PayType = 1;
                OrdersPayment();
                break;
            case R.id.ll_wein_pay:
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                PayType = 2;
                OrdersPayment();
                break;
        }
    }

    /**
     * Applies the checked discounts to Amount and shows the result; Amount itself is kept. For
     * example, Amount 50.00 with integral checked, DiscountIntegralNum 3 and IntegralRate 2 gives
     * 50.00 - 6 = 44.00, shown as "44.00".
     */
    private void CalculationPay() {
        double pay = Amount;
        if (IsIntegral) {
            pay = pay - DiscountIntegralNum * IntegralRate;
        }
        // With both boxes checked, Amount 50.00, DiscountIntegralNum 3, IntegralRate 2 and
        // DiscountHbAmount 5.5 give 50.00 - 6 - 5.5 = 38.50.
        if (IsReckonHb) {
            pay = pay - DiscountHbAmount;
        }
        tvTotalPrice.setText(df.format(pay));
    }

    /**
     * 获取确认页面数据
     */
    private void getConfirmData() {
        showLoadingDialog("加载中。。。");
        // The token is reread from preferences for each request rather than cached across calls.
        token = SharedPreferenceUtils.getInstance(context).getUserToken();

        // Rebuilding the list first means the serialized body is a JSON array holding exactly one
        // product entry.
        fillProducts();
        CommonUtils.DebugLog(context, "提交订单数据===" + GsonUtil.GsonString(confirmOderInfos));
        // The reply is handled by the successCallBack branch matching this same path string, or by
        // failCallBack.
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.shop-demo.example/api/v1/", "customer_orders/submit_index_data", GsonUtil.GsonString(confirmOderInfos), token);
    }

    /**
     * Fills confirmOderInfos with the one product that the preview and the order send: productId,
     * BuyCount and, when SkuId is non-empty, the chosen SKU with the same BuyCount.
     */
    private void fillProducts() {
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
    }

    /**
     * 确认下单
     */
    private void SummitOrder() {
        // Products carries the same entry as the preview: productId, BuyCount and the chosen SKU.
        // UseIntegral is DiscountIntegralNum when integral is checked and 0 otherwise. The reply
        // opens the pay dialog.
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // Refilling clears the list first, so repeated pay taps do not duplicate the product.
        fillProducts();

        Map<String, Object> params = new HashMap<>();
        params.put("Products", confirmOderInfos);
        if (IsIntegral) {
            params.put("UseIntegral", DiscountIntegralNum);
        } else {
            params.put("UseIntegral", 0);
        }
        // The empty-string prefix keeps Remark a string even when the box is blank.
        params.put("Remark", "" + edtRemark.getText().toString());
        params.put("IsReckonHb", IsReckonHb);
        params.put("AddressId", AddressId);
        CommonUtils.DebugLog(context, "提交订单===" + GsonUtil.GsonString(params));
        // A successful reply stores NeedPayAmount and PayOrderId and opens the pay dialog.
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.shop-demo.example/api/v1/", "customer_orders/submit_order", GsonUtil.GsonString(params), token);
    }

    /**
     * 订单支付
     */
    private void OrdersPayment() {
        showLoadingDialog("正在提交。。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        Map<String, String> params = new HashMap<>();
        // Unlike the two JSON posts, this one sends form-style string parameters, so PayType goes
        // as "1" or "2".
        params.put("PayType", "" + PayType);
        params.put("OrderId", PayOrderId);
        HttpRequestUtils.Post(context, baseHanlder, "https://api.shop-demo.example/api/v1/", "customer_orders/payment", params, token);
    }

    /**
     * 调用支付宝支付
     */
    private void AliPay(final String orderInfo) {
        try {
            PayTask alipay = new PayTask(this);
            alipay.getVersion();
            // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands
            // the result to mHandler for the UI work.
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    CommonUtils.DebugLog(context, "支付宝返回====" + result);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用微信支付
     */
    private void WeinxinPay(String wxSign) {
        msgApi = WXAPIFactory.createWXAPI(context, null);
        try {
            // WxSign is a JSON string whose fields map onto WXPrepareModel, then are copied one by
            // one into the PayReq.
            wxPrepareModel = new Gson().fromJson(wxSign, WXPrepareModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        payDialog.dismiss();
        msgApi.registerApp("YOUR_WX_APP_ID");
        req = new PayReq();
        // The request is sent from the UI thread; unlike Alipay, no WeChat result is routed back
        // through mHandler here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                req.appId = wxPrepareModel.getAppid();
                req.partnerId = wxPrepareModel.getPartnerid();
                req.prepayId = wxPrepareModel.getPrepayid();
                req.nonceStr = wxPrepareModel.getNoncestr();
                req.timeStamp = wxPrepareModel.getTimestamp();
                req.packageValue = wxPrepareModel.getPackageval();
                req.sign = wxPrepareModel.getSign();
                msgApi.sendReq(req);

            }
        });
    }


    @Override
    public void successCallBack(String apiName, String result) {
        super.successCallBack(apiName, result);
        // The loading dialog is dismissed for every reply before branching on the API path.
        dismissLoadingDialog();
        if (apiName.equals("customer_orders/submit_index_data")) {
            CommonUtils.DebugLog(context, "获取商品信息===" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject ReObj = jsonObject.getJSONObject("ReObj");
                Gson gson = new Gson();
                // A JSON null reads back from getString as the text "null", which the second test
                // catches; the page then shows the new-address row and prompts for one.
                if (ReObj.getString("Address") == null || ReObj.getString("Address").equals("null")) {
                    rlSelectedAddress.setVisibility(View.GONE);
                    rlNewAddress.setVisibility(View.VISIBLE);
                    showNoAddress();
                } else {
                    rlSelectedAddress.setVisibility(View.VISIBLE);
                    rlNewAddress.setVisibility(View.GONE);
                    addressInfo = gson.fromJson(ReObj.getString("Address"), UserAddress.class);
                    tvUserName.setText(addressInfo.getContacts());
                    tvUserPhone.setText(addressInfo.getMobile());
                    // Parts are joined with no separators, including empty ones, unlike the
                    // address result path, which skips empty parts.
                    tvUserAddressDetail.setText(addressInfo.getProvinceName() + addressInfo.getCityName() + addressInfo.getRegionName() + addressInfo.getCountyName() + addressInfo.getAddress());
                    AddressId = addressInfo.getId();
                }
                // getInt and getDouble throw JSONException when a key is missing, which drops to
                // the catch below and leaves the rest of the page unfilled.
                SubmitId = ReObj.getString("SubmitId");
                IntegralNum = ReObj.getInt("IntegralNum");
                TotalBuyCount = ReObj.getInt("BuyCount");
                Voucher = ReObj.getInt("Voucher");
                DiscountIntegralNum = ReObj.getInt("DiscountIntegralNum");
                SendIntegral = ReObj.getInt("SendIntegral");
                IntegralRate = ReObj.getInt("IntegralRate");
                Amount = ReObj.getDouble("Amount");
                HbBalance = ReObj.getDouble("HbBalance");
                DiscountHbAmount = ReObj.getDouble("DiscountHbAmount");
                String Products = ReObj.getString("Products");
                ArrayList<ConfirmProductsInfo> productList = gson.fromJson(Products, new TypeToken<ArrayList<ConfirmProductsInfo>>() {
                }.getType());
                // Items are appended, not replaced; the preview is requested only from initView,
                // so the list is filled once.
                confirmProductsInfos.addAll(productList);
                confirmProductListAdapter.notifyDataSetChanged();
                tvTotalCount.setText("共" + TotalBuyCount + "件商品，总金额:");
                tvTotalPrice.setText(df.format(Amount));
                // The integral deduction shown is DiscountIntegralNum times IntegralRate, e.g. 3
                // and 2 give "抵扣6.00元".
                tvIntegralDiscount.setText("抵扣" + df.format(DiscountIntegralNum * IntegralRate) + "元");
                tvRedbagDiscount.setText("抵扣" + df.format(DiscountHbAmount) + "元");
                tvIntegralBlance.setText("积分余额：" + IntegralNum);
                tvRedbagBlance.setText("红包余额：" + df.format(HbBalance) + "元");
                CommonUtils.DebugLog(context,"UserAuthId=="+confirmProductsInfos.get(0).getUserAuthId());
                // Both branches hide the red-packet and integral balance rows, so the outcome does
                // not depend on the id comparison.
                if(confirmProductsInfos.size()>0){
                    if(confirmProductsInfos.get(0).getUserAuthId().equals("00000000-0000-0000-0000-000000000000")){
                        rlHbBlance.setVisibility(View.GONE);
                        rlIntegral.setVisibility(View.GONE);
                    }else{
                        rlHbBlance.setVisibility(View.GONE);
                        rlIntegral.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (apiName.equals("customer_orders/submit_order")) {
            CommonUtils.DebugLog(context, "确认下单成功===" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject ReObj = jsonObject.getJSONObject("ReObj");
                // Both values must be read before showPayDialog, which shows NeedPayAmount and
                // whose buttons pay PayOrderId.
                NeedPayAmount = ReObj.getDouble("NeedPayAmount");
                PayOrderId = ReObj.getString("OrderId");
                showPayDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (apiName.equals("customer_orders/payment")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getJSONObject("ReObj") != null) {
                    JSONObject ReObj = jsonObject.getJSONObject("ReObj");
                    ReObj.getBoolean("IsSendSms");
                    // A signature is used only when it matches the option the user picked;
                    // otherwise the reply does nothing.
                    if (ReObj.has("AlipaySign") && PayType == 1) {
                        String content = ReObj.getString("AlipaySign");
                        AliPay(content);
                    } else if (ReObj.has("WxSign") && PayType == 2) {
                        String wxSign = ReObj.getString("WxSign");
                        WeinxinPay(wxSign);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void failCallBack(String resultCode, String resultMsg) {
        super.failCallBack(resultCode, resultMsg);
        // Only a toast is shown and no state is reset, so the user can tap pay again.
        dismissLoadingDialog();
        CommonUtils.showToast(context, resultMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 555 with result 666 is acted on; any other result, such as backing out,
        // keeps the current address.
        switch (requestCode) {
            case 555:
                switch (resultCode) {
                    case 666:
                        // A null address clears the selection and AddressId, so the pay button
                        // asks for an address again.
                        addressInfo = (UserAddress) data.getExtras().getSerializable("data");
                        if (addressInfo != null) {
                            AddressId = addressInfo.getId();
                            CommonUtils.DebugLog(context, "地址id=====" + AddressId);
                            rlNewAddress.setVisibility(View.GONE);
                            rlSelectedAddress.setVisibility(View.VISIBLE);
                            tvUserName.setText(addressInfo.getContacts());
                            tvUserPhone.setText(addressInfo.getMobile());
                            // The province always leads; city, region and county are added only
                            // when non-empty.
                            String address = addressInfo.getProvinceName();
                            if (addressInfo.getCityName() != null && !addressInfo.getCityName().equals("")) {
                                address = address + addressInfo.getCityName();
                            }
                            if (addressInfo.getRegionName() != null && !addressInfo.getRegionName().equals("")) {
                                address = address + addressInfo.getRegionName();
                            }
                            if (addressInfo.getCountyName() != null && !addressInfo.getCountyName().equals("")) {
                                address = address + addressInfo.getCountyName();
                            }
                            tvUserAddressDetail.setText(address + addressInfo.getAddress());
                        } else {
                            AddressId = null;
                            rlNewAddress.setVisibility(View.VISIBLE);
                            rlSelectedAddress.setVisibility(View.GONE);
                            tvUserName.setText("");
                            tvUserPhone.setText("");
                            tvUserAddressDetail.setText("");
                        }

                        break;
                }
                break;
        }
    }


    private void showNoAddress() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("您还没有设置默认收货地址，请设置收货地址");
        builder.setTitle("温馨提示");
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the new-address screen with flag set on request 555, so the saved
                        // address comes back through onActivityResult.
                        startActivityForResult(new Intent(context, AddNewAddress.class).putExtra("edit", false).putExtra("flag", true), 555);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void showPayDialog() {
        // A new dialog is built on every call, and its close, Alipay and WeChat views route their
        // clicks to this activity's onClick.
        payDialog = new BaseDialog(this, R.style.Dialog, R.layout.dialog_pay);
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        ll_alipay = (LinearLayout) contentView.findViewById(R.id.ll_alipay);
        ll_alipay.setOnClickListener(this);
        ll_wein_pay = (LinearLayout) contentView.findViewById(R.id.ll_wein_pay);
        ll_wein_pay.setOnClickListener(this);
        tv_remark = (TextView) contentView.findViewById(R.id.tv_remark);
        tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        // Shows the amount from the order reply with two decimals, e.g. 38.5 as "38.50".
        tv_money.setText(df.format(NeedPayAmount));
        tv_remark.setText("");
        payDialog.setContentView(contentView);
        payDialog.getWindow().setGravity(Gravity.CENTER);
        payDialog.show();
    }
}
