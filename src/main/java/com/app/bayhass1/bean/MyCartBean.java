/*
 * Mirrors the cart table column for column: the constructor takes all twenty-one values in table
 * order. The first twelve sit behind getters, while the nine custom-size values are public and can
 * be changed directly. Prices and totals stay strings, so any arithmetic on them needs parsing by
 * the caller.
 */
package com.app.bayhass1.bean;

/**
 * One row of the cart table. The custom measurement values are public fields and are only
 * meaningful when isCustomSizeFlag is 1.
 */
public class MyCartBean {

	/**
	 * The table's autoincrement key, separate from productId; the table puts no uniqueness on
	 * productId, so one product can appear in several rows.
	 */
	private int id;
	private int productId;
	private String productCategory;
	private String productName;
	private String productPrice;
	/**
	 * Quantity is the only numeric amount; the unit price, shipping and total are text.
	 */
	private int productQuantity;
	private String productShippingPrice;
	private String productTotalPrice;
	private String imageURL;
	private int isFavorite;
	private String productLength;
	private String productSize;

	public int isCustomSizeFlag;
	public String chest_size;
	public String length_field;
	public String sleeve_field;
	public String shoulder_field;
	public String bust_field;
	public String cuff_field;
	public String waist_field;
	public String hip_field;

	public MyCartBean(int id, int productId, String productCategory, String productName, String productPrice,
			int productQuantity, String productShippingPrice, String productTotalPrice, String imageURL,
			int isFavorite, String productLength, String productSize, int isCustomSizeFlag, String chest_size,
			String length_field, String sleeve_field, String shoulder_field, String bust_field, String cuff_field,
			String waist_field, String hip_field) {
		super();
		this.id = id;
		this.productId = productId;
		this.productCategory = productCategory;
		this.productName = productName;
		this.productPrice = productPrice;
		this.productQuantity = productQuantity;
		this.productShippingPrice = productShippingPrice;
		this.productTotalPrice = productTotalPrice;
		this.imageURL = imageURL;
		this.isFavorite = isFavorite;
		this.productLength = productLength;
		this.productSize = productSize;
		this.isCustomSizeFlag = isCustomSizeFlag;
		this.chest_size = chest_size;
		this.length_field = length_field;
		this.sleeve_field = sleeve_field;
		this.shoulder_field = shoulder_field;
		this.bust_field = bust_field;
		this.cuff_field = cuff_field;
		this.waist_field = waist_field;
		this.hip_field = hip_field;
	}

	public int getId() {
		return id;
	}

	public int getProductId() {
		return productId;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public int getProductQuantity() {
		return productQuantity;
	}

	public String getProductShippingPrice() {
		return productShippingPrice;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public String getImageURL() {
		return imageURL;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public String getProductLength() {
		return productLength;
	}

	public String getProductSize() {
		return productSize;
	}

	@Override
	public String toString() {
		// Lists the ids, name, price, quantity, length, size and custom-size flag, but leaves out
		// the category, image, shipping, total and the measurements.
		return "MyCartBean [id=" + id + ", productId=" + productId + ", productName=" + productName
				+ ", productPrice=" + productPrice + ", productQuantity=" + productQuantity + ", productLength="
				+ productLength + ", productSize=" + productSize + ", isCustomSizeFlag=" + isCustomSizeFlag + "]";
	}

}
