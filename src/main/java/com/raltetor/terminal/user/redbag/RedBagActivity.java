/*
 * Shows the current red-packet activity and lets the user open it. On create it requests
 * customer_hb/current, and successCallBack switches on the returned Code to pick the image, the
 * texts and which panels are visible. Tapping the image posts customer_hb/draw/{Id} only while
 * Code is 2. A successful draw and the end of the countdown both call getCurrentData again, so the
 * screen is redrawn from a fresh server response. Both requests share the loading dialog and
 * baseHanlder, and a response is told apart by its path; code and Id, stored from one response,
 * drive the next click.
 */
package com.raltetor.terminal.user.redbag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.lisenter.CountDownFinishLisenter;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.SnapUpCountDownTimerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 红包
 * Class:RedBagActivity
 */

public class RedBagActivity extends BaseActivity implements CountDownFinishLisenter {

    /**
     * Countdown view that setTime fills with hours, minutes and seconds; this activity is
     * registered as its finish listener.
     */
    @BindView(R.id.RushBuyCountDownTimerView)
    SnapUpCountDownTimerView RushBuyCountDownTimerView;

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_online_number)
    TextView tvOnlineNumber;
    @BindView(R.id.img_open)
    ImageView imgOpen;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_center_tips)
    LinearLayout llCenterTips;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.tv_center_tips)
    TextView tvCenterTips;
    @BindView(R.id.tv_money_tips)
    TextView tvMoneyTips;
    @BindView(R.id.tv_blance_money)
    TextView tvBlanceMoney;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R.id.ll_my_redbag)
    LinearLayout llMyRedbag;

    private Context context;

    private double TotalMoney;
    private String CurrentTime;
    private String BeginTime;
    private String EndTime;
    /**
     * Activity id from ReObj.Hb, set only by Code 1 and 2 responses and appended to
     * customer_hb/draw/ by getRedbag.
     */
    private String Id;
    /**
     * Last Code from the server; it stays 0 until the first response is handled, so taps before
     * then do nothing.
     */
    private int code;
    /**
     * The user's own amount from ReObj.Money, read for every Code but shown only when Code is 5.
     */
    private double Money;
    private String token;

    /**
     * Two fixed decimals with at least one integer digit: 12.5 becomes 12.50 and 0.3 becomes 0.30.
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redbag);
        // Must run after setContentView so the @BindView fields can be found, and before initView
        // uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        context = this;

        // Taps in any other state are ignored, so a draw is only sent while the last response said
        // the bag can be opened.
        imgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (code == 2) {
                    getRedbag();
                }
            }
        });

        getCurrentData();
    }

    private void getCurrentData() {
        showLoadingDialog("加载中。。。");
        // The token is reread on each request, so a token changed elsewhere is used on the next
        // refresh.
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.redbag.example/api/v1/", "customer_hb/current", null, token);
    }

    private void getRedbag() {
        showLoadingDialog("加载中。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // Id is whatever the last Code 1 or 2 response stored.
        HttpRequestUtils.Post(context, baseHanlder, "https://api.redbag.example/api/v1/", "customer_hb/draw/" + Id, null, token);
    }

    @Override
    public void successCallBack(String path, String data) {
        super.successCallBack(path, data);
        // Dismissed before the path check, so the dialog closes for both the current and the draw
        // response.
        dismissLoadingDialog();
        if (path.equals("customer_hb/current")) {
            CommonUtils.DebugLog(context, "获取当前红包活动=" + data);
            try {
                JSONObject object = new JSONObject(data);
                // ReObj is read before Code, so a response without ReObj goes to the catch and
                // leaves code and the screen unchanged.
                JSONObject reobj = object.getJSONObject("ReObj");
                code = object.getInt("Code");
                Money = reobj.getDouble("Money");

                // A Code outside 0 to 5 matches no case and leaves the previous screen in place.
                switch (code) {
                    case 0://无活动
                        {
                            llCenterTips.setVisibility(View.VISIBLE);
                            tvCenterTips.setText("当前没有红包活动");
                            llTime.setVisibility(View.GONE);
                            llOnline.setVisibility(View.GONE);
                            llMoney.setVisibility(View.GONE);
                            llMyRedbag.setVisibility(View.GONE);
                            Glide.with(context).load(R.mipmap.icon_none_redbag).apply(RequestOptions.circleCropTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imgOpen);
                            return;
                        }
                    // Cases 1 and 2 store the same Hb fields and start the countdown, differing
                    // only in image and money label; neither makes llTime, llOnline or llMoney
                    // visible, so those keep their earlier visibility.
                    case 1://不能抢
                        {
                            JSONObject redbag = reobj.getJSONObject("Hb");
                            TotalMoney = redbag.getDouble("Money");
                            // The server's current time comes in Message, so the countdown is
                            // measured against server time rather than the device clock.
                            CurrentTime = object.getString("Message");
                            BeginTime = redbag.getString("BeginTime");
                            EndTime = redbag.getString("EndTime");
                            Id = redbag.getString("Id");
                            // Hb times have a T between date and time; replacing it lets them
                            // match the yyyy-MM-dd HH:mm:ss pattern in setTime.
                            setTime(CurrentTime, BeginTime.replace("T", " "), EndTime.replace("T", " "));

                            tvOnlineNumber.setText(redbag.getInt("OrignalNum") + "人");
                            Glide.with(context).load(R.mipmap.icon_redbag_loading).apply(RequestOptions.circleCropTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imgOpen);

                            llCenterTips.setVisibility(View.GONE);
                            llMyRedbag.setVisibility(View.GONE);
                            tvMoneyTips.setText("本次红包金额");
                            tvBlanceMoney.setText("" + df.format(TotalMoney));

                        }
                        break;
                    case 2://可以抢
                        {
                            JSONObject redbag = reobj.getJSONObject("Hb");
                            TotalMoney = redbag.getDouble("Money");
                            CurrentTime = object.getString("Message");
                            BeginTime = redbag.getString("BeginTime");
                            EndTime = redbag.getString("EndTime");
                            Id = redbag.getString("Id");
                            setTime(CurrentTime, BeginTime.replace("T", " "), EndTime.replace("T", " "));

                            tvOnlineNumber.setText(redbag.getInt("OrignalNum") + "人");
                            Glide.with(context).load(R.mipmap.icon_open_bag).apply(RequestOptions.circleCropTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imgOpen);

                            llCenterTips.setVisibility(View.GONE);
                            llMyRedbag.setVisibility(View.GONE);
                            tvMoneyTips.setText("剩余红包金额");
                            tvBlanceMoney.setText("" + df.format(TotalMoney));

                        }
                        break;
                    case 3://活动结束
                        {
                            Glide.with(context).load(R.mipmap.icon_none_redbag).apply(RequestOptions.circleCropTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imgOpen);

                            llOnline.setVisibility(View.GONE);
                            llMoney.setVisibility(View.GONE);
                            llTime.setVisibility(View.GONE);
                            llMyRedbag.setVisibility(View.GONE);
                            llCenterTips.setVisibility(View.VISIBLE);
                            tvCenterTips.setText("活动已结束，明天再来吧");
                        }
                        break;
                    case 4://已抢完
                        {
                            Glide.with(context).load(R.mipmap.icon_none_redbag).apply(RequestOptions.circleCropTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imgOpen);

                            llOnline.setVisibility(View.GONE);
                            llMoney.setVisibility(View.GONE);
                            llTime.setVisibility(View.GONE);
                            llMyRedbag.setVisibility(View.GONE);
                            llCenterTips.setVisibility(View.VISIBLE);
                            tvCenterTips.setText("红包已抢完，明天再来吧");
                        }
                        break;
                    case 5://已领取
                        {
                            // Code 5 reads only Money and OrignalNum from Hb, so Id and the time
                            // fields keep values from an earlier response.
                            JSONObject redbag = reobj.getJSONObject("Hb");
                            TotalMoney = redbag.getDouble("Money");

                            Glide.with(context).load(R.mipmap.icon_redbag_haved).apply(RequestOptions.circleCropTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imgOpen);

                            llTime.setVisibility(View.GONE);
                            llMyRedbag.setVisibility(View.VISIBLE);
                            // Money is the user's drawn amount, shown beside the remaining
                            // TotalMoney.
                            tvMyMoney.setText("" + df.format(Money));

                            tvOnlineNumber.setText(redbag.getInt("OrignalNum") + "人");
                            tvMoneyTips.setText("剩余红包金额");
                            tvBlanceMoney.setText("" + df.format(TotalMoney));
                        }
                        break;
                }

            } catch (Exception e) {
                // Any JSON error stops handling here; views already changed before the error stay
                // changed.
                e.printStackTrace();
            }
        } else if (path.contains("customer_hb/draw/")) {
            CommonUtils.DebugLog(context, "获得红包金额=" + data);
            // The draw response is only logged; the new state, including Code 5 and the user's
            // Money, comes from the refreshed current request.
            getCurrentData();
        }
    }

    @Override
    public void failCallBack(String path, String errorMsg) {
        super.failCallBack(path, errorMsg);
        dismissLoadingDialog();
        // Both requests share this handler, so a failed draw and a failed refresh look the same to
        // the user.
        CommonUtils.showToast(context, errorMsg);
    }

    /**
     * Works out the time left until the start (before it begins) or until the end (while it runs)
     * and loads it into the countdown view, with hours allowed to go past 24.
     */
    private void setTime(String mCurrentDate, String starDate, String endDate) {

        long hours = 0, minutes = 0, seconds = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date currentDate = simpleDateFormat.parse(mCurrentDate);
            Date sDate = simpleDateFormat.parse(starDate);
            Date eDate = simpleDateFormat.parse(endDate);
            if (currentDate.getTime() < sDate.getTime()) {
                tvTips.setText("距红包开抢还有");
                //获取倒计时间毫秒
                long diff = sDate.getTime() - currentDate.getTime();
                // Example: diff 90061000 ms gives days 1, hours (90061000 − 86400000) / 3600000 =
                // 1, minutes (3661000 − 3600000) / 60000 = 1, seconds 90061 − 86400 − 3600 − 60 =
                // 1, then hours 24 + 1 = 25, so the timer shows 25:01:01.
                long days = (diff / (1000 * 60 * 60 * 24));

                hours = (diff - (1000 * 60 * 60 * 24) * days) / (1000 * 60 * 60);
                minutes = ((diff - (1000 * 60 * 60 * 24) * days) - hours * (1000 * 60 * 60)) / (1000 * 60);
                seconds = (diff / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
                hours = days * 24 + hours;
            } else if (currentDate.getTime() >= eDate.getTime()) {//抢完
                if (currentDate.getTime() > eDate.getTime()) {
                    tvTips.setText("已抢完");
                    return;
                }
            } else {
                tvTips.setText("距活动结束时间");
                //获取倒计时间毫秒
                long diff = eDate.getTime() - currentDate.getTime();
                long days = diff / (1000 * 60 * 60 * 24);

                hours = (diff - (1000 * 60 * 60 * 24) * days) / (1000 * 60 * 60);
                minutes = ((diff - (1000 * 60 * 60 * 24) * days) - hours * (1000 * 60 * 60)) / (1000 * 60);
                seconds = (diff / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
                hours = days * 24 + hours;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when parsing fails, in which case hours, minutes and seconds are still 0.
        RushBuyCountDownTimerView.SetLisenter(this);
        RushBuyCountDownTimerView.setTime((int) hours, (int) minutes, (int) seconds);
        RushBuyCountDownTimerView.start();
    }

    @Override
    public void finishCountDown() {
        // Refreshing when the countdown reaches zero lets the server decide the next state once a
        // start or end time has passed.
        getCurrentData();
    }
}
