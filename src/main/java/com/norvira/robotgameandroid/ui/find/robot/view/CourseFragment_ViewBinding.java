/*
 * Binds CourseFragment's six annotated view fields to views looked up by id in the inflated
 * layout, after the base binding has handled the inherited fields, and unbind sets them back to
 * null. Each lookup is required and typed, so a missing id or a view of the wrong type fails at
 * bind time. unbind works once: target is cleared on the first call, so a second call throws.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment_ViewBinding;
import com.norvira.robotgameandroid.widget.CourseCardView;

public class CourseFragment_ViewBinding extends BaseResourceFragment_ViewBinding {
    private CourseFragment target;

    public CourseFragment_ViewBinding(CourseFragment target, View source) {
        // The super constructor runs first, so the base class's fields are bound before this
        // class's own fields.
        super(target, source);
        this.target = target;

        target.mYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mYearMonth'", SuperTextView.class);
        target.mRecyclerViewTab = Utils.findRequiredViewAsType(source, R.id.recycler_view_tab, "field 'mRecyclerViewTab'", RecyclerView.class);
        target.mCardAm = Utils.findRequiredViewAsType(source, R.id.card_am, "field 'mCardAm'", CourseCardView.class);
        target.mCardPm = Utils.findRequiredViewAsType(source, R.id.card_pm, "field 'mCardPm'", CourseCardView.class);
        target.mTvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'mTvCourseDesc'", TextView.class);
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This class's fields are cleared before super.unbind, which is the reverse of the binding
        // order.
        this.target = null;

        target.mYearMonth = null;
        target.mRecyclerViewTab = null;
        target.mCardAm = null;
        target.mCardPm = null;
        target.mTvCourseDesc = null;
        target.mClContent = null;

        super.unbind();
    }
}
