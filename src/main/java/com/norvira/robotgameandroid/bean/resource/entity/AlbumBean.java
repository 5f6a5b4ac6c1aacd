/*
 * Realm-stored album record keyed by a string that pairs one AlbumInfo with its list of Media;
 * each setter replaces the nested object or the whole list.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AlbumBean extends RealmObject {

	/**
	 * A string key, unlike AlbumInfo, which is keyed by its int albumId.
	 */
	@PrimaryKey
	private String resDbKey;

	/**
	 *
	 *  专辑内容
	 */
	private AlbumInfo albumInfo;

	private RealmList<Media> medias;

	public AlbumInfo getAlbumInfo() {
		return albumInfo;
	}


	public RealmList<Media> getMedias() {
		return medias;
	}

	public void setMedias(RealmList<Media> medias) {
		this.medias = medias;
	}


	public void setAlbumInfo(AlbumInfo albumInfo) {
		this.albumInfo = albumInfo;
	}
}
