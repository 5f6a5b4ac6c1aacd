/*
 * Data-less list row whose only role is to report item type 11, apart from PersonalItem's 10.
 */
package com.norvira.robotgameandroid.bean.personal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PersonalEmptyItem implements MultiItemEntity {

	@Override
	public int getItemType() {
		return 11;
	}
}
