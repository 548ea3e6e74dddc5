/*
 * Adapts a list of ProductSkus to rows that show only each SKU's name. Rows are inflated once and
 * then recycled through a ViewHolder stored in the view's tag, so findViewById runs only for new
 * rows. The row count is read directly from the list passed to the constructor.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.ProductSkus;

import java.util.ArrayList;

public class ProductSkusAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProductSkus> Skus = new ArrayList<>();

    public ProductSkusAdapter(Context context, ArrayList<ProductSkus> skus) {
        this.context = context;
        // This replaces the empty default with the caller's list reference. Later calls to
        // getCount and getView read that same list.
        this.Skus = skus;

    }

    @Override
    public int getCount() {
        return Skus.size();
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
        // A holder is created only when a new row is inflated; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_skus, null);
            holder.tv_skus_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductSkus sku = Skus.get(position);

        // The name is set on every call, so a recycled row never shows the SKU it displayed
        // before.
        holder.tv_skus_name.setText(sku.getName());
        return convertView;

    }

    class ViewHolder {
        private TextView tv_skus_name;
    }

}
