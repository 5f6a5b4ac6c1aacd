/*
 * Builds a personal area screen with three fixed entries: play history, album favorites and media
 * favorites. Each entry is a shared row layout whose icon and label are filled in from code.
 * initViews sets the toolbar title after the base setup, then wires the rows. Tapping a row opens
 * a new instance of the matching list screen through start.
 */
package com.norvira.robotgameandroid.ui.resource.view.star;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment;

/**
 * 个人中心页面，包括当前用户的收藏和历史页面入口
 */
public class PrivateZoneFragment extends BaseResourceFragment {

    /**
     * Row views are assigned in initEntries and stay null until initViews has run.
     */
    private View historyItem;
    private View mediaStarItem;
    private View albumStarItem;

    /**
     * Takes no arguments and attaches no bundle, so every call returns a new, unconfigured
     * fragment.
     */
    public static final PrivateZoneFragment newInstance() {
        return new PrivateZoneFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.res_fragment_private_zone;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Runs before the toolbar title and rows are touched, so the base view setup has finished
        // first.
        super.initViews(rootView, savedInstanceState);
        toolbarTitle.setText(R.string.personal_effects);
        initEntries(rootView);
    }

    /**
     * Each row is the same included layout with its own iv_icon and tv_name, so lookups are made
     * inside the row view. Searching from the root would return the first matching id of the
     * three.
     */
    private void initEntries(View rootView) {
        historyItem = rootView.findViewById(R.id.res_layout_history);
        ((ImageView) historyItem.findViewById(R.id.iv_icon)).setImageResource(R.drawable.res_icon_play_history);
        ((TextView) historyItem.findViewById(R.id.tv_name)).setText(R.string.res_play_record);
        historyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a new StarHistoryFragment instead of reusing an earlier one.
                start(StarHistoryFragment.newInstance());
            }
        });

        albumStarItem = rootView.findViewById(R.id.layout_album_star);
        ((ImageView) albumStarItem.findViewById(R.id.iv_icon)).setImageResource(R.drawable.res_icon_album_star);
        ((TextView) albumStarItem.findViewById(R.id.tv_name)).setText(R.string.res_album_star);
        albumStarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a new StarAlbumFragment.
                start(StarAlbumFragment.newInstance());
            }
        });

        mediaStarItem = rootView.findViewById(R.id.layout_media_star);
        ((ImageView) mediaStarItem.findViewById(R.id.iv_icon)).setImageResource(R.drawable.res_icon_media_star);
        ((TextView) mediaStarItem.findViewById(R.id.tv_name)).setText(R.string.res_media_star);
        mediaStarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a new StarMediaFragment.
                start(StarMediaFragment.newInstance());
            }
        });
    }
}
