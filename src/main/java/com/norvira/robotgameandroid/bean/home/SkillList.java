package com.norvira.robotgameandroid.bean.home;

import java.util.List;

/**
 * 技能列表（item.SkillListItem 所持有的类型）: the skills shown on the skill home page, which are
 * the app's main functions (FunctionBean); null when the server sent none.
 */
public class SkillList {

    private List<FunctionBean.MainFuncsBean> homePageSkills;

    public SkillList(List<FunctionBean.MainFuncsBean> homePageSkills) {
        this.homePageSkills = homePageSkills;
    }

    public List<FunctionBean.MainFuncsBean> getHomePageSkills() {
        return homePageSkills;
    }
}
