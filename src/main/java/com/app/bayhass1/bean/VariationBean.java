/*
 * Holds one variation's id, regular price, sale price and attribute option, all strings set once
 * by the constructor and read as public fields.
 */
package com.app.bayhass1.bean;

public class VariationBean {
	public String id;
	public String regular_price;
	public String sale_price;
	public String attributes_option;
	public VariationBean(String id,String regular_price,String sale_price,String attributes_option){
		this.id = id;
		this.regular_price = regular_price;
		this.sale_price = sale_price;
		this.attributes_option = attributes_option;
	}
}
