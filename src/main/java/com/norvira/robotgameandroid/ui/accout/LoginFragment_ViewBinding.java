/*
 * Connects LoginFragment's annotated fields and its click handler to views under a layout root,
 * and releases them on unbind. The constructor finds each id, casts the view to the field's type
 * and assigns it to the target. The five clickable views are also remembered so unbind can clear
 * their listeners. Each listener passes the clicked view to onViewClicked(View), which dispatches
 * on its id.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.widget.InputPassWordLayoutView;
import com.norvira.robotgameandroid.widget.InputPhoneNumberView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there turns a repeated unbind into an exception.
   */
  private LoginFragment target;

  /**
   * References held only so unbind can remove the listeners set in the constructor.
   */
  private View btnLoginView;
  private View forgetPasswordView;
  private View registerView;
  private View btnWxLoginView;
  private View tvQuickLoginView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once with the quoted field name, and a view of another class fails the
    // cast, so layout ids and field types must stay in step.
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", InputPassWordLayoutView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops a tap following another too closely, before the fragment's own
    // loading lock is even reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone input is a custom view; the fragment reaches its text field through phoneEdit
    // rather than through a separate binding.
    target.mInputPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.input_phone_num_layout, "field 'mInputPhoneNumberView'", InputPhoneNumberView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd_am, "field 'mEtPassword'", EditText.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_forget_register, "field 'mRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_wx_login, "field 'mBtnWxLogin' and method 'onViewClicked'");
    target.mBtnWxLogin = Utils.castView(view, R.id.btn_wx_login, "field 'mBtnWxLogin'", SuperTextView.class);
    btnWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space_status, "field 'mSpace'", Space.class);
    // The quick-login text is clickable like a button and shares the same dispatch method as the
    // others.
    view = Utils.findRequiredView(source, R.id.tv_quick_login, "field 'mTvQuickLogin' and method 'onViewClicked'");
    target.mTvQuickLogin = Utils.castView(view, R.id.tv_quick_login, "field 'mTvQuickLogin'", TextView.class);
    tvQuickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlThirdPartyLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_party_login, "field 'mLlThirdPartyLogin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Guards against releasing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the views. Removing the listeners below
    // drops the views' hold on the fragment.
    target.passwordLayout = null;
    target.btnLogin = null;
    target.forgetPassword = null;
    target.register = null;
    target.mInputPhoneNumberView = null;
    target.mEtPassword = null;
    target.mRelativeLayout = null;
    target.mBtnWxLogin = null;
    target.mSpace = null;
    target.mTvQuickLogin = null;
    target.mLlThirdPartyLogin = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    btnWxLoginView.setOnClickListener(null);
    btnWxLoginView = null;
    tvQuickLoginView.setOnClickListener(null);
    tvQuickLoginView = null;
  }
}
