/*
 * Serializable holder for one store order or ledger row. It carries ids, the order number,
 * DiscountVoucher and DiscountHb amounts, the paid amount, a count, status and type codes, a time
 * string, the merchant id, a store phone, a logistics number and a list of StroeOrderDetailInfo
 * lines. Accessors read and write fields directly.
 */
package com.raltetor.terminal.user.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商铺订单
 */
public class StoreOrderInfo implements Serializable{
    private String Id;//交易明细ID
    private String OrderNo;
    /**
     * DiscountVoucher, DiscountHb and Amount are kept separately, and nothing here adds them or
     * checks one against another.
     */
    private double DiscountVoucher;//优惠购物券
    private double DiscountHb;//优惠红包
    private double Amount;//支付额度
    private int TotalCount;
    /**
     * An unset value is 0, which the comment below gives as a failed SMS send, so an unset status
     * reads as that state.
     */
    private int Status;//订单状态
    // 订单状态 1。订单开始  0，发送短信失败   2，发送短信成功 且 未点击过链接  3，点击过未注册  4:注册过   5:商家确认订单
    private String AddTime;
    private String UserAuthId;
    /**
     * Starts null, unlike the list fields in ConfirmOderInfo and OrderDetailInfo, so getDetails
     * returns null until setDetails runs.
     */
    private ArrayList<StroeOrderDetailInfo> Details;
    private String StoreMobile;//商铺电话
    /**
     * Has getLogisticsNo but no setter in this class, so nothing here assigns it and it stays null
     * unless written by reflection.
     */
    private String LogisticsNo;//物流单号
    /**
     * An unset value is 0, which is outside the codes 1 to 10 listed below.
     */
    private int Type;//财务类型
//    类型  1:发展客户销售单购买成功（返：3%货款）
//          2:发展客户销售单购买成功（返：2%货款）
//          3：客户受邀注册（返100元红包）
//          4：客户销售单购买成功（购物券红包）
//          5：客户受邀注册（上级返100元红包）
//          6：客户销售单红包支付（购物券红包支付）
//          7：惊喜红包
//          8：平台红包
//          9：兑换购物券撤销(退回购物券)
//          10:兑换购物券

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getLogisticsNo() {
        return LogisticsNo;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public String getUserAuthId() {
        return UserAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        UserAuthId = userAuthId;
    }

    public ArrayList<StroeOrderDetailInfo> getDetails() {
        return Details;
    }

    public void setDetails(ArrayList<StroeOrderDetailInfo> details) {
        Details = details;
    }

    public String getStoreMobile() {
        return StoreMobile;
    }

    public void setStoreMobile(String storeMobile) {
        StoreMobile = storeMobile;
    }

    public double getDiscountVoucher() {
        return DiscountVoucher;
    }

    public void setDiscountVoucher(double discountVoucher) {
        DiscountVoucher = discountVoucher;
    }

    public double getDiscountHb() {
        return DiscountHb;
    }

    public void setDiscountHb(double discountHb) {
        DiscountHb = discountHb;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
