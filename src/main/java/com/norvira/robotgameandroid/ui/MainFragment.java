/*
 * Bottom-navigation shell with three tabs. Home, resource and personal fragments are loaded
 * together into one container with home shown, and the navigation listener shows the chosen one
 * and hides the others. The fragments array is the shared state: onActivityCreated fills it with
 * new instances or with children restored after recreation, and both the listener and
 * showResourceTab index into it. A POP_TO_RESOURCE argument, or a later showResourceTab call from
 * the activity, switches to the resource tab.
 */
package com.norvira.robotgameandroid.ui;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.norvira.newspeciessdk.helper.BottomNavHelper;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.home.view.HomeMainFragment;
import com.norvira.robotgameandroid.ui.personal.view.PersonalMainFragment;
import com.norvira.robotgameandroid.ui.resource.view.ResourceMainFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends BaseCompatFragment {
    @BindView(R.id.bviv_bar)
    BottomNavigationView bottomNavigationView;
    /**
     * Slots 0, 1 and 2 hold home, resource and personal; they are filled in onActivityCreated and
     * read by the tab listener.
     */
    private SupportFragment[] fragments = new SupportFragment[3];

    public static MainFragment newInstance() {

        // An empty arguments bundle is always set, so getArguments() in onActivityCreated is
        // non-null for instances made here.
        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cleared before the base onCreateView runs, so the base class already sees it off.
        statsEnabled = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presence of the home child tells whether the children survived a recreation; loading
        // them again would add duplicates.
        SupportFragment firstFragment = findChildFragment(HomeMainFragment.class);
        if (firstFragment == null) {
            fragments[0] = HomeMainFragment.newInstance();
            fragments[1] = ResourceMainFragment.newInstance();
            fragments[2] = PersonalMainFragment.newInstance();

            // 为了在Activity重建时，过滤掉一些Fragment逻辑，需要判断Fragment是否已经存在
            loadMultipleRootFragment(R.id.rv_main, 0, fragments[0], fragments[1], fragments[2]);
        } else {
            // 这里在已经有了Fragment后,需要进行实例重建
            fragments[0] = firstFragment;
            fragments[1] = findChildFragment(ResourceMainFragment.class);
            fragments[2] = findChildFragment(PersonalMainFragment.class);
        }
        // Selecting the resource menu item keeps the bar in step with the fragment being shown.
        if (getArguments().getBoolean("POP_TO_RESOURCE", false)) {
            showHideFragment(fragments[1]);
            bottomNavigationView.setSelectedItemId(R.id.menu_item_resource);
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        BottomNavHelper.disableShiftMode(bottomNavigationView);
        // Returning true marks the tapped item as selected; an unknown id falls back to the home
        // tab.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView
                .OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_home:
                        showHideFragment(fragments[0]);
                        break;
                    case R.id.menu_item_resource:
                        showHideFragment(fragments[1]);
                        break;
                    case R.id.menu_item_personal:
                        showHideFragment(fragments[2]);
                        break;
                    default:
                        showHideFragment(fragments[0]);
                }
                return true;
            }
        });
    }

    /**
     * Starts the given fragment on top of this one within the same fragment stack.
     */
    public void switchTo(SupportFragment to) {
        start(to);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    public void showResourceTab() {
        // Pops every fragment started above this one while keeping this one, then selects and
        // shows the resource tab.
        popTo(MainFragment.class, false);
        bottomNavigationView.setSelectedItemId(R.id.menu_item_resource);
        showHideFragment(fragments[1]);
    }
}
