/*
 * Builds the list rows from the product list the activity owns, reading that list's size and
 * entries directly. Each row reuses a ViewHolder stored in the recycled view's tag. The holder is
 * filled with the first picture, title, price, crossed-out original price, summary and a buy
 * button that is enabled only when the product is in stock.
 */
package com.raltetor.terminal.user.zeroproduct;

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

public class ZeroProductListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UnionProductInfo> zeroProductInfos = new ArrayList<>();
    /**
     * Always prints two decimals, so 5 shows as "5.00" and 0.5 as "0.50".
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    public ZeroProductListAdapter(Context context, ArrayList<UnionProductInfo> zeroProductInfos) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so getCount reflects changes once
        // notifyDataSetChanged is called.
        this.zeroProductInfos = zeroProductInfos;
    }

    @Override
    public int getCount() {
        return zeroProductInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers read products from the shared list by position, not through getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated only when there is no recycled view; otherwise the views found
        // earlier are read from its tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_zero_product_list, null);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_phone_price = (TextView) convertView.findViewById(R.id.tv_phone_price);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.img_buy = (ImageView) convertView.findViewById(R.id.img_buy);

            holder.img_url = (ImageView) convertView.findViewById(R.id.img_url);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnionProductInfo unionProductInfo = zeroProductInfos.get(position);
        if (unionProductInfo.getPicBig() != null && unionProductInfo.getPicBig().length() > 0) {
            // picBig may hold several comma-separated URLs, and only the first is shown, so
            // "a.jpg,b.jpg" loads "a.jpg".
            Glide.with(context).load(unionProductInfo.getPicBig().split(",")[0]).apply(CommonUtils.getRequestOptions()).into(holder.img_url);
        } else {
            // An empty model still starts a load into the view, so a recycled row does not keep
            // the previous product's picture.
            Glide.with(context).load("").apply(CommonUtils.getRequestOptions()).into(holder.img_url);
        }
        holder.tv_product_name.setText(unionProductInfo.getTitle() + "");
        holder.tv_phone_price.setText(df.format(unionProductInfo.getPrice()) + "");
        holder.tv_remark.setText(unionProductInfo.getSummary());
        holder.tv_old_price.setText("原价：" + df.format(unionProductInfo.getOrignalPrice()));
        holder.tv_old_price.getPaint().setAntiAlias(true);
        // ORing the flag keeps the paint's existing flags and adds strike-through to mark the
        // original price.
        holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A stock count of zero or below disables the buy image.
        if (unionProductInfo.getStockCount() > 0) {
            holder.img_buy.setEnabled(true);
        } else {
            holder.img_buy.setEnabled(false);
        }
        return convertView;
    }

    class ViewHolder {

        private TextView tv_product_name;
        private TextView tv_phone_price;
        private TextView tv_old_price;
        private TextView tv_remark;
        private ImageView img_url;
        private ImageView img_buy;
    }
}
