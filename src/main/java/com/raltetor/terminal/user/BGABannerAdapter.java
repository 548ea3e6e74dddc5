/*
 * Supplies the image views of a BGABanner carousel. Glide loads each item's string model (a URL or
 * path) into the item's ImageView, using the shared request options from CommonUtils. Every fill
 * resizes the banner to a square as wide as the display, which is measured once in the
 * constructor.
 */
package com.raltetor.terminal.user;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.utils.CommonUtils;

public class BGABannerAdapter   implements BGABanner.Adapter<ImageView,String> {


    private Context context;

    int screenWidth ;
    float scale = 1;

    public BGABannerAdapter(Context context ) {
        this .context = context;
        // The width is read only once here, so a later rotation does not change the banner size.
        screenWidth = getScreenWidth();
    }


    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        System.out.println("screenWidth:" + screenWidth);
        return screenWidth;
    }


    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Width and height both take the screen width, e.g. a 1080-pixel display gives a 1080×1080
        // banner. FIT_XY then stretches each image to that square whatever its aspect ratio.
        params.width  = screenWidth;
        params.height = screenWidth;
        banner.setLayoutParams(params);
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(model).apply(CommonUtils.getRequestOptions()).into(itemView);
    }
}
