/*
 * Holds one branch's city, shop name, address, phone numbers, map link and an int drawable id as
 * public fields, all set once by the constructor.
 */
package com.app.bayhass1.bean;

public class BranchBeanNew {
	public String city;
	public String shopName;
	public String address;
	public String telephone;
	public String cellPhone;
	public String mapLink;
	public int imageDrawableId;

	public BranchBeanNew(String city, String shopName, String address,
			String telephone, String cellPhone, String mapLink,
			int imageDrawableId) {
		super();
		this.city = city;
		this.shopName = shopName;
		this.address = address;
		this.telephone = telephone;
		this.cellPhone = cellPhone;
		this.mapLink = mapLink;
		this.imageDrawableId = imageDrawableId;
	}

}
