/*
 * Mutable holder for one staff member: user and group ids, real name, mobile, employer store name,
 * a service-opened flag and a creation time string.
 */
package com.raltetor.terminal.user.model;

/**
 * 员工信息
 * */
public class StaffInfo {
    private String Id; //员工用户ID
    private String GId; //员工组ID
    private String TrueName; //员工名称
    private String Mobile; //员工手机号
    private String StoreName; //企业用户名称
    /**
     * Exposed as isOpenService/setOpenService, so bean tools see a property named openService.
     */
    private boolean IsOpenService; //员工是否开通服务
    private String AddTime; //创建时间

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGId() {
        return GId;
    }

    /**
     * The parameter shares the field's name, so the setter assigns through this.GId. Without
     * this., the parameter would be assigned to itself.
     */
    public void setGId(String GId) {
        this.GId = GId;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public boolean isOpenService() {
        return IsOpenService;
    }

    public void setOpenService(boolean openService) {
        IsOpenService = openService;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
