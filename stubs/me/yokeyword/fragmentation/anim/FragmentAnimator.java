/* Stand-in for Fragmentation 1.3 (me.yokeyword, not served on Maven Central): the members this app calls, over the support library's FragmentManager. */
package me.yokeyword.fragmentation.anim;

/**
 * The four animation resource ids of a fragment transaction: enter (page started), exit (page
 * covered), popEnter (page shown again by a pop), popExit (page popped). 0 means no animation.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public FragmentAnimator setEnter(int enter) {
        this.enter = enter;
        return this;
    }

    public int getExit() {
        return exit;
    }

    public FragmentAnimator setExit(int exit) {
        this.exit = exit;
        return this;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
