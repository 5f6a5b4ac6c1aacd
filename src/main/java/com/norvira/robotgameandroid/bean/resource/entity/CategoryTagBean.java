/*
 * Realm-stored tag record keyed by a string, holding two separate TagEntity lists, subTag and
 * topTag, each replaced as a whole by its setter.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 *
 * 类别标签bean
 */
public class CategoryTagBean extends RealmObject {

	/**
	 * The class has no getter or setter for this key.
	 */
	@PrimaryKey
	private String resDbKey;

	private RealmList<TagEntity> subTag;
	private RealmList<TagEntity> topTag;

	public RealmList<TagEntity> getSubTag() {
		return subTag;
	}

	public void setSubTag(RealmList<TagEntity> subTag) {
		this.subTag = subTag;
	}

	public RealmList<TagEntity> getTopTag() {
		return topTag;
	}

	public void setTopTag(RealmList<TagEntity> topTag) {
		this.topTag = topTag;
	}


}
