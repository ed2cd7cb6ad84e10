/*
 * Holds a category's id and name, each set through its own setter and not checked.
 */
package com.nd.commplatform.entry;

/**
 * A category of an app's products.
 */
public class NdCateInfo {
	String categoryId;
	String categoryName;

	public final void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public final void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
