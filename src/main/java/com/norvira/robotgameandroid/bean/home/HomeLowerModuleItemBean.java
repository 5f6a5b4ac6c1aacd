/*
 * Gives lower home-module items their own type; each constructor passes its arguments unchanged to
 * IconNameBean.
 */
package com.norvira.robotgameandroid.bean.home;

import com.norvira.robotgameandroid.bean.base.IconNameBean;

public class HomeLowerModuleItemBean extends IconNameBean {

    public HomeLowerModuleItemBean(int iconRes, String itemName) {
        super(iconRes, itemName);
    }

    public HomeLowerModuleItemBean(int iconRes, String itemName, int nameStringID) {
        super(iconRes, itemName, nameStringID);
    }
}
