/*
 * Read-only reply holder whose single nested object carries the bound WeChat nickname.
 */
package com.norvira.robotgameandroid.bean.account;

/**
 * 微信绑定状态：wechat_bind 为空表示未绑定微信
 */
public class WxBindStatus {

    private WeChatBind wechat_bind;

    public WeChatBind getWechat_bind() {
        return wechat_bind;
    }

    /**
     * 已绑定的微信账号
     */
    public static class WeChatBind {

        /**
         * The only value kept from a binding.
         */
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
