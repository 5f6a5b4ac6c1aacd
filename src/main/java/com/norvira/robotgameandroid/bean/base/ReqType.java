/*
 * Request kinds for loading a list: first load, refresh, or more.
 */
package com.norvira.robotgameandroid.bean.base;

/**
 * 加载更多类型定义
 */
public enum ReqType {
    INIT,
    REFRESH,
    MORE,
}
