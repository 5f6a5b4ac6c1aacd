/*
 * Each package stays a Gson JsonObject tree, so its fields need no bean class and none are
 * dropped.
 */
package com.norvira.robotgameandroid.bean.factory;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 工厂固件升级信息：待升级的安装包列表。每个安装包保留服务器下发的原始 JSON，
 * 以便原样转发给机器人。
 */
public class FirmwareUpgradeBean {

    private List<JsonObject> upgradePacakges;

    public List<JsonObject> getUpgradePacakges() {
        return upgradePacakges;
    }
}
