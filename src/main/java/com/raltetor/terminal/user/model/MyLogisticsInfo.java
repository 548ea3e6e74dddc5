/*
 * Holds one date string and the LogisticsInfo entries under it, through plain getters and setters
 * with no checks or conversion.
 */
package com.raltetor.terminal.user.model;

import java.util.List;

/**
 * One day of logistics traces.
 */
public class MyLogisticsInfo {
    private String DateTime;
    private List<LogisticsInfo> Logistics;

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public List<LogisticsInfo> getLogistics() {
        return Logistics;
    }

    public void setLogistics(List<LogisticsInfo> logistics) {
        Logistics = logistics;
    }
}
