/*
 * Shows the shared song list in a bottom dialog that slides up on open and slides down before it
 * closes. onStart sets up the window, while onCreateView inflates the layout, fills the list from
 * MusicPlayerHolder.songList and starts the enter animation. The cancel button starts the exit
 * animation, and the dialog is dismissed only when that animation ends. The adapter is exposed so
 * callers can work with the list after the view exists.
 */
package com.norvira.robotgameandroid.ui.find.storybox;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.norvira.newspeciessdk.widgets.EmptyRecyclerView;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.media.MusicListAdapter;
import com.norvira.robotgameandroid.helper.MusicPlayerHolder;
import com.norvira.robotgameandroid.widget.DividerDecoration;

public class MusicListDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView countText;
    EmptyRecyclerView musicList;
    MusicListAdapter adapter;
    /**
     * Kept so the exit animation can run on the same view that slid in.
     */
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MusicDialogFragment);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dim flag is set but with zero dim amount, so the screen behind is not darkened; the
        // transparent background leaves only the inflated layout visible.
        params.dimAmount = 0;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        int color = ContextCompat.getColor(getActivity(), R.color.transparent);
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the content is created, which Android requires
        // for window features.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.fragment_music_dialog, container, false);
        initViews(rootView);
        showEnterAnimation(rootView);
        return rootView;
    }

    public void initViews(View rootView) {
        countText = (TextView) rootView.findViewById(R.id.textMusicNum);
        rootView.findViewById(R.id.textCancel).setOnClickListener(this);

        musicList = (EmptyRecyclerView) rootView.findViewById(R.id.recyclerView);
        View emptyView = rootView.findViewById(R.id.emptyview);
        // The empty view is shown in place of the list when the adapter has no items.
        musicList.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        musicList.setLayoutManager(layoutManager);
        musicList.addItemDecoration(new DividerDecoration(getContext(), R.color.transparent)); // 添加分割线
        musicList.setItemAnimator(new DefaultItemAnimator());
        adapter = new MusicListAdapter(MusicPlayerHolder.songList);
        // The song count is taken once here from the adapter; it is not recomputed when the list
        // changes later.
        countText.setText(getString(R.string.music_num, adapter.getItemCount()));
        musicList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button has this listener, so any click here starts the slide-out and
        // then the dismiss.
        showExitAnimation(rootView);
    }

    /**
     * 显示底部滑入的动画效果
     */
    private void showEnterAnimation(View rootView) {
        // Y moves from 1.0 to 0.0 of the view's own height, so the dialog starts one full height
        // below its place and slides up over 400 ms.
        Animation enterAlphaAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        enterAlphaAnimation.setDuration(400);
        enterAlphaAnimation.setFillAfter(true);
        enterAlphaAnimation.setFillEnabled(true);

        rootView.startAnimation(enterAlphaAnimation);
    }

    /**
     * 底部滑出的动画效果
     */
    private void showExitAnimation(View rootView) {
        // Y moves from 0.0 to 1.0 of the view's height, sliding the dialog down; fill-after keeps
        // it off-screen so it does not jump back before dismiss runs.
        Animation enterAlphaAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);

        enterAlphaAnimation.setDuration(400);
        enterAlphaAnimation.setFillAfter(true);
        enterAlphaAnimation.setFillEnabled(true);

        enterAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss(); //执行动画消失完毕后的Dialog消失
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        rootView.startAnimation(enterAlphaAnimation);
    }

    /**
     * Returns null until onCreateView has run initViews.
     */
    public MusicListAdapter getAdapter() {
        return adapter;
    }
}
