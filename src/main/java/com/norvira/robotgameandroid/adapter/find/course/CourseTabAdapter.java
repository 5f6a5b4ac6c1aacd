/*
 * Binds the days of the course calendar as tabs, greying locked days and giving the selected one a
 * background. The selection is a single data index held here; changing it rebinds every tab so the
 * old highlight clears.
 */
package com.norvira.robotgameandroid.adapter.find.course;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.find.course.CourseConst;
import com.norvira.robotgameandroid.bean.find.course.CourseSchedule;

import java.util.List;

/**
 * The days of the course calendar, one tab each (week day above the date). The selected day is
 * highlighted; locked days are greyed.
 */
public class CourseTabAdapter extends BaseQuickAdapter<CourseSchedule, BaseViewHolder> {
    /**
     * A data index, not an adapter position; 0 by default, so the first day starts selected.
     */
    private int selectedPosition;

    public CourseTabAdapter(List<CourseSchedule> data) {
        super(R.layout.find_item_course_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSchedule item) {
        helper.setText(R.id.tv_course_week, item.getWeek());
        helper.setText(R.id.tv_course_day, item.getDay());
        // Locked days get the dimmer colour on both week and date.
        int textColor = mContext.getResources().getColor(item.getStatus() == CourseConst.LOCKED
                ? R.color.common_text_color_two_a8 : R.color.common_text_color_one);
        helper.setTextColor(R.id.tv_course_week, textColor);
        helper.setTextColor(R.id.tv_course_day, textColor);
        // The adapter position minus the header count gives the data index; with one header, the
        // third day sits at adapter position 3, index 2, and is selected when selectedPosition is
        // 2.
        boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == selectedPosition;
        // A resource of 0 removes the background left on a recycled tab.
        helper.getView(R.id.ll_course_tab).setBackgroundResource(selected
                ? R.drawable.shape_small_solid_corner : 0);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the old and the new tab change.
        notifyDataSetChanged();
    }
}
