/*
 * Fills a grid with a fixed set of menu cells, each an icon and a label. names and iconIds are
 * parallel arrays of ten entries, so the same position selects both.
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

public class HomeMenuGridViewAdapter extends BaseAdapter {

    /**
     * context,   数据相关，
     */
    private Context context;

    /**
     *  图标名和资源
     */
    private String[] names = {"保修订单", "0元抢购", "门店地址", "手机靓号", "二手回收", "售后维修", "VIP影视", "抢红包", "我的积分", "积分兑换" };
    /**
     * Must keep the same length and order as names, since getCount uses names.length and getView
     * indexes both arrays.
     */
    private int[] iconIds = {R.mipmap.icon_screen_repari, R.mipmap.icon_zero_buy, R.mipmap.icon_store_address, R.mipmap.icon_pretty_number, R.mipmap.icon_recovery_mobile, R.mipmap.icon_mobile_repair, R.mipmap.icon_vip_movie, R.mipmap.icon_red_bag, R.mipmap.icon_my_integral, R.mipmap.icon_gift_exchange};

    public HomeMenuGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.length;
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

        // A recycled cell is reused as is, and its children are looked up again on every call.
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_home_gridview, null);
        }

        ImageView icon = (ImageView) view.findViewById(R.id.iv_grid_item);
        TextView text = (TextView) view.findViewById(R.id.tv_name_grid_item);

        // Glide loads the icon from its drawable resource id.
        Glide.with(context)
                .load(iconIds[position])
                .into(icon);

        text.setText(names[position]+"");
        return view;
    }
}
