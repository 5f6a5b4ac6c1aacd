/*
 * Connects SongListFragment's three view fields to the views found in the given root by id, and
 * clears them again on unbind. Each lookup is required, so a missing id or a wrong view type fails
 * at bind time.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.star;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SongListFragment_ViewBinding implements Unbinder {
	private com.norvira.robotgameandroid.ui.find.robot.view.star.SongListFragment target;

	public SongListFragment_ViewBinding(com.norvira.robotgameandroid.ui.find.robot.view.star.SongListFragment target, View source) {
		this.target = target;
		target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
		target.mSmtLayout = Utils.findRequiredViewAsType(source, R.id.smt_layout, "field 'mSmtLayout'", SmartRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		com.norvira.robotgameandroid.ui.find.robot.view.star.SongListFragment target = this.target;
		// unbind may run only once per binding, because a second call finds target already cleared
		// and throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.mLlContent = null;
			target.mSmtLayout = null;
			target.mRecyclerView = null;
		}
	}
}
