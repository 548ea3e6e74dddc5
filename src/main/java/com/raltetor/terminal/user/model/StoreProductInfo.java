/*
 * Holds one store product record as plain fields with a getter and setter for each and no logic of
 * its own: values go in through setters and come back unchanged through getters. It implements
 * Serializable, so a whole instance, including its Skus list of strings, can be written to and
 * read back from a Java object stream. Numeric fields start at 0 or 0.0 and object fields at null
 * until set.
 */
package com.raltetor.terminal.user.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes bytes written with the earlier shape fail to read with
 * InvalidClassException.
 */
public class StoreProductInfo implements Serializable{
	private String Id;
	private String Title;
	private String BrandName;
	private String Summary;
	
	private int Sort;
	private int SellCount;
	private String PicBig;
	/**
	 * AddTime, BuyTime and EndTime are kept as strings and never parsed here, so any ordering or
	 * comparison of these times has to be done by the caller after parsing.
	 */
	private String AddTime;
	private int State;
	/**
	 * Price, OrignalPrice and Voucher are binary doubles, so sums drift slightly; for example 0.1
	 * + 0.2 gives 0.30000000000000004. Round before showing or comparing amounts.
	 */
	private double Price;
	private int MaxIntegralNum;
	private int StockCount;
	private double OrignalPrice;
	private double Voucher;
	private String BuyTime;
	private int ViewStock;
	private String EndTime;
	private int ReturnAmount;
	private int MaxHbAmount;
	private String UserAuthId;
	private String StoreName;
	private int Types;
	private String ColumnId;
	private String ColumnName;
	/**
	 * Labels and LabelNames are each a single string; nothing here splits them or keeps them in
	 * step with each other.
	 */
	private String Labels;
	private String LabelNames;
	private String Content;
	/**
	 * Skus has no initializer and no constructor sets it, so it stays null until setSkus is
	 * called, and callers must check for null before iterating.
	 */
	private ArrayList<String> Skus;
	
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
	public int getMaxIntegralNum() {
		return MaxIntegralNum;
	}
	public void setMaxIntegralNum(int maxIntegralNum) {
		MaxIntegralNum = maxIntegralNum;
	}
	public int getStockCount() {
		return StockCount;
	}
	public void setStockCount(int stockCount) {
		StockCount = stockCount;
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
	public int getReturnAmount() {
		return ReturnAmount;
	}
	public void setReturnAmount(int returnAmount) {
		ReturnAmount = returnAmount;
	}
	public int getMaxHbAmount() {
		return MaxHbAmount;
	}
	public void setMaxHbAmount(int maxHbAmount) {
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
	 * Returns the stored list itself, not a copy, so adding to or clearing the returned list
	 * changes this object.
	 */
	public ArrayList<String> getSkus() {
		return Skus;
	}
	public void setSkus(ArrayList<String> skus) {
		Skus = skus;
	}
	
}
