/*
 * Shows the account's profile screen: phone number, avatar, nickname and WeChat bind status. It
 * opens the nickname and password screens, logs out, and uploads a new avatar through the
 * TakePhotoFragment result callbacks. Bind status is fetched once on lazy init, fetched again
 * after an unbind succeeds, and fetched again when an EventBus message with id 8001 arrives.
 * EventBus registration is made in initViews and removed in onDestroy.
 */
package com.norvira.robotgameandroid.ui.personal.view.personinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.FileUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.SignUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.api.ProfileApi;
import com.norvira.robotgameandroid.api.ServerUrls;
import com.norvira.robotgameandroid.bean.account.WxBindStatus;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.storage.ImageUtils2;
import com.norvira.robotgameandroid.storage.ParamsBuilder;
import com.norvira.robotgameandroid.ui.base.TakePhotoFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoFragment extends TakePhotoFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleMenu;
    @BindView(R.id.tv_bind_status)
    TextView tvBindStatus;
    @BindView(R.id.rl_wx_bind)
    RelativeLayout mRlWxBind;
    @BindView(R.id.rl_modify_nickname)
    RelativeLayout rlModifyNickname;
    @BindView(R.id.rl_modify_pwd)
    RelativeLayout rlModifyPwd;
    @BindView(R.id.btn_logoff)
    TextView btnLogoff;
    @BindView(R.id.user_photo)
    ImageView userPhoto;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.rl_account_info)
    RelativeLayout rlAccountInfo;
    @BindView(R.id.user_name)
    TextView userName;

    /**
     * Set only from the bind-status response. Until that response arrives it stays false, so a tap
     * on the bind row takes the navigation path.
     */
    private boolean isWxBound = false;

    /**
     * Returns a fresh instance with an empty argument Bundle.
     */
    public static PersonalInfoFragment createLoadingView() {
        Bundle args = new Bundle();
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_fragment_info;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, which keeps the event subscription alive for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        toolbarTitle.setText(R.string.module_name_personal_info);
        phoneNumber.setText(AppPreferences.getPhoneNum());
        // Passes the same phone-number argument that takeSuccess later gives to saveBitmap for the
        // uploaded avatar.
        ImageUtils2.displayLocalOrRemote(AppPreferences.getHeadPortraitUrl(), userPhoto, AppPreferences.getPhoneNum(), true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The name is read again on every visibility change, so a name saved by
        // ModifyNickNameFragment shows after that screen pops.
        userName.setText(AppPreferences.getUserName());
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The bind status is fetched only on the first lazy init, not on every visibility change.
        pickFromGallery();
    }

    /**
     * Fetches the WeChat bind status. A null wechat_bind means unbound and shows the not-bound
     * text; otherwise the bound account's nickname is shown and isWxBound is set.
     */
    private void pickFromGallery() {
        RetrofitHelper.create(AccountApi.class)
                .getWxBindStatus()
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    WxBindStatus.WeChatBind weChatBind = response.getWechat_bind();
                    if (weChatBind == null) {
                        isWxBound = false;
                        tvBindStatus.setText(getString(R.string.has_not_bind));
                    } else {
                        isWxBound = true;
                        tvBindStatus.setText(weChatBind.getNickName());
                    }
                }, new ErrorHandler());
    }

    @OnClick({R.id.rl_wx_bind,
            R.id.rl_modify_nickname,
            R.id.rl_modify_pwd,
            R.id.btn_logoff,
            R.id.iv_user_avatar})
    public void onViewClicked(View view) {
        // iv_user_avatar appears in @OnClick but not among the fields, so this switch is the only
        // place that uses it.
        switch (view.getId()) {
            case R.id.rl_wx_bind:
                if (isWxBound) {
                    if (!MyApplication.isLoggedIn) {
                        unbindWx();
                    }
                } else {
                    // When not bound, the router opens the "wx_bind" screen. The status here is
                    // refreshed when an event with id 8001 comes back.
                    MyApplication.getRouter().navigate("wx_bind");
                }
                break;
            case R.id.rl_modify_nickname:
                //修改昵称
                start(ModifyNickNameFragment.newInstance());
                break;
            case R.id.rl_modify_pwd:
                //修改密码
                start(ModifyPasswordFragment.newInstance());
                break;
            case R.id.btn_logoff:
                //注销
                MyApplication.logout();
                break;
            case R.id.iv_user_avatar:
                changeAvatar();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to remove the WeChat binding; on success the status is fetched again, so
     * isWxBound and the row text follow the server.
     */
    private void unbindWx() {
        RetrofitHelper.create(AccountApi.class)
                .unbindWx()
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    pickFromGallery();
                    LogUtils2.info("PersonalInfoFragment", "");
                }, new ErrorHandler());
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        pop();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // The failure message is only logged; the user sees a fixed unsupported-format toast.
        LogUtils2.info("PersonalInfoFragment", "takeFail() msg == " + msg);
        ToastUtils.show(getString(R.string.mage_format_not_supported));
    }

    //添加图片成功
    @Override
    public void takeSuccess(TResult result) {
        // The compressed image path is used both for the uploaded file and for the bitmap decoded
        // here. Decoding happens before the request so the success callback can save and show the
        // same picture.
        final TImage image = result.getImage();
        File file = new File(image.getCompressPath());
        Uri uri = Uri.parse(image.getCompressPath());
        final Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getPath(context, uri));
        //1. 创建Retrofit请求body
        RequestBody avatarBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The image goes up as a multipart part named head_portrait, under the file's own name.
        MultipartBody.Part avatarPart = MultipartBody.Part.createFormData("head_portrait", file.getName(), avatarBody);
        //2.创建公共参数
        TreeMap<String, String> params = ParamsBuilder.create().getCommonParams();
        // Same service key as the nickname update, sent as a text part beside the image.
        params.put("service", "modify_user_info");
        //签名
        String sign = SignUtils.sign(params, SignUtils.KEY);
        // The signature is computed before "sign" is added, so it covers only the common
        // parameters and the service key.
        params.put("sign", sign);
        //3.准备公共参数body
        Map<String, RequestBody> paramsMap = new HashMap<>();
        // Each parameter becomes its own text/plain part; for example the service entry becomes a
        // part with the value "modify_user_info".
        for (String s : params.keySet()) {
            paramsMap.put(s, RequestBody.create(MediaType.parse("text/plain"), params.get(s)));
        }
        //4.发起请求，上传头像
        RetrofitHelper.create(ProfileApi.class, ServerUrls.getInstance().getFapiUrl())
                .uploadAvatar(paramsMap, avatarPart)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    //5.上传成功后，保存本地头像并显示
                    AppPreferences.setHeadPortraitUrl("");
                    // On success the decoded bitmap is saved under the phone number, the same
                    // argument initViews passes when it loads the avatar.
                    ImageUtils2.saveBitmap(bitmap, AppPreferences.getPhoneNum());
                    ChannelUtils.showToast(getString(R.string.button_text_finish));
                    // The circular version of the local bitmap is shown at once, without waiting
                    // to load the uploaded image.
                    userPhoto.setImageBitmap(ImageUtils2.toCircleBitmap(bitmap));
                }, new ErrorHandler());
    }

    /**
     * Runs on the main thread because it leads to a request whose callback updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Only message id 8001 triggers a bind-status refresh; all other ids are ignored.
        if (msg.getMsgId() == 8001) {
            pickFromGallery();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initViews, so no more events reach this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
