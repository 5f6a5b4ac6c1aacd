package com.norvira.robotgameandroid.bean.home;

/**
 * 技能列表（仅作为 item.SkillListItem 所持有的类型）
 */
public class SkillList {
}
