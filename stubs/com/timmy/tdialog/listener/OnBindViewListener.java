/* Stand-in for TDialog 2.x (not served on Maven Central): the members this app calls. */
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

/**
 * Called once the dialog's view exists, to fill it in.
 */
public interface OnBindViewListener {

    void bindView(BindViewHolder viewHolder);
}
