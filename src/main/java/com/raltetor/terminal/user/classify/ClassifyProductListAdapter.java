/*
 * Binds a list of store products to rows that show one picture, a title and a yuan price, reusing
 * row views through a ViewHolder kept in each view's tag. The list passed in is read live on every
 * call, so callers change it and then call notifyDataSetChanged.
 */
package com.raltetor.terminal.user.classify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Product rows: first image, title and price. Callers handle the clicks.
 */
public class ClassifyProductListAdapter extends BaseAdapter {

    /**
     * At least one integer digit and exactly two decimals: 12.5 becomes "12.50" and 0.3 becomes
     * "0.30".
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    private Context context;
    private ArrayList<ColumnProductsInfo> productInfos;

    /**
     * Keeps the caller's list by reference, not a copy.
     */
    public ClassifyProductListAdapter(Context context, ArrayList<ColumnProductsInfo> productInfos) {
        this.context = context;
        this.productInfos = productInfos;
    }

    @Override
    public int getCount() {
        return productInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return productInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row inflates it and caches its three views in the tag; recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_classify_product, null);
            holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColumnProductsInfo info = productInfos.get(position);
        // PicBig holds comma-separated urls; the first is shown.
        String url = info.getPicBig() != null ? info.getPicBig().split(",")[0] : "";
        // Splitting a value that has no comma yields the whole value, so a single url loads
        // unchanged.
        Glide.with(context).load(url).apply(CommonUtils.getRequestOptions()).into(holder.iv_product);
        holder.tv_product_name.setText(info.getTitle());
        // The price goes through df, so 8 shows as "¥8.00".
        holder.tv_product_price.setText("¥" + df.format(info.getPrice()));
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_product;
        private TextView tv_product_name;
        private TextView tv_product_price;
    }
}
