/*
 * Plain holder of category fields: all are public strings, with no constructor, filled by direct
 * assignment.
 */
package com.app.bayhass1.bean;

public class CategoryBean {

	public String cat_ID;

	public String cat_name;

	public String category_nicename;

	public String category_parent;

	public String category_description;

	public String category_count;

	public String term_id;

	public String name;

	public String slug;

	public String term_group;

	public String term_taxonomy_id;

	public String taxonomy;

	public String description;

	public String parent;

	public String count;

	public String filter;

	/**
	 * Returns only name, so any text built from the bean shows name, or null if it is unset.
	 */
	@Override
	public String toString() {
		return name;

	}

}
