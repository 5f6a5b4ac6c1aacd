/*
 * Wraps one SkillList as a home list entry reported as type 203.
 */
package com.norvira.robotgameandroid.bean.home.item;

import com.norvira.robotgameandroid.bean.home.SkillList;

/**
 * 技能查询功能
 */

public class SkillListItem extends SkillItem{

    private SkillList mSkillList;

    public SkillListItem(SkillList skillList) {
        super();
        this.mSkillList = skillList;
    }

    public SkillList getSkillList() {
        return mSkillList;
    }

    public void setSkillList(SkillList skillList) {
        this.mSkillList = skillList;
    }

    @Override
    public int getItemType() {
        // Code 203 sits beside 202 for voice lists and 204 for device status, and all three share
        // the SkillItem base.
        return 203;
    }
}
