/*
 * Runs the phone-and-password login screen, with links to registration and password recovery.
 * onClick validates the fields, and doLogin posts them together with the device model.
 * successCallBack reads the status number from the reply's ReObj and does one of three things: it
 * opens registration with an isAuth flag, it stores the customer data and opens MainActivity, or
 * it shows the server message. A text watcher and a focus listener show the clear-username icon
 * only when the field has text. The back key goes through a two-press exit, guarded by a static
 * flag that a timer resets after two seconds.
 */
package com.raltetor.terminal.user.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.MainActivity;
import com.raltetor.terminal.user.MyApplication;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.CustomerInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Static, so the pending-exit state belongs to the class rather than to one instance; the
     * first back press sets it and the timer task clears it on the timer's own thread.
     */
    private static Boolean isExit = false;
    private View progress;
    private View mInputLayout;
    private LinearLayout mName;
    private LinearLayout mPsw;
    private TextView mBtnLogin;
    /**
     * True while the password is shown as plain text; it starts false to match the closed-eye icon
     * set in initView.
     */
    private boolean seePwdFlag;
    private EditText edt_username;
    private EditText edt_password;
    private ImageView iv_username_delete;
    private ImageView iv_see_pwd;
    private ImageView img_head;
    private float mWidth, mHeight;
    private Dialog loadingDialog;
    private Context context;
    /**
     * Holds the Status value of the latest parsed login reply, and stays -1 until one arrives.
     */
    private int userState = -1;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        this.context = this;
        // Captured once here and sent as LoginClient with every login request.
        LoginClient = android.os.Build.MODEL;
        loadingDialog = CommonUtils.LoadingProcess(context, "正在提交。。。");
        mBtnLogin = (TextView) findViewById(R.id.main_btn_login);
        mInputLayout = findViewById(R.id.input_layout);
        mName = (LinearLayout) findViewById(R.id.input_layout_name);
        mPsw = (LinearLayout) findViewById(R.id.input_layout_psw);
        mBtnLogin.setOnClickListener(this);
        iv_see_pwd = ((ImageView) findViewById(R.id.iv_see_pwd));
        iv_see_pwd.setBackgroundResource(R.mipmap.eye_close);
        iv_see_pwd.setOnClickListener(this);
        iv_username_delete = ((ImageView) findViewById(R.id.iv_username_delete));
        iv_username_delete.setOnClickListener(this);
        edt_password = ((EditText) findViewById(R.id.edt_password));
        edt_username = ((EditText) findViewById(R.id.edt_username));
        edt_username.setOnFocusChangeListener(this);
        edt_username.addTextChangedListener(mTextWatcher);
        img_head = ((ImageView) findViewById(R.id.img_head));
        // The logo is cropped to a circle and never written to the disk cache.
        Glide.with(this)
                .load(R.mipmap.icon_logo)
                .apply(RequestOptions.circleCropTransform()
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(img_head);

        tvRegister.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
    }

    private String login_name;
    private String password;
    private String LoginClient;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 输入框输入的是什么，就是什么（密码可见和不可见的问题）
            case R.id.iv_see_pwd:
                // Each branch swaps the icon and the transformation method, then puts the cursor
                // back at the end of the text.
                if (seePwdFlag) {
                    seePwdFlag = false;
                    iv_see_pwd.setBackgroundResource(R.mipmap.eye_close);
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edt_password.setSelection(edt_password.getText().toString().length());
                } else {
                    seePwdFlag = true;
                    iv_see_pwd.setBackgroundResource(R.mipmap.eye_open);
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edt_password.setSelection(edt_password.getText().toString().length());
                }
                break;
            case R.id.iv_username_delete:
                edt_username.setText("");
                break;
            case R.id.main_btn_login:
                login_name = edt_username.getText().toString();
                password = edt_password.getText().toString();
                // The phone check comes first, so a bad number stops the request before the
                // password is examined.
                if (TextUtils.isEmpty(login_name) || !CommonUtils.isPhone(login_name)) {
                    CommonUtils.showToast(context, "请正确输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    CommonUtils.showToast(context, "登录密码不能为空");
                    return;
                }
                doLogin();
                break;
            case R.id.tv_forget_psw:
                Intent intent = new Intent();
                intent.setClass(context, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register:
                Intent intent1 = new Intent();
                intent1.setClass(context, RegisterActivity.class);
                startActivity(intent1);
                break;

        }
    }

    private void doLogin() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Mobile", login_name);
        // The password goes out exactly as typed, with no trimming.
        params.put("Value", password);
        params.put("LoginType", "0");
        params.put("LoginClient", LoginClient);//手机型号
        params.put("UserAuthId", getResources().getString(R.string.store_id));
        HttpRequestUtils.Post(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_else/login", params, null);
    }

    @Override
    public void successCallBack(String apitag, String json) {
        super.successCallBack(apitag, json);
        // Only the login reply is handled here, so other tags get just the base handling and leave
        // the dialog as it is.
        if (apitag.equals("customer_else/login")) {
            loadingDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject ReObj = jsonObject.getJSONObject("ReObj");
                String CustomerJson = ReObj.getString("Customer");
                // The customer object is parsed before the status is read, so a reply without
                // Customer goes to the catch whatever its status.
                CustomerInfo customerInfo = new Gson().fromJson(CustomerJson, CustomerInfo.class);
                userState = ReObj.getInt("Status");
                // 13 reopens registration with isAuth true and the phone number, 5 stores the
                // session and opens MainActivity, and any other value only shows the server's
                // Message.
                if (userState == 13) {
                    CommonUtils.showToast(context, ReObj.getString("Message"));
                    startActivity(new Intent(context, RegisterActivity.class).putExtra("isAuth", true).putExtra("Mobile", login_name));
                } else if (userState == 5) {
                    // Stores the raw customer JSON plus the token, phone, nickname and head URL
                    // taken from it, all before MainActivity starts.
                    SharedPreferenceUtils.getInstance(context).setUserData(CustomerJson);
                    SharedPreferenceUtils.getInstance(context).setUserToken(customerInfo.getAccessToken());
                    SharedPreferenceUtils.getInstance(context).setSettingUserMobile(customerInfo.getMobile());
                    SharedPreferenceUtils.getInstance(context).setSettingNickName(customerInfo.getNickName());
                    SharedPreferenceUtils.getInstance(context).setSettingUserHeadUrl(customerInfo.getHeadUrl());
                    CommonUtils.showToast(context, "登录成功");
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                } else {
                    CommonUtils.showToast(context, ReObj.getString("Message"));
                }

            } catch (JSONException e) {
                // A missing key or wrong type anywhere in the reply ends here with a generic error
                // toast; the dialog has already been dismissed above.
                e.printStackTrace();
                CommonUtils.showToast(context, "数据有误，请联系管理员！");
            }
        }


    }

    @Override
    public void failCallBack(String apitag, String json) {
        super.failCallBack(apitag, json);
        loadingDialog.dismiss();
        CommonUtils.showToast(context, json);
    }

    /**
     * Shows the clear icon while the username has at least one character, and hides it once the
     * field is empty, for example after the clear icon sets it to "".
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence text;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            text = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
            if (text.length() <= 0) {
                iv_username_delete.setVisibility(View.INVISIBLE);
            } else {
                iv_username_delete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.edt_username:
                // Also overwrites login_name with the trimmed text, but the login click reads the
                // field again untrimmed.
                login_name = edt_username.getText().toString().trim();
                // Unlike the text watcher, this also hides the icon when the field loses focus,
                // even if it still has text.
                if (login_name.length() > 0 && hasFocus) {
                    iv_username_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_username_delete.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    //连续点击两次退出程序
    private void exitBy2Click() {
        Timer tExit = null;
        // The first press sets the flag, warns and schedules a reset after 2000 ms; a second press
        // inside that window finishes this screen and calls the application's exit.
        if (isExit == false) {
            isExit = true; // 准备退出
            CommonUtils.showToast(this, "再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 2秒后重置退出标志
        } else {
            this.finish();
            MyApplication.getInstance().exit();
        }
    }

    /**
     * 监听手机返回键的按下事件.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitBy2Click(); // 调用双击退出函数
                break;
        }
        // Returns false for every key, including back after exitBy2Click has run.
        return false;
    }
}
