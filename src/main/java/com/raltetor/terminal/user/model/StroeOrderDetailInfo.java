/*
 * Holds one order detail line as plain fields with getters and setters, plus a list of
 * StoreDetailSkus entries. The constructor seeds that list empty, so a fresh instance can be
 * iterated or appended to at once; only setSkus can replace it, including with null. It implements
 * Serializable, so an instance and its list can be written to a Java object stream.
 */
package com.raltetor.terminal.user.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StroeOrderDetailInfo  implements Serializable{
	private String DetailId;
	private String ProductImg;
	private String Title;
	private String Summary;
	private double Price;
	private int BuyCount;
	private double Voucher;
	private int ProductType;
	private int PerLimit;
	private String AddTime;
	private String BrandName;
	/**
	 * Java serialization writes each element of this list, so every StoreDetailSkus object placed
	 * in it must itself be Serializable, or writeObject throws NotSerializableException.
	 */
	private ArrayList<StoreDetailSkus> Skus;
	
	public StroeOrderDetailInfo() {
	super();
	Skus = new ArrayList<StoreDetailSkus>();
}
	public String getDetailId() {
		return DetailId;
	}
	public void setDetailId(String detailId) {
		DetailId = detailId;
	}
	public String getProductImg() {
		return ProductImg;
	}
	public void setProductImg(String productImg) {
		ProductImg = productImg;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public int getBuyCount() {
		return BuyCount;
	}
	public void setBuyCount(int buyCount) {
		BuyCount = buyCount;
	}
	public double getVoucher() {
		return Voucher;
	}
	public void setVoucher(double voucher) {
		Voucher = voucher;
	}
	public int getProductType() {
		return ProductType;
	}
	public void setProductType(int productType) {
		ProductType = productType;
	}
	public int getPerLimit() {
		return PerLimit;
	}
	public void setPerLimit(int perLimit) {
		PerLimit = perLimit;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	/**
	 * Returns the live list, not a copy; changes made through it show up in this object.
	 */
	public ArrayList<StoreDetailSkus> getSkus() {
		return Skus;
	}
	public void setSkus(ArrayList<StoreDetailSkus> skus) {
		Skus = skus;
	}
}
