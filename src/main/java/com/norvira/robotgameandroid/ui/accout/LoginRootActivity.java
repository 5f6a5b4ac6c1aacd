/*
 * Hosts the account screens in one container and picks the root fragment from the stored login
 * way. A stored value of 1 opens the quick login screen, and any other value opens the password
 * login screen. Fragment changes slide horizontally. When the activity is destroyed, the keyboard
 * utility's leak workaround runs.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.os.Bundle;

import com.blankj.utilcode.util.KeyboardUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class LoginRootActivity extends BaseCompatActivity {
    /**
     * Set only when this activity creates the fragment; it stays null when a restored copy is
     * reused.
     */
    private LoginFragment loginFragment;
    private QuickLoginFragment quickLoginFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 1 表示上次使用快捷登录
        int loginWay = AppPreferences.getLoginWay();
        if (loginWay == 0x01) {
            // On recreation the fragment manager has already restored the root, so this check
            // reuses it instead of stacking a second copy on top.
            if (findFragment(QuickLoginFragment.class) == null) {
                quickLoginFragment = QuickLoginFragment.newInstance();
                loadRootFragment(R.id.account_fl_container, quickLoginFragment);
            }
        } else {
            if (findFragment(LoginFragment.class) == null) {
                loginFragment = LoginFragment.newInstance();
                loadRootFragment(R.id.account_fl_container, loginFragment);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_login;
    }

    @Override public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so that input-method references to this activity are released
        // as it goes away.
        KeyboardUtils.fixSoftInputLeaks(this);
    }
}
