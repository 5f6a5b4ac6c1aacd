/*
 * Connects ModifyPersonalInfoFragment's bound fields and click handlers to its inflated layout.
 * The constructor looks up each view by id, casts it to the field's type and assigns it. If a
 * required view is missing or has the wrong type, it fails with the quoted field description. Five
 * of those views also get a debouncing click listener that forwards to onViewClicked or
 * onBackClicked. unbind reverses all of this and may run only once.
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

public class ModifyPersonalInfoFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; it becomes null after unbind, which is how a
     * second call is detected.
     */
    private ModifyPersonalInfoFragment target;

    /**
     * Only the views that received click listeners are kept, so unbind can detach exactly those
     * listeners.
     */
    private View userAvatarView;
    private View modifyNicknameView;
    private View modifyPwdView;
    private View logoffView;
    private View backButtonView;

    public ModifyPersonalInfoFragment_ViewBinding(final ModifyPersonalInfoFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it is fetched once, cast and assigned to the field, then
        // stored and given its listener.
        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'userPhoto' and method 'onViewClicked'");
        target.userPhoto = Utils.castView(view, R.id.iv_user_avatar, "field 'userPhoto'", ImageView.class);
        userAvatarView = view;
        // DebouncingOnClickListener filters repeated clicks fired in quick succession, so one
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'phoneNumber'", TextView.class);
        target.rlAccountInfo = Utils.findRequiredViewAsType(source, R.id.rl_account_info, "field 'rlAccountInfo'", RelativeLayout.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_modify_nickname, "field 'rlModifyNickname' and method 'onViewClicked'");
        target.rlModifyNickname = Utils.castView(view, R.id.rl_modify_nickname, "field 'rlModifyNickname'", RelativeLayout.class);
        modifyNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd' and method 'onViewClicked'");
        target.rlModifyPwd = Utils.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'", RelativeLayout.class);
        modifyPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logoff, "field 'btnLogoff' and method 'onViewClicked'");
        target.btnLogoff = Utils.castView(view, R.id.btn_logoff, "field 'btnLogoff'", TextView.class);
        logoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleMenu' and method 'onBackClicked'");
        target.llTitleMenu = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleMenu'", FrameLayout.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back button goes to a separate handler that takes no view.
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPersonalInfoFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its views; code that runs after a callback
        // must therefore check them for null, as takeSuccess does with userPhoto.
        target.toolbarTitle = null;
        target.userPhoto = null;
        target.phoneNumber = null;
        target.rlAccountInfo = null;
        target.userName = null;
        target.rlModifyNickname = null;
        target.rlModifyPwd = null;
        target.btnLogoff = null;
        target.llTitleMenu = null;

        // Each listener captures the fragment, so removing them stops the views from holding it.
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
        modifyNicknameView.setOnClickListener(null);
        modifyNicknameView = null;
        modifyPwdView.setOnClickListener(null);
        modifyPwdView = null;
        logoffView.setOnClickListener(null);
        logoffView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
