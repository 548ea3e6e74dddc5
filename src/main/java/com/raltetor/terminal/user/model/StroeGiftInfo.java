/*
 * Holds one gift record with an id, name, amount, type, remark and images, as plain fields with
 * getters and setters and no logic.
 */
package com.raltetor.terminal.user.model;

/**
 * It does not implement Serializable, so writing an instance to an ObjectOutputStream throws
 * NotSerializableException.
 */
public class StroeGiftInfo {
	private String Id;
	private String Name;
	private double Amount;
	private int Type;
	private String Remark;
	/**
	 * Images is one String; nothing here splits it into several entries.
	 */
	private String Images;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public double getAmount() {
		return Amount;
	}
	public void setAmount(double amount) {
		Amount = amount;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getImages() {
		return Images;
	}
	public void setImages(String images) {
		Images = images;
	}
	
}
