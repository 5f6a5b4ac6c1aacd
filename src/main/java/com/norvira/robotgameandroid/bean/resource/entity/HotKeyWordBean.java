/*
 * Plain holder, not a Realm object, for a list of KeywordBean hot keywords, read and replaced as a
 * whole list.
 */
package com.norvira.robotgameandroid.bean.resource.entity;

import java.util.List;

public class HotKeyWordBean {

	/**
	 * name	关键词的名字
	 * resultCount	关键词下的资源个数
	 */

	private List<KeywordBean> keywords;

	public List<KeywordBean> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<KeywordBean> keywords) {
		this.keywords = keywords;
	}
}
