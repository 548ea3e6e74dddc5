/*
 * Turns a list of ConfirmProductsInfo into rows of the order-confirmation product list. getCount()
 * reports the list size, and getView() inflates or reuses a row, then fills it with the title,
 * image, buy count and first-SKU details. The adapter keeps the caller's list by reference, so a
 * caller that changes the list must call notifyDataSetChanged(). getItem() and getItemId() return
 * null and 0 for every position, so callers cannot use them to identify a row.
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
import com.raltetor.terminal.user.model.ConfirmProductsInfo;
import com.raltetor.terminal.user.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UnionConfirmProductListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument. A null argument would make
     * getCount() throw.
     */
    private ArrayList<ConfirmProductsInfo> confirmProductsInfos = new ArrayList<>();
    /**
     * Formats a price with at least one integer digit and exactly two decimals: 5 becomes "5.00"
     * and 1234.5 becomes "1234.50".
     */
    DecimalFormat df = new DecimalFormat("####0.00");

    public UnionConfirmProductListAdapter(Context context, ArrayList<ConfirmProductsInfo> confirmProductsInfos) {
        this.context = context;
        this.confirmProductsInfos = confirmProductsInfos;
    }

    @Override
    public int getCount() {
        return confirmProductsInfos.size();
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
        // A null view means there is no recycled row to reuse. The holder is stored in the tag so
        // that later reuses of this row skip the findViewById calls.
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(context, R.layout.item_union_confirm_product, null);
            vh.tv_product_name = view.findViewById(R.id.tv_product_name);
            vh.tv_phone_price = view.findViewById(R.id.tv_phone_price);
            vh.tv_number = view.findViewById(R.id.tv_number);
            vh.tv_sku_name = view.findViewById(R.id.tv_sku_name);
            vh.tv_sku_number = view.findViewById(R.id.tv_sku_number);
            vh.img_url=view.findViewById(R.id.img_url);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        ConfirmProductsInfo productInfo = confirmProductsInfos.get(i);
        vh.tv_product_name.setText(productInfo.getTitle());

        // The image is loaded on every call, so a recycled row shows this product's picture rather
        // than the previous one.
        Glide.with(context).load(productInfo.getProductImg()).apply(CommonUtils.getRequestOptions()).into(vh.img_url);

        // Appending "" turns the count into text. If the count were an int, setText would instead
        // look it up as a string resource ID.
        vh.tv_number.setText(productInfo.getBuyCount()+"");

        // getSkus() must not return null here. Only the first SKU is shown: its count as "X" plus
        // the number, its name and its original price. With no SKUs both SKU labels are hidden and
        // the price is cleared.
        if(productInfo.getSkus().size()>0){
            vh.tv_sku_number.setVisibility(View.VISIBLE);
            vh.tv_sku_name.setVisibility(View.VISIBLE);
            vh.tv_sku_number.setText("X"+productInfo.getSkus().get(0).getBuyCount());
            vh.tv_sku_name.setText(productInfo.getSkus().get(0).getName());
            vh.tv_phone_price.setText(df.format(productInfo.getSkus().get(0).getOrignalPrice())+"");
        }else{
            vh.tv_sku_number.setVisibility(View.GONE);
            vh.tv_sku_name.setVisibility(View.GONE);
            // Clearing the price stops a recycled row from showing the previous product's price.
            vh.tv_phone_price.setText("");
        }



        return view;
    }

    /**
     * Caches the row's child views, so each inflated row looks them up only once.
     */
    class ViewHolder {
        private TextView tv_product_name;
        private TextView tv_phone_price;
        private TextView tv_number;
        private TextView tv_sku_name;
        private TextView tv_sku_number;
        private ImageView img_url;
    }
}
