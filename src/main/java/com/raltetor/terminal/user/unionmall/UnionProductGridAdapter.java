/*
 * Renders each product of a shared list as a grid cell with a square image, title, voucher,
 * struck-through original price, current price and an optional red-bag amount. The adapter keeps
 * the caller's list by reference, so the owning screen adds to or clears that list and then calls
 * notifyDataSetChanged to redraw. getView inflates a cell only when no recycled view is passed in.
 * It caches the cell's child views in a ViewHolder stored as the view's tag, so later binds only
 * set values.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.UnionProductInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UnionProductGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument, so the adapter and its caller share one list rather
     * than a copy.
     */
    private ArrayList<UnionProductInfo> Products = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("####0.00");
    /**
     * Formats with no decimals, and DecimalFormat rounds half-even by default, so 4.5 shows as 4
     * and 5.5 as 6.
     */
    DecimalFormat intdf = new DecimalFormat("####0");

    public UnionProductGridAdapter(Context context, ArrayList<UnionProductInfo> Products) {
        this.context = context;
        this.Products = Products;
    }

    @Override
    public int getCount() {
        return Products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; the list screen's click handler reads the product from its own list by
        // position instead.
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
            holder.tv_redbag=(TextView)convertView.findViewById(R.id.tv_redbag);
            holder.tv_big_product_name = (TextView) convertView.findViewById(R.id.tv_big_product_name);
            holder.ll_redbag=(LinearLayout)convertView.findViewById(R.id.ll_redbag);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries the holder that was set as its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        UnionProductInfo productInfo = Products.get(position);
        // square image: half of the screen width minus spacing
        ViewGroup.LayoutParams params = holder.img_big_url.getLayoutParams();
        // For example, a 1080-pixel-wide screen gives (1080 - 30) / 2 = 525 for both width and
        // height.
        params.height = (ScreenUtil.getScreenWidth(context) - 30) / 2;
        params.width = (ScreenUtil.getScreenWidth(context) - 30) / 2;
        holder.img_big_url.setLayoutParams(params);

        if (productInfo.getPicBig() != null && productInfo.getPicBig().length() > 0) {
            // picBig may hold several comma-separated URLs, and only the first is shown, so
            // "a.jpg,b.jpg" loads a.jpg.
            String[] picDetails = productInfo.getPicBig().split(",");
            Glide.with(context).load(picDetails[0]).apply(CommonUtils.getRequestOptions()).into(holder.img_big_url);
        } else {
            // An empty source is still loaded so the recycled image view gets a new request in
            // place of the previous product's picture.
            Glide.with(context).load("").apply(CommonUtils.getRequestOptions()).into(holder.img_big_url);
        }
        holder.tv_big_product_name.setText(productInfo.getTitle());

        holder.tv_voucher.setText(intdf.format(productInfo.getVoucher()) + "元券");
        holder.tv_old_price.setText("¥" + df.format(productInfo.getOrignalPrice()));
        // df always keeps two decimals, so 12.5 shows as 12.50 and 0 as 0.00.
        holder.tv_price.setText("" + df.format(productInfo.getPrice()));
        holder.tv_old_price.getPaint().setAntiAlias(true);
        // ORs the strike-through flag into the existing paint flags so anti-aliasing and other
        // flags stay set, and repeating it on a recycled view changes nothing.
        holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
             // Both branches set visibility because a recycled cell keeps whatever visibility its
             // previous product left.
             if (productInfo.getMaxHbAmount()>0){
                 holder.ll_redbag.setVisibility(View.VISIBLE);
                 holder.tv_redbag.setText(""+df.format(productInfo.getMaxHbAmount()));
             }else {
                 holder.ll_redbag.setVisibility(View.GONE);
             }
        return convertView;
    }

    class ViewHolder {
        private ImageView img_big_url;//大图商品图片
        private TextView tv_big_product_name;//大图商品名
        private TextView tv_voucher;//劵价格
        private TextView tv_old_price;//原价
        private TextView tv_price;//现价
        private TextView tv_redbag;//红包
        private LinearLayout ll_redbag;

    }
}
