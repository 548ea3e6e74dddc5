/*
 * Feeds a two-level expandable list from the MyLogisticsInfo list it is given. Each group is one
 * day showing its date text, and each child is one trace showing its time, then its station and
 * remark. The list is read live through the shared reference, so the owner fills it in place and
 * calls notifyDataSetChanged. Row views are recycled through view holders stored as tags, and only
 * the first group and its first child get the green markers.
 */
package com.raltetor.terminal.user.logistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.LogisticsInfo;
import com.raltetor.terminal.user.model.MyLogisticsInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 物流信息分组列表适配器，一级是日期，二级是当天的物流记录
 */
public class StatusExpandAdapter extends BaseExpandableListAdapter {


    private Context context;
    /**
     * Replaced in the constructor by the caller's list, so additions the activity makes to that
     * list appear here after a refresh.
     */
    private ArrayList<MyLogisticsInfo> MyLogistics = new ArrayList<>();

    public StatusExpandAdapter(Context context, ArrayList<MyLogisticsInfo> myLogistics) {
        this.context = context;
        this.MyLogistics = myLogistics;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getGroupCount() {
        return MyLogistics.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return MyLogistics.get(groupPosition).getLogistics().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return MyLogistics.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return MyLogistics.get(groupPosition).getLogistics().get(
                childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // A new row is inflated only when nothing can be recycled; a recycled row reuses the
        // holder stored in its tag and skips the findViewById lookups.
        if (convertView == null) {

            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_logistics_group, null);
            holder.imageView_group = (ImageView) convertView
                    .findViewById(R.id.imageView_group);
            holder.tv_status_day = (TextView) convertView
                    .findViewById(R.id.tv_status_day);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        MyLogisticsInfo info = (MyLogisticsInfo) getGroup(groupPosition);
        holder.tv_status_day.setText(info.getDateTime());
        // Group 0 is drawn green and every other group plain; both branches set the background so
        // a recycled view never keeps the color of the row it last showed.
        if (groupPosition == 0) {
            holder.imageView_group
                    .setBackgroundResource(R.drawable.group_status_circle_green);
        } else {
            holder.imageView_group
                    .setBackgroundResource(R.drawable.group_status_circle);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_logistics_child, null);

            holder.imageView_child = (ImageView) convertView
                    .findViewById(R.id.imageView_child);
            holder.tv_child_time = (TextView) convertView
                    .findViewById(R.id.tv_child_time);
            holder.tv_child_address = (TextView) convertView
                    .findViewById(R.id.tv_child_address);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        LogisticsInfo logisticsInfo = (LogisticsInfo) getChild(
                groupPosition, childPosition);
        // Only the time of day is shown here, since the date already appears in the group header.
        holder.tv_child_time.setText(CommonUtils.format(logisticsInfo.getAcceptTime(), "HH:mm"));
        // The station and the remark go on two lines of the same text view.
        holder.tv_child_address.setText(logisticsInfo.getAcceptStation() + "\n" + logisticsInfo.getRemark());
        // Only the first child of the first group is green, marking the single entry at the top of
        // the list; every other row is reset to the plain circle for the same recycling reason as
        // in getGroupView.
        if (childPosition == 0 && groupPosition == 0) {
            holder.imageView_child
                    .setBackgroundResource(R.drawable.child_status_circle_green);
        } else {
            holder.imageView_child
                    .setBackgroundResource(R.drawable.child_status_circle);
        }


        return convertView;
    }

    class GroupViewHolder {
        ImageView imageView_group;
        TextView tv_status_day;
    }

    class ChildViewHolder {
        ImageView imageView_child;
        TextView tv_child_time;
        TextView tv_child_address;
    }

}
