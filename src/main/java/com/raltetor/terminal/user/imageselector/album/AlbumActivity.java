/*
 * Lists every image path from the device's media store, newest first, in a grid shaped by the
 * AlbumConfig it receives. Taps toggle paths in the selected list under the maxCount and
 * selectModel rules, each change refreshing the confirm counter and the check marks, and the
 * confirm button hands that list back to the caller.
 */
package com.raltetor.terminal.user.imageselector.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.BaseActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.imageselector.AlbumConfig;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's images. Answers RESULT_OK with the chosen file paths under
 * "selected_result".
 */
public class AlbumActivity extends BaseActivity {

    private AlbumConfig config;
    private ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private TextView tvConfirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // The starting intent must carry this extra; the next line already reads from it.
        config = (AlbumConfig) getIntent().getSerializableExtra("albumConfig");
        findViewById(R.id.rl_album_title).setBackgroundColor(config.toolbarColor);
        tvConfirm = (TextView) findViewById(R.id.tv_album_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths go back in the order they were picked.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("selected_result", selected));
                finish();
            }
        });
        GridView gvAlbum = (GridView) findViewById(R.id.gv_album);
        gvAlbum.setNumColumns(config.gridColumns);
        loadImages();
        adapter = new AlbumAdapter();
        gvAlbum.setAdapter(adapter);
        gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // Tapping a picked image always unpicks it, even when the limit is reached.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < config.maxCount) {
                    selected.add(path);
                } else if (config.selectModel == AlbumConfig.MODE_SINGLE) {
                    selected.clear();
                    selected.add(path);
                } else {
                    CommonUtils.showToast(AlbumActivity.this, "最多选择" + config.maxCount + "张图片");
                }
                // Counter and check marks are both refreshed, since one tap can change several
                // cells when picks are cleared.
                updateConfirm();
                adapter.notifyDataSetChanged();
            }
        });
        updateConfirm();
    }

    private void loadImages() {
        // Only the file path column is fetched, sorted by date added, newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty instead of failing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the only column in the projection.
            images.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void updateConfirm() {
        tvConfirm.setText("确定(" + selected.size() + "/" + config.maxCount + ")");
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(AlbumActivity.this, R.layout.item_album_image, null);
                // Square cells: one column's width.
                int size = getResources().getDisplayMetrics().widthPixels / config.gridColumns;
                // On a 1080-pixel-wide screen with three columns each cell is 360 by 360; the size
                // is set only when a cell is first inflated.
                convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            // Image and check mark are rebound on every call because cells are recycled across
            // positions.
            String path = images.get(position);
            Glide.with(AlbumActivity.this).load(new File(path)).apply(CommonUtils.getRequestOptions())
                    .into((ImageView) convertView.findViewById(R.id.iv_album_image));
            ((ImageView) convertView.findViewById(R.id.iv_album_check)).setImageResource(
                    selected.contains(path) ? R.mipmap.icon_check : R.mipmap.icon_check_null);
            return convertView;
        }
    }
}
