/*
 * Holds one bank card binding record for a user as plain fields with getters and setters and no
 * logic, including a nested BankInfo object and an IsCheck flag. It implements Serializable, so an
 * instance can be written to a Java object stream together with the BankInfo it refers to.
 */
package com.raltetor.terminal.user.model;

import java.io.Serializable;

public class UserCardInfo  implements Serializable{
	/**
	 * Java serialization follows this reference, so writing an instance whose BankInfo is non-null
	 * throws NotSerializableException unless BankInfo's class is Serializable. Inside this class,
	 * a bare BankInfo used as an expression resolves to this field and not to the type, because
	 * Java prefers the variable when a name could be either.
	 */
	private BankInfo BankInfo;
	private String AddTime;
	private String BankId;
	private String BankName;
	/**
	 * AddTime and BindingTime are kept as unparsed strings, and Status and SupportType are stored
	 * exactly as given, with no range checks.
	 */
	private String BindingTime;
	private String CardId;
	private String Id;
	private int Status;
	private String UserId;
	private int SupportType;
	
	
	private String AccNo;
	private String BankType;
	private String OpenId;
	private String PlantBankId;
	
	private String Telephone;
	
	private boolean IsCheck;
	
	public BankInfo getBankInfo() {
		return BankInfo;
	}
	public void setBankInfo(BankInfo bankInfo) {
		BankInfo = bankInfo;
	}
	public String getAccNo() {
		return AccNo;
	}
	public void setAccNo(String accNo) {
		AccNo = accNo;
	}
	public String getBankType() {
		return BankType;
	}
	public void setBankType(String bankType) {
		BankType = bankType;
	}
	public String getOpenId() {
		return OpenId;
	}
	public void setOpenId(String openId) {
		OpenId = openId;
	}
	public String getPlantBankId() {
		return PlantBankId;
	}
	public void setPlantBankId(String plantBankId) {
		PlantBankId = plantBankId;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	/**
	 * Under JavaBeans naming, this pair exposes the property as isCheck, not check.
	 */
	public boolean isIsCheck() {
		return IsCheck;
	}
	public void setIsCheck(boolean isCheck) {
		IsCheck = isCheck;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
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
	public String getBindingTime() {
		return BindingTime;
	}
	public void setBindingTime(String bindingTime) {
		BindingTime = bindingTime;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getCardId() {
		return CardId;
	}
	public void setCardId(String cardId) {
		CardId = cardId;
	}
	public int getSupportType() {
		return SupportType;
	}
	public void setSupportType(int supportType) {
		SupportType = supportType;
	}
	
	
	
}
