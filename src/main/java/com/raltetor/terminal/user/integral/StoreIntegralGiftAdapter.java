/*
 * Adapts store gifts to cells that each show a square picture, a name and a points price. getView
 * inflates a cell only when no recycled one is passed, and keeps its views in a ViewHolder stored
 * in the tag. On every call it resizes the picture to a square of half the screen width minus 30
 * pixels. It then either loads the first of the gift's comma-separated image URLs with Glide or
 * clears the picture.
 */
package com.raltetor.terminal.user.integral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.StroeGiftInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StoreIntegralGiftAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument; the adapter shows the caller's list, not a copy.
     */
    private ArrayList<StroeGiftInfo> stroeGiftInfos = new ArrayList<StroeGiftInfo>();
    /**
     * Formats points with no decimals, so 120.0 shows as "120".
     */
    private DecimalFormat df = new DecimalFormat("######0");

    public StoreIntegralGiftAdapter(Context context, ArrayList<StroeGiftInfo> stroeGiftInfos) {
        this.context = context;
        this.stroeGiftInfos = stroeGiftInfos;
    }

    @Override
    public int getCount() {
        return stroeGiftInfos.size();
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
        ViewHolder viewHolder;
        // Inflation and view lookups happen only for new cells; recycled cells take their holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_integral_gift, null);
            viewHolder.img_big_url = (ImageView) convertView.findViewById(R.id.img_big_url);
            viewHolder.tv_big_product_name = (TextView) convertView.findViewById(R.id.tv_big_product_name);
            viewHolder.tv_big_phone_price = (TextView) convertView.findViewById(R.id.tv_big_phone_price);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // position comes from getCount's range, so get does not run past the list.
        StroeGiftInfo gift = stroeGiftInfos.get(position);

        viewHolder.tv_big_product_name.setText(gift.getName());
        viewHolder.tv_big_phone_price.setText(df.format(gift.getAmount()) + "积分");

        // The size is set on each call, so recycled cells also get it.
        ViewGroup.LayoutParams para = viewHolder.img_big_url.getLayoutParams();
        // Integer division: a 1080-pixel-wide screen gives (1080 - 30) / 2 = 525, and a 1081-pixel
        // one gives 525 as well.
        para.height = (ScreenUtil.getScreenWidth(context) - 30) / 2;
        para.width = (ScreenUtil.getScreenWidth(context) - 30) / 2;
        viewHolder.img_big_url.setLayoutParams(para);
        // 加载第一张图片

        if (gift.getImages() != null) {
            // Only the first URL is loaded, so "a.jpg,b.jpg" shows a.jpg; the request options come
            // from CommonUtils.
            Glide.with(context)
                    .load((gift.getImages().split(",")[0]))
                    .apply(CommonUtils.getRequestOptions())
                    .into(viewHolder.img_big_url);
        } else {
            // Clearing stops a recycled cell from keeping the previous gift's picture when this
            // gift has no images.
            Glide.with(context).clear(viewHolder.img_big_url);
        }
        return convertView;

    }

    class ViewHolder {
        private ImageView img_big_url;
        private TextView tv_big_product_name, tv_big_phone_price;
    }
}
