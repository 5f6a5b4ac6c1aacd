/*
 * Shows a second-level tag filter screen: a ViewPager with one page per tag, kept in step with a
 * sliding tab strip and a flow-laid-out tag list, while the presenter holds the selected tag id
 * and the fold state. Arguments are read in initCommonFields, and views and listeners are wired in
 * initViews. After the enter animation the pager is filled either from the passed tag list or from
 * tag details the presenter loads and returns through updateData. setTagList then fills the
 * adapter and tab strip and moves the pager to the page whose tag id matches the presenter's
 * selected id. The fold state decides whether the tab strip or the flow list is visible.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.widgets.FlowLayoutManager;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.TagPagerAdapter;
import com.norvira.robotgameandroid.adapter.find.tag.TagAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.find.category.TagBean;
import com.norvira.robotgameandroid.bean.find.category.TagDetail;
import com.norvira.robotgameandroid.ui.find.robot.contract.SubCategoryContract;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceMvpFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：标签筛选二级目录
 */

public class SubCategoryDetailFragment extends BaseResourceMvpFragment<SubCategoryContract.Presenter, SubCategoryContract.Model> implements SubCategoryContract.IView {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_pager_find_main)
    ViewPager mViewPager;
    @BindView(R.id.ll_tab_layout)
    LinearLayout mLlTabLayout;
    @BindView(R.id.btn_switch)
    ImageView mBtnSwitch;

    /**
     * Chooses in updateData which list from TagDetail feeds the pager, "SUB_TAG" or
     * "SUB_CATEGORY". It is never null, because getString with a default returns that default for
     * a missing or null value, so the String switch cannot throw.
     */
    private String mStage;
    private int mTagId;
    private int mCategoryId;
    private TagAdapter mTagAdapter;
    /**
     * Tags passed in the arguments, with one extra entry at index 0. If this is null or empty,
     * onEnterAnimationEnd loads the tags through the presenter instead.
     */
    private ArrayList<TagBean> mTagBeans;
    private String mGroupName;

    /**
     * Arguments are read back in initCommonFields(). A missing STAGE or GROUP_NAME reads as "", and a
     * missing CATEGORY_ID or TAG_ID reads as -1.
     */
    public static SubCategoryDetailFragment newInstance(String stage, String groupName, int categoryId, int tagId, ArrayList<TagBean> categoryTagBean) {
        Bundle args = new Bundle();
        SubCategoryDetailFragment fragment = new SubCategoryDetailFragment();
        args.putString("STAGE", stage);
        args.putInt("CATEGORY_ID", categoryId);
        args.putInt("TAG_ID", tagId);
        args.putString("GROUP_NAME", groupName);
        args.putParcelableArrayList("TAG_DATA", categoryTagBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initCommonFields() {
        super.initCommonFields();

        mStage = getArguments().getString("STAGE", "");
        mCategoryId = getArguments().getInt("CATEGORY_ID", -1);
        mTagId = getArguments().getInt("TAG_ID", -1);
        mTagBeans = getArguments().getParcelableArrayList("TAG_DATA");
        mGroupName = getArguments().getString("GROUP_NAME", "");

        LogUtils.log("SubCategoryDetailFragment", "initUI tagBeans == " + mTagBeans);

        // Prepending shifts every passed tag up by one index, so page 0 is the extra entry. Its id
        // is mCategoryId, so a TAG_ID equal to the category id selects page 0.
        if (mTagBeans != null) {

            //添加全部标签
            mTagBeans.add(0, new TagBean(mCategoryId, "全部"));
        }

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        toolbarTitle.setText(mGroupName);
        // The selected id is set before any list exists so setTagList can later find its index.
        presenter.setSelectedTagId(mTagId);

        // Starts empty and is filled only by setTagList, which also fills the pager from the same
        // list, so adapter position i and pager page i are the same tag.
        mTagAdapter = new TagAdapter(new ArrayList<>(), presenter);
        mRecyclerView.setLayoutManager(new FlowLayoutManager());
        mRecyclerView.setAdapter(mTagAdapter);
        // Tag taps and tab selections both end up moving the pager. onPageSelected then updates
        // the selected id, re-binds the list and moves the tab strip.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                TagBean tagBean = mTagAdapter.getItem(position);
                presenter.setSelectedTagId(tagBean.getId());
                // Re-binds every list item after the presenter's selected id changes.
                mTagAdapter.notifyDataSetChanged();
                mTabLayout.setCurrentTab(position);
            }
        });
        mTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                TagBean tagBean = mTagAdapter.getItem(position);
                presenter.setSelectedTagId(tagBean.getId());
                mTagAdapter.notifyDataSetChanged();
                // If the position differs, the pager's move fires onPageSelected, which repeats
                // the same updates.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        LogUtils.log("SubCategoryDetailFragment", "onEnterAnimationEnd() thread" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId());

        // Loading waits until the enter animation has finished.
        if (mTagBeans != null && mTagBeans.size() > 0) {
            mViewPager.setAdapter(new TagPagerAdapter(getChildFragmentManager(), mStage, mTagBeans));
            setTagList(mTagBeans);
        } else {
            // The result arrives through updateData.
            presenter.loadTagDetail(mCategoryId, mStage);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return com.norvira.robotgameandroid.ui.find.robot.presenter.SubCategoryPresenter.newInstance();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.find_fragment_category_detail;
    }

    /**
     * The id is given here. The binding class attaches this handler to btn_switch.
     */
    @OnClick(R.id.btn_switch)
    public void onFoldSwitch() {
        presenter.toggleFold();
    }

    /**
     * When folded, the tab strip shows and the flow list is hidden; when unfolded, the reverse.
     * The switch icon swaps to match.
     */
    @Override
    public void updateFoldState() {
        if (presenter.isFolded()) {
            mLlTabLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mBtnSwitch.setBackgroundResource(R.drawable.find_tag_unfold_icon);
        } else {
            mLlTabLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mBtnSwitch.setBackgroundResource(R.drawable.find_tag_fold_icon);
        }
    }

    //########数据填充############################################
    @Override
    public void updateData(TagDetail tagDetail) {
        LogUtils.log("SubCategoryDetailFragment", "updateData() thread" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId());
        ArrayList<TagBean> tagBeans = new ArrayList<>();

        // Any other stage sets no new pager adapter and passes an empty list to setTagList.
        switch (mStage) {
            case "SUB_TAG":
                tagBeans.addAll(tagDetail.getTags());
                mViewPager.setAdapter(new TagPagerAdapter(getChildFragmentManager(), mStage, tagDetail.getTags()));
                LogUtils.log("SubCategoryDetailFragment", "updateData " + mStage);
                break;
            case "SUB_CATEGORY":
                tagBeans.addAll(tagDetail.getCategorySubs());
                mViewPager.setAdapter(new TagPagerAdapter(getChildFragmentManager(), mStage, tagDetail.getCategorySubs()));
                LogUtils.log("SubCategoryDetailFragment", "updateData " + mStage);
                break;
        }
        setTagList(tagBeans);
    }

    /**
     * The pager must already have its adapter, because the tab strip builds its tabs from the
     * pager. The index search is linear and falls back to 0: for ids [5, 12, 17] and a selected id
     * of 12 it returns 1, and for a selected id of -1 it returns 0.
     */
    private void setTagList(ArrayList<TagBean> tagBeans) {
        mTagAdapter.replaceData(tagBeans);
        mTabLayout.setViewPager(mViewPager);
        int selectedIndex = 0;
        for (int i = 0; i < tagBeans.size(); i++) {
            if (tagBeans.get(i).getId() == presenter.getSelectedTagId()) {
                selectedIndex = i;
                break;
            }
        }
        mViewPager.setCurrentItem(selectedIndex);
    }
    //########数据填充############################################

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        super.onEventMainThread(msg);
        // Only message id 8004 is handled, and it only moves from unfolded to folded; if the state
        // is already folded, nothing changes. The subscription runs on the main thread, so view
        // changes made from it are allowed.
        if (msg.getMsgId() == 8004) {
            if (!presenter.isFolded()) {
                presenter.toggleFold();
            }
        }
    }
}
