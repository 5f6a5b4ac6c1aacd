/* Stand-in for Fragmentation 1.3 (me.yokeyword, not served on Maven Central): the members this app calls, over the support library's FragmentManager. */
package me.yokeyword.fragmentation.anim;

/**
 * Animator an activity picks for side-by-side page changes. The stand-in ships no animation
 * resources, so all four ids are 0 (the pages switch without animation).
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
