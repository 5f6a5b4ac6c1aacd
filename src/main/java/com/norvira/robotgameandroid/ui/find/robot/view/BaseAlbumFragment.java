/*
 * Shared album-detail screen: the layout shows a collapsing header with album info, a blurred
 * cover background, a track list and a now-playing indicator. Subclasses supply the album and the
 * collapsed-title text. initViews reads the "album_id" argument, builds the list adapter,
 * registers with EventBus and wires the app bar's scroll listener. A subclass then assigns `album`
 * and calls updateAlbumInfo, which fills the header and loads the cover. Visibility changes and
 * EventBus messages start or stop the playing animation, and onDestroy unregisters what initViews
 * registered.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.ImageLoader2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.AlbumMediaAdapter;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.PlayTerminal;
import com.norvira.robotgameandroid.bean.find.category.Album;
import com.norvira.robotgameandroid.device.DeviceStateHolder;
import com.norvira.robotgameandroid.helper.MediaPlayerHelper;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.ui.base.fragment.BaseMVPCompatFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Generic over the presenter and contract types so subclasses can plug in their own MVP pair; view
 * fields are package-visible so the generated binding class can assign them.
 */
public abstract class BaseAlbumFragment<P extends BasePresenter,M extends Contract> extends BaseMVPCompatFragment<P,M> {

    @BindView(R.id.iv_album_img)
    ImageView mIvAlbumImg;
    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;
    @BindView(R.id.ll_album_age_tag)
    LinearLayout mLlAgeTag;
    @BindView(R.id.tv_album_song_num)
    TextView mTvSongNum;
    @BindView(R.id.tv_album_paly_num)
    TextView mTvPlayNum;
    @BindView(R.id.tv_album_desc)
    TextView mTvAlbumDesc;
    @BindView(R.id.tv_album_play)
    TextView mTvPlayAll;
    @BindView(R.id.iv_album_collect)
    ImageView mIvAlbumCollect;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_content)
    CoordinatorLayout mLlContent;
    @BindView(R.id.fl_header_content)
    FrameLayout mFlHeaderContent;
    @BindView(R.id.iv_play_img)
    ImageView mIvPlayImg;
    @BindView(R.id.tv_source_name)
    TextView tvSourceName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.head_layout)
    LinearLayout mHeaderLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_album_bg)
    ImageView mIvAlbumBg;
    @BindView(R.id.ll_album_info_head)
    LinearLayout mLlAlbumInfoHead;


    /**
     * Created empty in initViews; subclasses fill it once data arrives and use it to refresh the
     * playing marker.
     */
    protected AlbumMediaAdapter adapter;
    /**
     * Read from the "album_id" argument, so every instance must be created with that key set.
     */
    protected String albumId;
    /**
     * Stays null until a subclass assigns it; the scroll listener and updateAlbumInfo both read
     * it.
     */
    protected Album album;
    /**
     * Taken from the play indicator's drawable in onSupportVisible; stays null until the indicator
     * is shown, which is why start/stop check it.
     */
    protected AnimationDrawable playAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_album;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Header info stays hidden until updateAlbumInfo has real data to show.
        setAlbumInfoVisible(View.GONE);
        // Registered here and unregistered in onDestroy, so event delivery spans the fragment's
        // whole life, not just its view.
        EventBus.getDefault().register(this);
        albumId = getArguments().getString("album_id");
        adapter = new AlbumMediaAdapter(this, new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Fraction of the collapse, from 0 (expanded) to 1 (fully collapsed): an offset of
            // -150 with a scroll range of 300 gives 0.5.
            float scrollViewCompatSet = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
            // Blends from fully transparent (0) to colorPrimary, so at 0.5 the toolbar is a
            // half-transparent primary colour.
            mToolbar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(context, R.color.colorPrimary), scrollViewCompatSet));
            // Beyond the threshold from SizeUtils.dp2px(90), the album name becomes the title. Below it,
            // the subclass decides.
            if (Math.abs(verticalOffset) > SizeUtils.dp2px(90)) {
                if (album != null && !TextUtils.isEmpty(album.getName())) {
                    // Skips setText when the text already matches, since the listener fires on
                    // every scroll step.
                    if (!tvTitle.getText().toString().equals(album.getName())) {
                        tvTitle.setText(album.getName());
                    }
                }
            } else {
                updateTitle(tvTitle.getText().toString());
            }
        });
    }

    protected abstract void updateTitle(String title);

    /**
     * Precondition: `album` is non-null, and its source and tag list are dereferenced without
     * checks.
     */
    protected void updateAlbumInfo() {
        setAlbumInfoVisible(View.VISIBLE);
        mTvAlbumDesc.setText(TextUtils.isEmpty(album.getDescription()) ? "" : album.getDescription());
        mTvAlbumName.setText(TextUtils.isEmpty(album.getName()) ? "" : album.getName());
        // The single count is shown followed by a fixed suffix.
        mTvSongNum.setText(album.getSingleCount() + "首");
        mTvPlayNum.setText(TextUtils.isEmpty(album.getShowPlayCount()) ? "" : album.getShowPlayCount());
        tvSourceName.setText(album.getSource().getName());
        // With 4 children the loop visits indexes 3, 2 and 1, so only child 0 is left before the
        // new tags are appended.
        int firstProductTagIndex = mLlAgeTag.getChildCount();
        // remove the tags of a previous update, keeping the first child
        for (int i = firstProductTagIndex - 1; i < firstProductTagIndex && i != 0; i--) {
            mLlAgeTag.removeViewAt(i);
        }
        for (int index = 0; index < album.getTags().size(); index++) {
            String tagName = album.getTags().get(index).getName();
            mLlAgeTag.addView(createTagView(tagName));
        }
        // Decodes as ARGB_8888 so the copy below and the blur work on a full-colour bitmap.
        ImageLoader2.with(this).asBitmap().load(album.getImageUrl()).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<?
                            super Bitmap> transition) {
                        // Works on a mutable copy, so the image view and ImageUtils.fastBlur never share the
                        // bitmap Glide handed over.
                        Bitmap bitmap =resource.copy(Bitmap.Config.ARGB_8888, true);
                        mIvAlbumImg.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                        // Blurs a scaled-down version (factor 0.2, radius 16); the final false
                        // leaves the source bitmap unrecycled, because the album image view still
                        // draws it.
                        Bitmap outputBitmap = ImageUtils.fastBlur(bitmap, 0.2f, 16, false);
                        mFlHeaderContent.setBackground(new BitmapDrawable(getResources(), outputBitmap));
                    }
                });
    }

    /**
     * Builds one small white label with 3dp padding and a 7dp left margin, so consecutive tags sit
     * side by side in the tag row.
     */
    protected TextView createTagView(String tagName) {
        TextView textView = new TextView(getActivity());
        textView.setText(tagName);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(12);
        int padding = SizeUtils.dp2px(3);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackground(getResources().getDrawable(R.drawable.shape_age_tag));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(SizeUtils.dp2px(7), 0, 0, 0);
        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A play state of 0 hides the indicator; any other value shows it and captures its frame
        // animation.
        if (AppSettings.getPlayState() == 0
                ) {
            mIvPlayImg.setVisibility(View.GONE);
        } else {
            mIvPlayImg.setVisibility(View.VISIBLE);
            // The cast requires the indicator's drawable in the layout to be an AnimationDrawable.
            playAnimation = (AnimationDrawable) mIvPlayImg.getDrawable();
        }
        // Animates if either the local player or the robot reports playback.
        if (MediaPlayerHelper.getInstance().isPlaying()|| AppSettings.isRobotPlaying()) {
            startAnimation();
        } else {
            stopAnimation();
        }
        //更新正在播放
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    protected void startAnimation() {
        if (playAnimation != null) {
            playAnimation.start();
        }
    }

    protected void stopAnimation() {
        if (playAnimation != null) {
            playAnimation.stop();
        }
    }

    @OnClick({R.id.iv_play_img,  R.id.fl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                pop();
                break;
            case R.id.iv_play_img:
                startActivity(new Intent(getContext(), PlayingMediaActivity.class));
                break;
        }
    }

    //事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msgEvent) {
        // Messages are acted on only while playback goes to the robot; other ids fall through the
        // switch unchanged.
        if (DeviceStateHolder.getInstance().playTerminal == PlayTerminal.ROBOT_PLAY) {
            int msgId = msgEvent.getMsgId();
            switch (msgId) {
                case 7001:
                    startAnimation();
                    break;
                case 2002:
                case 7004:
                case 4020:
                    stopAnimation();
                    break;
                case 4019:
                    startAnimation();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a fragment that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Toggles only the album-info block of the header; the toolbar and list keep their visibility.
     */
    protected void setAlbumInfoVisible(int visibility) {
        mLlAlbumInfoHead.setVisibility(visibility);
    }

}
