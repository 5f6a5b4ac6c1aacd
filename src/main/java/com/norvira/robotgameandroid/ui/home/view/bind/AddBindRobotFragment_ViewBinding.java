/*
 * Connects AddBindRobotFragment's annotated fields to the views of its inflated layout and sends
 * clicks on the back button, the scan button and the bind button to onViewClicked. The constructor
 * does all lookups and listener setup once. unbind reverses this and may run only once. The three
 * clickable views are kept in their own fields, so their listeners can still be cleared after the
 * fragment's fields are set to null.
 */
package com.norvira.robotgameandroid.ui.home.view.bind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class AddBindRobotFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private AddBindRobotFragment target;

  /**
   * viewLeftButton, viewRightButton and viewStartBind are kept only so unbind can remove their
   * click listeners.
   */
  private View viewLeftButton;

  private View viewRightButton;

  private View viewStartBind;

  public AddBindRobotFragment_ViewBinding(final AddBindRobotFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout, and the description string names the
    // field and method in that error. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    viewLeftButton = view;
    // Each debounced listener forwards to the single onViewClicked, which tells the buttons apart
    // by view id. A second tap in quick succession is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the right-side image get no listener, so only the field is set.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_right_button, "field 'flToolbarRightButton' and method 'onViewClicked'");
    target.flToolbarRightButton = Utils.castView(view, R.id.fl_toolbar_right_button, "field 'flToolbarRightButton'", FrameLayout.class);
    viewRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtRobotId = Utils.findRequiredViewAsType(source, R.id.edt_robot_id, "field 'edtRobotId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_start_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_start_bind, "field 'btnBind'", Button.class);
    viewStartBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBindRobotFragment target = this.target;
    // A second unbind fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first. The listeners are then removed through the views
    // saved in this object.
    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    target.ivRightImg = null;
    target.flToolbarRightButton = null;
    target.edtRobotId = null;
    target.btnBind = null;

    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewRightButton.setOnClickListener(null);
    viewRightButton = null;
    viewStartBind.setOnClickListener(null);
    viewStartBind = null;
  }
}
