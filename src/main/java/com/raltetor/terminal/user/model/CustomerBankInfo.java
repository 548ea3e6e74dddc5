/*
 * Serializable holder of one bank card bound to a customer: owner and bank ids, bank name and logo
 * path, account number, phone, holder name, binding time string, a status code and a selection
 * flag. Accessors read and write fields directly with no checks or formatting, so the account
 * number and phone are kept exactly as given.
 */
package com.raltetor.terminal.user.model;

import java.io.Serializable;

/**
* 用户绑定银行卡
* */
public class CustomerBankInfo implements Serializable{
    private String CustomerId; //用户ID
    private String BankId; //银行ID
    private String BankName; //银行名称
    private String AccNo; //账号
    private String Telephone; //绑定手机号码
    private String OpenId; //快钱OpenID
    private String AccountName; //持卡人姓名
    private String BindingTime; //绑定时间
    /**
     * An unset value is 0, which the field's comment reads as in progress, so a record never given
     * a status looks pending.
     */
    private int Status; //绑定状态 1：成功；0：进行中；-1：失败
    /**
     * Read and written through isCheck/setCheck, so bean-style tools treat it as a property named
     * check.
     */
    private boolean IsCheck;//是否选中
    /**
     * Kept beside CustomerId, and nothing here ties the two values together.
     */
    private String Id;//用户对应的ID
    private String BankLogo; //银行图标路径

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getBankId() {
        return BankId;
    }

    public void setBankId(String bankId) {
        BankId = bankId;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getAccNo() {
        return AccNo;
    }

    public void setAccNo(String accNo) {
        AccNo = accNo;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getBindingTime() {
        return BindingTime;
    }

    public void setBindingTime(String bindingTime) {
        BindingTime = bindingTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public boolean isCheck() {
        return IsCheck;
    }

    public void setCheck(boolean check) {
        IsCheck = check;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBankLogo() {
        return BankLogo;
    }

    public void setBankLogo(String bankLogo) {
        BankLogo = bankLogo;
    }
}
