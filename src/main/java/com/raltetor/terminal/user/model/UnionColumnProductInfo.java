/*
 * Groups a list of UnionProductInfo entries under one column with an id, a name and an Orderby
 * value. The constructor starts the list empty, so getProducts returns null only after
 * setProducts(null).
 */
package com.raltetor.terminal.user.model;

import java.util.ArrayList;

public class UnionColumnProductInfo {
	private String ColumnName;
	private String Id;
	private int Orderby;
	private ArrayList<UnionProductInfo> Products;
	
	public UnionColumnProductInfo() {
		super();
		Products = new ArrayList<UnionProductInfo>();
	}
	public String getColumnName() {
		return ColumnName;
	}
	public void setColumnName(String columnName) {
		ColumnName = columnName;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getOrderby() {
		return Orderby;
	}
	public void setOrderby(int orderby) {
		Orderby = orderby;
	}
	/**
	 * Returns the live list, so products added through it belong to this column at once.
	 */
	public ArrayList<UnionProductInfo> getProducts() {
		return Products;
	}
	public void setProducts(ArrayList<UnionProductInfo> products) {
		Products = products;
	}
	
	
}
