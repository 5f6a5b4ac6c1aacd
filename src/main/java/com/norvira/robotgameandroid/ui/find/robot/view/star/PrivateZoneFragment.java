/*
 * Builds a titled screen with two pages, collected items and history. Each page is a
 * CategoryMediaFragment told its category through extra_ctg_type. initViews sets the title and
 * fills both the fragment list and the tab strip, and setupPages attaches a pager adapter over
 * that same list. Two listeners keep the tab strip and the pager on the same index in both
 * directions.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.star;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.TabFragmentAdapter;
import com.norvira.robotgameandroid.bean.find.entity.FindCtgTabType;
import com.norvira.robotgameandroid.bean.find.entity.TabEntity;
import com.norvira.robotgameandroid.ui.find.robot.view.base.BaseResourceFragment;
import com.mcxtzhang.swipemenulib.CstViewPager;

import java.util.ArrayList;
import java.util.List;

public class PrivateZoneFragment extends BaseResourceFragment {

    @BindView(R.id.tab_indicator)
    CommonTabLayout mIndicator;
    @BindView(R.id.view_pager)
    CstViewPager mViewPager;
    /**
     * Page order here matches tab order: index 0 is COLLECT and index 1 is HISTORY.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static final PrivateZoneFragment newInstance() {
        return new PrivateZoneFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.res_fragment_private_zone;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        toolbarTitle.setText(R.string.personal_effects);
        initTabs();
    }

    private void initTabs() {
        fragments.add(createCategoryFragment(FindCtgTabType.COLLECT));
        fragments.add(createCategoryFragment(FindCtgTabType.HISTORY));

        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        // Labels are added in the same order as the fragments, so tab i names page i.
        customTabEntities.add(new TabEntity("我的收藏"));
        customTabEntities.add(new TabEntity("历史记录"));
        mIndicator.setTabData(customTabEntities);

        // Swiping the pager moves the tab highlight to the same index.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                mIndicator.setCurrentTab(i);
            }
        });

        // Tapping a tab moves the pager to it; reselecting the current tab does nothing.
        mIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
    }

    @Override
    public void setupPages(Bundle savedInstanceState) {
        super.setupPages(savedInstanceState);
        mViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments));
    }

    @Override
    public void onSupportVisible() {
        lazyInit = false;
        super.onSupportVisible();
    }

    /**
     * Each page gets a new bundle holding the category's getType() string under extra_ctg_type,
     * which CategoryMediaFragment forwards to its children.
     */
    private Fragment createCategoryFragment(FindCtgTabType album) {
        CategoryMediaFragment fragment = new CategoryMediaFragment();
        Bundle args = new Bundle();
        args.putString("extra_ctg_type", album.getType());
        fragment.setArguments(args);
        return fragment;
    }
}
