/*
 * Turns a list of CustomerBankInfo into rows showing a Glide-loaded logo, the bank name, the last
 * four account digits and a checkbox that mirrors isCheck. The list is held by reference, so the
 * owner changes items and then calls notifyDataSetChanged. A row click only reports its position
 * to the registered listener; the adapter never changes check state itself. Row views are reused
 * through a ViewHolder kept in the view tag.
 */
package com.raltetor.terminal.user.bank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.CustomerBankInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.util.ArrayList;

public class WithDrawSelectBankListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<CustomerBankInfo> userCardInfos;

    private BankSelectCallListener bankSelectCallListener;

    /**
     * Without a registered listener, row clicks are ignored.
     */
    public void setOnItemClick(BankSelectCallListener bankSelectCallListener) {
        this.bankSelectCallListener = bankSelectCallListener;
    }

    public interface BankSelectCallListener {
        void selectBank(int position);
    }

    public WithDrawSelectBankListAdapter(Context context, ArrayList<CustomerBankInfo> userCardInfos) {
        this.context = context;
        this.userCardInfos = userCardInfos;
    }

    @Override
    public int getCount() {
        return userCardInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return userCardInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is reordered or refilled.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up only once; recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_cash_bank_list, null);
            viewHolder.iv_bank_logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            viewHolder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            viewHolder.tv_end_four_num = (TextView) convertView.findViewById(R.id.tv_end_four_num);
            viewHolder.rl_select_bank = (RelativeLayout) convertView.findViewById(R.id.rl_select_bank);
            viewHolder.che_isChecked = (CheckBox) convertView.findViewById(R.id.che_isChecked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Replaced on every bind, so a recycled row reports the position it currently shows, not
        // the one it was first created for.
        viewHolder.rl_select_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bankSelectCallListener != null) {
                    bankSelectCallListener.selectBank(position);
                }
            }
        });
        CustomerBankInfo item = userCardInfos.get(position);
        String bankLogo = item.getBankLogo();
        Glide.with(context).load(bankLogo).apply(CommonUtils.getRequestOptions()).into(viewHolder.iv_bank_logo);
        viewHolder.tv_bank_name.setText(item.getBankName());
        String accNo = item.getAccNo();
        // Requires accNo to have at least four characters; for example, "12345678" shows as
        // "尾号5678".
        String strAccNo = accNo.substring(accNo.length() - 4, accNo.length());
        viewHolder.tv_end_four_num.setText("尾号" + strAccNo);
        //是否被选
        if (item.isCheck()) {
            viewHolder.che_isChecked.setChecked(true);
        } else {
            viewHolder.che_isChecked.setChecked(false);
        }
        return convertView;
    }


    /**
     * Caches a row's child views. tv_card_type and tv_card_id are never assigned in getView.
     */
    class ViewHolder {
        ImageView iv_bank_logo;
        TextView tv_bank_name;
        TextView tv_end_four_num;
        TextView tv_card_type;
        TextView tv_card_id;
        RelativeLayout rl_select_bank;
        CheckBox che_isChecked;
    }
}
