/* Stand-in for StatusLayoutManager (not served on Maven Central): the members this app calls. */
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * Clicks on the retry view of the error layout (see Builder.setErrorClickViewID).
 */
public interface OnStatusChildClickListener {

    void onErrorChildClick(View view);
}
