/*
 * Attaches the views of a TrainFragment layout to the fragment's fields and sends clicks on three
 * of them to its onViewClicked(View). unbind undoes all of this. The constructor looks up each
 * required id in the source view, casts it and stores it on the target. It also keeps the three
 * clickable views in its own fields so their listeners can still be removed after the target
 * fields are cleared. unbind may run only once, because it nulls target and a second call throws.
 */
package com.norvira.robotgameandroid.ui.game.train;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class TrainFragment_ViewBinding implements Unbinder {
  private TrainFragment target;

  /**
   * These three views are held here, apart from the target's fields, because unbind nulls the
   * target fields before it removes the listeners.
   */
  private View flToolbarLeftButtonView;

  private View btnSendView;

  private View flToolbarRightButtonView;

  /**
   * Each lookup fails with an exception that names the field if the id is missing from source or
   * the view has the wrong type, so a layout change that drops an id fails here at bind time.
   */
  public TrainFragment_ViewBinding(final TrainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    flToolbarLeftButtonView = view;
    // The debouncing listener collapses rapid repeat clicks into one, so a double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share one handler, which gets the clicked view so it can tell
        // them apart by id.
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvDialogue = Utils.findRequiredViewAsType(source, R.id.rv_dialogue, "field 'rvDialogue'", RecyclerView.class);
    target.etSendMessage = Utils.findRequiredViewAsType(source, R.id.et_send_message, "field 'etSendMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_right_button, "field 'flToolbarRightButton' and method 'onViewClicked'");
    target.flToolbarRightButton = Utils.castView(view, R.id.fl_toolbar_right_button, "field 'flToolbarRightButton'", FrameLayout.class);
    flToolbarRightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after this.target is
    // nulled; a null this.target means unbind has already run.
    TrainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    target.rvDialogue = null;
    target.etSendMessage = null;
    target.btnSend = null;
    target.ivRightImg = null;
    target.flToolbarRightButton = null;
    target.bottomView = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the fragment, so
    // the views no longer keep it reachable.
    flToolbarLeftButtonView.setOnClickListener(null);
    flToolbarLeftButtonView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    flToolbarRightButtonView.setOnClickListener(null);
    flToolbarRightButtonView = null;
  }
}
