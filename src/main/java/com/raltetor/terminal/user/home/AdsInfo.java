/*
 * Read-only holder for one ad, banner or notice: private fields with getters and no setters, so
 * values are only filled by reflective parsing.
 */
package com.raltetor.terminal.user.home;

/**
 * An ad, banner or notice from customer_app_index.
 */
public class AdsInfo {
    private String Name;
    private String BigUrl;
    /** HTML */
    private String Content;
    /**
     * Kept as the raw string received; nothing here parses it.
     */
    private String AddTime;
    private boolean IsTop;

    public String getName() {
        return Name;
    }

    public String getBigUrl() {
        return BigUrl;
    }

    public String getContent() {
        return Content;
    }

    public String getAddTime() {
        return AddTime;
    }

    public boolean isTop() {
        return IsTop;
    }
}
