/*
 * Course card for the discover course list. It inflates find_course_task_card into itself, reads
 * an optional button color attribute, and shows a take-course button in either a completed or a
 * to-do style. The card intercepts every touch, so its child views, the button included, never
 * receive events.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.norvira.robotgameandroid.R;

/**
 * @desc 发现-课程列表中, 每个课程卡片
 *
 **/
public class CourseCardView extends FrameLayout {
    private View rootView;
    private SuperButton takeCourseButton;
    private TextView courseNameView;
    private ImageView backgroundView;
    private int buttonColor;
    /**
     * Field initializers run after the FrameLayout constructor returns and before initView, so
     * this color is ready when initView falls back to it.
     */
    private int defaultColor = getResources().getColor(R.color.am_course_view_button);

    public CourseCardView(Context context) {
        this(context, null);
    }

    public CourseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 页面初始化
     *
     * @param context      {@link Context}
     * @param attrs        {@link AttributeSet}
     * @param defStyleAttr {@link Integer}
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        rootView = LayoutInflater.from(context).inflate(R.layout.find_course_task_card, this);
        takeCourseButton = rootView.findViewById(R.id.btn_take_course);
        courseNameView = rootView.findViewById(R.id.tv_course_name);
        backgroundView = rootView.findViewById(R.id.iv_course_bg);
        // Without ccv_buttonColor the button keeps defaultColor.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CourseCardView);
        buttonColor = defaultColor;
        if (typedArray.hasValue(R.styleable.CourseCardView_ccv_buttonColor)) {
            buttonColor = typedArray.getColor(R.styleable.CourseCardView_ccv_buttonColor, defaultColor);
        }
        typedArray.recycle();
        // The button is disabled and starts in the not-completed style.
        takeCourseButton.setEnabled(false);
        setCompleted(false);
    }

    /**
     * 设置课程名称
     */
    public void setCourseName(String courseName) {
        // The view is null only if the layout lacks tv_course_name, and the call is then ignored.
        if (courseNameView != null) {
            courseNameView.setText(courseName);
        }
    }

    /**
     * 设置该课程是否已完成
     */
    public void setCompleted(boolean completed) {
        // Without the button there is nothing to restyle, so the call returns early.
        if (takeCourseButton == null) {
            return;
        }
        // Completed: text in buttonColor, the solid colour is transparent, and the stroke gets
        // buttonColor. Not completed: white text, with buttonColor as the solid colour.
        if (completed) {
            takeCourseButton.setTextColor(buttonColor);
            takeCourseButton.setText("已完成");
            takeCourseButton.setShapeSolidColor(getResources().getColor(R.color.transparent));
            takeCourseButton.setShapeStrokeColor(buttonColor).setShapeStrokeWidth(1).setUseShape();
        } else {
            takeCourseButton.setTextColor(getResources().getColor(R.color.white));
            takeCourseButton.setText("去完成");
            takeCourseButton.setShapeSolidColor(buttonColor).setUseShape();
        }
    }

    /**
     * Exposes the background image view so callers can load a picture into it.
     */
    public ImageView getIvCourseBg() {
        return backgroundView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 此处为了禁止事件继续由子控件传递，直接拦截不做任何处理即可
        return true;
    }


}
