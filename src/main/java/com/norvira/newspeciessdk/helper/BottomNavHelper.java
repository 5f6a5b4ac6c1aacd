package com.norvira.newspeciessdk.helper;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * BottomNavigationView辅助类
 */

public class BottomNavHelper {

    /**
     * Turns off shifting mode: every item keeps its label and the items do not move sideways when
     * one is selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
