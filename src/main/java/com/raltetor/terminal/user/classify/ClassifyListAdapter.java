/*
 * Draws the left category list from a ColumnInfo list that the caller owns and changes, marking
 * the chosen entry with its own styling.
 */
package com.raltetor.terminal.user.classify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetor.terminal.user.R;

import java.util.ArrayList;

public class ClassifyListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list object, so changes made
     * there show after notifyDataSetChanged.
     */
    private ArrayList<ColumnInfo> classifyInfos = new ArrayList<>();

    public ClassifyListAdapter(Context context, ArrayList<ColumnInfo> classifyInfos) {
        this.context = context;
        this.classifyInfos = classifyInfos;
    }

    @Override
    public int getCount() {
        return classifyInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; callers read entries from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A recycled row keeps its holder in the view tag, so inflation and findViewById run only
        // for new rows.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_classify_brand_pop_list, null);
            viewHolder.tv_brand_name = (TextView) view
                    .findViewById(R.id.tv_brand_name);
            viewHolder.right_line = view.findViewById(R.id.right_line);
            viewHolder.left_orange_line = view.findViewById(R.id.left_orange_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ColumnInfo classifyGoodsInfo = classifyInfos.get(i);
        viewHolder.tv_brand_name.setText(classifyGoodsInfo.getColumnName());
        // Chosen: white background, left line shown, right line gone. Others: transparent
        // background, left line INVISIBLE so it still takes its space, right line visible.
        if (classifyGoodsInfo.isChoose()) {
            viewHolder.right_line.setVisibility(View.GONE);
            viewHolder.left_orange_line.setVisibility(View.VISIBLE);
            viewHolder.tv_brand_name.setBackgroundResource(android.R.color.white);
        } else {
            viewHolder.right_line.setVisibility(View.VISIBLE);
            viewHolder.left_orange_line.setVisibility(View.INVISIBLE);
            viewHolder.tv_brand_name.setBackgroundResource(android.R.color.transparent);
        }

        return view;
    }

    class ViewHolder {
        private TextView tv_brand_name;
        private View right_line, left_orange_line;
    }
}
