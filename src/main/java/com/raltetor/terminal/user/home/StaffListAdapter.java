/*
 * Feeds a list view with staff rows, each showing one staff member's name and mobile number from a
 * list the caller passes in and keeps. Rows are recycled through a holder stored as the row's tag,
 * so a row layout is inflated only when no old view is offered. After changing the shared list,
 * the caller must call notifyDataSetChanged.
 */
package com.raltetor.terminal.user.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.StaffInfo;

import java.util.ArrayList;

public class StaffListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's own list reference, so the
     * adapter reads whatever the caller later puts into that list.
     */
    private ArrayList<StaffInfo> staffInfos = new ArrayList<>();


    public StaffListAdapter(Context context, ArrayList<StaffInfo> staffInfos) {
        this.context = context;
        this.staffInfos = staffInfos;
    }

    @Override
    public int getCount() {
        return staffInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches a row's child views so that a recycled row needs no further findViewById lookups.
     */
    class ViewHolder{
        TextView tv_name,tv_mobile;
        ImageView img_call;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            view=View.inflate(context, R.layout.item_staff_list,null);
            holder.tv_name=view.findViewById(R.id.tv_name);
            holder.tv_mobile=view.findViewById(R.id.tv_mobile);
            holder.img_call=view.findViewById(R.id.img_call);

            view.setTag(holder);
        }else{
            view=convertView;
            holder=(ViewHolder) view.getTag();
        }
        StaffInfo staffInfo = staffInfos.get(position);
        holder.tv_name.setText(staffInfo.getTrueName());
        holder.tv_mobile.setText(staffInfo.getMobile());

        return view;
    }
}
