/*
 * Backs a list of OverallRankInfo entries, using the same item_rank_list row as the column
 * adapters. Each row shows the rank name, and the selection icon appears only when isSelect() is
 * true. Views are cached per row in a ViewHolder stored in the tag.
 */
package com.raltetor.terminal.user.storeproduct;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.OverallRankInfo;

import java.util.ArrayList;

public class OverallRankListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OverallRankInfo> rankLists;
    /**
     * Holds the caller's list by reference. Later changes to it appear after notifyDataSetChanged.
     */
    public OverallRankListAdapter(Context context,ArrayList<OverallRankInfo> rankLists){
        this.context=context;
        this.rankLists=rankLists;
    }
    @Override
    public int getCount() {
        return rankLists.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the list element itself. ArrayList throws IndexOutOfBoundsException for a
        // position outside 0..size-1.
        return rankLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and looks up the two child views only when no recycled row is offered.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_rank_list,null);
            holder.tv_item_name=(TextView)convertView.findViewById(R.id.tv_item_name);
            holder.iv_item_select=(ImageView)convertView.findViewById(R.id.iv_item_select);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        OverallRankInfo info=rankLists.get(position);
        holder.tv_item_name.setText(info.getRankName());
        if (info.isSelect()) {//选中的图标
            holder.iv_item_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_item_select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    class ViewHolder{
        private TextView tv_item_name;
        private ImageView iv_item_select;
    }
}
