/*
 * Realm-stored album summary with category and album ids, name, image URL, description, language,
 * sort order and a star flag, each read and written through plain getters and setters. Unlike
 * AlbumInfo it declares no primary key, so Realm does not stop two rows from sharing one albumId.
 * Its serier is an int, while AlbumInfo keeps serier as a String.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class AlbumEntity extends RealmObject {


	/**
	 * categoryId : 3375
	 * albumId : 1247
	 * name : 【知识百科】了解十万个为什么
	 * serier : 0
	 * order : 0
	 */

	private int categoryId;
	private int albumId;
	private String name;
	// not persisted in Realm
	@Ignore
	private int serier;
	private int order;
	private String imgUrl;
	private String description;
	/**
	 * "lang": "conventional"
	 */
	private String lang;
	private boolean star;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getSerier() {
		return serier;
	}

	public void setSerier(int serier) {
		this.serier = serier;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAlbumId() {
		return albumId;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isStar() {
		return star;
	}

	public void setStar(boolean star) {
		this.star = star;
	}
}
