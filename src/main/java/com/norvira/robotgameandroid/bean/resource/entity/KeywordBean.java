package com.norvira.robotgameandroid.bean.resource.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索关键词：服务器返回的热词（name、resultCount），也作为搜索历史由 LitePal 本地保存
 */
public class KeywordBean extends LitePalSupport {

    private String name;//关键词的名字
    private int resultCount;//关键词下的资源个数

    /**
     * LitePal builds the rows it reads with this constructor.
     */
    public KeywordBean() {
    }

    public KeywordBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
