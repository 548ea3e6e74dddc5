package com.raltetor.terminal.user.classify;

/**
 * A store product in a column; PicBig holds comma-separated image urls.
 */
public class ColumnProductsInfo {
    private String Id;
    private String Title;
    private String PicBig;
    private double Price;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getPicBig() {
        return PicBig;
    }

    public double getPrice() {
        return Price;
    }
}
