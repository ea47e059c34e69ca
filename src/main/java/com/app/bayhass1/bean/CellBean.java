/*
 * Holds what a product cell shows: id, title, featured image source, price, category and a
 * visibility flag, each behind a getter and setter. Regular and sale prices and the product's JSON
 * are public fields with no accessors.
 */
package com.app.bayhass1.bean;

import org.json.JSONObject;

public class CellBean {

	private int productId;
	private String productTitle;
	private String productFeaturedSrc;
	private String productPrice;
	private String productCategory;
	private boolean isCellVisible;

	/**
	 * Read and written directly; the constructor is the only code here that sets them.
	 */
	public String regular_price;
	public String sale_price;
	public JSONObject productJSONobj;

	/**
	 * categoryname is stored as productCategory and isCelVisible as isCellVisible; the JSON object
	 * is kept by reference.
	 */
	public CellBean(int productId, String productTitle, String productFeaturedSrc, String productPrice,
			String categoryname,boolean isCelVisible,String regular_price,String sale_price,JSONObject jsonobj) {
		super();
		this.productId = productId;
		this.productTitle = productTitle;
		this.productFeaturedSrc = productFeaturedSrc;
		this.productPrice = productPrice;
		this.productCategory = categoryname;
		this.isCellVisible = isCelVisible;
		this.regular_price = regular_price;
		this.sale_price = sale_price;
		this.productJSONobj = jsonobj;
		
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public String getProductFeaturedSrc() {
		return productFeaturedSrc;
	}

	public void setProductFeaturedSrc(String productFeaturedSrc) {
		this.productFeaturedSrc = productFeaturedSrc;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	/**
	 * Reports the flag set by the constructor's isCelVisible argument or by setCellVisible.
	 */
	public boolean isCellVisible() {
		return isCellVisible;
	}

	public void setCellVisible(boolean isCellVisible) {
		this.isCellVisible = isCellVisible;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

}
