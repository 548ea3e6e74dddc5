/*
 * Registers a new customer, or authenticates an existing mobile when started with isAuth true,
 * using a mobile number, an SMS code and a password. Tapping the code button posts a smsvcode
 * request, and only its success starts the countdown that keeps the button disabled until it ends.
 * Tapping register checks the fields and posts a register request, and success closes the screen.
 * Both answers come back through successCallBack or failCallBack, which tell them apart by
 * comparing apitag with the path string given to Post.
 */
package com.raltetor.terminal.user.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.Consts;
import com.raltetor.terminal.user.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册; with extra isAuth (from a login that answered Status 13) the kept Mobile is authenticated.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_yzm)
    EditText etRegisterYzm;
    @BindView(R.id.tv_register_yzm)
    TextView tvRegisterYzm;
    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.iv_see_pwd)
    ImageView ivSeePwd;
    /**
     * Set in initView and used for every toast and request.
     */
    private Context context;
    /**
     * True while the password shows as plain text; it starts false, so the password is hidden at
     * first.
     */
    private boolean seePwdFlag;
    /**
     * Created in initView, started once a code has been sent and cancelled when registration
     * succeeds.
     */
    private CountDownTimer time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        // In auth mode the number comes from the extra and the field is disabled, so the code and
        // the account both use that number.
        if (getIntent().getBooleanExtra("isAuth", false)) {
            tvTitle.setText("账号认证");
            etRegisterPhone.setText(getIntent().getStringExtra("Mobile"));
            etRegisterPhone.setEnabled(false);
        } else {
            tvTitle.setText("注册");
        }
        ivSeePwd.setBackgroundResource(R.mipmap.eye_close);
        ivSeePwd.setOnClickListener(this);
        tvRegisterYzm.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // Runs Consts.DOWN_TIMER ms in steps of 1000 ms; each tick shows the whole seconds left,
        // e.g. 59500 ms gives 59500 / 1000 = 59, so the text reads "59秒后重发".
        time = new CountDownTimer(Consts.DOWN_TIMER, 1000) {
            @Override
            public void onTick(long l) {
                tvRegisterYzm.setEnabled(false);
                tvRegisterYzm.setText(l / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                tvRegisterYzm.setText("重新获取");
                tvRegisterYzm.setEnabled(true);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Read once, trimmed, before the switch because both request branches need it.
        String mobile = etRegisterPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_see_pwd:
                seePwdFlag = !seePwdFlag;
                ivSeePwd.setBackgroundResource(seePwdFlag ? R.mipmap.eye_open : R.mipmap.eye_close);
                etRegisterPassword.setTransformationMethod(seePwdFlag ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                etRegisterPassword.setSelection(etRegisterPassword.getText().length());
                break;
            case R.id.tv_register_yzm:
                if (!CommonUtils.isPhone(mobile)) {
                    CommonUtils.showToast(context, "请正确输入手机号码");
                    return;
                }
                showLoadingDialog("正在发送。。。");
                // Disabled at once so a second tap cannot send another request while this one is
                // pending; failCallBack enables it again, and on success the countdown keeps it
                // disabled.
                tvRegisterYzm.setEnabled(false);
                Map<String, String> params = new HashMap<String, String>();
                params.put("Mobile", mobile);
                params.put("Type", "0");
                params.put("UserId", getResources().getString(R.string.store_id));
                HttpRequestUtils.Post(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_else/smsvcode", params, null);
                break;
            case R.id.btn_register:
                String code = etRegisterYzm.getText().toString().trim();
                // Not trimmed, so spaces are part of the password and a password of only spaces
                // passes the empty check.
                String password = etRegisterPassword.getText().toString();
                // Checked in order (phone, code, password); the first failure shows its toast and
                // stops.
                if (!CommonUtils.isPhone(mobile)) {
                    CommonUtils.showToast(context, "请正确输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    CommonUtils.showToast(context, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    CommonUtils.showToast(context, "请输入密码");
                    return;
                }
                showLoadingDialog("正在提交。。。");
                Map<String, String> map = new HashMap<String, String>();
                map.put("Mobile", mobile);
                map.put("MobileCode", code);
                map.put("Password", password);
                // Carries the same store_id value that the code request sends as UserId.
                map.put("UserAuthId", getResources().getString(R.string.store_id));
                HttpRequestUtils.Post(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_else/register", map, null);
                break;
        }
    }

    @Override
    public void successCallBack(String apitag, String json) {
        // The base handling runs first, then the loading dialog is closed for either request.
        super.successCallBack(apitag, json);
        dismissLoadingDialog();
        if (apitag.equals("customer_else/smsvcode")) {
            CommonUtils.showToast(context, "短信已发送，请注意查收");
            time.start();
        } else if (apitag.equals("customer_else/register")) {
            CommonUtils.showToast(context, "注册成功，请登录");
            // Stops the countdown so its ticks no longer update views after finish.
            time.cancel();
            finish();
        }
    }

    @Override
    public void failCallBack(String apitag, String json) {
        super.failCallBack(apitag, json);
        dismissLoadingDialog();
        // The failure text is shown as it was received.
        CommonUtils.showToast(context, json);
        if (apitag.equals("customer_else/smsvcode")) {
            // Only the code button needs enabling again; the register button is never disabled.
            tvRegisterYzm.setEnabled(true);
        }
    }
}
