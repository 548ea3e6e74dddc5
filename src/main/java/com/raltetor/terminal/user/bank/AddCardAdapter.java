/*
 * Feeds the bank-selection popup list: each row shows a BankInfo's logo, name and a checkbox
 * mirroring its isCheck flag. A tap on a row passes the row position to the BankSelectListener,
 * which updates the flags and calls updateList to redraw. The list is the caller's own object, so
 * changes made there show after the next redraw.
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
import com.raltetor.terminal.user.model.BankInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 选择银行的适配器
 */
public class AddCardAdapter extends BaseAdapter {
    /**
     * The starting empty list is replaced by the constructor argument and is not used.
     */
    private ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();
    private Context context;
    /**
     * Must be set before any row is tapped, as the row click calls it directly.
     */
    private BankSelectListener listener;


    public AddCardAdapter(Context context, ArrayList<BankInfo> bankList) {
        this.context = context;
        this.bankList = bankList;
    }

    public void setListener(BankSelectListener listener) {
        this.listener = listener;

    }

    public void updateList(ArrayList<BankInfo> bankList) {
        this.bankList = bankList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id; entries have no other key here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag, a
        // reused row reads them back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_card, null);
            holder.iv_bank_logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.rl_select_bank = (RelativeLayout) convertView.findViewById(R.id.rl_select_bank);
            holder.che_read = (CheckBox) convertView.findViewById(R.id.che_read);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankInfo bankInfo = bankList.get(position);
        Glide.with(context).load(bankInfo.getSmallLogo()).apply(CommonUtils.getRequestOptions()).into(holder.iv_bank_logo);
        holder.tv_bank_name.setText(bankInfo.getBankName());
        // Both branches are needed because a recycled row keeps the checked state of the bank it
        // showed before.
        if (bankInfo.isIsCheck()) {
            holder.che_read.setChecked(true);
        } else {
            holder.che_read.setChecked(false);
        }
        // A new listener is set on every bind so a recycled row reports its current position, not
        // the one it was created for.
        holder.rl_select_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectBank(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView iv_bank_logo;
        TextView tv_bank_name;
        CheckBox che_read;
        RelativeLayout rl_select_bank;
    }
}
