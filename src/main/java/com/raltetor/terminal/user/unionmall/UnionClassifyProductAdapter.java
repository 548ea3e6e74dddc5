/*
 * Lists product columns, each row showing the column name, a nested grid of that column's products
 * and a "more" link. The grid is filled by a fresh UnionHotProductGridAdapter. Tapping "more"
 * opens UnionProductListActivity with columnId and columnName, and tapping a product opens
 * UnionProductDetailActivity with its productId. Rows are recycled through a ViewHolder held in
 * the view tag.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.UnionColumnProductInfo;
import com.raltetor.terminal.user.views.MyGridView;

import java.util.ArrayList;

public class UnionClassifyProductAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UnionColumnProductInfo> unionColumnProductInfos = new ArrayList<>();

    public UnionClassifyProductAdapter(Context context, ArrayList<UnionColumnProductInfo> unionColumnProductInfos) {
        this.context = context;
        this.unionColumnProductInfos = unionColumnProductInfos;

    }

    @Override
    public int getCount() {
        return unionColumnProductInfos.size();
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

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_union_home_product_list, null);
            holder.gv_product = (MyGridView) convertView.findViewById(R.id.gv_product);
            holder.tv_classify_name = (TextView) convertView.findViewById(R.id.tv_classify_name);
            holder.ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so both click listeners below can capture it. Since the listeners are set
        // again on every call, a recycled row always acts on its current column.
        final UnionColumnProductInfo Info = unionColumnProductInfos.get(position);
        // A new grid adapter is built on each bind, so the nested grid always shows this column's
        // products.
        holder.gv_product.setAdapter(new UnionHotProductGridAdapter(context, Info.getProducts()));
        holder.tv_classify_name.setText(Info.getColumnName());

        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UnionProductListActivity.class).putExtra("columnId", Info.getId()).putExtra("columnName", Info.getColumnName()));
            }
        });

        holder.gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped grid cell, not the outer row. It indexes the same
                // products list that was given to the grid adapter, so cell 2 opens the product at
                // index 2.
                context.startActivity(new Intent(context, UnionProductDetailActivity.class).putExtra("productId", Info.getProducts().get(position).getId()));
            }
        });

        return convertView;

    }

    /**
     * Caches the three child views of a row so recycled rows skip findViewById.
     */
    class ViewHolder {

        private MyGridView gv_product;
        private TextView tv_classify_name;
        private LinearLayout ll_more;
    }

}
