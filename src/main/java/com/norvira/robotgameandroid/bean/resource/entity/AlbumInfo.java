/*
 * Realm-stored album details keyed by the int albumId, holding category, name, image URL,
 * description, language, a star flag and media figures. mediaCount and mediaSize are Strings, so
 * any arithmetic on them needs parsing first. serier is a String here, whereas AlbumEntity and
 * BannerEntity keep it as an int, so a value copied between them needs converting.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 专辑信息
 */
public class AlbumInfo extends RealmObject {

	/**
	 * As the primary key, Realm allows at most one AlbumInfo per albumId; AlbumBean holds one of
	 * these as its albumInfo.
	 */
	@PrimaryKey
	private int albumId;

	private int categoryId;
	private String name;
	private String serier;
	private String imgUrl;
	private String mediaCount;
	private String description;
	private String mediaSize;

	private boolean star;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMediaCount() {
		return mediaCount;
	}

	public void setMediaCount(String mediaCount) {
		this.mediaCount = mediaCount;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getSerier() {
		return serier;
	}

	public void setSerier(String serier) {
		this.serier = serier;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public boolean isStar() {
		return star;
	}

	public void setStar(boolean star) {
		this.star = star;
	}

	public String getMediaSize() {
		return mediaSize;
	}

	public void setMediaSize(String mediaSize) {
		this.mediaSize = mediaSize;
	}
}
