/*
 * Describes the home page's main functions: a list of MainFuncsBean, each pairing a function key
 * that picks the behaviour with a display name and an icon.
 */
package com.norvira.robotgameandroid.bean.home;

import java.util.List;

/**
 * 首页主功能列表
 */
public class FunctionBean {

    /**
     * Stays null, not empty, unless the data supplies a list, so callers check before iterating.
     */
    private List<MainFuncsBean> mainFuncs;

    public List<MainFuncsBean> getMainFuncs() {
        return mainFuncs;
    }

    /**
     * 一个主功能：function 为功能标识（如 "voiceCommand"、"message"），name 与 icon 用于展示
     */
    public static class MainFuncsBean {

        private String function;
        private String name;
        private String icon;

        public String getFunction() {
            return function;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
