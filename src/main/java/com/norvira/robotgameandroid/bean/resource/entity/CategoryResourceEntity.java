/*
 * Realm-stored content category keyed by categoryId, with a display name, an image URL and an int
 * order, all set and read through plain accessors.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CategoryResourceEntity extends RealmObject {

	/**
	 * categoryId : 3304
	 * categoryName : 儿歌速递
	 * order : 0
	 */

	@PrimaryKey
	private int categoryId;
	private String categoryName;
	private String imgUrl;
	/**
	 * Sort value held as an int; this class applies no ordering itself.
	 */
	private int order;



	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}


}
