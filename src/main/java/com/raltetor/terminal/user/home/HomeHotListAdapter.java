/*
 * Feeds the hot-product grid, each cell showing a product's first image, title and price. The
 * adapter reads the list given to its constructor, so the owner refills that list and calls
 * notifyDataSetChanged to update the cells.
 */
package com.raltetor.terminal.user.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.StoreProductInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HomeHotListAdapter extends BaseAdapter {

    /**
     * Prices show two decimals, e.g. 9.9 as "9.90".
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    private Context context;
    private ArrayList<StoreProductInfo> hotProductInfos = new ArrayList<>();

    public HomeHotListAdapter(Context context, ArrayList<StoreProductInfo> hotProductInfos) {
        this.context = context;
        // Keeps the caller's list itself, replacing the empty list the field started with.
        this.hotProductInfos = hotProductInfos;
    }

    @Override
    public int getCount() {
        return hotProductInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // New cells inflate the layout and cache their child views in a ViewHolder tag; recycled
        // cells reuse that holder instead of searching again.
        if (convertView == null) {
            viewHolder = new HomeHotListAdapter.ViewHolder();
            view = View.inflate(context, R.layout.item_goods_sku_grid, null);
            viewHolder.img_big_url = (ImageView) view.findViewById(R.id.img_big_url);
            viewHolder.tv_big_product_name = (TextView) view.findViewById(R.id.tv_big_product_name);
            viewHolder.tv_big_phone_price = (TextView) view.findViewById(R.id.tv_big_phone_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HomeHotListAdapter.ViewHolder) convertView.getTag();
            view = convertView;
        }
        StoreProductInfo storeProductInfo = hotProductInfos.get(position);
        // picBig may list several URLs separated by commas; only the first is loaded, e.g.
        // "a.jpg,b.jpg" loads "a.jpg".
        if (storeProductInfo.getPicBig() != null && storeProductInfo.getPicBig().length()>0) {
            Glide.with(context)
                .load(storeProductInfo.getPicBig().split(",")[0])
                .apply(CommonUtils.getRequestOptions())
                .into(viewHolder.img_big_url);
        } else {
            // Loading an empty string still starts a Glide request into the view, replacing the
            // one a recycled cell was carrying.
            Glide.with(context)
                .load("")
                .apply(CommonUtils.getRequestOptions())
                .into(viewHolder.img_big_url);
        }

        viewHolder.tv_big_product_name.setText(""+storeProductInfo.getTitle());
        viewHolder.tv_big_phone_price.setText(""+df.format(storeProductInfo.getPrice()));
        return view;
    }

    class ViewHolder{
        private ImageView img_big_url;
        private TextView tv_big_product_name;
        private TextView tv_big_phone_price;
    }
}
