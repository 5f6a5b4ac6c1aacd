/* Stand-in for Fragmentation 1.3 (me.yokeyword, not served on Maven Central): the members this app calls, over the support library's FragmentManager. */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The fragment stacks shared by SupportActivity (its FragmentManager) and SupportFragment (its
 * parent's or its child FragmentManager). Every page is added under the tag and back-stack name of
 * its class, so a root counts as one back-stack entry and each started page as one more.
 */
final class Stacks {
    private static final String BUSY = "FragmentManager is already executing transactions";

    /** While above 0, pages do not become visible; settle() brings them up afterwards. */
    static int quiet;

    private Stacks() {
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    /** Commits and runs the transaction now, so the caller sees the new stack at once. */
    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        execute(fm);
    }

    /**
     * Runs what is pending. Pages that leave the screen are told at once; pages that come on
     * screen only afterwards, so no two pages of a stack are visible at the same time.
     */
    static void execute(FragmentManager fm) {
        quiet++;
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called from a lifecycle callback of a transaction of this manager: the running pass
            // picks the new one up when the current one ends.
            if (!BUSY.equals(e.getMessage())) {
                throw e;
            }
        } finally {
            quiet--;
        }
        settle(fm);
    }

    /** Lets the pages of this manager, and their child pages, catch up with their visibility. */
    static void settle(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment) {
                ((SupportFragment) f).updateVisibility();
                if (f.isAdded()) {
                    settle(f.getChildFragmentManager());
                }
            }
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment to) {
        String tag = tagOf(to);
        commit(fm, fm.beginTransaction().add(containerId, to, tag).addToBackStack(tag));
    }

    /** All fragments go in as one root entry; only the one at showPosition stays shown. */
    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            ft.add(containerId, tos[i], tagOf(tos[i]));
            if (i != showPosition) {
                ft.hide(tos[i]);
            }
        }
        commit(fm, ft.addToBackStack(tagOf(tos[showPosition])));
    }

    /** Shows the fragment and hides the other shown ones of its container. */
    static void showHide(FragmentManager fm, SupportFragment show) {
        FragmentTransaction ft = fm.beginTransaction();
        for (SupportFragment f : inContainer(fm, show.getId())) {
            if (f != show && !f.isHidden()) {
                ft.hide(f);
            }
        }
        commit(fm, ft.show(show));
    }

    /** Adds the page on top of the container and hides the page it covers (if any). */
    static void start(FragmentManager fm, int containerId, SupportFragment covered, SupportFragment to,
                      FragmentAnimator animator) {
        String tag = tagOf(to);
        FragmentTransaction ft = fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(),
                        animator.getPopExit())
                .add(containerId, to, tag);
        if (covered != null) {
            ft.hide(covered);
        }
        commit(fm, ft.addToBackStack(tag));
    }

    /**
     * Pops (the top entry when popName is null, else down to popName), then starts the page over
     * newTop, the page the pop leaves on top. Both run in one pass, so the page shown by the pop
     * and hidden again by the start gets no visibility callbacks.
     */
    static void popThenStart(FragmentManager fm, int containerId, String popName, int popFlags,
                             SupportFragment newTop, SupportFragment to, FragmentAnimator animator) {
        if (popName == null) {
            fm.popBackStack();
        } else {
            fm.popBackStack(popName, popFlags);
        }
        start(fm, containerId, newTop, to, animator);
    }

    static void pop(FragmentManager fm) {
        fm.popBackStack();
        execute(fm);
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        fm.popBackStack(target.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        execute(fm);
    }

    /** The SupportFragments of one container, in the order they were added (bottom first). */
    static List<SupportFragment> inContainer(FragmentManager fm, int containerId) {
        List<SupportFragment> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.getId() == containerId) {
                out.add((SupportFragment) f);
            }
        }
        return out;
    }

    /** The last added shown SupportFragment; if all are hidden, the last added one; else null. */
    static SupportFragment top(FragmentManager fm) {
        List<Fragment> all = fm.getFragments();
        SupportFragment hidden = null;
        for (int i = all.size() - 1; i >= 0; i--) {
            Fragment f = all.get(i);
            if (f instanceof SupportFragment) {
                if (!f.isHidden()) {
                    return (SupportFragment) f;
                }
                if (hidden == null) {
                    hidden = (SupportFragment) f;
                }
            }
        }
        return hidden;
    }

    /** The most recently added fragment of exactly this class, or null. */
    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> cls) {
        List<Fragment> all = fm.getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getClass() == cls) {
                return cls.cast(all.get(i));
            }
        }
        return null;
    }
}
