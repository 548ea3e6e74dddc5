/*
 * Lets the user transfer their available balance to one of their saved bank cards. Each onResume
 * fetches the cards. The "customer_cards" success branch refills the shared userCardInfos list and
 * preselects the first card. If the list is empty, it hides the card area and opens an add-card
 * popup instead. Tapping the card row opens a popup list over the same list, and selectBank
 * changes the shown card and UserCardsId. The amount field's watcher limits input to two decimals
 * and enables the confirm button, which posts Amount and UserCardId; a success response toasts and
 * closes the screen.
 */
package com.raltetor.terminal.user.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.CustomerBankInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.GsonUtil;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;
import com.raltetor.terminal.user.views.MyListView;
import com.raltetor.terminal.user.views.WithdrawCashSelectBankPopwindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's callback so that rows in the bank popup list report their position back
 * to selectBank.
 */
public class BalanceTransferActivity extends BaseActivity implements WithDrawSelectBankListAdapter.BankSelectCallListener, View.OnClickListener {

    private Context context;
    private String token;

    private MyListView lv_bank_list;
    /**
     * The adapter keeps this same list, not a copy. The clear/addAll in successCallBack and the
     * setCheck calls become visible in the popup once notifyDataSetChanged runs.
     */
    private ArrayList<CustomerBankInfo> userCardInfos = new ArrayList<>();
    private WithDrawSelectBankListAdapter adapter;
    private WithdrawCashSelectBankPopwindow selectBankPopwindow;
    /**
     * The card currently shown in the header. It is briefly null inside selectBank, between
     * ClearSelect and the reassignment.
     */
    private CustomerBankInfo userCardInfo;

    @BindView(R.id.tv_all_withdrawals)
    TextView tvAllWithdrawals;
    @BindView(R.id.ll_confirm_roll_out)
    LinearLayout llConfirmRollOut;
    @BindView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_end_four_num)
    TextView tvEndFourNum;
    @BindView(R.id.rl_select_bank)
    RelativeLayout rlSelectBank;
    @BindView(R.id.edt_cash_withdrawal_amount)
    EditText edtCashWithdrawalAmount;
    @BindView(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @BindView(R.id.tv_confirm_roll_out)
    TextView tvConfirmRollOut;
    /**
     * Comes from the launching Intent, and is 0 when the extra is absent.
     */
    private double totalTranOutMoney;
    private String accNo;
    /**
     * Sent as UserCardId in the withdraw request. It stays null until a card list loads or a card
     * is picked.
     */
    private String UserCardsId;
    private String cashWithdrawalAmount;
    /**
     * Always gives two decimals and at least one integer digit; for example, 1234.5 formats as
     * "1234.50" and 5 as "5.00".
     */
    DecimalFormat df = new DecimalFormat("####0.00");
    @BindView(R.id.ll_has_bank_card)
    LinearLayout llHasBankCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_transfer);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Add-card prompt. Once created it stays non-null, so later empty card lists do not open a
     * second prompt.
     */
    private PopupWindow mPopupWindow;
    private Button button_add_bank_card, button_cancle;

    private void initView() {
        context = this;
        rlSelectBank.setOnClickListener(this);
        llConfirmRollOut.setOnClickListener(this);
        // Stays disabled until afterTextChanged in mTextWatcher sees non-empty text.
        llConfirmRollOut.setEnabled(false);//初始设置不可点击
        tvAllWithdrawals.setOnClickListener(this);
        Intent intent = getIntent();
        totalTranOutMoney = intent.getDoubleExtra("totalTranOutMoney", 0);
        tvAvailableBalance.setText("余额" + df.format(totalTranOutMoney));
        edtCashWithdrawalAmount.addTextChangedListener(mTextWatcher);//给金额输入框添加监听器
        //初始时确认转出，字体颜色为灰色，可点击后变为白色
        tvConfirmRollOut.setTextColor(context.getResources().getColor(R.color.grey_color3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after AddCardActivity, so a newly added
        // card appears without a restart.
        getWitnessCards();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_withdrawals:
                // setText fires mTextWatcher, which enables the confirm button. The next line puts
                // the cursor after the last of the formatted characters.
                edtCashWithdrawalAmount.setText(df.format(totalTranOutMoney));
                edtCashWithdrawalAmount.setSelection(df.format(totalTranOutMoney).length());
                break;
            case R.id.rl_select_bank:
                showBankList();
                break;
            case R.id.ll_confirm_roll_out://确认转出
                cashWithdrawalAmount = edtCashWithdrawalAmount.getText().toString().trim();
                // Only these three exact spellings are rejected here. Any other non-empty text is
                // sent as typed, because the button is disabled while the field is empty.
                if (cashWithdrawalAmount.equals("0") || cashWithdrawalAmount.equals("0.0") || cashWithdrawalAmount.equals("0.00")) {
                    CommonUtils.showToast(context, "转出金额不能为零");
                } else {
                    withdrawNoSms();
                }
                break;
            // Opens AddCardActivity and hides the prompt. onResume then refetches the cards when
            // the user comes back.
            case R.id.button_add_bank_card:
                startActivity(new Intent(context, AddCardActivity.class));
                onPopDismiss();
                break;
            // Cancelling the add-card prompt closes the whole transfer screen, not just the popup.
            case R.id.button_cancle:
                finish();
                break;
        }
    }
    /**
     * Shows a loading dialog that either callback dismisses. The token is read again from
     * preferences on each request rather than cached from an earlier call.
     */
    private void withdrawNoSms() {
        showLoadingDialog("正在提交");
        Map maps = new HashMap<>();
        maps.put("Amount", cashWithdrawalAmount);//提现金额
        maps.put("UserCardId", UserCardsId);

        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.PostJSON(context, baseHanlder, "https://api.example/api/v1/",
                "customer_cards/withdraw_no_sms", GsonUtil.MapsToGson(maps), token);
    }

    /**
     * Dispatches on the same path strings the two requests pass to HttpRequestUtils. The loading
     * dialog is dismissed whatever the tag.
     */
    @Override
    public void successCallBack(String tag, String info) {
        super.successCallBack(tag, info);
        dismissLoadingDialog();
        //获取银行卡
        if (tag.equals("customer_cards")) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                // ReObj must hold a JSON array of cards. If the key is missing or the text is not
                // JSON, the exception is printed and the previous list is kept, because clear has
                // not run yet.
                String ReObj = jsonObject.getString("ReObj");
                Gson gson = new Gson();
                ArrayList<CustomerBankInfo> cards = gson.fromJson(ReObj, new TypeToken<ArrayList<CustomerBankInfo>>() {}.getType());
                userCardInfos.clear();
                userCardInfos.addAll(cards);
                if (userCardInfos.size() <= 0) {
                    llHasBankCard.setVisibility(View.GONE);
                    if (mPopupWindow == null) {
                        showPopWindow();
                    }
                } else {
                    llHasBankCard.setVisibility(View.VISIBLE);
                    // Every fetch marks the first card checked and makes it current, so a card
                    // picked before leaving the screen is replaced on resume.
                    userCardInfos.get(0).setCheck(true);
                    userCardInfo = userCardInfos.get(0);
                    String bankLogo = userCardInfo.getBankLogo();
                    Glide.with(context).load(bankLogo).apply(CommonUtils.getRequestOptions()).into(ivBankLogo);
                    tvBankName.setText(userCardInfo.getBankName());
                    accNo = userCardInfo.getAccNo();
                    // Needs accNo to have at least four characters, or substring throws; for
                    // example, "12345678" gives "5678".
                    String strAccNo = accNo.substring(accNo.length() - 4, accNo.length());
                    tvEndFourNum.setText("尾号" + strAccNo);
                    UserCardsId = userCardInfo.getId();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("customer_cards/withdraw_no_sms")) {//提现
            CommonUtils.showToast(context, "提现成功");
            finish();
        }
    }

    @Override
    public void failCallBack(String tag, String info) {
        super.failCallBack(tag, info);
        dismissLoadingDialog();
        // Shows the failure text from HttpRequestUtils directly as the toast message.
        CommonUtils.showToast(context, info);
    }
    /**
     * Each tap builds a new popup and a new adapter over the shared list, then registers this
     * activity as the row listener.
     */
    private void showBankList() {
        selectBankPopwindow = new WithdrawCashSelectBankPopwindow(this);
        selectBankPopwindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
        lv_bank_list = (MyListView) selectBankPopwindow.getContentView().findViewById(R.id.lv_bank_list);
        adapter = new WithDrawSelectBankListAdapter(context, userCardInfos);
        lv_bank_list.setAdapter(adapter);
        adapter.setOnItemClick(this);
    }

    /**
     * position indexes userCardInfos, the list the adapter was built on. Only one card ends up
     * checked, because ClearSelect runs first. The header update below matches the one in
     * successCallBack.
     */
    @Override
    public void selectBank(final int position) {
        //清空选择
        ClearSelect();
        userCardInfos.get(position).setCheck(true);
        if (selectBankPopwindow != null) {
            selectBankPopwindow.dismiss();
        }
        adapter.notifyDataSetChanged();
        userCardInfo = userCardInfos.get(position);
        String bankLogo = userCardInfo.getBankLogo();
        Glide.with(context).load(bankLogo).apply(CommonUtils.getRequestOptions()).into(ivBankLogo);
        tvBankName.setText(userCardInfo.getBankName());
        accNo = userCardInfo.getAccNo();
        String strAccNo = accNo.substring(accNo.length() - 4, accNo.length());
        tvEndFourNum.setText("尾号" + strAccNo);
        UserCardsId = userCardInfo.getId();
    }

    /**
     * Unchecks every card and drops the current card. The caller is expected to set both again
     * right away.
     */
    private void ClearSelect() {
        userCardInfo = null;
        for (int i = 0; i < userCardInfos.size(); i++) {
            userCardInfos.get(i).setCheck(false);
        }
    }
    private void getWitnessCards() {
        //获取银行卡
        token = SharedPreferenceUtils.getInstance(context).getUserToken();
        HttpRequestUtils.Get(context, baseHanlder, "https://api.example/api/v1/",
                "customer_cards", null, token);
    }

    /**
     * Full-screen, focusable popup whose two buttons are routed to onClick under the button_cancle
     * and button_add_bank_card ids.
     */
    private void showPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_tip_add_bank, null);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        contentView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_alpha));
        button_cancle = (Button) contentView.findViewById(R.id.button_cancle);
        button_cancle.setOnClickListener(this);
        button_add_bank_card = (Button) contentView.findViewById(R.id.button_add_bank_card);
        button_add_bank_card.setOnClickListener(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    private void onPopDismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
    /**
     * beforeTextChanged and onTextChanged store the text in temp, and afterTextChanged reads it to
     * enable or disable confirm. The setText calls in onTextChanged re-enter this watcher with the
     * corrected text.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            temp = s;
            if (s.toString().contains(".")) {
                // More than two digits after the dot are cut off; for example, "12.345" becomes
                // "12.34" with the cursor at the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edtCashWithdrawalAmount.setText(s);
                    edtCashWithdrawalAmount.setSelection(s.length());
                }
            }
            // substring(0) is the whole trimmed text, so this matches only a lone "." It is
            // rewritten as "0.", with the cursor placed after both characters.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                edtCashWithdrawalAmount.setText(s);
                edtCashWithdrawalAmount.setSelection(2);
            }
            // A leading zero must be followed by a dot; for example, "05" collapses to "0", while
            // "0.5" is left alone.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    edtCashWithdrawalAmount.setText(s.subSequence(0, 1));
                    edtCashWithdrawalAmount.setSelection(1);
                    return;
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // temp holds the text as last seen by onTextChanged. When it is empty the button is
            // disabled and greyed; otherwise it is enabled and its text turns white.
            if (temp.length() == 0) {
                llConfirmRollOut.setEnabled(false);//不可点击
                tvConfirmRollOut.setTextColor(context.getResources().getColor(R.color.grey_color3));//确认转出变灰色
            } else {
                llConfirmRollOut.setEnabled(true);
                tvConfirmRollOut.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    };
}
