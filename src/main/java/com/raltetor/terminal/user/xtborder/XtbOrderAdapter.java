/*
 * Feeds a ListView with one row per order, reading the list it was given by reference, so the
 * owner can change that list and call notifyDataSetChanged to refresh the rows. getView inflates
 * item_xtb_order only for a new row, keeps the row's TextViews in a ViewHolder stored as its tag,
 * and on every call fills them from the order at that position, clearing the time when the order
 * has none.
 */
package com.raltetor.terminal.user.xtborder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.XtbOrderInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.util.ArrayList;

public class XtbOrderAdapter extends BaseAdapter{
    private Context context;
    /**
     * The constructor replaces this with its argument; the adapter reads that same list object, so
     * its count and rows follow whatever the owner adds or clears.
     */
    private ArrayList<XtbOrderInfo>xtbOrderInfos = new ArrayList<>();

    public XtbOrderAdapter(Context context, ArrayList<XtbOrderInfo> xtbOrderInfos) {
        this.context = context;
        this.xtbOrderInfos = xtbOrderInfos;
    }

    @Override
    public int getCount() {
        return xtbOrderInfos.size();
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
        ViewHolder holder = null;
        // A null convertView means a new row, so it is inflated and each TextView is looked up
        // once; a recycled row already carries its holder in the tag, so findViewById is not
        // repeated.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xtb_order,null);
            holder.tv_order_number = (TextView)convertView.findViewById(R.id.tv_order_number);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.tv_device_imei = (TextView) convertView.findViewById(R.id.tv_device_imei);
            holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);


            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Every field is set on each call, because a recycled row keeps showing the previous
        // order's text until it is overwritten.
        XtbOrderInfo order = xtbOrderInfos.get(position);
        holder.tv_order_number.setText("编号："+order.getPolicyNo());
        holder.tv_type.setText(order.getScreenInsuranceName());
        // The end time is formatted and shown only when it is neither null nor empty; otherwise
        // the recycled row's text is cleared.
        if(order.getEndTime()!=null && !order.getEndTime().equals("")){
            holder.tv_time.setText(CommonUtils.FormatOrderTime(order.getEndTime()));
        } else {
            holder.tv_time.setText("");
        }

        holder.tv_customer_name.setText(order.getCustomerName());
        holder.tv_device_imei.setText(order.getIme());
        holder.tv_device_name.setText(order.getProductName());
        return convertView;
    }

    class ViewHolder{
        private LinearLayout ll_xtb_order;
        private TextView tv_order_number;
        private TextView tv_type;
        private TextView tv_time;
        private TextView tv_customer_name;
        private TextView tv_device_imei;
        private TextView tv_device_name;
    }
}
