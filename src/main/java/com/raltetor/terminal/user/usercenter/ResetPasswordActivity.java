/*
 * Lets the user set a new password by entering it twice. Once both entries match, it posts the
 * mobile number from the launching intent, the new password and a store id from resources to the
 * reset endpoint. The click listener validates the input and stores it in fields that reSetPsw
 * then reads, so validation has to finish before the request is built. Both callbacks close the
 * loading dialog. Success on the reset path shows a toast and finishes the screen, while any
 * failure shows the raw response as a toast.
 */
package com.raltetor.terminal.user.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.et_reset_password)
    EditText etResetPassword;
    @BindView(R.id.et_again_password)
    EditText etAgainPassword;
    @BindView(R.id.btn_summit)
    Button btnSummit;

    private TextView tv_title;
    private Context context;
    /**
     * Mobile comes from the "Mobile" intent extra and is null if the caller did not supply it.
     * NewPwd and AgainPwd are overwritten on every click.
     */
    private String Mobile, NewPwd, AgainPwd;
    private Dialog loadingDialog;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        context = this;
        // The dialog is built once here and reused by every submit, so it must exist before either
        // callback dismisses it.
        loadingDialog = CommonUtils.LoadingProcess(context, "正在提交。。。");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("密码重置");
        Mobile=getIntent().getStringExtra("Mobile");
        btnSummit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPwd = etResetPassword.getText().toString();
                AgainPwd = etAgainPassword.getText().toString();
                // The checks run in order: empty new password, empty confirmation, then mismatch.
                // The first failure stops the submit, so "abc" against "abd" clears only the
                // confirmation field.
                if (TextUtils.isEmpty(NewPwd)) {
                    Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(AgainPwd)) {
                    Toast.makeText(context, "请确认新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!NewPwd.equals(AgainPwd)){
                    Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    etAgainPassword.setText("");
                    return;
                }
                reSetPsw();
            }
        });
    }

    private void reSetPsw() {
        loadingDialog.show();
        Map<String, String> param = new HashMap<String, String>();
        param.put("Mobile", Mobile);
        param.put("NewPwd", NewPwd);
        // UserId is filled from the store_id string resource, not from the entered data.
        param.put("UserId", getResources().getString(R.string.store_id));
        HttpRequestUtils.Post(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_else/reset_pwd", param, null);
    }

    @Override
    public void successCallBack(String url, String response) {
        super.successCallBack(url, response);
        loadingDialog.dismiss();
        if(url.equals("customer_else/reset_pwd")){
            CommonUtils.showToast(context,"重置成功");
            finish();
        }
    }

    @Override
    public void failCallBack(String url, String response) {
        super.failCallBack(url, response);
        loadingDialog.dismiss();
        CommonUtils.showToast(context,response);
    }
}
