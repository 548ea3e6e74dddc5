/*
 * Callbacks for the actions on an order row: cancel, pay, confirm receipt and view logistics; each
 * one receives the row position and that row's StoreOrderInfo.
 */
package com.raltetor.terminal.user.lisenter;

import com.raltetor.terminal.user.model.StoreOrderInfo;

public interface OrderStatusChangeListenner {

    /**
     * 取消订单监听
     */
    void CancelOrder(int position, StoreOrderInfo orderInfo);

    /**
     * 去付款监听
     */
    void goToPay(int position, StoreOrderInfo orderInfo);

    /**
     * 确认收货
     */
    void ConfirmReceipt(int position, StoreOrderInfo orderInfo);


    /**
     * 查看物流
     */
    void viewLogistics(int position, StoreOrderInfo orderInfo);


}
