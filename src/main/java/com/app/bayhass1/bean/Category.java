/*
 * Plain holder whose public fields are set by the constructor; count is the only numeric value,
 * and the id is kept as text.
 */
package com.app.bayhass1.bean;

/**
 * Product category as listed by the shop's categories response.
 */
public class Category {

	public String id;

	public String name;

	public String slug;

	public String description;

	public String image;

	public int count;

	public Category(String id, String name, String slug, String description, String image, int count) {
		this.id = id;
		this.name = name;
		this.slug = slug;
		this.description = description;
		this.image = image;
		this.count = count;
	}

}
