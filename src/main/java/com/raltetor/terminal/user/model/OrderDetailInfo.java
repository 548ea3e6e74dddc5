/*
 * Mutable holder for one whole order: ids and order number, merchant and customer names, totals,
 * and status codes. It also holds the delivery address split into province, city, region, town and
 * street, delivery and pay type codes, a chain of time strings, logistics data and three discount
 * amounts. Its Details list holds one ConfirmProductsInfo per product line, and each of those
 * holds ConfirmSkusInfo entries, so an order reads as order, then product lines, then SKUs.
 * Accessors set and get fields directly, and nothing here sums the lines into TotalCount or
 * Amount.
 */
package com.raltetor.terminal.user.model;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailInfo {
    /**
     * Id and OrderNo are held separately, and nothing here derives one from the other.
     */
    private String Id; //订单ID
    private String OrderNo; //订单号
    private String UserAuthId; //商户用户ID
    private String StoreName; //商户名称
    private String CustomerId; //客户用户ID
    private String CustomerName; //客户名称
    private int TotalCount; //总数量
    private double Amount; //金额
    private String CustomerMobile; //客户手机号
    /**
     * An unset value is 0, which is outside both code lists in this class. The list after Details
     * adds 6 and 7 for refund states.
     */
    private int Status; //状态 Status:1:待付款；2：待收货;3:待评价；4：已评价；5：取消
    private String Consignee; //收货人
    /**
     * Consignee and Mobile are the delivery contact, held apart from CustomerName and
     * CustomerMobile, so the two pairs can differ.
     */
    private String Mobile; //手机号
    private String Province; //省
    private String City; //市
    private String Region; //区县
    /**
     * Town is the street-level part and Address holds the rest. They are not joined into one line
     * here.
     */
    private String Town; //街道
    private String Address; //地址
    /**
     * DeliveryType and PayType are bare int codes, and no values for them are listed in this
     * class.
     */
    private int DeliveryType; //配送类型
    private int PayType; //支付类型
    /**
     * An unset value is 0, which the field's comment reads as not yet settled.
     */
    private int SettleState; //结算状态 0：未结算；1：成功结算；-1；结算失败
    /**
     * AddTime, DeliveryTime, CancelTime, SettleTime and PayTime are all strings, so no order
     * between them is parsed or checked here.
     */
    private String AddTime; //下单时间
    private String DeliveryTime; //发货时间
    private String CancelTime; //用户取消订单时间
    private String SettleTime; //结算时间
    private String PayTime; //支付时间
    private String Remark; //备注
    /**
     * Each amount is set on its own. For example, OriginalAmount 100 with VoucherDiscount 10 and
     * IntegralDiscount 5 does not force Amount to 85.
     */
    private double OriginalAmount;//原金额
    private String LogisticsNo;//物流单号
    private String ShipperName;//物流公司
    private double VoucherDiscount;
    private double IntegralDiscount;
    /**
     * Exposed as getHBDiscount/setHBDiscount. The setter assigns through this. because its
     * parameter shares the field's name.
     */
    private double HBDiscount;//气泡钱
    /**
     * Starts as an empty list, so getDetails is non-null until setDetails is given null.
     */
    private ArrayList<ConfirmProductsInfo> Details=new ArrayList<>(); //详情
//    Status
//    int 状态 1:待付款；2：待收货;3:待评价；4：已评价；5：取消；6：带退款；7：已退款
    public String getShipperName() {
        return ShipperName;
    }

    public void setShipperName(String shipperName) {
        ShipperName = shipperName;
    }

    public double getHBDiscount() {
        return HBDiscount;
    }

    public void setHBDiscount(double HBDiscount) {
        this.HBDiscount = HBDiscount;
    }

    public ArrayList<ConfirmProductsInfo> getDetails() {
        return Details;
    }

    public void setDetails(ArrayList<ConfirmProductsInfo> details) {
        Details = details;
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

    public String getUserAuthId() {
        return UserAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        UserAuthId = userAuthId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getConsignee() {
        return Consignee;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getTown() {
        return Town;
    }

    public void setTown(String town) {
        Town = town;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        DeliveryType = deliveryType;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public int getSettleState() {
        return SettleState;
    }

    public void setSettleState(int settleState) {
        SettleState = settleState;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    public String getCancelTime() {
        return CancelTime;
    }

    public void setCancelTime(String cancelTime) {
        CancelTime = cancelTime;
    }

    public String getSettleTime() {
        return SettleTime;
    }

    public void setSettleTime(String settleTime) {
        SettleTime = settleTime;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public double getOriginalAmount() {
        return OriginalAmount;
    }

    public void setOriginalAmount(double originalAmount) {
        OriginalAmount = originalAmount;
    }

    public String getLogisticsNo() {
        return LogisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        LogisticsNo = logisticsNo;
    }

    public double getVoucherDiscount() {
        return VoucherDiscount;
    }

    public void setVoucherDiscount(double voucherDiscount) {
        VoucherDiscount = voucherDiscount;
    }

    public double getIntegralDiscount() {
        return IntegralDiscount;
    }

    public void setIntegralDiscount(double integralDiscount) {
        IntegralDiscount = integralDiscount;
    }
}
