/*
 * Supplies rows for a list of RedbagInfo records, each showing its remark, its time text and a
 * signed amount. getView inflates item_account_detail only when no recycled row is passed in,
 * keeping the three TextViews in a ViewHolder stored as the row's tag so reused rows skip
 * findViewById.
 */
package com.raltetor.terminal.user.redbag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetor.terminal.user.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RedbagDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RedbagInfo> redbagInfos = new ArrayList<>();

    DecimalFormat df = new DecimalFormat("####0.00");


    /**
     * Keeps the caller's list itself rather than a copy, replacing the empty default; it must not
     * be null, since getCount calls size() on it.
     */
    public RedbagDetailAdapter(Context context, ArrayList<RedbagInfo> redbagInfos) {
        this.context = context;
        this.redbagInfos = redbagInfos;
    }

    @Override
    public int getCount() {
        return redbagInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View contentView;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            contentView = View.inflate(context, R.layout.item_account_detail, null);
            holder.tv_money_time = (TextView) contentView.findViewById(R.id.tv_money_time);
            holder.tv_money_num = (TextView) contentView.findViewById(R.id.tv_money_num);
            holder.tv_money_source = (TextView) contentView.findViewById(R.id.tv_money_source);
            contentView.setTag(holder);
        } else {
            contentView = view;
            holder = (ViewHolder) contentView.getTag();
        }
        RedbagInfo hbDetailInfo = redbagInfos.get(i);
        holder.tv_money_source.setText(hbDetailInfo.getRemark());
        // The + "" turns a null AddTimeStr into the text "null" instead of passing null to
        // setText.
        holder.tv_money_time.setText(hbDetailInfo.getAddTimeStr() + "");
        // MoneyFlow 0 is shown as outgoing in green and any other value as incoming in orange: an
        // Amount of 5 appears as -5.00 or +5.00.
        if (hbDetailInfo.getMoneyFlow() == 0) {
            holder.tv_money_num.setText("-" + df.format(hbDetailInfo.getAmount()));
            holder.tv_money_num.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.tv_money_num.setText("+" + df.format(hbDetailInfo.getAmount()));
            holder.tv_money_num.setTextColor(context.getResources().getColor(R.color.orange_light));
        }

        return contentView;
    }

    class ViewHolder {
        private TextView tv_money_time, tv_money_source, tv_money_num;
    }
}
