/*
 * Abstract base shared by the home list entries; each subclass supplies its own getItemType code.
 */
package com.norvira.robotgameandroid.bean.home.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class SkillItem implements MultiItemEntity{

    public SkillItem() {
    }
}
