/*
 * Renders each UserAddress as one row: contact name, phone, and an address built from the region
 * names plus the street detail. Default addresses get an orange "[默认]" prefix, and checked ones
 * show a check image. Each row's ViewHolder is stored in its view tag so recycled rows are not
 * looked up again. The row, edit and delete controls report their position and FLAG to the
 * listener.
 */
package com.raltetor.terminal.user.usercenter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.lisenter.AddressManagerCallListener;
import com.raltetor.terminal.user.model.UserAddress;

import java.util.ArrayList;

/**
 * Shows UserAddress rows from a list owned by the caller and holds that same reference. Row, edit
 * and delete taps go to the registered AddressManagerCallListener.
 */
public class MyAddressAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list, so the caller's later
     * changes show up after notifyDataSetChanged.
     */
    private ArrayList<UserAddress> addrssInfos = new ArrayList<UserAddress>();
    private boolean isDefaultAble;
    private int position;
    private AddressManagerCallListener addressManagerCallListener;
    /**
     * Passed back unchanged as the flag argument of every row callback.
     */
    private boolean FLAG;

    public MyAddressAdapter(Context context, ArrayList<UserAddress> addrssInfos, boolean flag) {
        super();
        this.context = context;
        this.addrssInfos = addrssInfos;
        this.FLAG = flag;
    }

    public void setOnItemClick(AddressManagerCallListener addressManagerCallListener) {
        this.addressManagerCallListener = addressManagerCallListener;
    }


    @Override
    public int getCount() {
        return addrssInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return addrssInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids; nothing stable from the address itself is used.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated only when no recycled view is given; the holder keeps the lookups for
        // reuse.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_my_address_list, null);
            holder = new ViewHolder();
            holder.ll_user_base_info = (LinearLayout) convertView
                    .findViewById(R.id.ll_user_base_info);
            holder.rl_selected_address = (RelativeLayout) convertView
                    .findViewById(R.id.rl_selected_address);
            holder.img_address_edit = (ImageView) convertView
                    .findViewById(R.id.img_address_edit);
            holder.img_select = (ImageView) convertView
                    .findViewById(R.id.img_select);
            holder.tv_user_name = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            holder.tv_phone_num = (TextView) convertView
                    .findViewById(R.id.tv_phone_num);
            holder.tv_address = (TextView) convertView
                    .findViewById(R.id.tv_address);
            convertView.setTag(holder); // 将Holder存储到convertView中
        } else {
            holder = (ViewHolder) convertView.getTag(); // 从convertView中获取Holder
        }

        UserAddress itemEntity = addrssInfos.get(position);

        holder.tv_user_name.setText(itemEntity.getContacts());
        holder.tv_phone_num.setText(itemEntity.getMobile());
        // The province always starts the text; city, region and county are appended only when
        // non-null and non-empty. For example, a province of "A", an empty city and a region of
        // "B" give "AB" before the street detail.
        String content = itemEntity.getProvinceName();
        if (itemEntity.getCityName() != null && !itemEntity.getCityName().equals("")) {
            content += itemEntity.getCityName();
        }
        if (itemEntity.getRegionName() != null && !itemEntity.getRegionName().equals("")) {
            content += itemEntity.getRegionName();
        }
        if (itemEntity.getCountyName()!=null&&!itemEntity.getCountyName().equals("")) {
            content += itemEntity.getCountyName();
        }
        // The default label is added through Html.fromHtml so that only the prefix is coloured.
        if (itemEntity.isIsDefault()) {
            holder.tv_address.setText(Html.fromHtml("<font color=#ff5a00>[默认]</font>" + content + itemEntity.getAddress()));
        } else {
            holder.tv_address.setText(content + itemEntity.getAddress());
        }

        // Visibility is set in both branches because a recycled row may still show the previous
        // row's check.
        if (itemEntity.isCheck()) {
            holder.img_select.setVisibility(View.VISIBLE);
        } else {
            holder.img_select.setVisibility(View.GONE);
        }

        // Colours are reapplied on every bind so recycled rows look the same as fresh ones.
        holder.tv_user_name.setTextColor(context.getResources().getColor(
                R.color.grey_color2));
        holder.tv_phone_num.setTextColor(context.getResources().getColor(
                R.color.grey_color2));
        holder.tv_address.setTextColor(context.getResources().getColor(
                R.color.grey_color1));

        // Listeners are attached on every bind so each one captures the position this view now
        // shows, not the position it first showed.
        holder.rl_selected_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addressManagerCallListener != null) {
                    addressManagerCallListener.onItemParentClick(position, FLAG);
                }
            }
        });

        holder.img_address_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addressManagerCallListener != null) {
                    addressManagerCallListener.onItemEditClick(position, FLAG);
                }
            }
        });
        // The delete control is looked up on every bind rather than held in the holder.
        convertView.findViewById(R.id.img_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressManagerCallListener.onItemDeteleClick(position, FLAG);
            }
        });
        return convertView;
    }

    /**
     * Keeps one row's child views so getView can fill a recycled row without searching it again.
     */
    class ViewHolder {
        // 基本信息
        LinearLayout ll_user_base_info;
        RelativeLayout rl_selected_address;
        ImageView img_address_edit;
        TextView tv_user_name;
        TextView tv_phone_num;
        TextView tv_address;
        ImageView img_select = null;

    }

}
