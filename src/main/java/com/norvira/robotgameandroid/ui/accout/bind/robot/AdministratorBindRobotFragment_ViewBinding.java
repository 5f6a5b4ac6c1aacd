/*
 * Wires AdministratorBindRobotFragment to its layout. The constructor fills the tip text, the
 * three buttons and the animation frame. Clicks on each button go to the shared
 * onViewClicked(View), which tells them apart by id. The required lookups fail at bind time if the
 * layout lacks any of these views, not later when a field is used.
 */
package com.norvira.robotgameandroid.ui.accout.bind.robot;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.accout.bind.BaseScanRobotFragment_ViewBinding;

public class AdministratorBindRobotFragment_ViewBinding extends BaseScanRobotFragment_ViewBinding {
  private AdministratorBindRobotFragment target;

  /**
   * The button views are held apart from the target's fields so that unbind can remove their
   * listeners after the fields are nulled.
   */
  private View viewRescan;

  private View viewOpen;

  private View viewBind;

  public AdministratorBindRobotFragment_ViewBinding(final AdministratorBindRobotFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTipConnect = Utils.findRequiredViewAsType(source, R.id.tip_connect, "field 'mTipConnect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_rescan, "field 'btnRescan' and method 'onViewClicked'");
    target.btnRescan = Utils.castView(view, R.id.btn_bind_rescan, "field 'btnRescan'", Button.class);
    viewRescan = view;
    // The debouncing listener drops a click that follows too closely on the previous one, so a
    // double tap does not run the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_bind_open, "field 'btnOpen'", Button.class);
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_binding, "field 'btnBind'", Button.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flBindAnim = Utils.findRequiredViewAsType(source, R.id.fl_bind_anim, "field 'flBindAnim'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AdministratorBindRobotFragment target = this.target;
    // Unbinding twice throws. The target's fields are cleared before the listeners, and the base
    // class is unbound last, so the base bindings outlive this subclass's own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipConnect = null;
    target.btnRescan = null;
    target.btnOpen = null;
    target.btnBind = null;
    target.flBindAnim = null;

    viewRescan.setOnClickListener(null);
    viewRescan = null;
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewBind.setOnClickListener(null);
    viewBind = null;

    super.unbind();
  }
}
