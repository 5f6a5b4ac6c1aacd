/*
 * Connects BabyAchievementFragment's two view fields and its back-click handler to views found
 * under a root view, and undoes that in unbind. The constructor fails if either id is missing or
 * has the wrong view type. Clicks on the back button reach onViewClicked through a debouncing
 * listener. unbind may run only once.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class BabyAchievementFragment_ViewBinding implements Unbinder {
  private BabyAchievementFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's fields are cleared.
   */
  private View backButton;

  public BabyAchievementFragment_ViewBinding(final BabyAchievementFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onViewClicked'");
    // The same view found for the click listener is also cast and stored as the fragment's
    // llTitleBack field.
    target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BabyAchievementFragment target = this.target;
    // A second unbind finds target already null and throws, so the listener is detached exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleBack = null;
    target.toolbarTitle = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
