/*
 * Lays out children like a LinearLayoutManager, but when a layout pass throws
 * IndexOutOfBoundsException, the pass ends early after logging instead of crashing the
 * RecyclerView.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager that logs and swallows IndexOutOfBoundsException thrown while laying out children.
 */

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    private int[] tmpLocation = new int[2];
    private RecyclerView.Recycler recycler;
    private int cachedOffset = 0;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // The recycler from the most recent layout pass is kept in a field.
            this.recycler = recycler;
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("probe", "ERROR = " + e.getMessage());
        }
    }

}
