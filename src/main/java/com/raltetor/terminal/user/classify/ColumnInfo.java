package com.raltetor.terminal.user.classify;

import java.util.ArrayList;

/**
 * A store column with its labels and products. Both lists start empty.
 */
public class ColumnInfo {
    private String Id;
    private String ColumnName;
    private ArrayList<ColumnLabelsInfo> Labels = new ArrayList<>();
    private ArrayList<ColumnProductsInfo> Products = new ArrayList<>();
    /** selection on screen, not in the JSON */
    private transient boolean choose;

    public String getId() {
        return Id;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public ArrayList<ColumnLabelsInfo> getLabels() {
        return Labels;
    }

    public ArrayList<ColumnProductsInfo> getProducts() {
        return Products;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
