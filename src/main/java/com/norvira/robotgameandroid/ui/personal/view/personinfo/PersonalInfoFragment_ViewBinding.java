/*
 * Binds the personal-info screen's views to fields of a PersonalInfoFragment and routes their
 * clicks back to it. The constructor looks up each view in the given root, casts it, stores it on
 * the target, and gives clickable views a listener that calls the fragment's onViewClicked or
 * onBackClicked. Clickable views are also kept here so unbind can detach their listeners. unbind
 * must be called at most once after construction; it clears both the fragment's fields and these
 * references.
 */
package com.norvira.robotgameandroid.ui.personal.view.personinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same instance is also stored in
   * target.userPhoto.
   */
  private View viewUserAvatar;

  private View viewModifyNickname;

  private View viewModifyPwd;

  private View viewWxBind;

  private View viewLogoff;

  private View viewToolbarLeftButton;

  /**
   * Every lookup below is required, so a layout missing any of these ids fails here rather than
   * leaving a null field.
   */
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description string is used only in the error message when the id is absent or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'userPhoto' and method 'onViewClicked'");
    target.userPhoto = Utils.castView(view, R.id.iv_user_avatar, "field 'userPhoto'", ImageView.class);
    viewUserAvatar = view;
    // The debouncing listener ignores repeated clicks that arrive before the pending one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Five views share this handler, so onViewClicked has to tell them apart from the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'phoneNumber'", TextView.class);
    target.rlAccountInfo = Utils.findRequiredViewAsType(source, R.id.rl_account_info, "field 'rlAccountInfo'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_modify_nickname, "field 'rlModifyNickname' and method 'onViewClicked'");
    target.rlModifyNickname = Utils.castView(view, R.id.rl_modify_nickname, "field 'rlModifyNickname'", RelativeLayout.class);
    viewModifyNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd' and method 'onViewClicked'");
    target.rlModifyPwd = Utils.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'", RelativeLayout.class);
    viewModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_bind, "field 'mRlWxBind' and method 'onViewClicked'");
    target.mRlWxBind = Utils.castView(view, R.id.rl_wx_bind, "field 'mRlWxBind'", RelativeLayout.class);
    viewWxBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logoff, "field 'btnLogoff' and method 'onViewClicked'");
    target.btnLogoff = Utils.castView(view, R.id.btn_logoff, "field 'btnLogoff'", TextView.class);
    viewLogoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindStatus = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind_status, "field 'tvBindStatus'", TextView.class);
    // The toolbar's left button is the only binding wired to onBackClicked, which takes no view
    // argument.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleMenu' and method 'onBackClicked'");
    target.llTitleMenu = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleMenu'", FrameLayout.class);
    viewToolbarLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second unbind, or one after a failed construction, throws instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later unbind hits the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.userPhoto = null;
    target.phoneNumber = null;
    target.rlAccountInfo = null;
    target.userName = null;
    target.rlModifyNickname = null;
    target.rlModifyPwd = null;
    target.mRlWxBind = null;
    target.btnLogoff = null;
    target.tvBindStatus = null;
    target.llTitleMenu = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewModifyNickname.setOnClickListener(null);
    viewModifyNickname = null;
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
    viewWxBind.setOnClickListener(null);
    viewWxBind = null;
    viewLogoff.setOnClickListener(null);
    viewLogoff = null;
    viewToolbarLeftButton.setOnClickListener(null);
    viewToolbarLeftButton = null;
  }
}
