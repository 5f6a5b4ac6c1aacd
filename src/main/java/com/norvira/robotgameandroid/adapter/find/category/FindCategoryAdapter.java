package com.norvira.robotgameandroid.adapter.find.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.newspeciessdk.widgets.FlowLayoutManager;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.find.category.CategoryGroup;
import com.norvira.robotgameandroid.bean.find.category.TagBean;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.FindCategoryFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.SubCategoryDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag groups and categories of the find tab: a group's name above its tags. A tapped tag
 * opens the group's albums on that tag's page.
 */
public class FindCategoryAdapter extends BaseQuickAdapter<CategoryGroup, BaseViewHolder> {
    private final FindCategoryFragment fragment;

    public FindCategoryAdapter(FindCategoryFragment fragment, List<CategoryGroup> data) {
        super(R.layout.find_item_category_group, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryGroup group) {
        helper.setText(R.id.tv_group_name, group.getName());
        List<TagBean> tags = group.getTags() == null ? new ArrayList<>() : group.getTags();
        BaseQuickAdapter<TagBean, BaseViewHolder> tagAdapter =
                new BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_category_tag, tags) {
                    @Override
                    protected void convert(BaseViewHolder holder, TagBean tag) {
                        holder.setText(R.id.tv_tag_name, tag.getName());
                        holder.addOnClickListener(R.id.tv_tag_name);
                    }
                };
        tagAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                openGroup(group, tags, tags.get(position));
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.rv_group_tags);
        recyclerView.setLayoutManager(new FlowLayoutManager());
        recyclerView.setAdapter(tagAdapter);
    }

    /**
     * The detail page gets a copy of the group's tags, because it adds its "all" entry to the
     * list it is given.
     */
    private void openGroup(CategoryGroup group, List<TagBean> tags, TagBean tag) {
        // The find tab sits in a pager page of the tab host, MainFragment.
        MainFragment main = (MainFragment) fragment.getParentFragment().getParentFragment();
        main.switchTo(SubCategoryDetailFragment.newInstance(group.getStage(), group.getName(),
                group.getId(), tag.getId(), new ArrayList<>(tags)));
    }
}
