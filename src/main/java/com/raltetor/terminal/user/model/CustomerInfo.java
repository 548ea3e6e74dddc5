/*
 * Mutable holder of one customer account: auth id, store and login names, mobile, registration
 * time, password level, profile fields, real-name and address data, an audit flag, a state code, a
 * login error counter and an access/refresh token pair. Every accessor reads or writes its field
 * directly with no validation. Unlike BankInfo and CustomerBankInfo in this package, the class
 * does not implement Serializable.
 */
package com.raltetor.terminal.user.model;

/**
 * 用户基本信息
 * */
public class CustomerInfo {
    private String UserAuthId;//验证AuthUserID
    private String StoreName; //店铺名称
    private String LoginName;
    private String Mobile;
    private String RegisterTime; //注册时间
    /**
     * Starts at 0 when unset, and no meaning for any level is defined in this class.
     */
    private int PwdLevel;        //密码等级
    private String NickName;     //昵称
    private String HeadUrl;      //头像地址
    private String ThirdId;      //第三方登录ID
    private String TrueName;     //真实姓名
    /**
     * Held as a string, so any letters or leading zeros in the number are kept. No format check is
     * applied.
     */
    private String IdCards;      //身份证号
    private String Province;     //省
    private String City;         //市
    private String Region;       //区县
    private String Address;      //街道
    /**
     * Exposed as isAuth/setAuth, so bean-style tools see a property named auth.
     */
    private boolean IsAuth;      //是否审核认证
    /**
     * Stays 0 until set, and no codes for it are listed here.
     */
    private int State;      //状态
    /**
     * A plain int counter that nothing here increments, resets or caps, so each change must go
     * through setLoginErrorCount.
     */
    private int LoginErrorCount;  //登陆错误次数
    /**
     * AccessToken and RefreshToken are plain strings, with no expiry or pairing logic in this
     * class.
     */
    private String AccessToken;
    private String RefreshToken;

    public String getUserAuthId() {
        return UserAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        UserAuthId = userAuthId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRegisterTime() {
        return RegisterTime;
    }

    public void setRegisterTime(String registerTime) {
        RegisterTime = registerTime;
    }

    public int getPwdLevel() {
        return PwdLevel;
    }

    public void setPwdLevel(int pwdLevel) {
        PwdLevel = pwdLevel;
    }

    public String getThirdId() {
        return ThirdId;
    }

    public void setThirdId(String thirdId) {
        ThirdId = thirdId;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getIdCards() {
        return IdCards;
    }

    public void setIdCards(String idCards) {
        IdCards = idCards;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public boolean isAuth() {
        return IsAuth;
    }

    public void setAuth(boolean auth) {
        IsAuth = auth;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getLoginErrorCount() {
        return LoginErrorCount;
    }

    public void setLoginErrorCount(int loginErrorCount) {
        LoginErrorCount = loginErrorCount;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        HeadUrl = headUrl;
    }
}
