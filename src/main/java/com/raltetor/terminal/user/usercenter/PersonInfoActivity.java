/*
 * Shows the logged-in customer's profile from the user data kept in shared preferences. The stored
 * JSON is parsed into a CustomerInfo with Gson, then the head image, nickname, mobile and real
 * name fill the layout; when nothing can be parsed, the screen keeps only its title.
 */
package com.raltetor.terminal.user.usercenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.CustomerInfo;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

/**
 * 个人信息: the customer kept at login.
 */
public class PersonInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ((TextView) findViewById(R.id.tv_title)).setText("个人信息");
        // Gson gives null for null or empty JSON, so a missing login record ends in the early
        // return below rather than a crash.
        CustomerInfo customerInfo = new Gson().fromJson(SharedPreferenceUtils.getInstance(this).getUserData(), CustomerInfo.class);
        if (customerInfo == null) {
            return;
        }
        // The head is cropped to a circle, and icon_logo shows until the image has loaded.
        Glide.with(this).load(customerInfo.getHeadUrl())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_logo))
                .into((ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_nick_name)).setText(customerInfo.getNickName());
        ((TextView) findViewById(R.id.tv_mobile)).setText("手机号码：" + customerInfo.getMobile());
        ((TextView) findViewById(R.id.tv_true_name)).setText("真实姓名：" + (customerInfo.getTrueName() == null ? "" : customerInfo.getTrueName()));
    }
}
