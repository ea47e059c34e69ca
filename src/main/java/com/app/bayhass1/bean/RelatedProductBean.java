package com.app.bayhass1.bean;

import org.json.JSONObject;

/**
 * Product shown in the related grid of the details screen; an empty sales_price means the product
 * is not on sale.
 */
public class RelatedProductBean {

	private int id;
	private String category;
	private String title;
	private String price;
	private String image;

	/**
	 * sales_price and regular_price have no getters and are read directly as public fields.
	 */
	public String sales_price;
	public String regular_price;
	public JSONObject productJSON_Obj;

	public RelatedProductBean(int id, String category, String title, String price, String image,
			String sales_price, String regular_price, JSONObject productJSON_Obj) {
		super();
		this.id = id;
		this.category = category;
		this.title = title;
		this.price = price;
		this.image = image;
		this.sales_price = sales_price;
		this.regular_price = regular_price;
		// The JSON reference is kept as given, so the details screen can be built from it.
		this.productJSON_Obj = productJSON_Obj;
	}

	public int getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

}
