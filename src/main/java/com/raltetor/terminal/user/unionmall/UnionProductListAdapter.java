/*
 * Renders products from the caller's list as cells of the item_union_product_grid layout, with
 * image, title, voucher, struck-through original price and current price. Like the grid adapter,
 * it keeps the list by reference and caches child views in a ViewHolder tag. Unlike it, this
 * adapter leaves the image at its layout size and touches no red-bag views.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.UnionProductInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UnionProductListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the constructor's list itself, so items the owner adds appear after
     * notifyDataSetChanged.
     */
    private ArrayList<UnionProductInfo> Products = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("####0.00");

    public UnionProductListAdapter(Context context, ArrayList<UnionProductInfo> Products) {
        this.context = context;
        this.Products = Products;
    }

    @Override
    public int getCount() {
        return Products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; a click handler has to read the product from its own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_union_product_grid, null);
            holder.img_big_url = (ImageView) convertView.findViewById(R.id.img_big_url);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_voucher = (TextView) convertView.findViewById(R.id.tv_voucher);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_big_product_name = (TextView) convertView.findViewById(R.id.tv_big_product_name);
            convertView.setTag(holder);
        } else {
            // Recycled cells reuse the holder that was stored as their tag when first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        UnionProductInfo productInfo = Products.get(position);
        if (productInfo.getPicBig() != null && productInfo.getPicBig().length() > 0) {
            // Only the first of the comma-separated URLs in picBig is loaded.
            String[] picDetails = productInfo.getPicBig().split(",");
            Glide.with(context).load(picDetails[0]).apply(CommonUtils.getRequestOptions()).into(holder.img_big_url);
        } else {
            // An empty source still replaces any request left on a recycled image view.
            Glide.with(context).load("").apply(CommonUtils.getRequestOptions()).into(holder.img_big_url);
        }
        holder.tv_big_product_name.setText(productInfo.getTitle());

        // The voucher is appended as it is, without the DecimalFormat used for the prices below.
        holder.tv_voucher.setText(productInfo.getVoucher() + "元卡券");
        holder.tv_old_price.setText("¥" + df.format(productInfo.getOrignalPrice()));
        // Always two decimals, so 8 shows as 8.00.
        holder.tv_price.setText("" + df.format(productInfo.getPrice()));
        holder.tv_old_price.getPaint().setAntiAlias(true);
        // ORing keeps the existing paint flags, and reapplying it on a recycled view has no
        // further effect.
        holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

    class ViewHolder {
        private ImageView img_big_url;//大图商品图片
        private TextView tv_big_product_name;//大图商品名
        private TextView tv_voucher;//劵价格
        private TextView tv_old_price;//原价
        private TextView tv_price;//现价

    }
}
