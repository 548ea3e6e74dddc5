/*
 * Plain holder for one red-packet account entry, with a getter and setter per field;
 * RedbagDetailAdapter shows its Remark, AddTimeStr and Amount and reads MoneyFlow, treating 0 as a
 * deduction and any other value as a credit.
 */
package com.raltetor.terminal.user.redbag;

public class RedbagInfo {

    private String AddTimeStr;
    private String AddTime;
    private double Amount;
    private String Remark;
    private int MoneyFlow;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getAddTimeStr() {
        return AddTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        AddTimeStr = addTimeStr;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public int getMoneyFlow() {
        return MoneyFlow;
    }

    public void setMoneyFlow(int moneyFlow) {
        MoneyFlow = moneyFlow;
    }
}
