/*
 * Connects ModifyChatFragment's five fields to views in its layout. It routes taps on the toolbar
 * back button and on the right-hand text to onViewClicked, which tells them apart by view id. The
 * two clickable views are also kept here so that unbind can detach their listeners after nulling
 * the fields; a second unbind throws.
 */
package com.norvira.robotgameandroid.ui.game.train;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class ModifyChatFragment_ViewBinding implements Unbinder {
  private ModifyChatFragment target;

  private View flToolbarLeftButtonView;

  private View tvTextRightView;

  public ModifyChatFragment_ViewBinding(final ModifyChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, and its message names the field and
    // method given in this text.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    flToolbarLeftButtonView = view;
    // Taps on debounced views that arrive before the re-enable posted after the last handled tap
    // are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_right, "field 'tvTextRight' and method 'onViewClicked'");
    target.tvTextRight = Utils.castView(view, R.id.tv_text_right, "field 'tvTextRight'", TextView.class);
    tvTextRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", EditText.class);
    target.etAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'etAnswer'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    target.tvTextRight = null;
    target.etQuestion = null;
    target.etAnswer = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold.
    flToolbarLeftButtonView.setOnClickListener(null);
    flToolbarLeftButtonView = null;
    tvTextRightView.setOnClickListener(null);
    tvTextRightView = null;
  }
}
