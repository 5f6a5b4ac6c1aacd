package com.norvira.robotgameandroid.bean.account;

/**
 * 微信登录 / 微信安全绑定接口返回的数据（其内容目前没有被读取）
 */
public class WxLoginInfo {
}
