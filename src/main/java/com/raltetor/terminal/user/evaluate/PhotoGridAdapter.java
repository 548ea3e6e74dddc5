/*
 * Feeds a grid of photo thumbnails followed by one extra add-picture tile, and loads each tile
 * with Glide from a path list it shares by reference with its creator. Changes the caller makes to
 * that list therefore show up after notifyDataSetChanged. Taps on a thumbnail or on its delete
 * badge are passed on, with the tile position, to the single PhotoItemLisenter given through
 * SetLisenter.
 */
package com.raltetor.terminal.user.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The same list object the constructor receives; this adapter only reads it.
     */
    ArrayList<String> imagePath = new ArrayList<>();
    PhotoItemLisenter lisenter;

    public PhotoGridAdapter(Context context, ArrayList<String> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imagePath=datas;
    }

    public void SetLisenter(PhotoItemLisenter lisenter){
        this.lisenter=lisenter;
    }

    @Override
    public int getCount() {
        // One more than the path count, for the trailing add tile: two paths give three tiles,
        // with positions 0 and 1 as photos and 2 as the add tile.
        return imagePath.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent,
                    false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.img_delete=(ImageView) convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position equal to the list size is the trailing tile, which shows the chooser icon and
        // no delete badge, so DelClick only ever gets a valid path index.
        if (position ==imagePath.size()) {
            Glide.with(context).load(R.mipmap.icon_choose_picture).into(holder.image);
            holder.img_delete.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(imagePath.get(position)).into(holder.image);
            holder.img_delete.setVisibility(View.VISIBLE);
        }
        // Both handlers are set again on each call because a recycled view may now sit at another
        // position, and the captured position has to match it.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.DelClick(position);
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.ItemClick(position);
            }
        });
        return convertView;
    }
    public  class ViewHolder {
        public ImageView image;
        public ImageView img_delete;
    }

}
