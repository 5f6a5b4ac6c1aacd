/*
 * Child row of the guide list, holding one image address for a multi-item adapter.
 */
package com.norvira.robotgameandroid.bean.home.guide;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GuideChild implements MultiItemEntity {

    public String guideImg;

    public GuideChild(String guideImg) {
        this.guideImg = guideImg;
    }

    public String getGuideImg() {
        return guideImg;
    }

    /**
     * Every child reports the same type 1, so all children share one view type in the adapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
