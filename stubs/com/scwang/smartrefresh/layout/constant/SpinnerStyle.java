/* Stand-in for SmartRefreshLayout 1.1 (not served on Maven Central): the members this app calls. */
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header/footer is placed: Translate moves with the pull; Scale and FixedBehind stay behind
 * the content; FixedFront stays in front of it; MatchLayout fills the layout, in front.
 * The ordinals are the values of the srlClassicsSpinnerStyle attribute.
 */
public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
