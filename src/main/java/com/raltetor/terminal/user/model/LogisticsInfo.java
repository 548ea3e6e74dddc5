/*
 * Holder for one logistics tracking step: station text, time string and a remark.
 */
package com.raltetor.terminal.user.model;

/**
 * 物流信息
 * */
public class LogisticsInfo {
    private String AcceptStation;
    private String AcceptTime;
    /**
     * Starts as an empty string rather than null, so getRemark returns non-null until
     * setRemark(null) is called.
     */
    private String Remark="";

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
