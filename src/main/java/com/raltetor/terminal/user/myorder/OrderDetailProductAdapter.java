/*
 * Fills ListView rows for the products of an order from a shared list of ConfirmProductsInfo,
 * using the item_union_confirm_product layout. Rows are recycled through a ViewHolder kept as the
 * row's tag. For each position the adapter sets the title, image and buy count. It takes the price
 * and an optional SKU line from the product's first SKU when one exists.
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

public class OrderDetailProductAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor argument overwrites this list, so the adapter reads the caller's list
     * directly, and getCount throws if null was passed.
     */
    private ArrayList<ConfirmProductsInfo> confirmProductsInfos = new ArrayList<>();
    /**
     * Prints prices with exactly two decimals and no grouping: 9.9 as 9.90 and 1200 as 1200.00.
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    public OrderDetailProductAdapter(Context context, ArrayList<ConfirmProductsInfo> confirmProductsInfos) {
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
            // Inflated only when no recycled row is offered; a recycled row keeps the holder set
            // on it below.
            convertView = View.inflate(context, R.layout.item_union_confirm_product, null);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_phone_price = (TextView) convertView.findViewById(R.id.tv_phone_price);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_sku_name = (TextView) convertView.findViewById(R.id.tv_sku_name);
            holder.tv_sku_number = (TextView) convertView.findViewById(R.id.tv_sku_number);
            holder.img_url = (ImageView) convertView.findViewById(R.id.img_url);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConfirmProductsInfo confirmProductsInfo = confirmProductsInfos.get(position);
        holder.tv_product_name.setText(confirmProductsInfo.getTitle());
        Glide.with(context).load(confirmProductsInfo.getProductImg()).apply(CommonUtils.getRequestOptions()).into(holder.img_url);
        holder.tv_number.setText(confirmProductsInfo.getBuyCount() + "");
        // getSkus must not return null here, or this check throws. Only the first SKU is ever
        // shown, even when the list holds several.
        if (confirmProductsInfo.getSkus().size() > 0) {
            // Visibility is set in both branches because a recycled row may come from a product of
            // the other kind. Skipping this would leave a stale SKU line shown or hidden.
            holder.tv_sku_number.setVisibility(View.VISIBLE);
            holder.tv_sku_name.setVisibility(View.VISIBLE);

            // For a first SKU with buy count 2, name Red and price 9.9, the row shows X2, Red and
            // 9.90; the product's own price is not used.
            holder.tv_sku_number.setText("X" + confirmProductsInfo.getSkus().get(0).getBuyCount());
            holder.tv_sku_name.setText(confirmProductsInfo.getSkus().get(0).getName());
            holder.tv_phone_price.setText(df.format(confirmProductsInfo.getSkus().get(0).getPrice()) + "");
        } else {
            // Without SKUs the product's price is shown, e.g. 15 as 15.00. The SKU texts keep
            // whatever a recycled row held, but they are hidden.
            holder.tv_phone_price.setText(df.format(confirmProductsInfo.getPrice()) + "");
            holder.tv_sku_number.setVisibility(View.GONE);
            holder.tv_sku_name.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_product_name, tv_phone_price, tv_number, tv_sku_name, tv_sku_number;
        private ImageView img_url;
    }
}
