/*
 * Renders notice rows from a list owned by the caller: a title, an image, a formatted time, a
 * pinned marker and a divider. getView inflates a row only when no recycled view is offered,
 * keeping the child views in a holder on the row's tag. It then sets every one of these fields on
 * each call, so a reused row keeps nothing from its previous item.
 */
package com.raltetor.terminal.user.hotnotice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.home.AdsInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.util.ArrayList;

public class HotNoticeListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AdsInfo> AdsScrollTextInfos = new ArrayList<>();
    public HotNoticeListAdapter(Context context, ArrayList<AdsInfo> AdsScrollTextInfos) {
        this.context = context;
        this.AdsScrollTextInfos = AdsScrollTextInfos;
    }


    @Override
    public int getCount() {
        return AdsScrollTextInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return AdsScrollTextInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_top_line_list, null);
            holder.tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
            holder.image_logo = (ImageView) view.findViewById(R.id.image_logo);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_top_flag=(TextView)view.findViewById(R.id.tv_top_flag);
            view.setTag(holder);
        }else {
            view = convertView;
            holder= (ViewHolder) view.getTag();
        }
        AdsInfo adsInfo = AdsScrollTextInfos.get(position);
        // Concatenating with an empty string turns a null name into the text null rather than
        // failing.
        holder.tv_title_name.setText("" + adsInfo.getName());
        // Only the last row hides its divider. With three items, position 2 hides it while
        // positions 0 and 1 show it.
        if (position == AdsScrollTextInfos.size()-1) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(adsInfo.getBigUrl()).apply(CommonUtils.getRequestOptions()).into(holder.image_logo);
        if (adsInfo.getAddTime() != null) {
            // The formatter's result is used when it is non-empty. Otherwise the raw text is shown
            // with each T replaced by a space, so a value like AT B becomes A B.
            holder.tv_time.setText(!CommonUtils.FormatTimeLong(adsInfo.getAddTime()).equals("") ? CommonUtils.FormatTimeLong(adsInfo.getAddTime()) : adsInfo.getAddTime().replace("T", " "));
        } else {
            holder.tv_time.setText("");
        }
        if(adsInfo.isTop()){
            holder.tv_top_flag.setVisibility(View.VISIBLE);
        }else{
            holder.tv_top_flag.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        private TextView tv_title_name;
        private ImageView image_logo;
        private View bottom_line;
        private TextView tv_time,tv_top_flag;
    }
}
