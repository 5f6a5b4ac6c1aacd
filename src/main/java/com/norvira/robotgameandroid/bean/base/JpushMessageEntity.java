/*
 * Read-only holder for the parsed push extras; all three fields are strings, so audit is compared
 * as text, not as a number.
 */
package com.norvira.robotgameandroid.bean.base;

/**
 * 极光推送自定义消息的附加字段（EXTRA_EXTRA 中的 JSON）：pushType 为推送类别，type 为绑定
 * 相关的消息类型，audit 为审核结果（"1" 为同意）
 */
public class JpushMessageEntity {

    private String pushType;
    private String type;
    private String audit;

    public String getPushType() {
        return pushType;
    }

    public String getType() {
        return type;
    }

    public String getAudit() {
        return audit;
    }
}
