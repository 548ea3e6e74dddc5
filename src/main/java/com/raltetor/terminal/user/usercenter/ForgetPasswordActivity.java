/*
 * Runs the password-recovery screen in two server steps. First the user asks for an SMS code for a
 * phone number. Then the user submits that code, and a successful check opens
 * ResetPasswordActivity with the number and code as extras. onClick validates input and calls
 * getYZM or CheckCode, which both post through HttpRequestUtils with baseHanlder. The replies come
 * back to successCallBack or failCallBack, told apart by the endpoint path. Mobile and MobileCode
 * are shared fields, and CheckCode sends the Mobile saved by the last accepted code request, so a
 * code request must come first for any phone number to be sent.
 */
package com.raltetor.terminal.user.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.MyApplication;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_forget_phone)
    EditText etForgetPhone;
    @BindView(R.id.et_forget_yzm)
    EditText etForgetYzm;
    @BindView(R.id.tv_forget_yzm)
    TextView tvForgetYzm;
    @BindView(R.id.btn_next)
    Button btnNext;
    private Context context;
    private Dialog loadingDialog;
    private TextView tv_title;
    /**
     * Set only when a code request passes the phone check, so later edits to the phone field are
     * not picked up until the next request.
     */
    private String Mobile;
    private String MobileCode;
    private CountDownTimer time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        this.context = this;
        loadingDialog = CommonUtils.LoadingProcess(context, "正在提交。。。");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("密码找回");
        tvForgetYzm.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Runs sixty one-second ticks; onTick keeps the resend label disabled and shows whole
        // seconds by integer division, e.g. 42500 ms left shows 42秒后重发, and onFinish turns the
        // label back on.
        time = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tvForgetYzm.setEnabled(false);
                tvForgetYzm.setText(l / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                tvForgetYzm.setText("重新获取");
                tvForgetYzm.setEnabled(true);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_yzm:
                Mobile = etForgetPhone.getText().toString();
                // An empty or badly formed number stops here, before any request or dialog.
                if (TextUtils.isEmpty(Mobile) || !CommonUtils.isPhone(Mobile)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                getYZM();
                break;
            case R.id.btn_next:
                MobileCode = etForgetYzm.getText().toString();
                if (TextUtils.isEmpty(MobileCode)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                CheckCode();
                break;
        }
    }

    private void getYZM() {
        loadingDialog.show();
        // Disabled before the request so it cannot be sent twice while waiting; on success the
        // countdown keeps it off, and failCallBack turns it back on.
        tvForgetYzm.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("Mobile", Mobile);
        params.put("Type", "1");
        params.put("UserId", getResources().getString(R.string.store_id));
        HttpRequestUtils.Post(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_else/smsvcode", params, null);
    }

    private void CheckCode() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // Sends the Mobile stored by getYZM's caller, not the current phone field text.
        params.put("mobile", Mobile);
        params.put("vcode_text", MobileCode);
        HttpRequestUtils.Post(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_else/valid_code", params, null);
    }

    @Override
    public void successCallBack(String apitag, String json) {
        super.successCallBack(apitag, json);
        loadingDialog.dismiss();
        if (apitag.equals("customer_else/smsvcode")) {
            CommonUtils.showToast(context, "短息已发送，请注意查收");
            // The countdown starts only after the server accepts the request, and calling start
            // again restarts it from sixty seconds.
            time.start();
        } else if (apitag.equals("customer_else/valid_code")) {
            Intent intent = new Intent();
            intent.putExtra("Mobile", Mobile);
            intent.putExtra("MobileCode", MobileCode);
            intent.setClass(context, ResetPasswordActivity.class);
            startActivity(intent);
            // Finishing removes this screen, so leaving the reset screen does not return here.
            finish();

        }
    }

    @Override
    public void failCallBack(String apitag, String json) {
        super.failCallBack(apitag, json);
        // The failure payload itself is shown as the toast text.
        CommonUtils.showToast(context, json);
        loadingDialog.dismiss();
        // 验证码请求失败时恢复按钮，以便重新获取
        if ("customer_else/smsvcode".equals(apitag)) {
            tvForgetYzm.setEnabled(true);
        }
    }
}
