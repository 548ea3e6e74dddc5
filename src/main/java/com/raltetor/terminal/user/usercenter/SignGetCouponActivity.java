/*
 * Shows how many coupons a daily sign-in yields and the current sign-in streak, and lets the user
 * sign in. On start it reads from the intent whether today is already signed, then fires two GETs:
 * one for the coupon amount and one for the last sign record. Those responses and the sign POST
 * all return through successCallBack, which dispatches on the path. A successful sign shows a
 * reward dialog with the last loaded amount, refreshes both values and sets signFlag, so later
 * taps only show the already-signed notice.
 */
package com.raltetor.terminal.user.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.LoadingWhite;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SignGetCouponActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_integral_detial)
    TextView tvIntegralDetial;
    @BindView(R.id.rl_topbase)
    RelativeLayout rlTopbase;
    @BindView(R.id.tv_today_can_get)
    TextView tvTodayCanGet;
    @BindView(R.id.tv_integral_num)
    TextView tvIntegralNum;
    @BindView(R.id.tv_immediately_sign)
    TextView tvImmediatelySign;
    @BindView(R.id.tv_continue_sign_days)
    TextView tvContinueSignDays;
    @BindView(R.id.loading)
    LoadingWhite loading;
    private Context context;
    private String token;
    /**
     * integral holds the amount from the latest tomo_voucher response. signFlag decides both the
     * button label and whether a tap signs or only shows a notice.
     */
    private double integral;
    private boolean signFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_get_integral);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        // Defaults to unsigned when the extra is absent, so the first tap then posts a sign
        // request.
        signFlag = getIntent().getBooleanExtra("isSignToday", false);
        if (signFlag) {
            tvImmediatelySign.setText("已签到");
        } else {
            tvImmediatelySign.setText("立即签到");
        }
        tvImmediatelySign.setOnClickListener(this);
        getSignTomoInt();
        getSignLast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_immediately_sign:
                if (signFlag) {
                    showReadySignDialog();
                } else {
                    sign();
                }

                break;

        }
    }

    private void getSignTomoInt() {
        // Only this request opens the loading dialog, but every successful response dismisses it,
        // so whichever of the two initial GETs returns first closes it.
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_sign/tomo_voucher", null, token);
    }

    private void getSignLast() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_sign/last", null, token);
    }

    private void sign() {
        showLoadingDialog("签到中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Post(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_sign/sign", null, token);
    }

    @Override
    public void successCallBack(String url, String response) {
        super.successCallBack(url, response);
        dismissLoadingDialog();
        if (url.equals("customer_sign/tomo_voucher")) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing or non-numeric ReObj throws JSONException, which is only logged, so
                // the labels keep their previous text.
                integral = json.getDouble("ReObj");
                // After signing, the amount shown is tomorrow's, and before signing it is today's.
                // The button text is resynced with signFlag here.
                if (signFlag) {
                    tvTodayCanGet.setText("明天可领");
                    tvImmediatelySign.setText("已签到");
                } else {
                    tvTodayCanGet.setText("今天可领");
                    tvImmediatelySign.setText("立即签到");
                }
                // intdf rounds to a whole number with no grouping, half to even by DecimalFormat's
                // default: 12.6 shows "13券", 2.5 shows "2券" and 12345 shows "12345券".
                tvIntegralNum.setText(intdf.format(integral) + "券");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals("customer_sign/last")) {
            try {
                JSONObject json = new JSONObject(response);
                // ReObj here is an object rather than the number the voucher response carries. The
                // streak label updates only if it parses, e.g. ContinueDays 3 gives "已连续签到3天".
                JSONObject lastSign = json.getJSONObject("ReObj");
                int ContinueDays = lastSign.getInt("ContinueDays");
                lastSign.getInt("IntergalNum");
                tvContinueSignDays.setText("已连续签到" + ContinueDays + "天");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals("customer_sign/sign")) {
            // The dialog reads integral before its own refresh requests replace it, so it shows
            // the amount loaded before signing. signFlag is set only afterwards.
            showSignDialog();
            signFlag = true;
        }
    }

    @Override
    public void failCallBack(String url, String response) {
        super.failCallBack(url, response);
        // Failures on any path land here: the raw response is toasted and the dialog closed, and
        // signFlag stays unchanged, so the user can tap again.
        CommonUtils.showToast(context, response);
        dismissLoadingDialog();
    }

    private void showReadySignDialog() {
        // This notice is closed by touching outside it or by its confirm text, and sends no
        // request.
        final Dialog signReadyDialog = new Dialog(context, R.style.Translucent_NoTitle);
        View layout = LayoutInflater.from(context).inflate(R.layout.show_already_sign_dialog, null);
        signReadyDialog.setContentView(layout);
        signReadyDialog.setCanceledOnTouchOutside(true);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != signReadyDialog) {
                    signReadyDialog.dismiss();
                }
            }
        });
        signReadyDialog.getWindow().setGravity(Gravity.CENTER);
        signReadyDialog.show();
    }

    private void showSignDialog() {
        final Dialog signDialog = new Dialog(context, R.style.Translucent_NoTitle);
        View layout = LayoutInflater.from(context).inflate(R.layout.show_sign_dialog, null);
        signDialog.setContentView(layout);
        signDialog.setCanceledOnTouchOutside(true);
        TextView tv_close = (TextView) layout.findViewById(R.id.tv_close);
        TextView tv_integral_num = (TextView) layout.findViewById(R.id.tv_get_integral_num);
        tv_integral_num.setText("+" + intdf.format(integral));
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != signDialog) {
                    signDialog.dismiss();
                }
            }
        });
        signDialog.getWindow().setGravity(Gravity.CENTER);
        signDialog.show();
        getSignTomoInt();//刷新签到信息
        getSignLast();//刷新签到信息
    }

    /**
     * Initialized with the instance, so it is ready before onCreate and before any callback uses
     * it.
     */
    DecimalFormat intdf = new DecimalFormat("####0");//整数格式化，用于显示
}
