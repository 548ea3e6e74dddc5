package com.raltetor.terminal.user.evaluate;

import java.util.ArrayList;

/**
 * A review ("晒单"), as posted to customer_shares plus who wrote it and when.
 */
public class EvaluateInfo {
    private String Title;
    private ArrayList<String> Images = new ArrayList<>();
    private boolean IsSatisfied;
    private String CustomerName;
    private String AddTime;

    public String getTitle() {
        return Title;
    }

    public ArrayList<String> getImages() {
        return Images;
    }

    public boolean isSatisfied() {
        return IsSatisfied;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getAddTime() {
        return AddTime;
    }
}
