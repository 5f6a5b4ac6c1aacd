/* Stand-in for Fragmentation 1.3 (me.yokeyword, not served on Maven Central): the members this app calls, over the support library's FragmentManager. */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A page of a fragment stack. It starts and pops pages in the container it sits in (its
 * FragmentManager), loads child stacks in its own views (its child FragmentManager), and reports
 * when it becomes visible to the user (resumed, not hidden, parent visible).
 */
public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;

    private FragmentAnimator fragmentAnimator;
    private Bundle savedState;
    private boolean resumed;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterAnimationRunning;
    private boolean enterAnimationDone;

    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        // Runs after the transaction that added this page; onCreateAnimation has then told whether
        // an enter animation is still running.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!enterAnimationRunning) {
                    enterAnimationEnded();
                }
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter && nextAnim != 0 && !enterAnimationDone) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            enterAnimationRunning = true;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    enterAnimationRunning = false;
                    enterAnimationEnded();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private void enterAnimationEnded() {
        if (!enterAnimationDone && isAdded()) {
            enterAnimationDone = true;
            onEnterAnimationEnd(savedState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page started for a result hands it over when it is popped.
        SupportFragment target = resultTarget;
        if (target != null && isRemoving() && target.isAdded()) {
            resultTarget = null;
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    /** Brings supportVisible in line with the page's state, then does the same for its children. */
    void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean visible = resumed && !isHidden()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible);
        if (visible == supportVisible || (visible && Stacks.quiet > 0)) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisibility();
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** Called once, just before the first onSupportVisible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Called once after the transaction that added this page (after its enter animation, if any). */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** By default a copy of the activity's animator; the animator of a page governs the pages it starts. */
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentActivity activity = getActivity();
        FragmentAnimator base = activity instanceof SupportActivity
                ? ((SupportActivity) activity).getFragmentAnimator() : new DefaultVerticalAnimator();
        return new FragmentAnimator(base.getEnter(), base.getExit(), base.getPopEnter(), base.getPopExit());
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /** Back press: return true when handled here. The activity asks the top child pages first. */
    public boolean onBackPressedSupport() {
        return false;
    }

    boolean dispatchBackPressed() {
        SupportFragment child = isAdded() ? Stacks.top(getChildFragmentManager()) : null;
        return (child != null && child.dispatchBackPressed()) || onBackPressedSupport();
    }

    /** Puts the page on top of this one, in the same container, and hides this one. */
    public void start(SupportFragment to) {
        Stacks.start(getFragmentManager(), getId(), this, to, getFragmentAnimator());
    }

    /** Like start; when the page is popped, onFragmentResult gets its setFragmentResult values. */
    public void startForResult(SupportFragment to, int requestCode) {
        to.resultTarget = this;
        to.requestCode = requestCode;
        start(to);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Pops this page and puts the new one in its place. */
    public void startWithPop(SupportFragment to) {
        FragmentManager fm = getFragmentManager();
        List<SupportFragment> stack = Stacks.inContainer(fm, getId());
        int index = stack.indexOf(this);
        SupportFragment below = index > 0 ? stack.get(index - 1) : null;
        Stacks.popThenStart(fm, getId(), null, 0, below, to, getFragmentAnimator());
    }

    /** Pops down to the last page of targetClass (that page too if includeTarget), then starts the page. */
    public void startWithPopTo(SupportFragment to, Class<?> targetClass, boolean includeTarget) {
        FragmentManager fm = getFragmentManager();
        List<SupportFragment> stack = Stacks.inContainer(fm, getId());
        int target = stack.size() - 1;
        while (target >= 0 && stack.get(target).getClass() != targetClass) {
            target--;
        }
        // Without a page of that class nothing is popped, and the new page covers the current top.
        int newTop = target < 0 ? stack.size() - 1 : includeTarget ? target - 1 : target;
        Stacks.popThenStart(fm, getId(), targetClass.getName(),
                includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0,
                newTop >= 0 ? stack.get(newTop) : null, to, getFragmentAnimator());
    }

    /** Removes the top page of this page's container; the one below is shown again. */
    public void pop() {
        Stacks.pop(getFragmentManager());
    }

    public void popTo(Class<?> targetClass, boolean includeTarget) {
        Stacks.popTo(getFragmentManager(), targetClass, includeTarget);
    }

    /** Replaces the pages of this page's container by the new one. */
    public void replaceFragment(SupportFragment to, boolean addToBackStack) {
        FragmentAnimator animator = getFragmentAnimator();
        String tag = Stacks.tagOf(to);
        FragmentTransaction ft = getFragmentManager().beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(),
                        animator.getPopExit())
                .replace(getId(), to, tag);
        Stacks.commit(getFragmentManager(), addToBackStack ? ft.addToBackStack(tag) : ft);
    }

    /** Loads the root of a child stack into one of this page's views. */
    public void loadRootFragment(int containerId, SupportFragment to) {
        Stacks.loadRoot(getChildFragmentManager(), containerId, to);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... tos) {
        Stacks.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, tos);
    }

    /** Shows the child page and hides the other shown child pages of its container. */
    public void showHideFragment(SupportFragment show) {
        Stacks.showHide(getChildFragmentManager(), show);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return Stacks.find(getFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return Stacks.find(getChildFragmentManager(), fragmentClass);
    }

    public SupportFragment getTopFragment() {
        return Stacks.top(getFragmentManager());
    }

    public SupportFragment getTopChildFragment() {
        return Stacks.top(getChildFragmentManager());
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        View focus = activity == null ? null : activity.getCurrentFocus();
        View view = focus != null ? focus : getView();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
