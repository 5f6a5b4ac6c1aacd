/* Stand-in for TDialog 2.x (not served on Maven Central): the members this app calls. */
package com.timmy.tdialog.listener;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

/**
 * Clicks on the views registered with Builder.addOnClickListener.
 */
public interface OnViewClickListener {

    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
