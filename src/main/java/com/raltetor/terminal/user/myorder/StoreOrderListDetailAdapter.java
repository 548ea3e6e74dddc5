/*
 * Binds the product lines of one order to rows showing an image, a name, a unit price and a
 * quantity. StoreOrderListAdapter builds one of these for each order row from that order's detail
 * list. Views are reused through a ViewHolder kept in each row's tag, and images load through
 * Glide with shared request options.
 */
package com.raltetor.terminal.user.myorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.StroeOrderDetailInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StoreOrderListDetailAdapter extends BaseAdapter {
    private Context context;

    ArrayList<StroeOrderDetailInfo> Details =new ArrayList<StroeOrderDetailInfo>();

    private DecimalFormat df = new DecimalFormat("######0.00");
    public StoreOrderListDetailAdapter(Context context,ArrayList<StroeOrderDetailInfo> Details ){
        this.context=context;
        // The caller's list is kept by reference, and getCount reads its size on each call.
        this.Details=Details;
    }

    @Override
    public int getCount() {
        return Details.size();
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
        ViewHolder holder = null;
        // Views are looked up once per inflated row; later binds reuse them from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_store_order_list_detail, null);
            holder.iv_product = (ImageView) convertView
                    .findViewById(R.id.iv_product);
            holder.tv_product_name = (TextView) convertView
                    .findViewById(R.id.tv_product_name);
            holder.tv_product_price = (TextView) convertView
                    .findViewById(R.id.tv_product_price);

            holder.tv_buy_count=(TextView)convertView.findViewById(R.id.tv_buy_counts);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StroeOrderDetailInfo item = Details.get(position);
        holder.tv_product_name.setText(""+item.getTitle());
        // Only the first of the comma-separated images is shown
        Glide.with(context) .load(item.getProductImg().split(",")[0]).apply(CommonUtils.getRequestOptions()) .into(holder.iv_product);
        // Formatted with two decimals, so a price of 8 shows as 8.00 and 3.5 as 3.50.
        holder.tv_product_price.setText(""+df.format(item.getPrice()));
        // Concatenating with an empty string turns the value into text before setText, so a
        // numeric count is shown as a number and not read as a resource id.
        holder.tv_buy_count.setText(""+item.getBuyCount());

        return convertView;
    }

    class ViewHolder {
        ImageView iv_product;
        TextView tv_product_name;
        TextView tv_product_price;
        TextView tv_buy_count;
    }
}
