/*
 * Shows the detail of one pushed media resource. newInstance stores the push and media ids as
 * strings, and initView reads them back, records an OPEN_PUSH_IN_APP analytics event and shows
 * loading. initData requests the detail from MessageBoxApi; on success showDetail fills the texts
 * and loads the album image, on failure the error state is shown and onRetry repeats the request.
 * The play button starts PlayingMediaActivity with the media id parsed back into an int.
 */
package com.norvira.robotgameandroid.ui.skill.view.messagebox;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitClient;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResultTransformer;
import com.norvira.robotgameandroid.ImageLoader;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.MessageBoxApi;
import com.norvira.robotgameandroid.bean.home.messagbox.PushResourceDetail;
import com.norvira.robotgameandroid.helper.ApiErrorCallback;
import com.norvira.robotgameandroid.manager.ParamsManager;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.find.robot.view.PlayingMediaActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class PushResourceDetailFragment extends BaseCompatFragment {


    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.constraint_layout_content)
    ConstraintLayout mConstraintLayoutContent;

    @BindView(R.id.iv_album_img)
    ImageView mIvAlbumImg;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.tv_media_name)
    TextView mTvMediaName;
    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;
    @BindView(R.id.tv_album_introduction)
    TextView mTvAlbumIntroduction;
    @BindView(R.id.btn_start_play)
    Button mBtnStartPlay;

    /**
     * Both ids are kept as strings because the API call takes strings. mediaId always comes from
     * an int in newInstance, so the parseInt in onViewClicked receives a decimal integer.
     */
    private String mediaId;
    private String pushId;

    public static PushResourceDetailFragment newInstance(String title, int pushId, int mediaId) {
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        // Concatenating with an empty string gives the decimal form; for example, pushId 15
        // becomes "15" and mediaId 42 becomes "42".
        args.putString("PUSH_ID", pushId + "");
        args.putString("MEDIA_ID", mediaId + "");
        PushResourceDetailFragment fragment = new PushResourceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return mConstraintLayoutContent;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        pushId = arguments.getString("PUSH_ID");
        mediaId = arguments.getString("MEDIA_ID");
        // The report is sent once per view setup and before the detail request, so it is recorded
        // even if loading fails.
        reportOpenPush();
        showLoading();
    }

    private void reportOpenPush() {
        HashMap<String, String> commonParams = ParamsManager.getInstance().getCommonParams();
        // The common parameters from ParamsManager are attached to the event as its key-value
        // attributes.
        MobclickAgent.onEvent(MyApplication.getContext(), "OPEN_PUSH_IN_APP", commonParams);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // loadDetail reads pushId and mediaId, so it relies on initView having already set them.
        loadDetail();
    }

    private void loadDetail() {

        // The response passes through ResultTransformer before reaching the consumer as a
        // PushResourceDetail. AutoDispose scoped to this fragment stops delivery once its
        // lifecycle ends.
        RetrofitClient.create(MessageBoxApi.class)
                .getPushResourceDetail(pushId, mediaId)
                .compose(new ResultTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PushResourceDetailFragment.this)))
                .subscribe(new Consumer<PushResourceDetail>() {
                    @Override
                    public void accept(PushResourceDetail pushResourceDetail) throws Exception {
                        // The views are filled before showContent, so the content never appears
                        // empty.
                        showDetail(pushResourceDetail);
                        showContent();
                    }
                }, new ApiErrorCallback() {
                    @Override
                    public void onError(ApiException e1) {
                        super.onError(e1);
                        // On failure this screen uses showError, and its retry path is onRetry.
                        showError();
                    }
                });

    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Shows loading again and repeats the request with the same ids.
        showLoading();
        loadDetail();
    }

    private void showDetail(PushResourceDetail data) {
        // Loads the album image as a bitmap with ARGB_8888 decoding preferred; the target runs
        // asynchronously after the text fields below are set.
        ImageLoader.with(getActivity())
                .asBitmap()
                .load(data.getAlbumImgUrl())
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // ImageUtils.a works on a mutable ARGB_8888 copy rather than on the bitmap
                        // the loader delivered.
                        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // The load can finish after the views are cleared, so this check skips
                        // updating them in that case.
                        if (mIvAlbumImg == null) {
                            return;
                        }

                        // The same copy feeds both images: ImageUtils.a(copy, 10) goes to the
                        // album view as a BitmapDrawable, and ImageUtils.a(copy, 0.5, 10, true)
                        // goes to the top background.
                        mIvAlbumImg.setImageDrawable(new BitmapDrawable(MyApplication.getApplication().getResources(), ImageUtils.a(copy, 10.0F)));
                        Bitmap bitmap1 = ImageUtils.a(copy, 0.5F, 10.0F, true);
                        ivTopBg.setImageBitmap(bitmap1);
                    }
                });
        // The text fields are set immediately, and the toolbar title comes from the push theme in
        // the response.
        mTvMediaName.setText(data.getMediaName());
        mTvAlbumName.setText(data.getAlbumName());
        mTvAlbumIntroduction.setText(data.getIntroduction());
        mToolbarTitle.setText(data.getPushTheme());
    }


    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_start_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.btn_start_play:
                // Turns the decimal string back into the int id, e.g. "42" becomes 42, and passes
                // true as the second argument.
                PlayingMediaActivity.launch(Integer.parseInt(mediaId), true);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.skill_push_resource_detail_fragment;
    }

}
