/*
 * Holder for one SKU line in a store view: name, price, bought count and added time, all kept as
 * strings.
 */
package com.raltetor.terminal.user.model;

/**
 * 商铺多规格信息
 */
public class StoreDetailSkus {
    private String Name;
    /**
     * Price and BuyCount are strings, so any arithmetic on them needs parsing first, and a
     * non-numeric value would fail at that step.
     */
    private String Price;
    private String BuyCount;
    private String AddTime;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(String buyCount) {
        BuyCount = buyCount;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
