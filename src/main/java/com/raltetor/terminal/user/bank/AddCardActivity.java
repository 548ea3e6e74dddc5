/*
 * Binds a bank card in two steps: at start it fetches the list of super banks, the user picks one
 * from a popup, and tapping the get-code text validates the form and posts a bind request whose
 * reply carries a card id and starts a countdown. Tapping next then posts the SMS code with that
 * card id and the stored account number, and a successful check closes the screen. The form
 * values, SuperCode and UserCardsId live in fields shared across the click handler, the request
 * methods and successCallBack. The code step relies on a bind reply having arrived first, since
 * CheckSms sends whatever UserCardsId that reply stored.
 */
package com.raltetor.terminal.user.bank;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.BankInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.GsonUtil;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.IdVerification;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.MyListView;
import com.raltetor.terminal.user.views.WithdrawCashSelectBankPopwindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives bank picks from AddCardAdapter through BankSelectListener and clicks from its own views
 * and from the popup's cancel text.
 */
public class AddCardActivity extends BaseActivity implements BankSelectListener, View.OnClickListener {

    /**
     * Assigned only when showBankList builds the popup the first time.
     */
    private MyListView lv_bank_list;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.iv_choose_bank)
    ImageView ivChooseBank;
    @BindView(R.id.rl_choose_bank)
    RelativeLayout rlChooseBank;
    @BindView(R.id.edt_receiver_name)
    EditText edtReceiverName;
    @BindView(R.id.edt_Idcode)
    EditText edtIdcode;
    @BindView(R.id.edt_bank_num)
    EditText edtBankNum;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    private Context context;
    /**
     * The same list object is handed to AddCardAdapter, so refilling it here changes what the
     * popup shows.
     */
    private ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();
    private AddCardAdapter adapter;
    /**
     * Refreshed from the stored user token just before each POST.
     */
    private String token;
    private WithdrawCashSelectBankPopwindow selectBankPopwindow;
    private TextView tv_top_title, tv_top_cancle;
    //验证码时间倒计时
    private TimeCount time;
    /**
     * Set only by selectBank; while empty, the get-code click stops at its first check.
     */
    private String SuperCode;
    private String AccId;
    private String RealName;
    private String IdCode;
    private String Mobile;
    /**
     * Card id from the ReObj field of the bind reply, sent back with the SMS check.
     */
    private String UserCardsId;
    private String Code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because initView uses the bound views.
        initView();

    }

    private void initView() {
        context = this;
        // 120000 ms total with 1000 ms ticks, so the label counts down about 120 seconds.
        time = new TimeCount(120000, 1000);
        tvGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        rlChooseBank.setOnClickListener(this);
        tvGetCode.setText("获取验证码");
        // The reply arrives in successCallBack under the path witness/sup_banks and fills
        // bankList.
        getSuperBnak();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code://获取验证码
                // These values are kept in fields and reused by CheckSms. AccId is taken only once
                // the checks pass, so it stays the one that the last code was requested for.
                String accId = edtBankNum.getText().toString().trim();
                RealName = edtReceiverName.getText().toString().trim();
                Mobile = edtPhone.getText().toString().trim();
                IdCode = edtIdcode.getText().toString().trim();
                // Checks run in order and the first failing one shows its toast and returns, so
                // only one message appears per tap.
                if (SuperCode == null || SuperCode.equals("")) {
                    CommonUtils.showToast(context, "请选择开户银行");
                    return;
                } else if (RealName == null || RealName.equals("")) {
                    CommonUtils.showToast(context, "请输入持卡人姓名");
                    return;
                } else if (accId == null || accId.equals("")) {
                    CommonUtils.showToast(context, "请输入银行卡号");
                    return;
                } else if (IdCode == null || IdCode.equals("")) {
                    CommonUtils.showToast(context, "请输入持卡人身份证号");
                    return;
                } else if (!IdVerification.IDCardValidate(IdCode).equals("")) {
                    CommonUtils.showToast(context, "请输入合法的身份证信息");
                    return;
                } else if (Mobile == null || Mobile.equals("") || !CommonUtils.isPhone(Mobile)) {
                    CommonUtils.showToast(context, "请正确输入银行预留手机号");
                    return;
                } else {
                    AccId = accId;
                    addCard();
                }

                break;

            case R.id.btn_next://添加
                // Only the code is read here; AccId and UserCardsId come from the earlier get-code
                // step.
                Code = edtCode.getText().toString().trim();
                if (Code == null || Code.equals("")) {
                    CommonUtils.showToast(context, "请输入收到的验证码");
                    return;
                } else {
                    CheckSms();
                }

                break;
            case R.id.rl_choose_bank://选择开户行
                // Taps are ignored until the bank list has loaded with at least one entry.
                if (bankList.size() > 0) {
                    showBankList();
                }
                break;
            // This view lives in the popup; showBankList attaches this activity as its click
            // listener.
            case R.id.tv_top_cancle://取消

                if (selectBankPopwindow != null && selectBankPopwindow.isShowing()) {
                    selectBankPopwindow.dismiss();
                }
                break;
        }
    }

    /**
     * 获取金融机构所属的超级银行
     */
    private void getSuperBnak() {
        HttpRequestUtils.Get(context, baseHanlder, "https://api.example/api/v1/", "witness/sup_banks", null, token);
    }

    /**
     * 添加银行卡
     */
    private void addCard() {
        // Dismissed in successCallBack or failCallBack, whichever the request ends in.
        showLoadingDialog("正在发送。。。");
        Map<String, String> map = new HashMap<>();
        map.put("AccId", AccId);
        map.put("RealName", RealName);
        map.put("SuperCode", SuperCode);
        map.put("Type", "1");
        map.put("IdType", "1");
        map.put("IdCode", IdCode);
        map.put("Mobile", Mobile);

        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        CommonUtils.DebugLog(context, "添加====" + GsonUtil.MapsToGson(map));
        // The reply is routed by the path customer_cards/bind in successCallBack.
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.example/api/v1/", "customer_cards/bind", GsonUtil.MapsToGson(map), token);
    }

    /**
     * 验证验证码
     */
    private void CheckSms() {
        showLoadingDialog("正在提交。。。");
        Map<String, String> map = new HashMap<>();
        map.put("AccId", AccId);
        map.put("Code", Code);
        map.put("CardsId", UserCardsId);

        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        CommonUtils.DebugLog(context, "短信====" + GsonUtil.MapsToGson(map));
        // A success reply on customer_cards/check_sms closes the screen.
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.example/api/v1/", "customer_cards/check_sms", GsonUtil.MapsToGson(map), token);
    }

    @Override
    public void successCallBack(String apipath, String msgSuccess) {
        super.successCallBack(apipath, msgSuccess);
        dismissLoadingDialog();
        if (apipath.equals("witness/sup_banks")) {//获取超级银行列表
            CommonUtils.DebugLog(context, "获取超级银行的信息==" + msgSuccess);
            try {
                JSONObject jsonObject = new JSONObject(msgSuccess);
                // ReObj holds the bank array; bankList is cleared before parsing, so a failed
                // parse leaves it empty and the bank row stops opening the popup.
                String banksJson = jsonObject.getString("ReObj");
                Type type = new TypeToken<ArrayList<BankInfo>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<BankInfo> banks = new ArrayList<>();
                bankList.clear();
                banks = gson.fromJson(banksJson, type);
                bankList.addAll(banks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (apipath.equals("customer_cards/check_sms")) {//验证验证码
            CommonUtils.showToast(context, "绑定成功");
            // cancel stops the timer without calling onFinish, which is fine because the activity
            // is finishing.
            time.cancel();
            finish();
        } else if (apipath.equals("customer_cards/bind")) {//添加银行卡
            CommonUtils.showToast(context, "短信已发送，请注意查收");
            try {
                JSONObject jsonObject = new JSONObject(msgSuccess);
                // ReObj here is the new card id; if it cannot be read, the exception skips
                // time.start(), though the sent toast has already shown.
                UserCardsId = jsonObject.getString("ReObj");
                time.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failCallBack(String apipath, String message) {
        super.failCallBack(apipath, message);
        dismissLoadingDialog();
        CommonUtils.showToast(context, message);
    }

    /**
     * 显示银行列表
     */
    private void showBankList() {
        // The popup and its adapter are built once, on the first open, and reused afterwards.
        if (selectBankPopwindow == null) {
            selectBankPopwindow = new WithdrawCashSelectBankPopwindow(this);
            selectBankPopwindow.showAtLocation((View) findViewById(R.id.rl_choose_bank), Gravity.CENTER, 0, 0);
            tv_top_title = (TextView) selectBankPopwindow.getContentView().findViewById(R.id.tv_top_title);
            tv_top_cancle = (TextView) selectBankPopwindow.getContentView().findViewById(R.id.tv_top_cancle);
            tv_top_cancle.setVisibility(View.VISIBLE);
            lv_bank_list = (MyListView) selectBankPopwindow.getContentView().findViewById(R.id.lv_bank_list);
            adapter = new AddCardAdapter(context, bankList);
            lv_bank_list.setAdapter(adapter);
            tv_top_title.setText("选择开户行");
            adapter.notifyDataSetChanged();
            adapter.setListener(this);
            tv_top_cancle.setOnClickListener(this);
        } else {
            selectBankPopwindow.showAtLocation((View) findViewById(R.id.rl_choose_bank), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void selectBank(int position) {
        // The position comes from the adapter row; after the loop exactly that entry has isCheck
        // true, which drives the checkbox shown.
        SuperCode = bankList.get(position).getSupCode();
        tvBankName.setText(bankList.get(position).getBankName());
        for (int i = 0; i < bankList.size(); i++) {
            bankList.get(i).setIsCheck(false);//全部置为false
        }
        bankList.get(position).setIsCheck(true);
        // updateList gets the same list back and mainly forces a redraw of the checkboxes.
        adapter.updateList(bankList);
        selectBankPopwindow.dismiss();
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvGetCode.setText("重新获取");
            tvGetCode.setEnabled(true);
            tvGetCode.setTextColor(getResources().getColor(R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvGetCode.setEnabled(false);
            // For example 45300 ms left shows "45秒", since integer division drops the remainder.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
