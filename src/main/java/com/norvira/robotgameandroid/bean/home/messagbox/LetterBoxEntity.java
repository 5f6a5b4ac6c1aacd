/*
 * Letter box state: whether an unread letter exists, plus the list of mail message prompts.
 */
package com.norvira.robotgameandroid.bean.home.messagbox;

import com.norvira.robotgameandroid.bean.home.messagbox.me.MailMessageBean;

import java.util.List;

public class LetterBoxEntity {

    //是否有消息未读
    private boolean hasNewLetter;

    //消息信息
    private List<MailMessageBean> prompts;

    public boolean isHasNewLetter() {
        return hasNewLetter;
    }

    public void setHasNewLetter(boolean hasNewLetter) {
        this.hasNewLetter = hasNewLetter;
    }

    public List<MailMessageBean> getPrompts() {
        return prompts;
    }

    public void setPrompts(List<MailMessageBean> prompts) {
        this.prompts = prompts;
    }
}
