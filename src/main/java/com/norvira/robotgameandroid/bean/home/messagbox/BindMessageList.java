/*
 * Wrapper holding a list of binding messages, which stays null until setMessages is called.
 */
package com.norvira.robotgameandroid.bean.home.messagbox;

import java.util.List;

public class BindMessageList {

    private List<BindMessageBean> messages;

    public List<BindMessageBean> getMessages() {
        return messages;
    }

    public void setMessages(List<BindMessageBean> messages) {
        this.messages = messages;
    }
}
