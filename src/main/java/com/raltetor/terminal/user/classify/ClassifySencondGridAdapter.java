/*
 * Grid adapter that shows a column's second-level label names, one cell per ColumnLabelsInfo,
 * reading the caller's list live by position.
 */
package com.raltetor.terminal.user.classify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetor.terminal.user.R;

import java.util.ArrayList;

/**
 * Grid of a column's second-level labels. ClassifyFragment handles the clicks.
 */
public class ClassifySencondGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ColumnLabelsInfo> labelsInfos;

    public ClassifySencondGridAdapter(Context context, ArrayList<ColumnLabelsInfo> labelsInfos) {
        this.context = context;
        this.labelsInfos = labelsInfos;
    }

    @Override
    public int getCount() {
        return labelsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return labelsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused unchanged; the inflated item_classify_label root is cast
        // straight to TextView below, so that layout must be a bare TextView.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_classify_label, null);
        }
        ((TextView) convertView).setText(labelsInfos.get(position).getLabelName());
        return convertView;
    }
}
