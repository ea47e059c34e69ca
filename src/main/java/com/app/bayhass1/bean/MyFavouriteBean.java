/*
 * Keeps six summary values behind getters plus the product's JSON as a public field. The
 * constructor stores the JSON object by reference, so changes made to it elsewhere show through
 * this bean.
 */
package com.app.bayhass1.bean;

import org.json.JSONObject;

/**
 * One favourite product; productJSON_Obj keeps the product's full JSON so the details screen can be
 * rebuilt from it.
 */
public class MyFavouriteBean {

	private int productId;
	private String productCategory;
	private String productName;
	private String productPrice;
	private String productImageURL;
	private int productRating;

	public JSONObject productJSON_Obj;

	public MyFavouriteBean(int productId, String productCategory, String productName, String productPrice,
			String productImageURL, int productRating, JSONObject productJSON_Obj) {
		super();
		this.productId = productId;
		this.productCategory = productCategory;
		this.productName = productName;
		this.productPrice = productPrice;
		this.productImageURL = productImageURL;
		this.productRating = productRating;
		this.productJSON_Obj = productJSON_Obj;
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

	public String getProductImageURL() {
		return productImageURL;
	}

	public int getProductRating() {
		return productRating;
	}

	/**
	 * Only the id, name and price are shown; the category, image, rating and JSON are left out.
	 */
	@Override
	public String toString() {
		return "MyFavouriteBean [productId=" + productId + ", productName=" + productName + ", productPrice="
				+ productPrice + "]";
	}

}
