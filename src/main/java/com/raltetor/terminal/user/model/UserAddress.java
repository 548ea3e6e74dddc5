/*
 * Holds one user address record: contact, mobile and street text, location codes and their display
 * names, and default, check and enabled flags. There are two copy paths. clone() copies the fields
 * through Object.clone, and myclone() round-trips the object through Java serialization; either
 * returns null if copying fails. equals(first, second) compares two given addresses field by field
 * and ignores the instance it is called on.
 */
package com.raltetor.terminal.user.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 用户地址信息
 *
 */
public class UserAddress implements Serializable,Cloneable{
	private String AddTime;
	private String Address;
	private int AddressType;
	private String CityName;
	private String Contacts;
	private String Id;
	private boolean IsDefault;
	private String Mobile;
	private String ProvinceName;
	private String RegionName;
	private String CountyName;
	private String UserId;
	/**
	 * City, Province, Region and County start as empty strings rather than null, so equals
	 * compares them unless a setter or deserialized data puts null in; the matching ...Name fields
	 * start as null.
	 */
	private String City = "";
	private String Province = "";
	private String Region = "";
	private String County = "";
	
	private boolean IsCheck;
	private boolean IsEnabled;
	
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public int getAddressType() {
		return AddressType;
	}
	public void setAddressType(int addressType) {
		AddressType = addressType;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getContacts() {
		return Contacts;
	}
	public void setContacts(String contacts) {
		Contacts = contacts;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	
	/**
	 * 是否为默认的收货地址
	 */
	public boolean isIsDefault() {
		return IsDefault;
	}
	public void setIsDefault(boolean isDefault) {
		IsDefault = isDefault;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public String getRegionName() {
		return RegionName;
	}
	public void setRegionName(String regionName) {
		RegionName = regionName;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getRegion() {
		return Region;
	}
	public void setRegion(String region) {
		Region = region;
	}
	public String getCounty() {
		return County;
	}
	public void setCounty(String county) {
		County = county;
	}
	
	/**
	 * isDefault and setDefault read and write the same IsDefault field as isIsDefault and
	 * setIsDefault, so either property name reaches one flag.
	 */
	public boolean isDefault() {
		return IsDefault;
	}
	public void setDefault(boolean isDefault) {
		IsDefault = isDefault;
	}
	public String getCountyName() {
		return CountyName;
	}
	public void setCountyName(String countyName) {
		CountyName = countyName;
	}
	public boolean isCheck() {
		return IsCheck;
	}
	public void setCheck(boolean isCheck) {
		IsCheck = isCheck;
	}
	public boolean isEnabled() {
		return IsEnabled;
	}
	public void setEnabled(boolean isEnabled) {
		IsEnabled = isEnabled;
	}
	/**
	 * Object.clone copies each field. Every field is a String or a primitive, and Strings are
	 * immutable, so setting a field on the copy never changes the original.
	 */
	@Override
	public UserAddress clone(){
		UserAddress b=null;
		try {
			// The class implements Cloneable, so super.clone() does not throw here. The catch
			// exists only because the exception is checked; if it did run, b would stay null and
			// be returned.
			b = (UserAddress) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * This is an overload, not Object.equals. It ignores this and compares first with second, so
	 * hash-based collections and contains() do not use it.
	 */
	public boolean equals(UserAddress first,UserAddress second){
		// Each location flag starts true and is recomputed only when both sides are non-null, so a
		// null on either side counts as a match; for example, Province "A" against null leaves
		// sameProvince true.
		boolean sameProvince = true,sameRegion = true,sameCity = true,sameCounty = true;
		if(first.Province != null && second.Province != null){
			sameProvince = first.Province.equals(second.Province);	
		}
		if(first.Region != null && second.Region != null){
			sameRegion = first.Region.equals(second.Region);	
		}
		if(first.City != null && second.City != null){
			sameCity = first.City.equals(second.City);	
		}
		if(first.County != null && second.County != null){
			sameCounty = first.County.equals(second.County);	
		}
		// first.Contacts, first.Mobile and first.Address must be non-null, or this throws
		// NullPointerException. Ids, names, AddressType and the check flags are not compared.
		return (first.Contacts.equals(second.Contacts)) 
				&& (first.Mobile.equals(second.Mobile)) 
				&& (first.Address.equals(second.Address))
				&& sameProvince
				&& sameRegion
				&& sameCounty
				&& sameCity
				&& (first.IsDefault == second.IsDefault);
	}

	/**
	 * Makes a deep copy by writing this object into an in-memory byte array with Java
	 * serialization and reading it straight back, so the result shares no references with the
	 * original. Either exception is printed before the method falls through to return null.
	 */
	public UserAddress myclone(){
		ByteArrayOutputStream bos=null;
		ObjectOutputStream oos=null;

		ByteArrayInputStream bis=null;
		ObjectInputStream ois=null;
		try {
			//序列化该实例
			bos=new ByteArrayOutputStream();
			oos=new ObjectOutputStream(bos);
			oos.writeObject(this);

			//反序列化得到一个新的实例
			bis=new ByteArrayInputStream(bos.toByteArray());
			ois=new ObjectInputStream(bis);
			return (UserAddress) ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
