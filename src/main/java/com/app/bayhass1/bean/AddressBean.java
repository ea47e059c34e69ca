/*
 * Immutable holder of eleven address strings, set once through the constructor and read back
 * through getters. With no setters, a changed address means a new object.
 */
package com.app.bayhass1.bean;

/**
 * Shipping or billing address as sent to the shop; shipping addresses carry empty phone and
 * email.
 */
public class AddressBean {

	private String first_name;
	private String last_name;
	private String company;
	private String address_1;
	private String address_2;
	private String city;
	private String postcode;
	private String state;
	private String country;
	private String phone;
	private String email;

	/**
	 * Parameters follow the field order. All eleven are unchecked strings, so swapped arguments
	 * (city and state, say) compile but land in the wrong field.
	 */
	public AddressBean(String first_name, String last_name, String company, String address_1, String address_2,
			String city, String postcode, String state, String country, String phone, String email) {
		super();
		this.first_name = first_name;
		this.last_name = last_name;
		this.company = company;
		this.address_1 = address_1;
		this.address_2 = address_2;
		this.city = city;
		this.postcode = postcode;
		this.state = state;
		this.country = country;
		this.phone = phone;
		this.email = email;
	}

	public String getFirst_name() {
		return first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public String getCompany() {
		return company;
	}

	public String getAddress_1() {
		return address_1;
	}

	public String getAddress_2() {
		return address_2;
	}

	public String getCity() {
		return city;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getState() {
		return state;
	}

	public String getCountry() {
		return country;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

}
