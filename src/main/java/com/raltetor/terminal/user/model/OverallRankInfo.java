/*
 * Small mutable holder of a named rank entry with a selection flag and an int value.
 * isSelect/setSelect follow bean naming for a property called select.
 */
package com.raltetor.terminal.user.model;

public class OverallRankInfo {
	private String rankName;
	private boolean isSelect;
	private int values;
	
	public String getRankName() {
		return rankName;
	}
	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public int getValues() {
		return values;
	}
	public void setValues(int values) {
		this.values = values;
	}
	
}
