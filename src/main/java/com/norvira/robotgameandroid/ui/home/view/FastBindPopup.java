/*
 * Shows a full-screen popup with two buttons: one tells the parent MainFragment to switch to an
 * AddBindRobotFragment, and the other logs the user out through MyApplication. Back press closes
 * the popup, but touching outside it does not. One click listener serves both buttons and tells
 * them apart by view id. The show and exit animations run on the fast-bind button alone, because
 * initAnimaView returns that view.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import android.view.animation.OvershootInterpolator;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.home.view.bind.AddBindRobotFragment;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;

public class FastBindPopup extends BasePopupWindow implements View.OnClickListener {

    private final Button fastBindButton;
    private final Button exitLoginButton;
    /**
     * Its parent fragment must be a MainFragment, because the fast-bind click casts
     * getParentFragment() to that type.
     */
    private SupportFragment fragment;

    public FastBindPopup(Activity context, SupportFragment fragment) {
        super(context);
        setPopupWindowFullScreen(true);
        setBackPressEnable(true);
        setDismissWhenTouchOutside(false);
        fastBindButton = (Button) findViewById(R.id.btn_fast_bind);
        exitLoginButton = (Button) findViewById(R.id.btn_exit_login);
        this.fragment = fragment;
        // Sends clicks on both buttons to onClick below.
        setViewClickListener(this, fastBindButton, exitLoginButton);
    }

    @Override
    public Animator initShowAnimator() {
        // Slides the button up 250 pixels to rest over 600 ms with overshoot, while the alpha fade
        // from 0.4 to 1 finishes sooner, at 375 ms.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator move = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0)
                .setDuration(600);
        move.setInterpolator(new OvershootInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1f)
                .setDuration(375);
        set.playTogether(move, alpha);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator move = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, 250)
                .setDuration(600);
        // This move uses an OvershootInterpolator with tension -6. The alpha fade runs 800 ms, so
        // the button keeps fading for 200 ms after the 600 ms move ends.
        move.setInterpolator(new OvershootInterpolator(-6));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1, 0)
                .setDuration(800);
        set.playTogether(move, alpha);
        return set;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.home_popwindow_fast_bind);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.btn_fast_bind);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Fast bind switches the parent screen first and then dismisses. Logout dismisses the
            // popup before logout runs.
            case R.id.btn_fast_bind:
                ((MainFragment) fragment.getParentFragment())
                        .switchTo(AddBindRobotFragment.newInstance());
                dismiss();
                break;
            case R.id.btn_exit_login:
                dismiss();
                MyApplication.logout();
                break;
            default:
                break;
        }
    }
}
