/*
 * Renders products from the caller's list as cells of the item_union_grid_zero layout, showing
 * only the image, title and current price. The list is kept by reference, so the owner updates it
 * and calls notifyDataSetChanged. Each cell's child views are cached in a ViewHolder stored as the
 * view's tag.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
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

public class UnionZeroGridAdapter extends BaseAdapter {
    private Context  context;
    private ArrayList<UnionProductInfo> zeroProductInfos = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("####0.00");

    public UnionZeroGridAdapter(Context context, ArrayList<UnionProductInfo> zeroProductInfos) {
        this.context = context;
        // No copy is made, so getCount and getView always read the caller's current list.
        this.zeroProductInfos = zeroProductInfos;
    }

    @Override
    public int getCount() {
        return zeroProductInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; callers look products up by position in their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder = null;
       // Inflates only when no recycled cell is passed in; otherwise the holder from the tag is
       // reused.
       if (convertView == null) {convertView = View.inflate(context, R.layout.item_union_grid_zero, null);
            holder = new ViewHolder();
            holder.img_big_url = (ImageView) convertView.findViewById(R.id.img_big_url);
           holder.tv_big_product_name = (TextView) convertView.findViewById(R.id.tv_big_product_name);
            holder.tv_big_phone_price = (TextView) convertView.findViewById(R.id.tv_big_phone_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnionProductInfo productInfo = zeroProductInfos.get(position);

        if (productInfo.getPicBig() != null && productInfo.getPicBig().length() > 0) {
            // picBig can list several comma-separated URLs, and only the first is shown.
            String[] picDetails = productInfo.getPicBig().split(",");
            Glide.with(context).load(picDetails[0]).apply(CommonUtils.getRequestOptions()).into(holder.img_big_url);
        } else {
            Glide.with(context).load("").apply(CommonUtils.getRequestOptions()).into(holder.img_big_url);
        }
        holder.tv_big_product_name.setText(""+productInfo.getTitle());

        // Price is shown with two decimals, so 0 shows as 0.00 and 19.9 as 19.90.
        holder.tv_big_phone_price.setText(""+df.format(productInfo.getPrice()));
        return convertView;
    }

    class ViewHolder {
        private ImageView img_big_url;//大图商品图片
        private TextView tv_big_product_name;//大图商品名
        private TextView tv_big_phone_price;//现价

    }
}
