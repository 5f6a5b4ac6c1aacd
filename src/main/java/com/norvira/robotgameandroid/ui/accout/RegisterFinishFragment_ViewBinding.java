/*
 * Binds the register finish fragment's nine view fields from the source view and wires four of
 * them with debouncing click listeners. The check row, the protocol text and the finish button
 * call onViewClicked(View), which switches on the id. The toolbar back button calls the
 * no-argument onViewClicked, which only pops. unbind works once: it clears the fields, the
 * listeners and the held views, and a second call throws IllegalStateException.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.norvira.robotgameandroid.widget.InputTextLayoutView;

public class RegisterFinishFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private RegisterFinishFragment target;

  /**
   * The four clickable views are held separately so unbind can detach their listeners after
   * nulling the target's fields.
   */
  private View checkView;

  private View readProtocolView;

  private View finishModifyView;

  private View leftButtonView;

  public RegisterFinishFragment_ViewBinding(final RegisterFinishFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view isn't the expected class.
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nick_name_layout, "field 'nameLayout'", InputTextLayoutView.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", InputPassWordLayoutView.class);
    target.cbAllowProtocol = Utils.findRequiredViewAsType(source, R.id.cb_allow_protocol, "field 'cbAllowProtocol'", CheckBox.class);
    // The local view is reused for each clickable view before it is stored in its own field.
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'mLinearLayoutCheck' and method 'onViewClicked'");
    target.mLinearLayoutCheck = Utils.castView(view, R.id.ll_check, "field 'mLinearLayoutCheck'", LinearLayout.class);
    checkView = view;
    // Debouncing filters rapid repeated taps, so a double tap toggles the checkbox only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_protocol, "field 'tvReadProtocol' and method 'onViewClicked'");
    target.tvReadProtocol = Utils.castView(view, R.id.tv_read_protocol, "field 'tvReadProtocol'", TextView.class);
    readProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish_modify, "field 'btnFinishModify' and method 'onViewClicked'");
    target.btnFinishModify = Utils.castView(view, R.id.btn_finish_modify, "field 'btnFinishModify'", Button.class);
    finishModifyView = view;
    // On the finish button, debouncing keeps a quick double tap from sending two register
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_left_button_icon, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument overload, so the back button skips the id switch and only pops the
        // fragment.
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterFinishFragment target = this.target;
    // A second unbind throws here rather than failing on the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment no longer holds its views.
    target.nameLayout = null;
    target.passwordLayout = null;
    target.cbAllowProtocol = null;
    target.mLinearLayoutCheck = null;
    target.tvReadProtocol = null;
    target.btnFinishModify = null;
    target.ivBack = null;
    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;

    // Removing the listeners stops the held views from calling into the fragment once the bindings
    // are cleared.
    checkView.setOnClickListener(null);
    checkView = null;
    readProtocolView.setOnClickListener(null);
    readProtocolView = null;
    finishModifyView.setOnClickListener(null);
    finishModifyView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
