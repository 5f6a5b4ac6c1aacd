/*
 * Realm-stored banner that points at an album through categoryId and albumId, with a name, image
 * URL, language and order; it declares no primary key, and serier lives only on the Java object.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class BannerEntity extends RealmObject {

	/**
	 * Builds a debug string from name, albumId, categoryId and imgUrl only, leaving out order,
	 * lang and serier; e.g. name Alice, albumId 50, categoryId 1878 and imgUrl u give
	 * BannerEntity{ name='Alice', albumId=50 categoryId=1878, imgUrl='u}.
	 */
	@Override
	public String toString() {
		return "BannerEntity{" +
				" name='" + name + '\'' +
				", albumId=" + albumId +
				" categoryId=" + categoryId +
				", imgUrl='" + imgUrl +
				'}';
	}

	/**
	 * categoryId : 1878
	 * albumId : 50
	 * name : Alice in WonderLand
	 * serier : 1
	 * lang : enUS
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
	/**
	 * "lang": "conventional"
	 */
	private String lang;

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

}
