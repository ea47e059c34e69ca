/*
 * Holds one branch's eight values, set once through the constructor; getters expose all of them
 * except the id.
 */
package com.app.bayhass1.bean;

/**
 * One branch from the server; the coordinates are kept as the strings they arrived as.
 */
public class BranchesBean {

	private String id;
	private String city;
	private String address;
	private String phone;
	private String mobile;
	private String email;
	private String lat;
	private String lng;

	public BranchesBean(String id, String city, String address, String phone, String mobile, String email,
			String lat, String lng) {
		super();
		this.id = id;
		this.city = city;
		this.address = address;
		this.phone = phone;
		this.mobile = mobile;
		this.email = email;
		this.lat = lat;
		this.lng = lng;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * lat and lng stay strings, so any caller that needs numbers must parse them, and a blank or
	 * non-numeric value fails only at that point.
	 */
	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

}
