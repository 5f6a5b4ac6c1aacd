/*
 * Binds PrivateZoneFragment's tab strip and view pager on top of the base resource bindings, which
 * the superclass constructor sets up first. unbind clears these two fields and then hands off to
 * the base unbind.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.star;

import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.find.robot.view.base.BaseResourceFragment_ViewBinding;
import com.mcxtzhang.swipemenulib.CstViewPager;

public class PrivateZoneFragment_ViewBinding extends BaseResourceFragment_ViewBinding {
    private PrivateZoneFragment target7;

    public PrivateZoneFragment_ViewBinding(PrivateZoneFragment target7, View source) {
        super(target7, source);
        this.target7 = target7;

        target7.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", CommonTabLayout.class);
        target7.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CstViewPager.class);
    }

    @Override
    public void unbind() {
        PrivateZoneFragment target7 = this.target7;
        // A second call throws here, so the superclass unbind is reached only once.
        if (target7 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target7 = null;

        target7.mIndicator = null;
        target7.mViewPager = null;

        super.unbind();
    }
}
