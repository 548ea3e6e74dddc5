/*
 * Feeds a list of StroeGiftInfo items to a list view, one row per item showing its name and its
 * amount as a yuan price. Rows are recycled: a ViewHolder stored in each row's tag keeps the row's
 * two text views, so they are looked up only when a row is first inflated.
 */
package com.raltetor.terminal.user.prettynumber;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.StroeGiftInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PrettyNumberListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StroeGiftInfo> stroeGiftInfos = new ArrayList<>();
    private DecimalFormat df = new DecimalFormat("######0.00");

    public PrettyNumberListAdapter(Context context, ArrayList<StroeGiftInfo> stroeGiftInfos) {
        this.context = context;
        // Keeps the caller's list itself in place of the empty one above, so the caller's later
        // edits show up after notifyDataSetChanged.
        this.stroeGiftInfos = stroeGiftInfos;
    }

    @Override
    public int getCount() {
        return stroeGiftInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_pretty_list, null);
            holder.tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
// 数据的绑定
        StroeGiftInfo stroeGiftInfo = stroeGiftInfos.get(position);
        holder.tv_mobile.setText("" + stroeGiftInfo.getName());
        // Prefixes the yuan sign and formats with at least one integer digit and exactly two
        // decimals, e.g. an amount of 8 shows as ¥8.00 and 0.5 as ¥0.50.
        holder.tv_money.setText("¥" + df.format(stroeGiftInfo.getAmount()));
// 返回缓存或新创建的视图
        return view;
    }

    class ViewHolder {
        private TextView tv_mobile, tv_money;
    }
}
