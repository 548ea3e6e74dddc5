/*
 * Binds a list of store orders to rows that show the order number, a status label, the total and a
 * nested list of the order's products. The adapter reads the very list its owner passes in, so the
 * owner changes that list and then calls notifyDataSetChanged. Taps on a row's main area call
 * goToPay on the listener, and taps on the logistics label call viewLogistics, each with the row
 * position and its order. Taps on a product row open OrderDetailActivity directly.
 */
package com.raltetor.terminal.user.myorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.lisenter.OrderStatusChangeListenner;
import com.raltetor.terminal.user.model.StoreOrderInfo;
import com.raltetor.terminal.user.views.MyListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StoreOrderListAdapter  extends BaseAdapter {
    private Context context;
    OrderStatusChangeListenner  orderStatusChangeListenner;

    /**
     * The constructor replaces this empty list with the caller's list, which is shared, not
     * copied.
     */
    private ArrayList<StoreOrderInfo>orderlists = new ArrayList<StoreOrderInfo>();


    /**
     * Always two decimals and at least one integer digit, so 12.5 prints as 12.50 and 0.5 as 0.50.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");


    public StoreOrderListAdapter(Context context, ArrayList<StoreOrderInfo> orderlists){
        this.context=context;
        this.orderlists =orderlists;
    }

    public void setOrderStatusChangeListenner(OrderStatusChangeListenner  orderStatusChangeListenner) {
        this.orderStatusChangeListenner = orderStatusChangeListenner;
    }

    @Override
    public int getCount() {
        return orderlists.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row looks up its views; a recycled row gets them back from its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_store_order_list, null);
            holder.lv_order_list_detail=(MyListView)convertView.findViewById(R.id.lv_order_list_detail);
            holder.tv_order_number=(TextView)convertView.findViewById(R.id.tv_order_number);
            holder.tv_stutas=(TextView)convertView.findViewById(R.id.tv_stutas);
            holder.tv_total=(TextView)convertView.findViewById(R.id.tv_total);
            holder.tv_contact_customer=(TextView)convertView.findViewById(R.id.tv_contact_customer);
            holder.tv_pay=(TextView)convertView.findViewById(R.id.tv_pay);
            holder.tv_cancle=(TextView)convertView.findViewById(R.id.tv_cancle);
            holder.tv_express =(TextView)convertView.findViewById(R.id.tv_express);
            holder.tv_summit =(TextView)convertView.findViewById(R.id.tv_summit);
            holder.ll_main =(LinearLayout)convertView.findViewById(R.id.ll_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StoreOrderInfo order = orderlists.get(position);

        // A fresh detail adapter is made on each bind, so a reused row's inner list shows this
        // order's products rather than those of the order it showed before.
        StoreOrderListDetailAdapter orderListDetailAdapter= new StoreOrderListDetailAdapter(context, order.getDetails());
        holder.lv_order_list_detail.setAdapter(orderListDetailAdapter);

        // Clicking any product row opens the detail page of the whole order
        holder.lv_order_list_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> detailParent, View view, int detailPosition, long id) {
                // The order is read from the shared list when the tap happens, using the position
                // captured at bind time.
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("OrderId",orderlists.get(position).getId()));

            }
        });


        holder.tv_order_number.setText("订单号："+order.getOrderNo());
        // Each listed status code sets a fixed Chinese label; 10 reads as awaiting payment and 30
        // as shipped, and 30 also drives the logistics label below.
        if (order.getStatus()==10){
            holder.tv_stutas.setText("等待付款");
        }else if (order.getStatus()==20){
            holder.tv_stutas.setText("等待发货");
        }else if (order.getStatus()==30){
            holder.tv_stutas.setText("已发货");
        }else if (order.getStatus()==40){
            holder.tv_stutas.setText("已取消");
        }else if (order.getStatus()==60){
            holder.tv_stutas.setText("退货");
        }else if (order.getStatus()==70){
            holder.tv_stutas.setText("待评价");
        }else if (order.getStatus()==100){
            holder.tv_stutas.setText("已完成");
        }


        holder.tv_total.setText("合计：¥"+df.format(order.getAmount()));

        // Listeners are set on every bind, not only on inflation, because the captured position
        // changes when a view is reused for another row.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOrderStatusChangeListenner must be called
                // before a row can be tapped.
                orderStatusChangeListenner .goToPay(position,orderlists.get(position));

            }
        });

        // 查看物流 shows for shipped orders only and passes the order to the listener
        holder.tv_express.setVisibility(order.getStatus()==30 ? View.VISIBLE : View.GONE);
        holder.tv_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStatusChangeListenner .viewLogistics(position,orderlists.get(position));
            }
        });

        return convertView;
    }



    /**
     * Holds the views found in one inflated row; it is stored as that row's tag.
     */
    class ViewHolder {
        private TextView tv_order_number,tv_stutas,tv_total;
        private TextView tv_contact_customer,tv_pay,tv_cancle,tv_express,tv_summit;
        private MyListView lv_order_list_detail;
        private LinearLayout ll_main ;
    }
}
