/*
 * Fills a grid with tool menu entries, each shown as an icon loaded by Glide and a name. Rows are
 * inflated only when no recycled view is available. Both child views are looked up on every call,
 * since there is no holder.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.util.ArrayList;

public class ToolsListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ToolsMenusInfo> homeMenuApps = new ArrayList<>();

    public ToolsListAdapter(Context context, ArrayList<ToolsMenusInfo> homeMenuApps) {
        this.context = context;
        this.homeMenuApps = homeMenuApps;

    }

    @Override
    public int getCount() {
        return homeMenuApps.size();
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
        // Recycled views are reused here; only a null convertView triggers inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_gridview, null);
        }
        // Recycled views are rebound to the current position as well
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_grid_item);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name_grid_item);

        String iconPath = homeMenuApps.get(position).getIconPath();
        // A null or empty icon path still goes through Glide with the shared request options. The
        // load into imageView therefore replaces any image left over from the row's previous
        // position.
        if (iconPath == null || iconPath.equals("")) {
            Glide.with(context).load("").apply(CommonUtils.getRequestOptions()).into(imageView);
        } else {
            Glide.with(context).load(homeMenuApps.get(position).getIconPath()).apply(CommonUtils.getRequestOptions()).into(imageView);
        }


        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        tvName.setText(""+homeMenuApps.get(position).getName());

        return convertView;
    }
}
