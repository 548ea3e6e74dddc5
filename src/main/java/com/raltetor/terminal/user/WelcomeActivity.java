/*
 * Splash screen that asks the server for the opening ads of store_id, shows the first ad image and
 * then runs a five-second skip countdown. When the countdown ends or the skip text is tapped, it
 * opens the main screen if a user token is stored and the login screen otherwise, then finishes. A
 * failed request, or a response that cannot be parsed, goes through failCallBack and gets the same
 * countdown without an image. onDestroy cancels the timer so that a closed splash launches
 * nothing.
 */
package com.raltetor.terminal.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.home.AdsInfo;
import com.raltetor.terminal.user.usercenter.LoginActivity;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    private Context context;
    private MyCountDownTimer mCountDownTimer;
    private TextView mCountDownTextView;
    private String token,UserAuthId;
    /**
     * Position segment of the ad request path. The response is recognised by the same path, so
     * this must not change between request and callback.
     */
    private int Adsposition=4;
    /** 顶部 */
    private ArrayList<AdsInfo> TopImgs = new ArrayList<>();
    private ImageView iv_entry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        initView();
    }

    private void initView() {
        context = this;
        UserAuthId =getResources().getString(R.string.store_id);
        // Read once here; the token decides which screen opens after the countdown.
        token= SharedPreferenceUtils.getInstance(context).getUserToken();

        iv_entry = (ImageView) findViewById(R.id.iv_entry);
        mCountDownTextView = (TextView) findViewById(R.id.start_skip_count_down);
        getAdsData();
    }
    /****************************显示开门广告*********************************************/
    private void getAdsData() {
        // The relative path passed here is the Url that successCallBack compares against.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop.example/api/v1/", "customer_app_index/" + Adsposition +"/" +UserAuthId, null, null);

    }

    /** 成功返回 */
    @Override
    public void successCallBack(String Url, String result) {
        super.successCallBack(Url, result);
        // Responses for other paths are left to the superclass call above.
        if (Url.equals("customer_app_index/" + Adsposition + "/" +UserAuthId)) {//广告
            try {
                JSONObject jsonObject = new JSONObject(result);
                // ReObj must hold a JSON array of ads; a missing key throws and ends in
                // failCallBack.
                String ReObj = jsonObject.getString("ReObj");
                /** 顶部  */
                TopImgs.clear();
                Gson gson = new Gson();
                List<AdsInfo> Imgs = new ArrayList<>();
                Imgs  =  gson.fromJson(ReObj, new TypeToken<ArrayList<AdsInfo>>() {}.getType());
                // Gson returns null for empty input, which leaves TopImgs empty and the image
                // unset.
                if (Imgs != null) {
                    TopImgs.addAll(Imgs);
                }
                mCountDownTextView.setVisibility(View.VISIBLE);
                //开启倒计时
                mCountDownTimer = new MyCountDownTimer(5000, 1000);
                mCountDownTimer.start();
                // Only the first ad's large image is shown.
                if (TopImgs.size()>0){
                    Glide.with(context).load(TopImgs.get(0).getBigUrl()).into(iv_entry);
                }
                //点击跳过
                mCountDownTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 当点击跳过时，需要判定计时器是否还在运行，如果
                        // 正在运行则关闭计时器。
                        if (null != mCountDownTimer){
                            // Cancelling stops onFinish from starting a second activity after this
                            // click.
                            mCountDownTimer.cancel();
                        }
                        Intent in = new Intent();
                        // A null or empty token means there was no earlier login.
                        if (token != null && !token.equals("")){
                            in.setClass(context, MainActivity.class);
                        } else {//没有登录过
                            in.setClass(context, LoginActivity.class);
                        }
                        startActivity(in);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                //返回数据不对时同请求失败一样倒计时
                failCallBack(Url, result);
            }
        }
    }
    /** 失败返回 */
    @Override
    public void failCallBack(String strUrlTitle, String result) {
        super.failCallBack(strUrlTitle, result);
        // Same countdown and skip handling as on success, but without the ad image.
        mCountDownTextView.setVisibility(View.VISIBLE);
        //开启倒计时
        mCountDownTimer = new MyCountDownTimer(5000, 1000);
        mCountDownTimer.start();

        //点击跳过
        mCountDownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当点击跳过时，需要判定计时器是否还在运行，如果
                // 正在运行则关闭计时器。
                if (null != mCountDownTimer){
                    mCountDownTimer.cancel();
                }
                Intent in = new Intent();
                if (token != null && !token.equals("")){
                    in.setClass(context, MainActivity.class);
                } else {//没有登录过
                    in.setClass(context, LoginActivity.class);
                }

                startActivity(in);
                finish();
            }
        });
    }



    @Override
    protected void onDestroy() {
        //页面销毁的时候中断计时，不再回调onFinish()
        if (null != mCountDownTimer){
            // Without this, onFinish could still fire after the activity is gone and start a new
            // screen.
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 继承自CountDownTimer,用于展示倒数秒数的效果
     * 参数介绍：
     * 总时长，精确到毫秒数
     * 间隔时长，系统会回调onTick方法的周期
     */
    class MyCountDownTimer extends CountDownTimer{
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Shows zero and picks the same destination as a skip tap.
            mCountDownTextView.setText("0s 跳过");
            Intent in = new Intent();
            if (token != null && !token.equals("")){
                in.setClass(context, MainActivity.class);
            } else {//没有登录过
                in.setClass(context, LoginActivity.class);
            }
            startActivity(in);finish();
        }
        /**
         * millisUntilFinished 还有多少时间-毫秒单位
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4,600 ms remaining shows 4s 跳过.
            mCountDownTextView.setText(millisUntilFinished / 1000 + "s 跳过");
        }
    }
}
