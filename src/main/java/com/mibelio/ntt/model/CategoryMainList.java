/*
 * Wraps a list of CategoryMain entries for Gson; the list starts empty, so a new instance has no
 * null categories until a setter replaces it.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CategoryMainList {
	@Expose
	private List<CategoryMain> categories=new ArrayList<CategoryMain>();

	public List<CategoryMain> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoryMain> categories) {
		this.categories = categories;
	}
}
