/*
 * Mutable holder for one product line, used both when confirming payment and in an order's
 * details. It carries identity and display text, prices, stock and limits, timing strings,
 * discount ceilings, a type code and a list of per-SKU entries. OrderDetailInfo keeps a list of
 * these in its Details field, and ConfirmSkusInfo supplies the nested SKU entries. Accessors read
 * and write fields directly without checks. The times stay as strings, so no parsing or ordering
 * is applied here.
 */
package com.raltetor.terminal.user.model;

import java.util.ArrayList;

/**
 * 确认支付详情
 */
public class ConfirmProductsInfo {
    private String ProductId;//商品编号
    private String ProductImg;//图片地址
    private String Title;//商品标题
    private String BrandName;//品牌名称
    private String ColumnName;//栏目名称
    private String LabelNames;//标签名称

    private String Summary;//摘要
    /**
     * Held as a double, and no rounding or currency scale is applied in this class.
     */
    private double Price;//售价
    private int BuyCount;//购买数量
    private int ViewStock;//可用库存
    /**
     * An unset value is 0, which the field's comment reads as off the shelf.
     */
    private int State;//状态，1,在架；0，下架
    private String AddTime;//上架时间
    private String BuyTime;//抢购开始时间
    private String EndTime;//抢购结束时间
    /**
     * Exposed as isHot/setHot, so bean-style tools see a property named hot rather than IsHot.
     */
    private boolean IsHot;//是否热度商品
    private String Content;//商品介绍
    /**
     * An unset value is 0, which the field's comment gives as the normal, buyable case. An unset
     * type therefore cannot be told apart from an explicit 0.
     */
    private int Types;//商品类型,0:正常商品(可以买)，1：在架但是没有库存(售罄)；2：在架，找不到商品详情信息，3：已下架(且 用户已申请)，4：已下架，用户未申请
    private double OrignalPrice;//原价
    private double Voucher;//购物券
    /**
     * MaxIntegralNum, PerLimit and MaxHbAmount are int ceilings, and nothing here compares them
     * with BuyCount or Price.
     */
    private int MaxIntegralNum;//积分个数,可使用的积分数量
    private int PerLimit;//找回数量,最大使用数量
    private double ReturnAmount;//抢返现数量
    private int MaxHbAmount;//使用气泡数,每次只能用一个
    private String UserAuthId;
    /**
     * 多规格信息
     * */
    private ArrayList<ConfirmSkusInfo> Skus =new ArrayList<>();

    /**
     * Held apart from ProductId, and nothing here derives one from the other.
     */
    private String Id;//订单

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductImg() {
        return ProductImg;
    }

    public void setProductImg(String productImg) {
        ProductImg = productImg;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    public String getLabelNames() {
        return LabelNames;
    }

    public void setLabelNames(String labelNames) {
        LabelNames = labelNames;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    public int getViewStock() {
        return ViewStock;
    }

    public void setViewStock(int viewStock) {
        ViewStock = viewStock;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getBuyTime() {
        return BuyTime;
    }

    public void setBuyTime(String buyTime) {
        BuyTime = buyTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public boolean isHot() {
        return IsHot;
    }

    public void setHot(boolean hot) {
        IsHot = hot;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getTypes() {
        return Types;
    }

    public void setTypes(int types) {
        Types = types;
    }

    public double getOrignalPrice() {
        return OrignalPrice;
    }

    public void setOrignalPrice(double orignalPrice) {
        OrignalPrice = orignalPrice;
    }

    public double getVoucher() {
        return Voucher;
    }

    public void setVoucher(double voucher) {
        Voucher = voucher;
    }

    public int getMaxIntegralNum() {
        return MaxIntegralNum;
    }

    public void setMaxIntegralNum(int maxIntegralNum) {
        MaxIntegralNum = maxIntegralNum;
    }

    public int getPerLimit() {
        return PerLimit;
    }

    public void setPerLimit(int perLimit) {
        PerLimit = perLimit;
    }

    public double getReturnAmount() {
        return ReturnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        ReturnAmount = returnAmount;
    }

    public int getMaxHbAmount() {
        return MaxHbAmount;
    }

    public void setMaxHbAmount(int maxHbAmount) {
        MaxHbAmount = maxHbAmount;
    }

    public ArrayList<ConfirmSkusInfo> getSkus() {
        return Skus;
    }

    public void setSkus(ArrayList<ConfirmSkusInfo> skus) {
        Skus = skus;
    }

    public String getUserAuthId() {
        return UserAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        UserAuthId = userAuthId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
