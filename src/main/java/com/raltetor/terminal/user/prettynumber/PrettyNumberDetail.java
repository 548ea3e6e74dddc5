/*
 * Shows the details of one number item, loaded by its Id from
 * terminal_store_services/customer/detail, and lets the user call store staff. initView reads the
 * Id extra and requests the detail. Tapping tvCall requests the employee list, and a non-empty
 * list opens a popup of staff that dials the chosen mobile number. successCallBack fills either
 * the text views or staffInfos depending on the reply URL. The popup dims the window while it is
 * shown and restores it when dismissed.
 */
package com.raltetor.terminal.user.prettynumber;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.home.StaffListAdapter;
import com.raltetor.terminal.user.model.StaffInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrettyNumberDetail extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pretty_number)
    TextView tvPrettyNumber;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_bottmom_money)
    TextView tvBottmomMoney;
    @BindView(R.id.tv_call)
    TextView tvCall;
    private Context context;
    private String Id;
    private String token;
    /**
     * Always prints two decimals and at least one integer digit, so 1234.5 prints as 1234.50 and
     * 0.5 as 0.50.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Staff from the latest employee reply, shared by the popup adapter and the dial click.
     */
    private ArrayList<StaffInfo> staffInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pretty_number_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        // Read from the "Id" extra that PrettyNumberActivity puts on the intent.
        Id = getIntent().getStringExtra("Id");
        tvTitle.setText("靓号详情");
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new employee request; the popup opens only after a reply with
                // at least one staff member.
                getEmployee();
            }
        });
        getDetail();
    }

    private void getDetail() {
        showLoadingDialog("正在加载。。。");
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        // The Id is appended to the path, for example terminal_store_services/customer/detail/15
        // for Id 15.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop-service.example/api/v1/",
                "terminal_store_services/customer/detail/" + Id,
                null, token);
    }

    private void getEmployee() {
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.shop-service.example/api/v1/", "customer/terminal_store/employee", null, token);

    }

    @Override
    public void successCallBack(String url, String content) {
        super.successCallBack(url, content);
        dismissLoadingDialog();
        if (url.contains("erminal_store_services/customer/detail/")) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // All fields are read from the nested ReObj object. Amount is shown twice, each
                // time with the ¥ sign and two decimals.
                jsonObject = jsonObject.getJSONObject("ReObj");
                tvPrettyNumber.setText(jsonObject.getString("Name"));
                tvNumber.setText(jsonObject.getString("Name"));
                tvPrice.setText("¥" + df.format(jsonObject.getDouble("Amount")));
                tvRemark.setText(jsonObject.getString("Remark"));
                tvBottmomMoney.setText("¥" + df.format(jsonObject.getDouble("Amount")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals("customer/terminal_store/employee")) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String staffJson = jsonObject.getString("ReObj");
                // Cleared before the new staff are added, so repeated taps do not duplicate
                // entries.
                staffInfos.clear();
                Gson gson = new Gson();
                List<StaffInfo> list = new ArrayList<StaffInfo>();
                list = gson.fromJson(staffJson, new TypeToken<ArrayList<StaffInfo>>() {
                }.getType());
                staffInfos.addAll(list);
                // An empty staff list shows a toast instead of the popup.
                if (staffInfos.size() > 0) {
                    showPhone();
                } else {
                    CommonUtils.showToast(context, "商家未添加客服人员");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void failCallBack(String url, String content) {
        super.failCallBack(url, content);
        dismissLoadingDialog();
        CommonUtils.showToast(context, content);
    }

    private PopupWindow cPopupWindow;

    /**
     * Builds a new popup on every call and shows it centred in the window that holds tvRemark. It
     * dims the activity to alpha 0.5 and lists staffInfos. Tapping a staff row dials that person,
     * then dismisses the popup, and the dismiss listener restores alpha 1.
     */
    private void showPhone() {
        View showView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_store_phone, null);
        cPopupWindow = new PopupWindow(showView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cPopupWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showView.setAnimation(AnimationUtils.loadAnimation(context,
                R.anim.anim_alpha));
        cPopupWindow.setFocusable(true);
        // A background drawable is set so that touching outside, together with
        // setOutsideTouchable, dismisses the popup. Both are set before showing, because older
        // platforms apply them only when the popup is shown.
        cPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.showAtLocation(tvRemark, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        ListView lv_list_phone = (ListView) showView.findViewById(R.id.lv_list_phone);
        StaffListAdapter staffListAdapter = new StaffListAdapter(context, staffInfos);
        lv_list_phone.setAdapter(staffListAdapter);
        lv_list_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + staffInfos.get(arg2).getMobile());
                intent.setData(data);
                startActivity(intent);
                // Dismissing also triggers poponDismissListener, which restores full window
                // brightness.
                onPopDismiss();
            }
        });
        cPopupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * 退出弹窗
     */
    public void onPopDismiss() {
        if (cPopupWindow != null)
            cPopupWindow.dismiss();
    }

    /**
     * 设置透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it while the popup is open, and
        // 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 添加弹窗销毁监听
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs on every dismissal, whether from an outside touch or after a dial, so the
            // window never stays dimmed.
            backgroundAlpha(1f);
        }

    }

}
