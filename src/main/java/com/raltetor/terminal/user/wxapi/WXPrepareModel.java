/*
 * Gson model of the WeChat pay parameters, read from the order payment answer. It only holds the
 * values for the pay call: each field is read by name from JSON, and each getter returns it
 * unchanged.
 */
package com.raltetor.terminal.user.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters (ReObj.WxSign of customer_orders/payment), under WeChat's own keys.
 */
public class WXPrepareModel {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Java cannot name a field package, so the JSON key package is mapped here; when reading, Gson
     * also accepts the key packageval for the same field.
     */
    @SerializedName(value = "package", alternate = "packageval")
    private String packageval;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageval() {
        return packageval;
    }

    public String getSign() {
        return sign;
    }
}
