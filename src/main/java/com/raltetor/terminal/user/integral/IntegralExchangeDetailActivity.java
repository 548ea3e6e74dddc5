/*
 * Shows one points-exchange item and lets the user phone a store staff member about it. onCreate
 * binds the views and runs initView, which reads the "Id" extra, sets up the banner and the next
 * button, and starts the detail request. Both requests answer through successCallBack, which tells
 * them apart by request path. The detail reply fills the name, points, remark and banner images.
 * The staff reply fills staffInfos and opens the phone popup. staffInfos is shared by the click
 * handler, that callback and the popup list, so staff are fetched once and reused on later clicks.
 */
package com.raltetor.terminal.user.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BGABannerAdapter;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.home.StaffListAdapter;
import com.raltetor.terminal.user.model.StaffInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.LoadingWhite;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换详情
 */

public class IntegralExchangeDetailActivity extends BaseActivity {

    @BindView(R.id.product_guide_content)
    BGABanner productGuideContent;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.loading)
    LoadingWhite loading;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Set at the start of initView; the requests, toasts and popup all use it.
     */
    private Context context;
    private String token;
    /**
     * Holds the most recent popup so onPopDismiss can close it.
     */
    private PopupWindow cPopupWindow;
    /**
     * No fraction digits and at least one integer digit, so 1999.6 formats as "2000" and 0.2 as
     * "0".
     */
    private DecimalFormat df = new DecimalFormat("######0");
    private String Id;
    /**
     * Banner image URLs taken from the detail reply; each detail reply appends to this list.
     */
    private ArrayList<String> ImgUrls = new ArrayList<>();
    /**
     * Staff returned by the employee request; an empty list means they have not been fetched yet
     * or the store has none.
     */
    private ArrayList<StaffInfo> staffInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchage_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        // This extra is appended to the detail request path in getDetail.
        Id = getIntent().getStringExtra("Id");
        // The override only calls super, so the banner uses BGABannerAdapter's own item filling.
        productGuideContent.setAdapter(new BGABannerAdapter(context) {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                super.fillBannerItem(banner, itemView, model, position);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty list comes from an earlier staff reply, so the popup opens with no
                // new request.
                if (staffInfos.size() > 0) {
                    showPhone();
                } else {
                    getEmployee();
                }
            }
        });
        getDetail();

    }

    //兑换详情
    private void getDetail() {
        // Both callbacks dismiss this dialog, whether the request succeeds or fails.
        showLoadingDialog("正在加载。。。");
        // The token is read from preferences on each request rather than kept from an earlier one.
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.terminal.example/api/v1/",
                "terminal_store_services/customer/detail/" + Id, null, token);
    }

    /**
     * @Description : 获取商户服务人员
     */
    private void getEmployee() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.terminal.example/api/v1/",
                "customer/terminal_store/employee", null, token);

    }

    @Override
    public void successCallBack(String path, String result) {
        super.successCallBack(path, result);
        dismissLoadingDialog();
        // The staff path is matched exactly, while the detail path below is matched by substring
        // because it ends with the item id.
        if (path.equals("customer/terminal_store/employee")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // ReObj is read as a string and then parsed by Gson as a JSON array of staff
                // objects.
                String ReObj = jsonObject.getString("ReObj");
                // Clearing first means a repeated fetch replaces the list instead of duplicating
                // entries.
                staffInfos.clear();
                Gson gson = new Gson();
                ArrayList<StaffInfo> infos = new ArrayList<StaffInfo>();
                infos = gson.fromJson(ReObj, new TypeToken<ArrayList<StaffInfo>>() {
                }.getType());
                staffInfos.addAll(infos);
                // The popup opens only when at least one staff member came back; otherwise a toast
                // reports that the store has added no service staff.
                if (staffInfos.size() > 0) {
                    showPhone();
                } else {
                    CommonUtils.showToast(context, "商家未添加客服人员");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (path.contains("erminal_store_services/customer/detail/")) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject objectCon = object.getJSONObject("ReObj");
                tvProductName.setText(objectCon.getString("Name"));
                // For example, an Amount of 500.0 shows as "500积分".
                tvTotalPrice.setText(df.format(objectCon.getDouble("Amount")) + "积分");
                tvRemark.setText(objectCon.getString("Remark"));
                // Images is a comma-separated string, so "a.jpg,b.jpg" adds two banner entries; an
                // empty string adds none.
                if (!TextUtils.isEmpty(objectCon.getString("Images"))) {
                    String[] split = objectCon.getString("Images").split(",");
                    for (int i = 0; i < split.length; i++) {
                        ImgUrls.add(split[i]);
                    }
                }
                // The banner is given the list even when it is empty; the second argument passes
                // no tips.
                productGuideContent.setData(ImgUrls, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String path, String result) {
        // On failure only the loading dialog is hidden; no message is shown.
        super.failCallBack(path, result);
        dismissLoadingDialog();
    }

    private void showPhone() {

        // Each call inflates a new view and builds a new popup, replacing the previous one in
        // cPopupWindow.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_store_phone, null);
        /**
         * 1. contentView 2. 宽度 3.高度 4.是否获取焦点
         */
        cPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        cPopupWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置动画
        contentView.setAnimation(AnimationUtils.loadAnimation(context,
                R.anim.anim_alpha));
        cPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        cPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        cPopupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        // tvProductName only supplies the window to attach to; the popup is centred on screen.
        cPopupWindow.showAtLocation(tvProductName, Gravity.CENTER, 0, 0);
        // 设置背景颜色变化
        backgroundAlpha(0.5f);
        cPopupWindow.setFocusable(true);

        ListView lv_list_phone = (ListView) contentView.findViewById(R.id.lv_list_phone);
        // The adapter shows the same staffInfos list that successCallBack filled.
        StaffListAdapter adapter = new StaffListAdapter(context, staffInfos);
        lv_list_phone.setAdapter(adapter);
        lv_list_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ACTION_DIAL opens the dialer with the staff member's number filled in, without
                // placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + staffInfos.get(position).getMobile()));
                startActivity(intent);
                // Closing the popup here also runs the dismiss listener, which undoes the dimming.
                onPopDismiss();

            }
        });

        // 添加pop窗口关闭事件
        cPopupWindow.setOnDismissListener(new poponDismissListener());
    }

    // popwindow消失
    public void onPopDismiss() {
        // cPopupWindow is created only in showPhone, so it is null until the popup has been shown
        // once.
        if (cPopupWindow != null) {
            cPopupWindow.dismiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, which is what dims everything behind the
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity after the dimming set in showPhone.
            backgroundAlpha(1f);
        }
    }
}
