/*
 * Holds a product's detail data: id, title, featured image, price, image list, length and size
 * option arrays, category and variations. Two constructors set different subsets of these fields,
 * and toString renders every field except the variations.
 */
package com.app.bayhass1.bean;

import java.util.ArrayList;
import java.util.Arrays;

public class ProductDetailBean {

	private int productId;
	private String productTitle;
	private String productFeaturedSrc;
	private String productPrice;
	private ArrayList<ProductImageBean> productImageList;
	/**
	 * Public with no accessor, unlike the other fields; it stays null after the seven-argument
	 * constructor.
	 */
	public ArrayList<VariationBean> variationBeans;
	/**
	 * Arrays of option strings, stored and returned as the same references the caller passed, so
	 * edits on either side are shared.
	 */
	private String[] productLength;
	private String[] productSize;
	private String productCategory;

	/**
	 * Full form: sets every field, taking category and variations as its last two arguments.
	 */
	public ProductDetailBean(int productId, String productTitle, String productFeaturedSrc, String productPrice,
			ArrayList<ProductImageBean> productImageList, String[] productLength, String[] productSize,
			String productCategory, ArrayList<VariationBean> variationBeans) {
		super();

		this.productId = productId;
		this.productTitle = productTitle;
		this.productFeaturedSrc = productFeaturedSrc;
		this.productPrice = productPrice;
		this.productImageList = productImageList;
		this.productLength = productLength;
		this.productSize = productSize;
		this.productCategory = productCategory;
		this.variationBeans = variationBeans;
	}
	
	/**
	 * Short form: leaves productCategory and variationBeans null, so code reading them must handle
	 * null.
	 */
	public ProductDetailBean(int productId, String productTitle, String productFeaturedSrc, String productPrice, 
			ArrayList<ProductImageBean> productImageList, String[] productLength, String[] productSize) {
		super();

		this.productId = productId;
		this.productTitle = productTitle;
		this.productFeaturedSrc = productFeaturedSrc;
		this.productPrice = productPrice;
		this.productImageList = productImageList;
		this.productLength = productLength;
		this.productSize = productSize;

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
	 * Returns the stored list itself, so items a caller adds or removes change this bean.
	 */
	public ArrayList<ProductImageBean> getProductImageList() {
		return productImageList;
	}

	public void setProductImageList(ArrayList<ProductImageBean> productImageList) {
		this.productImageList = productImageList;
	}

	public String[] getProductLength() {
		return productLength;
	}

	public void setProductLength(String[] productLength) {
		this.productLength = productLength;
	}

	public String[] getProductSize() {
		return productSize;
	}

	public void setProductSize(String[] productSize) {
		this.productSize = productSize;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

	/**
	 * Arrays.toString prints the arrays' items rather than an array identity, and a null array
	 * prints as null; the image list uses its own toString, and variationBeans is left out.
	 */
	@Override
	public String toString() {
		return "ProductDetailBean [productId=" + productId + ", productTitle=" + productTitle + ", productFeaturedSrc="
				+ productFeaturedSrc + ", productPrice=" + productPrice + ", productImageList=" + productImageList
				+ ", productLength=" + Arrays.toString(productLength) + ", productSize=" + Arrays.toString(productSize)
				+ ", productCategory=" + productCategory + "]";
	}

}
