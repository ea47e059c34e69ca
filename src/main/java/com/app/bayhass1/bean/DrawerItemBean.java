/*
 * Pairs an int icon id with a display name for one item; the constructor sets both, and each has a
 * getter and setter.
 */
package com.app.bayhass1.bean;

public class DrawerItemBean {

	private int drawerItemIcon;
	private String drawerItemName;

	public DrawerItemBean(int icon, String name) {
		drawerItemIcon = icon;
		drawerItemName = name;
	}

	public int getDrawerItemIcon() {
		return drawerItemIcon;
	}

	public void setDrawerItemIcon(int drawerItemIcon) {
		this.drawerItemIcon = drawerItemIcon;
	}

	public String getDrawerItemName() {
		return drawerItemName;
	}

	public void setDrawerItemName(String drawerItemName) {
		this.drawerItemName = drawerItemName;
	}

}
