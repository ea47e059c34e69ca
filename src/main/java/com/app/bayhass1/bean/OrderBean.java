/*
 * Holds eight order strings set once by the constructor; getters exist only for the number,
 * purchase date, status, total and note. The id, payment date and delivery date cannot be read
 * from outside. paid and method_title are public and writable.
 */
package com.app.bayhass1.bean;

/**
 * One order of the user's order list; paid and method_title come from the order's payment
 * details.
 */
public class OrderBean {

	private String id;
	private String orderNumber;
	private String paymentDate;
	private String purchasedDate;
	private String deliveryDate;
	private String status;
	private String orderTotal;
	private String note;

	/**
	 * Public and not final, so code holding the bean can change the payment state after
	 * construction.
	 */
	public boolean paid;
	public String method_title;

	public OrderBean(String id, String orderNumber, String paymentDate, String purchasedDate, String deliveryDate,
			String status, String orderTotal, String note, boolean paid, String method_title) {
		super();
		this.id = id;
		this.orderNumber = orderNumber;
		this.paymentDate = paymentDate;
		this.purchasedDate = purchasedDate;
		this.deliveryDate = deliveryDate;
		this.status = status;
		this.orderTotal = orderTotal;
		this.note = note;
		this.paid = paid;
		this.method_title = method_title;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getPurchasedDate() {
		return purchasedDate;
	}

	public String getStatus() {
		return status;
	}

	public String getOrderTotal() {
		return orderTotal;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Shows the number, purchase date, status, total and paid flag; the id, other dates, note and
	 * method title are left out.
	 */
	@Override
	public String toString() {
		return "OrderBean [orderNumber=" + orderNumber + ", purchasedDate=" + purchasedDate + ", status=" + status
				+ ", orderTotal=" + orderTotal + ", paid=" + paid + "]";
	}

}
