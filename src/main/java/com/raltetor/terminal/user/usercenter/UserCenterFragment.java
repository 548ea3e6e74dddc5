/*
 * Shows the user's profile, balances and sign-in state, and opens the related screens when rows
 * are tapped. onCreateView inflates the layout and binds the view fields. onActivityCreated then
 * runs initView, which wires the clickable rows to onClick, marks the fragment prepared and calls
 * preLoad. preLoad loads the avatar and requests the account summary; that success handler fills
 * the balances, toggles the logged-in or logged-out block and chains a sign-in check, whose
 * success or failure sets isSignToday and the sign label. onDestroyView releases the bindings, and
 * both callbacks return early once the view is gone.
 */
package com.raltetor.terminal.user.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raltetor.terminal.user.BaseFragment;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.integral.IntegralDetailActivity;
import com.raltetor.terminal.user.myorder.MyOrderListActivity;
import com.raltetor.terminal.user.redbag.MyRedbagDetailActivity;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick switch on the view id serves every row
 * registered in initView.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    protected Context mContext;

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_login_before)
    RelativeLayout rlLoginBefore;
    @BindView(R.id.iv_user_image)
    ImageView ivUserImage;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.rl_login_after)
    LinearLayout rlLoginAfter;
    @BindView(R.id.iv_wait_pay)
    ImageView ivWaitPay;
    @BindView(R.id.tv_wait_pay_num)
    TextView tvWaitPayNum;
    @BindView(R.id.ll_wait_pay)
    LinearLayout llWaitPay;
    @BindView(R.id.iv_wait_send)
    ImageView ivWaitSend;
    @BindView(R.id.tv_wait_send_num)
    TextView tvWaitSendNum;
    @BindView(R.id.ll_wait_send)
    LinearLayout llWaitSend;
    @BindView(R.id.iv_wait_receive)
    ImageView ivWaitReceive;
    @BindView(R.id.tv_wait_receive_num)
    TextView tvWaitReceiveNum;
    @BindView(R.id.ll_wait_receive)
    LinearLayout llWaitReceive;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.iv_account_balance)
    ImageView ivAccountBalance;
    @BindView(R.id.tv_account_balance_name)
    TextView tvAccountBalanceName;
    @BindView(R.id.tv_account_balance_num)
    TextView tvAccountBalanceNum;
    @BindView(R.id.rl_account_balance)
    LinearLayout rlAccountBalance;
    @BindView(R.id.iv_red_bag)
    ImageView ivRedBag;
    @BindView(R.id.tv_red_bg)
    TextView tvRedBg;
    @BindView(R.id.rl_red_bag)
    RelativeLayout rlRedBag;
    @BindView(R.id.iv_integral)
    ImageView ivIntegral;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @BindView(R.id.rl_my_address)
    RelativeLayout rlMyAddress;
    @BindView(R.id.rl_my_psw)
    RelativeLayout rlMyPsw;
    @BindView(R.id.tv_redbag_number)
    TextView tvRedbagNumber;
    @BindView(R.id.iv_my_address)
    ImageView ivMyAddress;
    @BindView(R.id.iv_my_psw)
    ImageView ivMyPsw;
    @BindView(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @BindView(R.id.img_user_detail)
    LinearLayout imgUserDetail;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which nulls
     * the bound view fields.
     */
    Unbinder unbinder;

    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;

    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;

    protected View mMainView;
    /**
     * Set by the sign-check callbacks and passed to the sign screen as the isSignToday extra; it
     * stays false until a check has succeeded.
     */
    private boolean isSignToday;

    /**
     * Two fixed decimals and no grouping, so 1234.5 shows as 1234.50 and 0 shows as 0.00.
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    /**
     * Read from preferences in initView and only handed to Glide in preLoad.
     */
    private String HeadUrl;
    /**
     * Reread from preferences before each request, then used in successCallBack to choose which
     * login block to show.
     */
    private String token;

    /**
     * Set in initView just before it calls preLoad, so preLoad stays a no-op until the views are
     * bound and wired.
     */
    private boolean isPrepared;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so the bound fields are non-null by the time
        // initView uses them.
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_usercenter, container, false);
        // Binding must happen here, before initView, because every field annotated with BindView
        // is null until this call.
        unbinder = ButterKnife.bind(this, mMainView);
        return mMainView;
    }

    private void initView() {
        tvLogin.setOnClickListener(this);
        rlMyAddress.setOnClickListener(this);
        rlMyPsw.setOnClickListener(this);
        // Fills the name and nick from stored preferences before any network call; the mobile
        // number passes through CommonUtils.changPhoneNumber first.
        tvLoginName.setText(CommonUtils.changPhoneNumber(SharedPreferenceUtils.getInstance(getActivity()).getSettingUserMobile()));
        tvNick.setText(SharedPreferenceUtils.getInstance(getActivity()).getSettingNickName());
        HeadUrl = SharedPreferenceUtils.getInstance(getActivity()).getSettingUserHeadUrl();
        llWaitPay.setOnClickListener(this);
        llWaitSend.setOnClickListener(this);
        llWaitReceive.setOnClickListener(this);
        llAll.setOnClickListener(this);
        rlIntegral.setOnClickListener(this);
        rlRedBag.setOnClickListener(this);
        imgUserDetail.setOnClickListener(this);
        rlAccountBalance.setOnClickListener(this);
        llSign.setOnClickListener(this);
        isPrepared = true;
        rlScan.setOnClickListener(this);
        // Starts the avatar load and the account request once the listeners are in place.
        preLoad();
    }

    private void getUserData() {
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        // The callbacks compare their tag against this same path string, so renaming the path here
        // needs the same change in successCallBack and failCallBack.
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.shop.example/api/v1/", "customer/accounts", null, token);
    }

    private void CheckIsSign() {
        token = SharedPreferenceUtils.getInstance(getActivity()).getUserToken();
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.shop.example/api/v1/", "customer_sign/check_issign", null, token);
    }

    @Override
    public void successCallBack(String tag, String response) {
        super.successCallBack(tag, response);
        // An answer that arrives after onDestroyView has no views left to fill, so it is dropped.
        if (getView() == null) {
            return;
        }
        if (tag.equals("customer/accounts")) {
            // Issued before parsing, so the sign-in state is refreshed even when this response
            // fails to parse.
            CheckIsSign();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject rejson = jsonObject.getJSONObject("ReObj");
                // getDouble and getInt throw JSONException on a missing key, which skips every
                // later line in the try, including the login toggle below.
                tvAccountBalanceNum.setText(df.format(rejson.getDouble("VoucherBalance")));
                tvIntegralNumber.setText(rejson.getInt("IntegralNum") + "");
                tvRedbagNumber.setText(df.format(rejson.getDouble("HbBalance")));

                // An empty token, a null token and the literal text "null" all count as logged
                // out.
                if (token == null || token.equals("") || token.equals("null")) {
                    rlLoginBefore.setVisibility(View.VISIBLE);
                    rlLoginAfter.setVisibility(View.GONE);
                    tvLoginName.setText("");
                } else {
                    rlLoginBefore.setVisibility(View.GONE);
                    rlLoginAfter.setVisibility(View.VISIBLE);
                    tvLoginName.setText(CommonUtils.changPhoneNumber(SharedPreferenceUtils.getInstance(getActivity()).getSettingUserMobile()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("customer_sign/check_issign")) {
            // A successful check means the user has already signed in today
            isSignToday = true;
            tvSign.setText("已签到");
        }
    }

    @Override
    public void failCallBack(String tag, String response) {
        super.failCallBack(tag, response);
        if (getView() == null) {
            return;
        }
        // A failed sign check only means the user has not signed in today, so it is not shown as
        // an error.
        if (tag.equals("customer_sign/check_issign")) {
            isSignToday = false;
            tvSign.setText("去签到");
        } else {
            // Any other failed request shows the raw response text as a toast.
            CommonUtils.showToast(getActivity(), response);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                HttpRequestUtils.goLogin(getActivity());
                break;
            // The "select" extra picks the starting list: the three status tabs, or all orders. The
            // review tab (STORE_ORDER_FOU) is not opened from here.
            case R.id.ll_wait_pay:
                startActivity(new Intent(getActivity(), MyOrderListActivity.class).putExtra("select", MyOrderListActivity.STORE_ORDER_ONE));
                break;
            case R.id.ll_wait_send:
                startActivity(new Intent(getActivity(), MyOrderListActivity.class).putExtra("select", MyOrderListActivity.STORE_ORDER_TWO));
                break;
            case R.id.ll_wait_receive:
                startActivity(new Intent(getActivity(), MyOrderListActivity.class).putExtra("select", MyOrderListActivity.STORE_ORDER_THR));
                break;
            case R.id.ll_all:
                startActivity(new Intent(getActivity(), MyOrderListActivity.class).putExtra("select", MyOrderListActivity.STORE_ORDER_FIV));
                break;
            case R.id.rl_integral:
                startActivity(new Intent(getActivity(), IntegralDetailActivity.class));
                break;
            case R.id.rl_red_bag:
                startActivity(new Intent(getActivity(), MyRedbagDetailActivity.class));
                break;
            case R.id.img_user_detail:
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.rl_my_address:
                startActivity(new Intent(getActivity(), MyAddressActivity.class));
                break;
            case R.id.rl_my_psw:
                startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
                break;
            case R.id.rl_scan:
                startActivity(new Intent(getActivity(), AppCodeActivity.class));
                break;
            case R.id.ll_sign:
                // Passes the flag as last set by the callbacks, or false if no check has succeeded
                // yet.
                startActivity(new Intent(getActivity(), SignGetCouponActivity.class).putExtra("isSignToday", isSignToday));
                break;
        }
    }

    @Override
    protected void preLoad() {
        if (!isPrepared) {
            return;
        }

        RequestOptions options = new RequestOptions();
        // circleCrop crops the avatar to a circle, and the placeholder shows the bundled logo
        // until the image loads.
        options.circleCrop();
        options.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo);
        // Glide.with(getActivity()) ties the request to the host activity's lifecycle.
        Glide.with(getActivity()).load(HeadUrl).apply(options).into(ivUserImage);
        // The account request started here drives the rest of the chain through successCallBack.
        getUserData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field. The getView checks in the callbacks keep late
        // responses from touching those fields.
        unbinder.unbind();
    }
}
