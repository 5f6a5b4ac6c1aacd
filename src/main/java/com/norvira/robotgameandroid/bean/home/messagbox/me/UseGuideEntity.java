/*
 * Realm-stored record that holds a list of HelpEntity entries under a string primary key, so one
 * set of guide entries is saved and looked up per key.
 */
package com.norvira.robotgameandroid.bean.home.messagbox.me;

import com.norvira.robotgameandroid.bean.home.guide.HelpEntity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 使用指南
 */

public class UseGuideEntity extends RealmObject {
	@PrimaryKey
	private String resDbKey;

	private RealmList<HelpEntity>helps;

	public String getResDbKey() {
		return resDbKey;
	}

	public void setResDbKey(String resDbKey) {
		this.resDbKey = resDbKey;
	}

	public RealmList<HelpEntity> getHelps() {
		return helps;
	}

	public void setHelps(RealmList<HelpEntity> helps) {
		this.helps = helps;
	}
}
