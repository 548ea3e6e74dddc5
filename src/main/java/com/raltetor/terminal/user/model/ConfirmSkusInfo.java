/*
 * Mutable holder for one SKU line of an order: id, display name, bought count, current and
 * original price, and stock. ConfirmOderInfo and ConfirmProductsInfo each keep a list of these.
 */
package com.raltetor.terminal.user.model;

/**
 * 订单信  多规格
 * */
public class ConfirmSkusInfo {
    private String SkuId;
    /**
     * Nothing in this class bounds BuyCount by Stock.
     */
    private int BuyCount;
    private String Name;
    private double Price;
    private int Stock;
    /**
     * Kept next to Price so one line can carry both prices, and neither is compared to the other
     * here.
     */
    private double OrignalPrice;//原价

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public double getOrignalPrice() {
        return OrignalPrice;
    }

    public void setOrignalPrice(double orignalPrice) {
        OrignalPrice = orignalPrice;
    }


}
