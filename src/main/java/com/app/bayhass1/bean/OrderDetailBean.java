package com.app.bayhass1.bean;

/**
 * One line item of an order; price, quantity and total are kept as the strings the server sent.
 */
public class OrderDetailBean {

	/**
	 * id, total and orderNumber are stored but have no getters.
	 */
	private String id;
	private String name;
	private String price;
	private String quantity;
	private String total;
	private String imageURL;
	private String orderNumber;

	public OrderDetailBean(String id, String name, String price, String quantity, String total, String imageURL,
			String orderNumber) {
		super();
		this.id = id;
		this.name = name;
		this.price = price;
		this.quantity = quantity;
		this.total = total;
		this.imageURL = imageURL;
		this.orderNumber = orderNumber;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Kept as the server's string, so it must be parsed before arithmetic.
	 */
	public String getQuantity() {
		return quantity;
	}

	public String getImageURL() {
		return imageURL;
	}

}
