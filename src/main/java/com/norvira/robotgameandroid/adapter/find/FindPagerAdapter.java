/*
 * Supplies the find tab's two pages by position: 0 is the recommend page, any other the category
 * page.
 */
package com.norvira.robotgameandroid.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvira.robotgameandroid.ui.find.robot.view.FindCategoryFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.FindRecommendFragment;

/**
 * Pages of the find tab, in the order of its tabs: recommend, then category.
 */
public class FindPagerAdapter extends FragmentPagerAdapter {

    public FindPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FindRecommendFragment.newInstance();
        }
        return FindCategoryFragment.newInstance();
    }

    @Override
    public int getCount() {
        // Fixed at 2, so getItem is asked only for positions 0 and 1.
        return 2;
    }
}
