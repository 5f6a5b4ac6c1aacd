/* Stand-in for Fragmentation 1.3 (me.yokeyword, not served on Maven Central): the members this app calls, over the support library's FragmentManager. */
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An activity that hosts a stack of SupportFragments in its FragmentManager. Back presses go to
 * the top page (its child pages first), then pop the stack, and finish the activity at its root.
 */
public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    /** The animator the pages of this activity start from (see SupportFragment.onCreateFragmentAnimator). */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = Stacks.top(fm);
        if (top != null && top.dispatchBackPressed()) {
            return;
        }
        if (fm.getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public void loadRootFragment(int containerId, SupportFragment to) {
        Stacks.loadRoot(getSupportFragmentManager(), containerId, to);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... tos) {
        Stacks.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, tos);
    }

    public void showHideFragment(SupportFragment show) {
        Stacks.showHide(getSupportFragmentManager(), show);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return Stacks.find(getSupportFragmentManager(), fragmentClass);
    }

    /** Removes the top page of the activity's stack; the one below is shown again. */
    public void pop() {
        Stacks.pop(getSupportFragmentManager());
    }
}
