/*
 * Mutable holder for one selectable SKU of a product: ids, name, stock, price and a selection
 * flag.
 */
package com.raltetor.terminal.user.model;

/**
 * 商品多规格信息
 */
public class ProductSkus {
    private String SkuId;
    private String ProductId;
    private String Name;
    /**
     * Not linked to Price or the selection flag, so a zero stock does not clear isSelect here.
     */
    private int Stock;
    private double Price;
    /**
     * Starts false and is lowercase unlike the other fields. Its accessors isSelect/setSelect make
     * bean tools see a property named select.
     */
    private boolean isSelect=false;

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }
}
