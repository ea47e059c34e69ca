/*
 * Pairs a string id with an array of CellBean; the constructor and setter store the caller's array
 * itself, so later changes to it show here.
 */
package com.app.bayhass1.bean;

public class ProductBeanSpecial {
	
	String id;
	CellBean[] cellBean;
	
	public ProductBeanSpecial(String id,CellBean[] cellBeans) {
		super();
		this.id = id;
		this.cellBean = cellBeans;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public CellBean[] getCellBean() {
		return cellBean;
	}
	public void setCellBean(CellBean[] cellBeans) {
		this.cellBean = cellBeans;
	}
	
	
	

}
