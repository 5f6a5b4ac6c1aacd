/*
 * Fills SkillMainFragment's seven annotated view fields from the inflated layout and routes clicks
 * on the left toolbar button to onViewClicked. The constructor throws if any id is missing or has
 * the wrong view type. unbind clears every field and the click listener and can be called only
 * once; a second call throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.skill.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class SkillMainFragment_ViewBinding implements Unbinder {
  private SkillMainFragment target;

  private View leftButtonView;

  public SkillMainFragment_ViewBinding(final SkillMainFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup checks both that the view exists and that it is of the requested class,
    // failing with the quoted field name in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_skill_footer, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'content'", ConstraintLayout.class);
    target.mLlToolContent = Utils.findRequiredViewAsType(source, R.id.ll_tool_content, "field 'mLlToolContent'", LinearLayout.class);
    target.mIvRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'mIvRedPoint'", ImageView.class);
    // The left button is first looked up without a type, so the same view can be cast into the
    // field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton' and method 'onViewClicked'");
    target.mFlToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'mFlToolbarLeftButton'", FrameLayout.class);
    leftButtonView = view;
    // Debounced, so a rapid second tap does not open the message page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SkillMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call hit the null check above and
    // throw.
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.content = null;
    target.mLlToolContent = null;
    target.mIvRedPoint = null;
    target.mFlToolbarLeftButton = null;
    target.mToolbarTitle = null;

    // The saved button reference is needed here because the fragment's own field has already been
    // set to null.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
