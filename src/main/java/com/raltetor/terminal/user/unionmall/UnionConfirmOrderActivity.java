/*
 * Confirms and pays for one product in the mall. On start it posts the product id, count and
 * optional SKU to get preview data: the address, voucher and red-packet figures, the amount and
 * the product lines. It fills the screen and lets the user switch the voucher and red-packet
 * deductions on or off, which recomputes the shown total. Paying submits the order with those
 * flags and the address; the reply either goes straight to the order list or opens a payment
 * dialog. Picking a pay type posts a payment request whose returned signature goes to the Alipay
 * SDK on a worker thread or to the WeChat SDK. All three requests return through successCallBack,
 * keyed by action path.
 */
package com.raltetor.terminal.user.unionmall;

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
import com.raltetor.terminal.user.myorder.MyOrderListActivity;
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
 * The activity is its own click listener for its layout views and for the payment dialog's views,
 * so onClick dispatches on view id across both.
 */
public class UnionConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife binds these in onCreate; they stay null until bind has run.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address_detail)
    TextView tvUserAddressDetail;
    @BindView(R.id.listview_order)
    MyListView listviewOrder;
    @BindView(R.id.detail_scrollView)
    ScrollView detailScrollView;
    @BindView(R.id.iv_integral)
    ImageView ivIntegral;
    @BindView(R.id.iv_red_bag)
    ImageView ivRedBag;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.LinearLayout)
    LinearLayout LinearLayout;
    @BindView(R.id.rl_selected_address)
    RelativeLayout rlSelectedAddress;
    @BindView(R.id.rl_new_address)
    RelativeLayout rlNewAddress;
    @BindView(R.id.tv_integral_discount)
    TextView tvIntegralDiscount;
    @BindView(R.id.tv_redbag_discount)
    TextView tvRedbagDiscount;
    @BindView(R.id.tv_integral_blance)
    TextView tvIntegralBlance;
    @BindView(R.id.tv_redbag_blance)
    TextView tvRedbagBlance;
    @BindView(R.id.rl_hb_blance)
    RelativeLayout rlHbBlance;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;

    /**
     * Set from the preview response or from the address picker; the selected-address row reads its
     * id when clicked, so it must be set whenever that row is visible.
     */
    private UserAddress addressInfo;  //收货地址
    /**
     * Cleared and rebuilt before each request so it holds exactly one entry for the current
     * product.
     */
    private ArrayList<ConfirmOderInfo> confirmOderInfos = new ArrayList<>();//提交订单信息
    /**
     * Backs the list adapter; preview results are appended here and the adapter is then notified.
     */
    private ArrayList<ConfirmProductsInfo> confirmProductsInfos = new ArrayList<>();
    private UnionConfirmProductListAdapter confirmProductListAdapter;
    /**
     * Amount still owed after submit_order; zero or less skips the payment dialog entirely.
     */
    private double NeedPayAmount;
    /**
     * Order id returned by submit_order and sent back with the payment request.
     */
    private String PayOrderId;
    /**
     * 商品Id
     */
    private String productId;
    /**
     * 购买数量
     */
    private int BuyCount = 1;
    /**
     * skuId
     */
    private String SkuId;
    /**
     * Re-read from shared preferences before every request rather than cached once.
     */
    private String token;
    private Context context;
    /**
     * Null or empty blocks order submission in onClick.
     */
    private String AddressId;   //收货地址id
    private String SubmitId;  //提交订单id
    private int IntegralNum;   //积分
    private int TotalBuyCount; //购买商品总数
    private int Voucher;   //购物券
    private int VoucherBalance; //购物券余额
    private int DiscountIntegralNum;   //抵扣积分
    private int SendIntegral;  //送积分
    private int IntegralRate;  //积分兑换比例
    /**
     * Total shown after deductions; always recomputed from TempAmount, so toggling a deduction
     * repeatedly never stacks it.
     */
    private double Amount; //总金额
    /**
     * Undiscounted amount from the preview response, the base for CalculationPay.
     */
    private double TempAmount;  //临时总金额
    private double HbBalance; //红包余额
    private double DiscountHbAmount;  //红包抵扣金额

    /**
     * Only this flag is sent to submit_order; the locally computed total is for display and is not
     * sent.
     */
    private boolean IsReckonVoucher;  //是否使用购物券抵扣
    private boolean IsReckonHb;  //是否使用红包

    /**
     * Set just before OrdersPayment and checked again in the payment response to pick the matching
     * signature.
     */
    private int PayType;   //支付方式 1:支付宝,2:微信
    public BaseDialog payDialog;
    private View contentView;
    private ImageView iv_close;
    private LinearLayout ll_alipay;
    private LinearLayout ll_wein_pay;
    private TextView tv_money;
    private TextView tv_remark;
    /**
     * Rounds to two decimals with at least one integer digit, e.g. 12.5 shows as 12.50 and 3 as
     * 3.00.
     */
    DecimalFormat df = new DecimalFormat("####0.00");


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_confirm_order);
        // Must run before initView, which touches the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Cached for the toasts, dialogs and intents used throughout.
        context = UnionConfirmOrderActivity.this;
        tvTitle.setText("确认订单");
        productId = getIntent().getStringExtra("productId");
        // Defaults to 1 when the caller passes no count.
        BuyCount = getIntent().getIntExtra("BuyCount", 1);
        SkuId = getIntent().getStringExtra("SkuId");
        rlSelectedAddress.setOnClickListener(this);
        rlNewAddress.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        ivIntegral.setOnClickListener(this);
        ivRedBag.setOnClickListener(this);
        // The adapter keeps this list, so later additions show up after notifyDataSetChanged.
        confirmProductListAdapter = new UnionConfirmProductListAdapter(context, confirmProductsInfos);
        listviewOrder.setAdapter(confirmProductListAdapter);
        // The preview request is issued once, when the screen is created.
        getConfirmData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_new_address:
                // Request code 555; onActivityResult only reacts when the result code is 666.
                startActivityForResult(new Intent(context, AddNewAddress.class).putExtra("edit", false), 555);
                break;
            case R.id.rl_selected_address:
                // Reads addressInfo, which the preview response or picker sets before this row
                // becomes visible.
                startActivityForResult(new Intent(context, MyAddressActivity.class).putExtra("flag", true).putExtra("AddressId", addressInfo.getId()), 555);
                break;
            case R.id.tv_pay:
                // Submitting needs an address id from either the preview or the picker.
                if (TextUtils.isEmpty(AddressId)) {
                    CommonUtils.showToast(context, "请选择收货地址");
                    return;
                }
                SummitOrder();
                return;
            case R.id.iv_integral:
                // Flips the flag, swaps the check icon to match, then recomputes the displayed
                // total.
                if (IsReckonVoucher) {
                    IsReckonVoucher = false;
                    ivIntegral.setBackgroundResource(R.mipmap.icon_check_null);
                } else {
                    IsReckonVoucher = true;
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
            // The payment dialog is dismissed before the request so it is not left open over the
            // SDK screen.
            case R.id.ll_alipay:
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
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
            case R.id.iv_close:
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                // Closing the dialog without paying opens the order list on the STORE_ORDER_ONE
                // tab; this activity is not finished.
                startActivity(new Intent(context, MyOrderListActivity.class).putExtra("select", MyOrderListActivity.STORE_ORDER_ONE));
                break;

        }
    }

    /**
     * 计算支付
     */
    private void CalculationPay() {
        // Resetting from TempAmount first makes the result depend only on the current flags.
        // Example: TempAmount 100, Voucher 30, VoucherBalance 20 gives 100 - 20 = 80.
        Amount = TempAmount;
        if (IsReckonVoucher) {
            // The voucher deduction is the smaller of Voucher and VoucherBalance; when they are
            // equal the else branch subtracts the same value.
            if (VoucherBalance > Voucher) {
                Amount = Amount - Voucher;
            } else {
                Amount = Amount - VoucherBalance;
            }
        }
        if (IsReckonHb) {

            // The red-packet deduction is the server's DiscountHbAmount as given; continuing the
            // example, 5 makes the total 75, shown as 75.00.
            Amount = Amount - DiscountHbAmount;

        }

        tvTotalPrice.setText(df.format(Amount));
    }


    /**
     * 获取确认订单信息
     */
    private void getConfirmData() {
        // The loading dialog is dismissed in both successCallBack and failCallBack.
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        confirmOderInfos.clear();
        ConfirmOderInfo confirmOderInfo = new ConfirmOderInfo();
        confirmOderInfo.setProductId(productId);
        confirmOderInfo.setBuyCount(BuyCount);
        // Skus are attached only for a non-empty SkuId; otherwise the request names the product
        // and count alone.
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
        // The body is a JSON list holding the single product entry; the reply is routed by this
        // action path.
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.mall.example/api/v1/",
                "customer_orders/submit_index_data", GsonUtil.GsonString(confirmOderInfos), token);

    }

    /**
     * 确定订单
     */
    private void SummitOrder() {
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
        // Same product payload as the preview, wrapped below with the deduction flags, remark and
        // address.
        confirmOderInfos.add(confirmOderInfo);
        Map<String, Object> map = new HashMap<>();
        map.put("Products", confirmOderInfos);
        map.put("IsReckonVoucher", IsReckonVoucher);
        map.put("Remark", "" + edtRemark.getText().toString());
        map.put("IsReckonHb", IsReckonHb);
        map.put("AddressId", AddressId);
        CommonUtils.DebugLog(context, "提交订单===" + GsonUtil.GsonString(map));
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.mall.example/api/v1/",
                "customer_orders/submit_order", GsonUtil.GsonString(map), token);
    }

    /**
     * 确定支付方式
     */
    private void OrdersPayment() {
        // Unlike the two JSON posts, this is a plain key/value post with PayType sent as text,
        // e.g. "1" or "2".
        showLoadingDialog("正在提交。。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        Map<String, String> map = new HashMap<>();
        map.put("PayType", "" + PayType);
        map.put("OrderId", PayOrderId);
        HttpRequestUtils.Post(context, baseHanlder, "https://api.mall.example/api/v1/",
                "customer_orders/payment", map, token);

    }

    @Override
    public void successCallBack(String action, String result) {
        // Base handling runs first; the loading dialog is then closed for every action.
        super.successCallBack(action, result);
        dismissLoadingDialog();
        if (action.equals("customer_orders/submit_index_data")) {
            CommonUtils.DebugLog(context, "获取商品信息===" + result);
            try {
                JSONObject json = new JSONObject(result);
                JSONObject responseObject = json.getJSONObject("ReObj");
                Gson gson = new Gson();
                // A JSON null comes back from getString as the text "null", hence the string
                // comparison alongside the null check.
                if (responseObject.getString("Address") != null && !responseObject.getString("Address").equals("null")) {
                    rlSelectedAddress.setVisibility(View.VISIBLE);
                    rlNewAddress.setVisibility(View.GONE);
                    addressInfo = gson.fromJson(responseObject.getString("Address"), UserAddress.class);
                    tvUserName.setText(addressInfo.getContacts());
                    tvUserPhone.setText(addressInfo.getMobile());
                    // The address parts are joined with no separator.
                    tvUserAddressDetail.setText(addressInfo.getProvinceName() + addressInfo.getCityName() + addressInfo.getRegionName() + addressInfo.getCountyName() + addressInfo.getAddress());
                    AddressId = addressInfo.getId();
                } else {
                    rlSelectedAddress.setVisibility(View.GONE);
                    rlNewAddress.setVisibility(View.VISIBLE);
                    // Offers a dialog that leads to creating a new address.
                    showNoAddress();
                }
                // getInt and getDouble throw when a key is missing; the catch below then leaves
                // this and all later fields and views unset.
                SubmitId = responseObject.getString("SubmitId");
                IntegralNum = responseObject.getInt("IntegralNum");
                TotalBuyCount = responseObject.getInt("BuyCount");
                Voucher = responseObject.getInt("Voucher");
                VoucherBalance = responseObject.getInt("VoucherBalance");
                DiscountIntegralNum = responseObject.getInt("DiscountIntegralNum");
                SendIntegral = responseObject.getInt("SendIntegral");
                IntegralRate = responseObject.getInt("IntegralRate");
                TempAmount = responseObject.getDouble("Amount");
                HbBalance = responseObject.getDouble("HbBalance");
                DiscountHbAmount = responseObject.getDouble("DiscountHbAmount");
                String productsJson = responseObject.getString("Products");
                ArrayList<ConfirmProductsInfo> confirmProductsInfosRe = new ArrayList<>();
                confirmProductsInfosRe = gson.fromJson(productsJson, new TypeToken<ArrayList<ConfirmProductsInfo>>() {
                }.getType());
                // Parsed lines are appended to the adapter's list, not swapped in.
                confirmProductsInfos.addAll(confirmProductsInfosRe);
                confirmProductListAdapter.notifyDataSetChanged();
                tvTotalCount.setText("共" + TotalBuyCount + "件商品，总金额:");
                tvTotalPrice.setText(df.format(TempAmount));
                // The shown deduction uses the same smaller-of-two rule as CalculationPay.
                if (VoucherBalance > Voucher) {
                    tvIntegralDiscount.setText("抵扣" + df.format(Voucher) + "元");
                } else {
                    tvIntegralDiscount.setText("抵扣" + df.format(VoucherBalance) + "元");
                }
                if (VoucherBalance > 0) {
                    // IsReckonVoucher starts false, so the simulated click turns the voucher
                    // deduction on by default and replaces the undiscounted total set just above
                    // with the deducted one.
                    ivIntegral.performClick();
                }

                tvIntegralBlance.setText("购物券余额" + df.format(VoucherBalance));
                tvRedbagDiscount.setText("抵扣" + df.format(DiscountHbAmount) + "元");
                tvRedbagBlance.setText("红包余额" + df.format(HbBalance));
                // The red-packet row only appears when both balance and deduction are positive;
                // its flag still starts off.
                if (HbBalance > 0 && DiscountHbAmount > 0) {
                    rlHbBlance.setVisibility(View.VISIBLE);
                } else {
                    rlHbBlance.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (action.equals("customer_orders/submit_order")) {
            CommonUtils.DebugLog(context, "确认下单成功===" + result);
            try {
                JSONObject json = new JSONObject(result);
                JSONObject responseObject = json.getJSONObject("ReObj");
                NeedPayAmount = responseObject.getDouble("NeedPayAmount");
                PayOrderId = responseObject.getString("OrderId");
                // Nothing to pay: go to the order list on the STORE_ORDER_TWO tab and close this
                // screen.
                if (NeedPayAmount <= 0) {
                    startActivity(new Intent(context, MyOrderListActivity.class).putExtra("select", MyOrderListActivity.STORE_ORDER_TWO));
                    finish();
                } else {
                    showPayDialog();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (action.equals("customer_orders/payment")) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.getJSONObject("ReObj") != null) {
                    JSONObject responseObject = json.getJSONObject("ReObj");
                    responseObject.getBoolean("IsSendSms");
                    // A signature is used only when it matches the chosen PayType; otherwise the
                    // response is ignored.
                    if (responseObject.has("AlipaySign") && PayType == 1) {
                        AliPay(responseObject.getString("AlipaySign"));
                    } else if (responseObject.has("WxSign") && PayType == 2) {
                        WeinxinPay(responseObject.getString("WxSign"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String action, String message) {
        // Every failed action just shows the server message; no state is reset, so the user can
        // retry.
        super.failCallBack(action, message);
        dismissLoadingDialog();
        CommonUtils.showToast(context, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the address screens with result code 666 are handled; other results
        // keep the current address.
        if (requestCode == 555 && resultCode == 666) {
            addressInfo = (UserAddress) data.getExtras().getSerializable("data");
            if (addressInfo != null) {
                AddressId = addressInfo.getId();
                CommonUtils.DebugLog(context, "地址id=====" + AddressId);
                rlNewAddress.setVisibility(View.GONE);
                rlSelectedAddress.setVisibility(View.VISIBLE);
                tvUserName.setText(addressInfo.getContacts());
                tvUserPhone.setText(addressInfo.getMobile());
                // Empty city, region or county parts are skipped, e.g. a province plus a street
                // with no city gives just those two joined.
                String adressStr = addressInfo.getProvinceName();
                if (addressInfo.getCityName() != null && !addressInfo.getCityName().equals("")) {
                    adressStr = adressStr + addressInfo.getCityName();
                }
                if (addressInfo.getRegionName() != null && !addressInfo.getRegionName().equals("")) {
                    adressStr = adressStr + addressInfo.getRegionName();
                }
                if (addressInfo.getCountyName() != null && !addressInfo.getCountyName().equals("")) {
                    adressStr = adressStr + addressInfo.getCountyName();
                }
                tvUserAddressDetail.setText(adressStr + addressInfo.getAddress());
            } else {
                // Clearing the id blocks payment until another address is chosen.
                AddressId = null;
                rlNewAddress.setVisibility(View.VISIBLE);
                rlSelectedAddress.setVisibility(View.GONE);
                tvUserName.setText("");
                tvUserPhone.setText("");
                tvUserAddressDetail.setText("");
            }
        }
    }

    /**
     * 显示无收货地址
     */
    private void showNoAddress() {
        // Confirming opens AddNewAddress with flag true under the same 555 request code, so the
        // new address comes back through onActivityResult.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("您还没有设置默认收货地址，请设置收货地址");
        builder.setTitle("温馨提示");
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(context, AddNewAddress.class).putExtra("edit", false).putExtra("flag", true), 555);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * 显示支付弹框
     */
    private void showPayDialog() {
        // A new dialog replaces any earlier one on each call; its content is a separately inflated
        // view whose rows route clicks to onClick.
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
        // Shows the server's NeedPayAmount, not the locally computed Amount.
        tv_money.setText(df.format(NeedPayAmount));
        tv_remark.setText("");
        payDialog.setContentView(contentView);
        payDialog.getWindow().setGravity(Gravity.CENTER);
        payDialog.show();
    }

    /**
     * Message code for the Alipay result delivered to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // A result starting with this prefix is treated as success; both branches open
                    // the order list, on different tabs, and close this screen.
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
                // Message code 2 just closes the screen.
                case 2:
                    finish();
                    break;
            }
        }

    };

    /**
     * @param orderInfo 支付宝支付
     */
    private void AliPay(final String orderInfo) {
        try {
            PayTask alipay = new PayTask(this);
            alipay.getVersion();

            // The pay call runs on its own thread and passes the result back to mHandler as
            // SDK_PAY_FLAG.
            Thread payThread = new Thread() {
                public void run() {
                    PayTask alipay = new PayTask(UnionConfirmOrderActivity.this);
                    String result = alipay.pay(orderInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result is posted before it is logged; the handler may already be running
                    // when the log line executes.
                    mHandler.sendMessage(msg);
                    CommonUtils.DebugLog(context, "支付宝返回====" + result);
                }
            };
            payThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    private WXPrepareModel wxPrepareModel;
    IWXAPI msgApi;
    PayReq req;

    private void WeinxinPay(String wxsign) {
        // A fresh API object is created for each payment.
        msgApi = WXAPIFactory.createWXAPI(context, null);

        try {
            // The signature string is JSON mapped onto WXPrepareModel; a parse error is only
            // printed.
            wxPrepareModel = new Gson().fromJson(wxsign, WXPrepareModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        payDialog.dismiss();
        // The app must be registered with the WeChat API before sendReq.
        msgApi.registerApp("YOUR_WX_APP_ID");

        req = new PayReq();
        runOnUiThread(new Runnable() {
            public void run() {
                // Each PayReq field is copied from the parsed model before sending; no result of
                // sendReq is processed in this class.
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

}
