/*
 * Wraps one MailMessageBean as a row for a multi-type list adapter and picks the row layout from
 * the message's own fields.
 */
package com.norvira.robotgameandroid.bean.home.messagbox.me;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyMailListItem implements MultiItemEntity {

	private MailMessageBean mailMessageBean;

	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public MyMailListItem(MailMessageBean mailMessageBean) {
		this.mailMessageBean = mailMessageBean;
	}

	public MailMessageBean getMailMessageBean() {
		return mailMessageBean;
	}

	@Override
	public int getItemType() {
		// subType 1 or msgType 0 yields TYPE_MAIL_BIND (3); anything else, e.g. subType 2 with
		// msgType 1, yields TYPE_MAIL_TEXT (4).
		if (mailMessageBean.getSubType() == 1 || mailMessageBean.getMsgType() == 0) {
			return MeItemType.TYPE_MAIL_BIND;
		}
		else {
			return MeItemType.TYPE_MAIL_TEXT;
		}
	}
}
