/*
 * Connects GameMainFragment's four annotated view fields to the views found in a given root and
 * clears them again on unbind.
 */
package com.norvira.robotgameandroid.ui.game;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class GameMainFragment_ViewBinding implements Unbinder {
  private GameMainFragment target;

  /**
   * Each lookup finds the view by id and casts it to the field's type; Butter Knife's required
   * lookup throws when the id is absent, naming the field in the message.
   */
  public GameMainFragment_ViewBinding(GameMainFragment target, View source) {
    this.target = target;

    target.rvGameMain = Utils.findRequiredViewAsType(source, R.id.cl_game_main, "field \'rvGameMain\'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'mToolbar\'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field \'tvTitle\'", TextView.class);
    target.mLeftFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_toolbar_left_button, "field \'mLeftFrameLayout\'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GameMainFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGameMain = null;
    target.mToolbar = null;
    target.tvTitle = null;
    target.mLeftFrameLayout = null;
  }
}
