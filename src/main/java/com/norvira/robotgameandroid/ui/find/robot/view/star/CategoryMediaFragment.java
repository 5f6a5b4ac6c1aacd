/*
 * Hosts two stacked child lists, a private album list and a song list, in one container and
 * switches between them with two checkable tabs. initViews reuses children that are already
 * attached, or makes new ones that carry this fragment's arguments. initData then loads both
 * children into the container and applies the current tab. Each tab click sets tabType and calls
 * updateTabs, which syncs both checkmarks and shows the matching child while hiding the other.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.star;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.find.entity.MediaTabType;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.AlbumListFragment;

public class CategoryMediaFragment extends BaseCompatFragment {

    @BindView(R.id.tv_category_album)
    CheckedTextView mCktCtgAlbum;
    @BindView(R.id.tv_category_song)
    CheckedTextView mCktCtgSong;
    @BindView(R.id.tv_play_song)
    TextView mCktPlaySong;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    /**
     * Starts on the album tab, so the first updateTabs call from initData checks the album tab and
     * shows the album list.
     */
    private MediaTabType tabType = MediaTabType.ALBUM;

    private PrivateAlbumListFragment albumListFragment;
    private SongListFragment songListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_media;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        // A child is created only when findChildFragment(...) returns null. Each new child receives this
        // fragment's arguments so it can read the category type.
        albumListFragment = findChildFragment(PrivateAlbumListFragment.class);
        if (albumListFragment == null) {
            albumListFragment = new PrivateAlbumListFragment();
            if (getArguments() != null)
                albumListFragment.setArguments(getArguments());
        }

        songListFragment = findChildFragment(SongListFragment.class);
        if (songListFragment == null) {
            songListFragment = new SongListFragment();
            if (getArguments() != null)
                songListFragment.setArguments(getArguments());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both children go into fl_container with index 0, the album list, as the one first shown.
        // This relies on initViews having already created them.
        loadMultipleRootFragment(R.id.fl_container, 0, albumListFragment, songListFragment);
        updateTabs();
    }

    @OnClick({R.id.tv_category_album, R.id.tv_category_song})
    public void OnClick(View view) {
        // Clicking the tab that is already selected still reruns updateTabs, which just shows the
        // same child again.
        switch (view.getId()) {
            case R.id.tv_category_album:
                tabType = MediaTabType.ALBUM;
                updateTabs();
                break;
            case R.id.tv_category_song:
                tabType = MediaTabType.SONG;
                updateTabs();
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Both checkmarks are set from the same tabType, so exactly one is checked, and the visible
     * child follows that choice.
     */
    private void updateTabs() {
        mCktCtgAlbum.setChecked(tabType == MediaTabType.ALBUM);
        mCktCtgSong.setChecked(tabType == MediaTabType.SONG);
        showCurrentFragment();
    }

    private void showCurrentFragment() {
        if (tabType == MediaTabType.ALBUM) {
            showHideFragment(albumListFragment);
        } else {
            showHideFragment(songListFragment);
        }
    }
}
