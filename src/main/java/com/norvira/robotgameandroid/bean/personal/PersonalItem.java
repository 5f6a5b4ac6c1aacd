/*
 * One entry in a multi-type personal list: an icon resource, a name held as an int, a Class to
 * open, and whether to draw a bottom line, all fixed by the constructor and changeable through
 * setters.
 */
package com.norvira.robotgameandroid.bean.personal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PersonalItem implements MultiItemEntity {

	private int iconRes;
	private int itemName;
	private Class fragmentName;
	private boolean bottomLine;

	public PersonalItem(int iconRes, int itemName, Class fragmentName, boolean bottomLine) {
		this.iconRes = iconRes;
		this.itemName = itemName;
		this.fragmentName = fragmentName;
		this.bottomLine = bottomLine;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public int getItemName() {
		return itemName;
	}

	public void setItemName(int itemName) {
		this.itemName = itemName;
	}

	public Class getFragmentName() {
		return fragmentName;
	}

	public void setFragmentName(Class fragmentName) {
		this.fragmentName = fragmentName;
	}

	public boolean isBottomLine() {
		return bottomLine;
	}

	public void setBottomLine(boolean bottomLine) {
		this.bottomLine = bottomLine;
	}

	@Override
	public int getItemType() {
		// Always 10, so an adapter can tell these rows apart from PersonalEmptyItem rows, which
		// report 11.
		return 10;
	}
}
