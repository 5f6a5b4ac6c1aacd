/*
 * Shows the details of one pushed media item. initViews reads the push and media ids from the
 * arguments, reports an analytics event and shows the loading state. onLazyInitView then sends
 * both ids to the message-box API. On success the text views and album images are filled and the
 * content is shown; API errors switch to the network-error state, and retry repeats the loading
 * and the request. The request relies on initViews having stored both ids first; the toolbar
 * button pops the fragment and the play button starts playback of the media id.
 */
package com.norvira.robotgameandroid.ui.home.view.messagebox;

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
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.MessageBoxApi;
import com.norvira.robotgameandroid.bean.home.messagbox.PushResourceDetail;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.ParamsBuilder;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;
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
    @BindView(R.id.tv_media_name)
    TextView mTvMediaName;
    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;
    @BindView(R.id.tv_album_introduction)
    TextView mTvAlbumIntroduction;
    @BindView(R.id.iv_album_img)
    ImageView mIvAlbumImg;
    @BindView(R.id.btn_start_play)
    Button mBtnStartPlay;
    @BindView(R.id.iv_top)
    ImageView ivTopBg;

    /**
     * Both ids are held as the strings stored in the arguments and are sent to the API unchanged.
     */
    private String pushId;
    private String mediaId;
    @BindView(R.id.cl_content)
    ConstraintLayout mConstraintLayoutContent;

    /**
     * The int ids are stored as decimal strings through concatenation; for example, a pushId of 42
     * is stored as "42".
     */
    public static PushResourceDetailFragment newInstance(String title, int pushId, int mediaId) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("PUSH_ID", pushId + "");
        bundle.putString("MEDIA_ID", mediaId + "");
        PushResourceDetailFragment fragment = new PushResourceDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_push_resource_detail_fragment;
    }

    @Override
    protected View getStatusTargetView() {
        return mConstraintLayoutContent;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        pushId = bundle.getString("PUSH_ID");
        mediaId = bundle.getString("MEDIA_ID");

        // The event is sent each time initViews runs, with the parameters built by ParamsBuilder.
        reportOpenPushEvent();

        // Loading stays visible until the request started from onLazyInitView ends in either
        // content or the network-error state.
        showLoading();
    }

    private void reportOpenPushEvent() {
        HashMap<String, String> logParams = ParamsBuilder.create().getLogParams();
        MobclickAgent.onEvent(MyApplication.getContext(), "OPEN_PUSH_IN_APP", logParams);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initStatusLayout();
    }

    private void initStatusLayout() {
        // AutoDispose ties the subscription to this fragment's lifecycle, so no callback runs
        // against its views once that scope ends.
        RetrofitHelper.create3(MessageBoxApi.class)
                .getPushDetail(pushId, mediaId)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<PushResourceDetail>() {
                    @Override
                    public void accept(PushResourceDetail pushResourceDetail) throws Exception {
                        // The views are filled before showContent makes them visible, so stale or
                        // empty text is never shown.
                        showDetail(pushResourceDetail);
                        showContent();
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        // Only API exceptions are overridden here: the inherited handling runs
                        // first, then the error state with its retry action is shown.
                        super.handleApiException(e);
                        showNetworkError();
                    }
                });
    }

    /**
     * The loading view is shown before the request is sent again.
     */
    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        showLoading();
        // Each retry sends a new request with the same two ids.
        initStatusLayout();
    }

    private void showDetail(final PushResourceDetail detail) {
        // The texts below are set right away, while both images are set later when the bitmap
        // arrives in onResourceReady.
        com.norvira.robotgameandroid.ImageLoader2.with(context)
                .asBitmap()
                .load(detail.getAlbumImgUrl())
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // A mutable ARGB_8888 copy is processed so that the loader's own bitmap is
                        // never changed.
                        Bitmap src = resource.copy(Bitmap.Config.ARGB_8888, true);
                        mIvAlbumImg.setImageDrawable(
                                new BitmapDrawable(getResources(), ImageUtils.toRoundCorner(src, 10)));
                        // The blur scales the image by 0.5 with radius 10, and the result becomes
                        // the top background.
                        src = ImageUtils.fastBlur(src, 0.5f, 10, true);
                        ivTopBg.setImageBitmap(src);
                    }
                });
        mTvMediaName.setText(detail.getMediaName());
        mTvAlbumName.setText(detail.getAlbumName());
        mTvAlbumIntroduction.setText(detail.getIntroduction());
        mToolbarTitle.setText(detail.getPushTheme());
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.btn_start_play:
                // mediaId was built from an int in newInstance, so parsing it back gives the
                // original value; for example, "7" becomes 7.
                PlayingMediaActivity.start(Integer.parseInt(mediaId), true);
                break;
        }
    }
}
