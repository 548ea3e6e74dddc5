/*
 * Holds one product record as plain fields with getters and setters and no logic, with its SKUs
 * kept as a list of ProductSkus. The constructor starts that list empty, so getSkus returns null
 * only if setSkus(null) was called. Numeric fields default to 0 or 0.0 and strings to null until
 * set. UnionColumnProductInfo keeps lists of these. Unlike StoreProductInfo, it does not implement
 * Serializable, so it cannot be written to a Java object stream.
 */
package com.raltetor.terminal.user.model;

import java.util.ArrayList;

public class UnionProductInfo {
	private String Id;
	private String Title;
	private String BrandName;
	private String Summary;
	
	private int Sort;
	private int SellCount;
	private String PicBig;
	private String AddTime;
	private int State;
	/**
	 * Price, OrignalPrice, Voucher and MaxHbAmount are binary doubles, so 0.1 + 0.2 comes out as
	 * 0.30000000000000004; round before display or equality checks.
	 */
	private double Price;
	private double OrignalPrice;
	private double Voucher;
	/**
	 * BuyTime, EndTime and AddTime are raw strings with no parsing or checks, so time comparisons
	 * belong to the caller.
	 */
	private String BuyTime;
	private int ViewStock;
	private String EndTime;
	/**
	 * MaxHbAmount is a double here but an int in StoreProductInfo, so copying it across needs an
	 * explicit cast that drops any fraction; for example 2.75 becomes 2.
	 */
	private double MaxHbAmount;
	private String UserAuthId;
	private String StoreName;
	private int Types;
	private String ColumnId;
	private String ColumnName;
	/**
	 * Labels and LabelNames are single strings, and nothing here splits them or keeps them
	 * aligned.
	 */
	private String Labels;
	private String LabelNames;
	private String Content;
	private int PerLimit;
	private int DayLimit;
	private String Unit;
	private int StockCount;
	private ArrayList<ProductSkus> Skus;
	
	public UnionProductInfo() {
		super();
		this.Skus = new ArrayList<ProductSkus>();
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public int getSort() {
		return Sort;
	}
	public void setSort(int sort) {
		Sort = sort;
	}
	public int getSellCount() {
		return SellCount;
	}
	public void setSellCount(int sellCount) {
		SellCount = sellCount;
	}
	public String getPicBig() {
		return PicBig;
	}
	public void setPicBig(String picBig) {
		PicBig = picBig;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public double getOrignalPrice() {
		return OrignalPrice;
	}
	public void setOrignalPrice(double orignalPrice) {
		OrignalPrice = orignalPrice;
	}
	public double getVoucher() {
		return Voucher;
	}
	public void setVoucher(double voucher) {
		Voucher = voucher;
	}
	public String getBuyTime() {
		return BuyTime;
	}
	public void setBuyTime(String buyTime) {
		BuyTime = buyTime;
	}
	public int getViewStock() {
		return ViewStock;
	}
	public void setViewStock(int viewStock) {
		ViewStock = viewStock;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public double getMaxHbAmount() {
		return MaxHbAmount;
	}
	public void setMaxHbAmount(double maxHbAmount) {
		MaxHbAmount = maxHbAmount;
	}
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
	public int getTypes() {
		return Types;
	}
	public void setTypes(int types) {
		Types = types;
	}
	public String getColumnId() {
		return ColumnId;
	}
	public void setColumnId(String columnId) {
		ColumnId = columnId;
	}
	public String getColumnName() {
		return ColumnName;
	}
	public void setColumnName(String columnName) {
		ColumnName = columnName;
	}
	public String getLabels() {
		return Labels;
	}
	public void setLabels(String labels) {
		Labels = labels;
	}
	public String getLabelNames() {
		return LabelNames;
	}
	public void setLabelNames(String labelNames) {
		LabelNames = labelNames;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	/**
	 * Returns the stored list itself, so appending to it or removing from it changes this
	 * product's SKUs directly.
	 */
	public ArrayList<ProductSkus> getSkus() {
		return Skus;
	}
	public void setSkus(ArrayList<ProductSkus> skus) {
		Skus = skus;
	}
	public int getPerLimit() {
		return PerLimit;
	}
	public void setPerLimit(int perLimit) {
		PerLimit = perLimit;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public int getStockCount() {
		return StockCount;
	}
	public void setStockCount(int stockCount) {
		StockCount = stockCount;
	}
	
	
}
