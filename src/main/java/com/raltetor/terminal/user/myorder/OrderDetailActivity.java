/*
 * Shows one customer order, fetched by the id passed in the "OrderId" intent extra, and offers the
 * actions its status allows. initView wires the buttons and calls getDetail. Every request reports
 * back through successCallBack or failCallBack, with its request path as msg_name, and
 * successCallBack branches on that path. The order detail fills the screen through initData,
 * cancel and confirm finish the screen with result 999, the staff list opens a dial popup, and the
 * payment reply hands the returned sign to the Alipay or WeChat SDK. The chosen method is kept in
 * PayType between the dialog click and the payment reply, and Alipay results come back from a
 * worker thread through mHandler.
 */
package com.raltetor.terminal.user.myorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.evaluate.SunburnShareActivity;
import com.raltetor.terminal.user.home.StaffListAdapter;
import com.raltetor.terminal.user.model.ConfirmProductsInfo;
import com.raltetor.terminal.user.model.OrderDetailInfo;
import com.raltetor.terminal.user.model.StaffInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.Constants;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.BaseDialog;
import com.raltetor.terminal.user.views.CustomDialog;
import com.raltetor.terminal.user.views.LoadingWhite;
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

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_user_remark)
    TextView tvUserRemark;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.tv_voucher_number)
    TextView tvVoucherNumber;
    @BindView(R.id.tv_redbag)
    TextView tvRedbag;
    @BindView(R.id.tv_creat_order_time)
    TextView tvCreatOrderTime;
    @BindView(R.id.tv_pay_order_time)
    TextView tvPayOrderTime;
    @BindView(R.id.tv_get_order_time)
    TextView tvGetOrderTime;
    @BindView(R.id.tv_send_order_time)
    TextView tvSendOrderTime;
    @BindView(R.id.tv_close_order_time)
    TextView tvCloseOrderTime;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_cancle_order)
    TextView tvCancleOrder;
    @BindView(R.id.tv_view_logistics)
    TextView tvViewLogistics;
    @BindView(R.id.tv_contact_seller)
    TextView tvContactSeller;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.lv_order_detial_listview)
    MyListView lvOrderDetialListview;
    @BindView(R.id.loading)
    LoadingWhite loading;
    @BindView(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @BindView(R.id.rl_voucher)
    RelativeLayout rlVoucher;
    @BindView(R.id.rl_redbag)
    RelativeLayout rlRedbag;
    @BindView(R.id.rl_get_time)
    RelativeLayout rlGetTime;
    @BindView(R.id.rl_creat_time)
    RelativeLayout rlCreatTime;
    @BindView(R.id.rl_pay_time)
    RelativeLayout rlPayTime;
    @BindView(R.id.rl_send_time)
    RelativeLayout rlSendTime;
    @BindView(R.id.rl_close_time)
    RelativeLayout rlCloseTime;
    @BindView(R.id.rl_express)
    RelativeLayout rlExpress;
    @BindView(R.id.rl_pay_way)
    RelativeLayout rlPayWay;


    /**
     * Views of the payment dialog; showPayDialog inflates them again on each call, so they always
     * point at the dialog shown last.
     */
    private View contentView;
    private ImageView iv_close;
    private LinearLayout ll_alipay;
    private LinearLayout ll_wein_pay;
    private Context context;
    /**
     * Product rows of the order list; initData replaces the whole list with the order's details
     * rather than adding to it.
     */
    private ArrayList<ConfirmProductsInfo> confirmProductsInfos = new ArrayList<>();
    private OrderDetailProductAdapter orderDetailProductAdapter;
    /**
     * Read again from shared preferences before each request, so every call sends the token stored
     * at that moment.
     */
    private String token;
    private PopupWindow cPopupWindow;
    /**
     * Comes from the intent extra and is joined into request paths and into the msg_name strings
     * that successCallBack compares, so both sides must build the same text.
     */
    private String OrderId;
    /**
     * Set only when the detail response is parsed; showPayDialog and ShowExpress read it, so they
     * expect that response to have arrived.
     */
    private OrderDetailInfo orderDetailInfo;
    public BaseDialog payDialog;
    private TextView tv_remark;
    private TextView tv_money;
    /**
     * Pattern "#0.00" gives at least one whole digit and always two decimals, e.g. 5 becomes
     * "5.00" and 12.3 becomes "12.30".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * What-code that tags Alipay results posted to mHandler from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 1 selects Alipay and 2 selects WeChat; it is sent in the payment request and checked again
     * when the reply arrives.
     */
    private int PayType;
    private WXPrepareModel wxPrepareModel;
    /**
     * Built by WeinxinPay from the server's sign and sent through msgApi.
     */
    PayReq req;
    IWXAPI msgApi;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and can show toasts and call finish for results sent from the pay
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // Success is judged only by this prefix of the result text; any other text
                    // shows the failure toast and leaves the order screen open.
                    if (result.startsWith("resultStatus={9000}")) {
                        CommonUtils.showToast(context, "支付成功");
                        finish();
                    } else {
                        CommonUtils.showToast(context, "支付失败");
                    }
                    break;
                }
                // What-code 2 closes the screen with no toast.
                case 2:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound views exist, and initView
        // runs last because it uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Set first because the requests and toasts below all take this context.
        context = this;
        tvTitle.setText("订单详情");

        // Read before getDetail, which builds its path from it; a missing extra leaves it null.
        OrderId = getIntent().getStringExtra("OrderId");
        tvPay.setOnClickListener(this);
        tvCancleOrder.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvContactSeller.setOnClickListener(this);
        tvViewLogistics.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        getDetail();
    }

    /**
     * Shows the spinner and GETs the order; the reply comes back with msg_name "customer_orders/"
     * plus the id, which is how successCallBack tells it apart.
     */
    private void getDetail() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.store.example/api/v1/", "customer_orders/" + OrderId,
                null, token);

    }

    /**
     * POST with no body; on success the screen toasts, sets result 999 and finishes.
     */
    private void CancleOrder() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Post(context, baseHanlder, "https://api.store.example/api/v1/", "customer_orders/cancel/" + OrderId,
                null, token);

    }

    /**
     * The path spelling "comfirm" appears here and in the successCallBack match, so both must
     * change together.
     */
    private void SummitOder() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Post(context, baseHanlder, "https://api.store.example/api/v1/", "customer_orders/comfirm/" + OrderId,
                null, token);
    }

    /**
     * Unlike the other requests it shows no spinner; its reply opens the staff popup or a toast.
     */
    private void getEmployee() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.store.example/api/v1/", "customer/terminal_store/employee",
                null, token);
    }


    @Override
    public void successCallBack(String msg_name, String response) {
        // The spinner is dismissed before branching, so any successful reply hides it whichever
        // request it answers.
        super.successCallBack(msg_name, response);
        dismissLoadingDialog();
        if (msg_name.equals("customer_orders/" + OrderId)) {
            CommonUtils.DebugLog(context, "订单详情=" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The order sits under "ReObj" as JSON text that Gson maps onto OrderDetailInfo;
                // any parse error is printed and the screen stays unfilled.
                orderDetailInfo = new Gson().fromJson(jsonObject.getString("ReObj"), OrderDetailInfo.class);
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg_name.equals("customer_orders/payment")) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing or non-object "ReObj" throws JSONException, so that case lands in the
                // catch below.
                if (jsonObject.getJSONObject("ReObj") != null) {
                    JSONObject payment = jsonObject.getJSONObject("ReObj");
                    // "IsSendSms" must be present and boolean, otherwise the JSONException skips
                    // both pay branches.
                    boolean isSendSms = payment.getBoolean("IsSendSms");
                    // A sign is used only when it matches the method in PayType; for example
                    // PayType 2 with only "AlipaySign" in the reply starts no payment.
                    if (payment.has("AlipaySign") && PayType == 1) {
                        //处理支付宝
                        AliPay(payment.getString("AlipaySign"));
                    } else if (payment.has("WxSign") && PayType == 2) {
                        //处理微信
                        WeinxinPay(payment.getString("WxSign"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (msg_name.equals("customer_orders/cancel/" + OrderId)) {

            CommonUtils.showToast(context, "取消成功");
            // Returns result code 999 to the launching activity before closing.
            setResult(999);
            finish();

        } else if (msg_name.equals("customer_orders/comfirm/" + OrderId)) {
            CommonUtils.showToast(context, "确认成功");
            setResult(999);
            finish();
        } else if (msg_name.equals("customer/terminal_store/employee")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String ReObj = jsonObject.getString("ReObj");
                // Cleared first so tapping contact again replaces the list instead of appending
                // duplicates.
                staffInfos.clear();
                Gson gson = new Gson();
                ArrayList<StaffInfo> loadedStaff = gson.fromJson(ReObj, new TypeToken<ArrayList<StaffInfo>>() {
                }.getType());
                staffInfos.addAll(loadedStaff);

                // An empty staff list shows a toast instead of the popup.
                if (staffInfos.size() > 0) {
                    showPhone();
                } else {
                    CommonUtils.showToast(context, "商家未添加客服人员");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void failCallBack(String msg_name, String response) {
        super.failCallBack(msg_name, response);
        dismissLoadingDialog();
        // Shows the raw response text of the failed call as the toast message.
        CommonUtils.showToast(context, response);
    }

    private void initData() {
        // Runs again on every detail reply and builds a fresh adapter each time over the new
        // product list.
        confirmProductsInfos = orderDetailInfo.getDetails();

        orderDetailProductAdapter = new OrderDetailProductAdapter(context, confirmProductsInfos);
        lvOrderDetialListview.setAdapter(orderDetailProductAdapter);

        tvOrderNum.setText(orderDetailInfo.getOrderNo());
        // Each known status sets the label and decides which of the six action buttons show, e.g.
        // 30 shows logistics, contact and confirm; a status outside these branches, such as 50,
        // leaves the label and buttons as the layout had them.
        if (orderDetailInfo.getStatus() == 10) {
            tvOrderState.setText("等待付款");
            tvPay.setVisibility(View.VISIBLE);
            tvCancleOrder.setVisibility(View.VISIBLE);
            tvViewLogistics.setVisibility(View.GONE);
            tvContactSeller.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        } else if (orderDetailInfo.getStatus() == 20) {
            tvOrderState.setText("等待发货");
            tvPay.setVisibility(View.GONE);
            tvCancleOrder.setVisibility(View.GONE);
            tvViewLogistics.setVisibility(View.GONE);
            tvContactSeller.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        } else if (orderDetailInfo.getStatus() == 30) {
            tvOrderState.setText("已发货");
            tvPay.setVisibility(View.GONE);
            tvCancleOrder.setVisibility(View.GONE);
            tvViewLogistics.setVisibility(View.VISIBLE);
            tvContactSeller.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.GONE);
        } else if (orderDetailInfo.getStatus() == 40) {
            tvOrderState.setText("已取消");
            tvPay.setVisibility(View.GONE);
            tvCancleOrder.setVisibility(View.GONE);
            tvViewLogistics.setVisibility(View.GONE);
            tvContactSeller.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
        } else if (orderDetailInfo.getStatus() == 60) {
            tvOrderState.setText("退货");
            tvPay.setVisibility(View.GONE);
            tvCancleOrder.setVisibility(View.GONE);
            tvViewLogistics.setVisibility(View.GONE);
            tvContactSeller.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        } else if (orderDetailInfo.getStatus() == 70) {
            tvOrderState.setText("待评价");
            tvPay.setVisibility(View.GONE);
            tvCancleOrder.setVisibility(View.GONE);
            tvViewLogistics.setVisibility(View.GONE);
            tvContactSeller.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);
        } else if (orderDetailInfo.getStatus() == 100) {
            tvOrderState.setText("已完成");
            tvPay.setVisibility(View.GONE);
            tvCancleOrder.setVisibility(View.GONE);
            tvViewLogistics.setVisibility(View.GONE);
            tvContactSeller.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        }

        tvUserName.setText(orderDetailInfo.getConsignee());
        tvUserPhone.setText(orderDetailInfo.getCustomerMobile());
        // The address parts are joined directly with no separators, province first and street
        // address last.
        tvUserAddress.setText(orderDetailInfo.getProvince() + orderDetailInfo.getCity() +
                orderDetailInfo.getRegion() + orderDetailInfo.getTown() + orderDetailInfo.getAddress());
        String Remark = orderDetailInfo.getRemark();
        // A null remark leaves the text view as the layout set it.
        if (Remark != null) {
            tvUserRemark.setText(Remark);
        }
        double originalAmount = orderDetailInfo.getOriginalAmount();
        // Original amount is shown as total; the amount to pay is the separate figure after
        // discounts.
        tvTotalPrice.setText("¥" + df.format(originalAmount));
        tvNeedPay.setText("¥" + df.format(orderDetailInfo.getAmount()));

        // Values other than 1 and 2 leave the pay way text unchanged.
        if (orderDetailInfo.getPayType() == 1) {
            //1支付宝 2微信
            tvPayWay.setText("支付宝支付");
        } else if (orderDetailInfo.getPayType() == 2) {
            tvPayWay.setText("微信支付");
        }
        // Delivery types other than 0, 1 and 2 leave the text unchanged.
        if (orderDetailInfo.getDeliveryType() == 0) {
            //配送方式：0客户自提 1自主配送 2物流
            tvExpress.setText("客户自提");
        } else if (orderDetailInfo.getDeliveryType() == 1) {
            tvExpress.setText("自主配送");
        } else if (orderDetailInfo.getDeliveryType() == 2) {
            tvExpress.setText("物流");
        }
        // Each discount row shows only for a positive amount, e.g. 3.5 shows "-¥3.50"; zero or
        // negative hides the row.
        if (orderDetailInfo.getIntegralDiscount() > 0) {
            rlIntegral.setVisibility(View.VISIBLE);
            tvIntegralNumber.setText("-¥" + df.format(orderDetailInfo.getIntegralDiscount()));
        } else {
            rlIntegral.setVisibility(View.GONE);
        }
        if (orderDetailInfo.getVoucherDiscount() > 0) {
            rlVoucher.setVisibility(View.VISIBLE);
            tvVoucherNumber.setText("-¥" + df.format(orderDetailInfo.getVoucherDiscount()));
        } else {
            rlVoucher.setVisibility(View.GONE);
        }
        if (orderDetailInfo.getHBDiscount() > 0) {
            rlRedbag.setVisibility(View.VISIBLE);
            tvRedbag.setText("-¥" + df.format(orderDetailInfo.getHBDiscount()));
        } else {
            rlRedbag.setVisibility(View.GONE);
        }

        // FormatTimeLong is tried first; if it returns an empty string the raw time is shown with
        // its "T" separator replaced by a space; a null time hides the row.
        if (orderDetailInfo.getAddTime() != null) {
            rlCreatTime.setVisibility(View.VISIBLE);
            tvCreatOrderTime.setText(!CommonUtils.FormatTimeLong(orderDetailInfo.getAddTime())
                    .equals("") ? CommonUtils.FormatTimeLong(orderDetailInfo.getAddTime()) :
                    orderDetailInfo.getAddTime().replace("T", " "));
        } else {
            rlCreatTime.setVisibility(View.GONE);
        }
        if (orderDetailInfo.getPayTime() != null) {
            rlPayTime.setVisibility(View.VISIBLE);
            tvPayOrderTime.setText(!CommonUtils.FormatTimeLong(orderDetailInfo.getPayTime())
                    .equals("") ? CommonUtils.FormatTimeLong(orderDetailInfo.getPayTime()) :
                    orderDetailInfo.getPayTime().replace("T", " "));
        } else {
            rlPayTime.setVisibility(View.GONE);
        }
        if (orderDetailInfo.getDeliveryTime() != null) {
            rlSendTime.setVisibility(View.VISIBLE);
            tvSendOrderTime.setText(!CommonUtils.FormatTimeLong(orderDetailInfo.getDeliveryTime())
                    .equals("") ? CommonUtils.FormatTimeLong(orderDetailInfo.getDeliveryTime()) :
                    orderDetailInfo.getDeliveryTime().replace("T", " "));
        } else {
            rlSendTime.setVisibility(View.GONE);
        }

    }

    private void ShowExpress() {


        // Dialog titled with the shipper name and showing the logistics number as its message.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(orderDetailInfo.getLogisticsNo());
        builder.setTitle(orderDetailInfo.getShipperName());

        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    private void showCancleTips() {
        // The order is cancelled only from the positive button; the negative one just closes the
        // dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("确认要取消订单吗？");
        builder.setTitle("提示");
        builder.setNegativeButton("我再看看", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("狠心离开", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CancleOrder();
            }
        });
        builder.create().show();
    }

    private void showSummitTips() {
        // Receipt is confirmed only from the positive button, after the reminder to check the
        // goods.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("确认收货前，请确认货品完好");
        builder.setTitle("温馨提示");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确认收货", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SummitOder();
            }
        });
        builder.create().show();
    }

    private void showPayDialog() {
        // BaseDialog gets the layout id, but a separate inflated view is set as content below, so
        // the listeners wired here belong to the views actually shown.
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
        // Shows the amount due after discounts, formatted like the screen totals.
        tv_money.setText(df.format(orderDetailInfo.getAmount()));
        tv_remark.setText("");


        payDialog.setContentView(contentView);
        payDialog.getWindow().setGravity(Gravity.CENTER);
        payDialog.show();
    }


    @Override
    public void onClick(View v) {
        // One handler serves both the screen buttons and the pay dialog views, telling them apart
        // by view id.
        switch (v.getId()) {
            case R.id.iv_close:
                // The dialog may be null if pay was never opened, hence the check before
                // dismissing.
                if (null != payDialog && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                break;
            case R.id.ll_alipay:
                if (null != payDialog && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                // PayType is set before OrdersPayment because the request body and the reply
                // branch both read it.
                PayType = 1;
                OrdersPayment();

                break;
            case R.id.ll_wein_pay:
                if (null != payDialog && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                PayType = 2;
                OrdersPayment();

                break;
            case R.id.tv_pay:
                showPayDialog();

                break;
            case R.id.tv_cancle_order:
                showCancleTips();
                break;
            case R.id.tv_confirm:
                showSummitTips();
                break;
            case R.id.tv_view_logistics:
                ShowExpress();
                break;
            case R.id.tv_contact_seller:
                //联系卖家
                getEmployee();

                break;
            case R.id.tv_share:
                // Passes the same order id on to the share screen.
                startActivity(new Intent(context, SunburnShareActivity.class).putExtra("OrderId", OrderId));
                break;
            default:
                break;
        }
    }

    /**
     * Form body with PayType as a string ("1" or "2") and the order id; the reply comes back as
     * msg_name "customer_orders/payment".
     */
    private void OrdersPayment() {
        showLoadingDialog("正在提交。。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        Map<String, String> map = new HashMap<String, String>();
        map.put("PayType", PayType + "");
        map.put("OrderId", OrderId);
        HttpRequestUtils.Post(context, baseHanlder, "https://api.store.example/api/v1/", "customer_orders/payment",
                map, token);
    }

    /**
     * 调用支付宝
     *
     * @param orderInfo
     */
    private void AliPay(String orderInfo) {
        try {
            // A PayTask is made and queried here on the main thread, while the payment itself runs
            // on its own thread below.
            PayTask alipay = new PayTask(this);
            alipay.getVersion();
            Thread payThread = new Thread() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                    // pay waits until the user finishes in the SDK, so it runs off the main thread
                    // and its result text is posted to mHandler.
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用微信
     */
    private void WeinxinPay(String Sign) {
        // Created without an app id, then registered with Constants.APP_ID before any request is
        // sent.
        msgApi = WXAPIFactory.createWXAPI(context, null);
        try {
            // The WeChat sign is JSON that Gson maps onto WXPrepareModel; a parse error is printed
            // and the model keeps its earlier value.
            wxPrepareModel = new Gson().fromJson(Sign, WXPrepareModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pay dialog is closed before the WeChat app takes over.
        payDialog.dismiss();
        msgApi.registerApp(Constants.APP_ID);
        req = new PayReq();
        runOnUiThread(new Runnable() {
            // Copies each prepared field into the request and sends it to the WeChat app from the
            // UI thread.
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


    /**
     * Filled from the staff reply and shared by the popup adapter and its click handler, where the
     * tapped position indexes it.
     */
    private ArrayList<StaffInfo> staffInfos = new ArrayList<>();

    //显示商家客服人员
    private void showPhone() {
        // Full-screen focusable popup centred over the title view, holding the staff list.
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_store_phone, null);
        cPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        cPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha);
        view.setAnimation(animation);

        // 显示与坐标的选择
        cPopupWindow.showAtLocation(tvTitle, Gravity.CENTER, 0, 0);

        // Translucent black backdrop, set after the popup is shown.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        cPopupWindow.setBackgroundDrawable(cd);
        cPopupWindow.setFocusable(true);

        ListView lv_phone = (ListView) view.findViewById(R.id.lv_list_phone);

        StaffListAdapter adapter = new StaffListAdapter(context, staffInfos);
        lv_phone.setAdapter(adapter);
        lv_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the staff mobile filled in without placing the
                // call; the popup then closes.
                intent.setData(Uri.parse("tel:" + staffInfos.get(position).getMobile()));
                startActivity(intent);
                onPopDismiss();
            }
        });

    }

    /**
     * Checks for null so it can run before any popup was ever created.
     */
    public void onPopDismiss() {
        if (cPopupWindow != null) {
            cPopupWindow.dismiss();
        }
    }
}
