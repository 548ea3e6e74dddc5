/*
 * Adapts a list of store gifts to rows showing each gift's name and its points. Rows are inflated
 * from item_store_integral_gift and cached in a ViewHolder kept in the row's tag, so recycled rows
 * skip the lookups. The adapter keeps the caller's list rather than a copy, so the caller's
 * changes show after a data-set change notification.
 */
package com.raltetor.terminal.user.integral;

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

public class IntegralGiftListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list here is replaced by the constructor argument.
     */
    private ArrayList<StroeGiftInfo> stroeGiftInfos=new ArrayList<StroeGiftInfo>();
    /**
     * Points show with no decimals; for example, 88.0 becomes "88".
     */
    private DecimalFormat df = new DecimalFormat("######0");
    public IntegralGiftListAdapter( Context context, ArrayList<StroeGiftInfo> stroeGiftInfos) {
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a view is inflated and its holder
        // filled.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_integral_gift, null);

            viewHolder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            viewHolder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);

            // Storing the holder in the tag lets the else branch reuse the looked-up views.
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        StroeGiftInfo gift= stroeGiftInfos.get(position);
         // Concatenating with "" always passes a String; a null name shows as the text "null".
         viewHolder.tv_mobile.setText(""+gift.getName());
        viewHolder.tv_money.setText(df.format(gift.getAmount())+"积分");

        return convertView;
    }
    class ViewHolder{
        private TextView tv_mobile,tv_money;
    }
}
