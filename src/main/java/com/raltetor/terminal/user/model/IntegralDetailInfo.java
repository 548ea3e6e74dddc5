/*
 * Mutable holder for one points-ledger entry: id, amount moved, time string, a cause code,
 * remaining balance and a remark.
 */
package com.raltetor.terminal.user.model;

/**
 * 积分详情
 * */
public class IntegralDetailInfo {

    private String Id;
    /**
     * An int, so fractional points cannot be represented.
     */
    private int HappenNum;
    private String HappenTime;
    /**
     * An unset value is 0, which matches neither cause code in the field's comment.
     */
    private int HappenStatus;// 1:订单完成；2：赏金兑换
    /**
     * Stored as received, not recomputed from HappenNum here.
     */
    private int SurplusNum;
    private String Remark;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getHappenNum() {
        return HappenNum;
    }

    public void setHappenNum(int happenNum) {
        HappenNum = happenNum;
    }

    public String getHappenTime() {
        return HappenTime;
    }

    public void setHappenTime(String happenTime) {
        HappenTime = happenTime;
    }

    public int getHappenStatus() {
        return HappenStatus;
    }

    public void setHappenStatus(int happenStatus) {
        HappenStatus = happenStatus;
    }

    public int getSurplusNum() {
        return SurplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        SurplusNum = surplusNum;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
