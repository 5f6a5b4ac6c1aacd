/*
 * Binds the recommend page's mixed list, choosing a layout and a bind method by item type.
 * Banners, recommended medias and today's course each wire their own click handling. Pages are not
 * pushed on the recommend fragment itself: startPage climbs two parent fragments to the tab host
 * and switches there.
 */
package com.norvira.robotgameandroid.adapter.find.recommend;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.robotgameandroid.ImageLoader;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.find.course.CourseConst;
import com.norvira.robotgameandroid.bean.find.course.CourseSchedule;
import com.norvira.robotgameandroid.bean.find.entity.RecommendBanner;
import com.norvira.robotgameandroid.bean.find.entity.TodayRecommendBean;
import com.norvira.robotgameandroid.bean.resource.entity.BannerEntity;
import com.norvira.robotgameandroid.helper.tools.GlideImageLoader;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.CourseDetailFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.CourseFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.FindRecommendFragment;
import com.norvira.robotgameandroid.ui.resource.view.AlbumFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;
import com.norvira.robotgameandroid.widget.CourseCardView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The recommend page's list: banners (type 1), recommended media sections (12) and today's
 * course (15). Banners open their album, medias the playing page, the course cards their course
 * album and the course title the course calendar.
 */
public class RecommendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final FindRecommendFragment fragment;

    public RecommendAdapter(FindRecommendFragment fragment, List<MultiItemEntity> data) {
        super(data);
        this.fragment = fragment;
        // Each type here must match a case in convert and the class the item is cast to there.
        addItemType(1, R.layout.item_resource_banner);
        addItemType(12, R.layout.find_item_today_recommend);
        addItemType(15, R.layout.find_item_recommend_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                bindBanner(helper, (RecommendBanner) item);
                break;
            case 12:
                bindRecommends(helper, (TodayRecommendBean) item);
                break;
            case 15:
                bindCourse(helper, (CourseSchedule) item);
                break;
            // An item of any other type gets no binding.
            default:
                break;
        }
    }

    private void bindBanner(BaseViewHolder helper, RecommendBanner recommendBanner) {
        final List<BannerEntity> banners = recommendBanner.getBanners();
        List<String> imagePaths = new ArrayList<>();
        // URLs are collected in the banners' order, so a banner click position indexes the same
        // list.
        for (BannerEntity bannerEntity : banners) {
            imagePaths.add(bannerEntity.getImgUrl());
        }
        Banner banner = helper.getView(R.id.banner_resource);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imagePaths);
        // The position picks the banner entry, whose album id becomes the string argument of the
        // album page.
        banner.setOnBannerListener(position ->
                startPage(AlbumFragment.newInstance("" + banners.get(position).getAlbumId())));
        // Started after images, loader and listener are set, so the first page shows with its
        // click handling.
        banner.start();
    }

    private void bindRecommends(BaseViewHolder helper, TodayRecommendBean recommendBean) {
        // A missing header gives an empty title instead of leaving text from a recycled row.
        helper.setText(R.id.tv_recommend_title,
                recommendBean.getHeader() == null ? "" : recommendBean.getHeader().getTitle());
        // A missing list becomes empty; the same list backs the inner adapter and the click
        // lookup, so positions agree.
        final List<TodayRecommendBean.MediaRecommend> medias = recommendBean.getMediaRecommends() == null
                ? new ArrayList<>() : recommendBean.getMediaRecommends();
        BaseQuickAdapter<TodayRecommendBean.MediaRecommend, BaseViewHolder> mediaAdapter =
                new BaseQuickAdapter<TodayRecommendBean.MediaRecommend, BaseViewHolder>(R.layout.find_item_media_recommend, medias) {
                    @Override
                    protected void convert(BaseViewHolder holder, TodayRecommendBean.MediaRecommend media) {
                        holder.setText(R.id.tv_media_name, media.getName());
                        ImageLoader.loadImage(media.getImageUrl(), holder.getView(R.id.iv_media_cover), 0,
                                R.drawable.find_place_holder_course);
                    }
                };
        mediaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The media id goes to the playing page; the second argument is passed as false
                // for every recommended media.
                PlayingMediaActivity.start(medias.get(position).getMediaId(), false);
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.rv_recommend_medias);
        // Three covers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(mediaAdapter);
    }

    private void bindCourse(BaseViewHolder helper, CourseSchedule course) {
        // Morning and afternoon cards are filled the same way from their own fields.
        CourseCardView amCard = helper.getView(R.id.card_am);
        CourseCardView pmCard = helper.getView(R.id.card_pm);
        amCard.setCourseName(course.getAmAlbumName());
        // A card shows as completed only when its status equals FINISH; every other status shows
        // it as open.
        amCard.setCompleted(course.getAmStatus() == CourseConst.FINISH);
        ImageLoader.loadImage(course.getAmImgUrl(), amCard.getIvCourseBg(), 0, R.drawable.find_place_holder_course);
        pmCard.setCourseName(course.getPmAlbumName());
        pmCard.setCompleted(course.getPmStatus() == CourseConst.FINISH);
        ImageLoader.loadImage(course.getPmImgUrl(), pmCard.getIvCourseBg(), 0, R.drawable.find_place_holder_course);
        // Each card opens the course detail of its own album id.
        amCard.setOnClickListener(v -> startPage(CourseDetailFragment.newInstance(course.getAmAlbumId())));
        pmCard.setOnClickListener(v -> startPage(CourseDetailFragment.newInstance(course.getPmAlbumId())));
        helper.getView(R.id.tv_recommend_course).setOnClickListener(v -> startPage(CourseFragment.newInstance()));
    }

    /**
     * The recommend page sits in a pager page of the find tab, whose host is MainFragment.
     */
    private void startPage(SupportFragment page) {
        // Two parent hops reach the host; the casts assume that nesting, and switchTo there opens
        // the page over the whole tab rather than inside the pager.
        MainFragment main = (MainFragment) fragment.getParentFragment().getParentFragment();
        main.switchTo(page);
    }
}
