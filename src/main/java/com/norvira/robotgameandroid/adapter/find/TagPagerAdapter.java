package com.norvira.robotgameandroid.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norvira.robotgameandroid.bean.find.category.TagBean;
import com.norvira.robotgameandroid.ui.find.robot.view.AlbumListFragment;

import java.util.List;

/**
 * One album list page per tag, titled with the tag's name. stage ("SUB_TAG" or "SUB_CATEGORY")
 * says whether the pages list the albums of a tag or of a sub-category.
 */
public class TagPagerAdapter extends FragmentStatePagerAdapter {
    private final String stage;
    private final List<TagBean> tags;

    public TagPagerAdapter(FragmentManager fm, String stage, List<TagBean> tags) {
        super(fm);
        this.stage = stage;
        this.tags = tags;
    }

    @Override
    public Fragment getItem(int position) {
        TagBean tag = tags.get(position);
        return AlbumListFragment.newInstance(stage, tag.getName(), tag.getId());
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).getName();
    }
}
