/*
 * Backs a list of first-level columns. Each row shows a ColumnInfo's column name, and its
 * selection icon appears only when isChoose() is true. Rows are inflated from item_rank_list once,
 * then recycled through a ViewHolder kept in the view's tag.
 */
package com.raltetor.terminal.user.storeproduct;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.classify.ColumnInfo;

import java.util.ArrayList;

public class FirstColumnListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ColumnInfo> classifyInfos = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so edits to that list show after
     * notifyDataSetChanged.
     */
    public FirstColumnListAdapter(Context context, ArrayList<ColumnInfo> classifyInfos) {
        this.context = context;
        this.classifyInfos = classifyInfos;
    }

    @Override
    public int getCount() {
        return classifyInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id holds only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched; a recycled row brings its holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_rank_list, null);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.iv_item_select = (ImageView) convertView.findViewById(R.id.iv_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColumnInfo info = classifyInfos.get(position);
        holder.tv_item_name.setText(info.getColumnName());
        // Both branches set visibility because a recycled row keeps the icon state of the item it
        // showed before. INVISIBLE keeps the icon's space, so the row layout does not shift.
        if (info.isChoose()) {
            holder.iv_item_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_item_select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_item_name;
        private ImageView iv_item_select;
    }
}
