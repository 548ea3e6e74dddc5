/*
 * Holds one order record with a policy number, product names, begin, end and add times, an amount,
 * a state and a customer name, as plain fields with getters and setters and no logic.
 */
package com.raltetor.terminal.user.model;

/**
 * It does not implement Serializable, so unlike the card and address models here it cannot be
 * written to a Java object stream.
 */
public class XtbOrderInfo {
	private String Id;
	private String PolicyNo;
	private String ScreenInsuranceName;
	private String ProductName;
	private String AddTime;
	/**
	 * BeginTime, EndTime and AddTime are unparsed strings, so nothing here checks that BeginTime
	 * comes before EndTime.
	 */
	private String BeginTime;
	private String EndTime;
	/**
	 * Amount is a binary double, so sums such as 0.1 + 0.2 give 0.30000000000000004; round before
	 * display.
	 */
	private double Amount;
	private int State;
	private String Ime;
	private String CustomerName;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPolicyNo() {
		return PolicyNo;
	}

	public void setPolicyNo(String policyNo) {
		PolicyNo = policyNo;
	}

	public String getScreenInsuranceName() {
		return ScreenInsuranceName;
	}

	public void setScreenInsuranceName(String screenInsuranceName) {
		ScreenInsuranceName = screenInsuranceName;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getIme() {
		return Ime;
	}

	public void setIme(String ime) {
		Ime = ime;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
}
