/*
 * Data holder for one binding message between a user and a device administrator, with ids, phone
 * number, aliases, the device id, numeric action type and status codes, and creation and update
 * times kept as strings. Fields start at 0 or null and are filled through setters.
 */
package com.norvira.robotgameandroid.bean.home.messagbox;

public class BindMessageBean {

    private int id;//消息id

    /**
     * Phone number kept as a String, so leading zeros or a plus sign are kept as given.
     */
    private String phoneNum;
    private String userAlias;//用户别名

    private String adminUser;//管理员账号

    private String adminAlias;//管理员别名

    private String deviceId;//设备id

    /**
     * Numeric code whose meaning is set outside this class.
     */
    private int actionType;//操作类型

    private int msgStatus;//消息状态

    private int robotUserId;//用户ID

    /**
     * Kept as text as received, with no date parsing here.
     */
    private String createtime;//创建时间

    private String updatetime;//更新时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public String getAdminAlias() {
        return adminAlias;
    }

    public void setAdminAlias(String adminAlias) {
        this.adminAlias = adminAlias;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getRobotUserId() {
        return robotUserId;
    }

    public void setRobotUserId(int robotUserId) {
        this.robotUserId = robotUserId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Quotes each string field and prints numbers bare; a message with id 3 and nothing else set
     * prints as BindMessageBean{id=3, phoneNum='null', ..., actionType=0, msgStatus=0,
     * robotUserId=0, ...}.
     */
    @Override
    public String toString() {
        return "BindMessageBean{" +
                "id=" + id +
                ", phoneNum='" + phoneNum + '\'' +
                ", userAlias='" + userAlias + '\'' +
                ", adminUser='" + adminUser + '\'' +
                ", adminAlias='" + adminAlias + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", actionType=" + actionType +
                ", msgStatus=" + msgStatus +
                ", robotUserId=" + robotUserId +
                ", createtime='" + createtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                '}';
    }
}
