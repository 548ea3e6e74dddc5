/*
 * Mutable holder of a product id, a purchase count and a list of ConfirmSkusInfo entries for one
 * product in an order being confirmed.
 */
package com.raltetor.terminal.user.model;

import java.util.ArrayList;

/**
 * 确认订单
 * */
public class ConfirmOderInfo {

    private String ProductId;
    private int BuyCount;
    /**
     * Starts as an empty list, but setSkus replaces the reference, so passing null makes getSkus
     * return null.
     */
    private ArrayList<ConfirmSkusInfo> Skus =new ArrayList<>();


    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    public ArrayList<ConfirmSkusInfo> getSkus() {
        return Skus;
    }

    public void setSkus(ArrayList<ConfirmSkusInfo> skus) {
        Skus = skus;
    }
}
