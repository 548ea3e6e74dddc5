/*
 * Serializable holder of one bank entry: trade and bank codes, name, two logo paths, currency,
 * card kind, an availability code, a limit text and a selection flag. Every accessor reads or
 * writes its field directly with no validation, and fields stay null, 0 or false until set.
 */
package com.raltetor.terminal.user.model;

import java.io.Serializable;

/**
 * 可用银行卡信息
 * */
public class BankInfo implements Serializable{
    private String BankCode;//替换成快钱交易代码
    private String BankName;
    private String Id;//银行编号，从ID开始直接取ID，替换成快钱的code
    private String BigLogo;
    private String SupCode;//币种 CNY
    /**
     * Held as a string, so the card kind is compared as text rather than as a number.
     */
    private String Code2;//银行卡型 1储蓄卡/2 信用卡
    private String SmallLogo;
    /**
     * Stays 0 until set, and 0 is neither of the two codes listed beside the field.
     */
    private int Type;//是否可用 1:可用；2：不可用
    /**
     * Shared by two accessor pairs, isIsCheck/setIsCheck and isCheck/setCheck, so a value written
     * through either pair is read back through the other.
     */
    private boolean IsCheck;//是否选中
    private String LimitDes;//限额描述

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBigLogo() {
        return BigLogo;
    }

    public void setBigLogo(String bigLogo) {
        BigLogo = bigLogo;
    }

    public String getSupCode() {
        return SupCode;
    }

    public void setSupCode(String supCode) {
        SupCode = supCode;
    }

    public String getCode2() {
        return Code2;
    }

    public void setCode2(String code2) {
        Code2 = code2;
    }

    public String getSmallLogo() {
        return SmallLogo;
    }

    public void setSmallLogo(String smallLogo) {
        SmallLogo = smallLogo;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public boolean isIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(boolean isCheck) {
        IsCheck = isCheck;
    }

    public String getLimitDes() {
        return LimitDes;
    }

    public void setLimitDes(String limitDes) {
        LimitDes = limitDes;
    }

    public boolean isCheck() {
        return IsCheck;
    }

    public void setCheck(boolean check) {
        IsCheck = check;
    }
}
