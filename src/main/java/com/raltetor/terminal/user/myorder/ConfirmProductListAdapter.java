/*
 * Feeds a list of products to a ListView, one row per ConfirmProductsInfo, showing its title,
 * formatted price, summary, image and buy count. getView inflates item_confirm_product only when
 * no recycled row is offered. It caches the row's child views in a ViewHolder kept as the row's
 * tag, then fills that holder from the list entry at the given position.
 */
package com.raltetor.terminal.user.myorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.ConfirmProductsInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ConfirmProductListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor argument replaces this list, so the adapter reads the caller's list
     * directly; a null argument makes getCount throw.
     */
    private ArrayList<ConfirmProductsInfo> confirmProductsInfos = new ArrayList<>();
    /**
     * Always two decimals and no grouping: 1234.5 prints as 1234.50, and 0.456 prints as 0.46.
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    public ConfirmProductListAdapter(Context context, ArrayList<ConfirmProductsInfo> confirmProductsInfos) {
        this.context = context;
        this.confirmProductsInfos = confirmProductsInfos;
    }

    @Override
    public int getCount() {
        return confirmProductsInfos.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_confirm_product, null);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_phone_price = (TextView) convertView.findViewById(R.id.tv_phone_price);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.img_url = (ImageView) convertView.findViewById(R.id.img_url);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so its child views are not looked up
            // again.
            holder = (ViewHolder) convertView.getTag();
        }

        ConfirmProductsInfo confirmProductsInfo = confirmProductsInfos.get(position);
        holder.tv_product_name.setText(confirmProductsInfo.getTitle());
        holder.tv_phone_price.setText(df.format(confirmProductsInfo.getPrice()) + "");
        holder.tv_remark.setText(confirmProductsInfo.getSummary());
        // Glide loads into the reused ImageView, and starting a new load on the same view replaces
        // any request still pending from the row's previous position.
        Glide.with(context).load(confirmProductsInfo.getProductImg()).apply(CommonUtils.getRequestOptions()).into(holder.img_url);
        // Concatenating with an empty string makes the count a String, so the text overload of
        // setText is used rather than one that reads a number as a resource id.
        holder.tv_number.setText(confirmProductsInfo.getBuyCount() + "");
        return convertView;
    }

    class ViewHolder {
        private TextView tv_product_name, tv_phone_price, tv_remark, tv_number;
        private ImageView img_url;
    }
}
