/*
 * Group header of the guide list, holding a group name and an image address in public fields.
 */
package com.norvira.robotgameandroid.bean.home.guide;

import com.norvira.robotgameandroid.bean.base.CommonGroup;

public class GuideGroup extends CommonGroup {

    public String groupName;
    public String imgUrl;

    public GuideGroup(String groupName, String imgUrl) {
        this.groupName = groupName;
        this.imgUrl = imgUrl;
    }
}
