/*
 * Connects AdministratorBindFragment's annotated fields to its layout views and sends clicks on
 * the back, rescan, open-Bluetooth and bind buttons to onViewClicked. The title, tip text and
 * animation frame are bound without listeners. The constructor performs every lookup once, and
 * unbind clears fields and listeners and may run only once. The clickable views are kept in their
 * own fields so their listeners can still be removed after the fragment's fields are cleared.
 */
package com.norvira.robotgameandroid.ui.home.view.bind;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class AdministratorBindFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is what marks the bindings as already cleared.
   */
  private AdministratorBindFragment target;

  /**
   * The four clickable views are held here only so unbind can detach their listeners.
   */
  private View viewLeftButton;

  private View viewRescan;

  private View viewOpen;

  private View viewBinding;

  public AdministratorBindFragment_ViewBinding(final AdministratorBindFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails right away, and the message names the field and
    // method being bound.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton' and method 'onViewClicked'");
    target.flToolbarLeftButton = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'flToolbarLeftButton'", FrameLayout.class);
    viewLeftButton = view;
    // All four debounced listeners share onViewClicked, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTipConnect and flBindAnim are changed by the state machine's UI updates, so they must be
    // bound before the first tick.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mTipConnect = Utils.findRequiredViewAsType(source, R.id.tip_connect, "field 'mTipConnect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_rescan, "field 'btnRescan' and method 'onViewClicked'");
    target.btnRescan = Utils.castView(view, R.id.btn_bind_rescan, "field 'btnRescan'", Button.class);
    viewRescan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_bind_open, "field 'btnOpen'", Button.class);
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_binding, "field 'btnBind'", Button.class);
    viewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flBindAnim = Utils.findRequiredViewAsType(source, R.id.fl_bind_anim, "field 'flBindAnim'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AdministratorBindFragment target = this.target;
    // A second unbind fails here instead of releasing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before its listeners are removed through the saved views.
    target.flToolbarLeftButton = null;
    target.toolbarTitle = null;
    target.mTipConnect = null;
    target.btnRescan = null;
    target.btnOpen = null;
    target.btnBind = null;
    target.flBindAnim = null;

    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewRescan.setOnClickListener(null);
    viewRescan = null;
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewBinding.setOnClickListener(null);
    viewBinding = null;
  }
}
