/*
 * Stores seven values of one image, but only src can be read from outside; id and position also
 * appear in toString, and the rest are not exposed at all.
 */
package com.app.bayhass1.bean;

/**
 * One image of a product as listed in the product's "images" array.
 */
public class ProductImageBean {

	private int id;
	private String created_at;
	private String updated_at;
	private String src;
	private String title;
	private String alt;
	private int position;

	public ProductImageBean(int id, String created_at, String updated_at, String src, String title, String alt,
			int position) {
		super();
		this.id = id;
		this.created_at = created_at;
		this.updated_at = updated_at;
		this.src = src;
		this.title = title;
		this.alt = alt;
		this.position = position;
	}

	public String getSrc() {
		return src;
	}

	@Override
	public String toString() {
		return "ProductImageBean [id=" + id + ", src=" + src + ", position=" + position + "]";
	}

}
