/*
 * Icon and name item for the home module grid, with no state of its own beyond IconNameBean.
 */
package com.norvira.robotgameandroid.bean.home;

import com.norvira.robotgameandroid.bean.base.IconNameBean;

public class HomeModuleItemBean extends IconNameBean {

    public HomeModuleItemBean(int iconResId, String name) {
        super(iconResId, name);
    }

    /**
     * Passes the id first and the icon resource last, the reverse order from the two-argument
     * form.
     */
    public HomeModuleItemBean(int id, String name, int iconResId) {
        super(id, name, iconResId);
    }
}
