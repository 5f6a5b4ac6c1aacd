/*
 * Attaches the list fragment's left toolbar button, title and recycler view by id, and sends
 * debounced clicks on the button to onViewClicked(). unbind clears these fields and removes the
 * listener, and throws if it is called a second time.
 */
package com.norvira.robotgameandroid.ui.game.train;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class TrainRecordListFragment_ViewBinding implements Unbinder {
  private TrainRecordListFragment target;

  private View flToolbarLeftButtonView;

  public TrainRecordListFragment_ViewBinding(final TrainRecordListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    flToolbarLeftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target's handler takes no arguments, because only one view is clickable here.
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrainRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    target.rvRecord = null;

    // The listener is removed through the view kept in this class, since the target's field was
    // already nulled just above.
    flToolbarLeftButtonView.setOnClickListener(null);
    flToolbarLeftButtonView = null;
  }
}
