/*
 * Turns each review into a row with the writer's name, a formatted time, a 满意 or 不满意 label, the
 * text and a strip of photo views. Rows are recycled through a ViewHolder stored in the tag, and
 * every field, including each photo view's visibility, is set again on each bind so a reused row
 * shows nothing of its previous review.
 */
package com.raltetor.terminal.user.evaluate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Review rows: writer, time, satisfied or not, text and up to three photos.
 */
public class EvaluateListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EvaluateInfo> evaluateInfos;

    public EvaluateListAdapter(Context context, ArrayList<EvaluateInfo> evaluateInfos) {
        this.context = context;
        this.evaluateInfos = evaluateInfos;
    }

    @Override
    public int getCount() {
        return evaluateInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluateInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates once per new row and caches the five views; later binds only read the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_evaluate_list, null);
            holder.tv_evaluate_name = (TextView) convertView.findViewById(R.id.tv_evaluate_name);
            holder.tv_evaluate_time = (TextView) convertView.findViewById(R.id.tv_evaluate_time);
            holder.tv_evaluate_satisfied = (TextView) convertView.findViewById(R.id.tv_evaluate_satisfied);
            holder.tv_evaluate_content = (TextView) convertView.findViewById(R.id.tv_evaluate_content);
            holder.ll_evaluate_images = (LinearLayout) convertView.findViewById(R.id.ll_evaluate_images);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluateInfo info = evaluateInfos.get(position);
        holder.tv_evaluate_name.setText(info.getCustomerName());
        holder.tv_evaluate_time.setText(CommonUtils.FormatTimeLong(info.getAddTime()));
        // A true flag maps to 满意, false to 不满意.
        holder.tv_evaluate_satisfied.setText(info.isSatisfied() ? "满意" : "不满意");
        holder.tv_evaluate_content.setText(info.getTitle());
        // The row holds three image views; those without a photo are hidden.
        for (int i = 0; i < holder.ll_evaluate_images.getChildCount(); i++) {
            // Walks the layout's children, not the photo list: with two photos and three views,
            // views 0 and 1 show pictures and view 2 is hidden; photos past the last view are
            // never shown.
            ImageView imageView = (ImageView) holder.ll_evaluate_images.getChildAt(i);
            if (i < info.getImages().size()) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(info.getImages().get(i)).apply(CommonUtils.getRequestOptions()).into(imageView);
            } else {
                // Hiding matters on reuse, since a recycled row may still hold a picture from an
                // earlier review.
                imageView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_evaluate_name;
        private TextView tv_evaluate_time;
        private TextView tv_evaluate_satisfied;
        private TextView tv_evaluate_content;
        private LinearLayout ll_evaluate_images;
    }
}
