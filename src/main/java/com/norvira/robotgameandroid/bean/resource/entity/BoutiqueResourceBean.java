/*
 * Realm-stored page of albums keyed by a string: the AlbumEntity list plus lastId, the id of the
 * last album, and has_more, which records whether more albums remain beyond this page.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BoutiqueResourceBean extends RealmObject {

	@PrimaryKey
	private String resDbKey;
	/**
	 * albums	专辑的列表
	 * 		name String 专辑名称
	 * 		lang String 指定语言，有中文和英文。（中文：cn）
	 * 		categoryId Number 所属类别Id
	 * 		albumId Number 专辑ID
	 */

	/**
	 * lastId	最后一个专辑的ID
	 */
	private int lastId;

	/**
	 * has_more	是否还有更多的
	 */
	private boolean has_more;


	private RealmList<AlbumEntity> albums;

	public String getResDbKey() {
		return resDbKey;
	}

	public void setResDbKey(String resDbKey) {
		this.resDbKey = resDbKey;
	}

	public int getLastId() {
		return lastId;
	}

	public void setLastId(int lastId) {
		this.lastId = lastId;
	}

	/**
	 * Reads has_more; the matching setter keeps the underscored name setHas_more.
	 */
	public boolean isHasMore() {
		return has_more;
	}

	public void setHas_more(boolean has_more) {
		this.has_more = has_more;
	}

	public RealmList<AlbumEntity> getAlbums() {
		return albums;
	}

	public void setAlbums(RealmList<AlbumEntity> albums) {
		this.albums = albums;
	}
}
