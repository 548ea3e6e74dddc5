/*
 * Turns a list of UnionProductInfo into cells of the hot-products grid. Each cell shows a square
 * image sized to about half the screen width, the title, the voucher amount, a struck-through
 * original price, the current price and an optional red-bag amount. The caller's list is kept by
 * reference, so changes to it must be followed by notifyDataSetChanged(). getItem() and
 * getItemId() return null and 0 for every position.
 */
package com.raltetor.terminal.user.unionmall;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.model.UnionProductInfo;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UnionHotProductGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument. A null argument would make getCount() throw.
     */
    private ArrayList<UnionProductInfo> hotProductInfos = new ArrayList<>();
    /**
     * Gives two decimals with at least one integer digit. For example, 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    public UnionHotProductGridAdapter(Context context, ArrayList<UnionProductInfo> hotProductInfos) {
        this.context = context;
        this.hotProductInfos = hotProductInfos;
    }

    @Override
    public int getCount() {
        return hotProductInfos.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(context, R.layout.item_union_product_grid, null);
            vh.img_big_url=view.findViewById(R.id.img_big_url);
            vh.tv_old_price=view.findViewById(R.id.tv_old_price);
            vh.tv_voucher=view.findViewById(R.id.tv_voucher);
            vh.tv_price=view.findViewById(R.id.tv_price);
            vh.tv_redbag=view.findViewById(R.id.tv_redbag);
            vh.tv_big_product_name=view.findViewById(R.id.tv_big_product_name);
            vh.ll_redbag=view.findViewById(R.id.ll_redbag);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        UnionProductInfo productInfo = hotProductInfos.get(i);

        ViewGroup.LayoutParams layoutParams=vh.img_big_url.getLayoutParams();
        // The side length is the screen width minus 30, halved with integer division. For example,
        // a width of 1080 gives (1080 - 30) / 2 = 525, and the same value is used for both width
        // and height so the image is square.
        layoutParams.height=(ScreenUtil.getScreenWidth(context)-30)/2;
        layoutParams.width=(ScreenUtil.getScreenWidth(context)-30)/2;
        vh.img_big_url.setLayoutParams(layoutParams);
        // picBig can hold several comma-separated URLs, and only the first is shown. When picBig
        // is null or empty, an empty string is still loaded into the view, so a recycled cell does
        // not keep the previous product's picture.
        if(productInfo.getPicBig()!=null && productInfo.getPicBig().length()>0){
            Glide.with(context).load(productInfo.getPicBig().split(",")[0]).apply(CommonUtils.getRequestOptions()).into(vh.img_big_url);
        }else{
            Glide.with(context).load("").apply(CommonUtils.getRequestOptions()).into(vh.img_big_url);
        }
        vh.tv_big_product_name.setText(productInfo.getTitle());

        // The voucher amount is shown with two decimals and a fixed text suffix.
        vh.tv_voucher.setText(df.format(productInfo.getVoucher())+"元券");

        vh.tv_old_price.setText("¥"+df.format(productInfo.getOrignalPrice()));

        vh.tv_price.setText(df.format(productInfo.getPrice())+"");

        vh.tv_old_price.getPaint().setAntiAlias(true);//抗锯齿
        // The strike-through flag is ORed onto the paint's existing flags, so flags already set,
        // such as anti-aliasing, are kept.
        vh.tv_old_price.getPaint().setFlags(vh.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Both branches set the visibility, so a recycled cell that showed a red-bag amount is
        // hidden again for a product whose maximum is 0 or less.
        if(productInfo.getMaxHbAmount()>0.0){

            vh.ll_redbag.setVisibility(View.VISIBLE);
            vh.tv_redbag.setText(df.format(productInfo.getMaxHbAmount())+"");
        }else{

            vh.ll_redbag.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        private ImageView img_big_url;
        private TextView tv_old_price;
        private TextView tv_voucher;
        private TextView tv_price;
        private TextView tv_redbag;
        private TextView tv_big_product_name;
        private LinearLayout ll_redbag;


    }
}
