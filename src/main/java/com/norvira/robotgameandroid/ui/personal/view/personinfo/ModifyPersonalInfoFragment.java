/*
 * Shows the signed-in user's phone number, avatar and name from AppPreferences, and routes taps to
 * the nickname and password pages, to logout, or to an avatar change. initViews fills in the phone
 * number and avatar once. onStart refreshes the name each time the page becomes visible, so a name
 * changed on the nickname page shows on return. A tap on the avatar calls changeAvatar, and the
 * chosen image comes back through takeSuccess. takeSuccess uploads it as multipart form data with
 * signed common parameters. On success it stores the new URL, saves the bitmap locally under the
 * phone number and redraws the avatar.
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

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import com.norvira.newspeciessdk.utils.SignUtils;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.robotgameandroid.storage.ImageUtils2;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.FileUtils;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.ProfileApi;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.bean.personal.AvatarBean;
import com.norvira.robotgameandroid.storage.ParamsBuilder;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.TakePhotoFragment;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Description: 修改个人信息
 *               包含：用户头像、手机号码、账号昵称（用户名）、修改用户账号昵称、修改密码
 */
public class ModifyPersonalInfoFragment extends TakePhotoFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_user_avatar)
    ImageView userPhoto;
    @BindView(R.id.tv_phone_number)
    TextView phoneNumber;
    @BindView(R.id.rl_account_info)
    RelativeLayout rlAccountInfo;
    @BindView(R.id.tv_user_name)
    TextView userName;
    @BindView(R.id.rl_modify_nickname)
    RelativeLayout rlModifyNickname;
    @BindView(R.id.rl_modify_pwd)
    RelativeLayout rlModifyPwd;
    @BindView(R.id.btn_logoff)
    TextView btnLogoff;
    /**
     * Bound to the toolbar's left button, which pops this page through onBackClicked rather than
     * through onViewClicked.
     */
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleMenu;

    @Override
    public int getLayoutId() {
        return R.layout.personal_fragment_modify_info;
    }

    /**
     * The arguments bundle stays empty. Everything this page shows is read from AppPreferences in
     * initViews and onStart.
     */
    public static ModifyPersonalInfoFragment newInstance() {
        Bundle args = new Bundle();
        ModifyPersonalInfoFragment fragment = new ModifyPersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The phone number is also the file name of the locally saved avatar written in takeSuccess,
     * which is why it is passed to displayLocalOrRemote alongside the remote URL.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        //显示页面标题
        toolbarTitle.setText(R.string.module_name_modify_data);

        //显示手机号码
        phoneNumber.setText(AppPreferences.getPhoneNum());
        //显示头像
        ImageUtils2.displayLocalOrRemote(AppPreferences.getHeadPortraitUrl(),userPhoto,AppPreferences.getPhoneNum(),true);
    }

    @Override
    public void onStart() {
        super.onStart();
        //在onStart()的时候刷新用户名，以便能够即使更新
        userName.setText(AppPreferences.getUserName());
    }

    @OnClick({
            R.id.iv_user_avatar,
            R.id.rl_modify_nickname,
            R.id.rl_modify_pwd,
            R.id.btn_logoff})
    public void onViewClicked(View view) {
        // Every id handled here must also be listed in the @OnClick annotation above, or its view
        // never reaches this method.
        switch (view.getId()) {
            case R.id.iv_user_avatar:   //修改头像
                changeAvatar();
                break;
            case R.id.rl_modify_nickname:   //修改昵称
                start(ModifyNickNameFragment.newInstance());
                break;
            case R.id.rl_modify_pwd:    //修改密码
                start(ModifyPasswordFragment.newInstance());
                break;
            case R.id.btn_logoff:   //退出登录
                // Logout is left entirely to MyApplication; this page does not pop itself.
                MyApplication.logout();
                break;
        }
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        pop();
    }

    /**
     * Only the single image from result.getImage() is used, and both the upload body and the
     * displayed bitmap come from its compressed path.
     */
    @Override
    public void takeSuccess(TResult result) {
        TImage tImage = result.getImage();
        //压缩后的照片
        final File file = new File(tImage.getCompressPath());
        Uri uri = Uri.parse(tImage.getCompressPath());
        // The bitmap is decoded before the upload starts, so the success callback can save and
        // show it without reading the file again.
        final Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getPath(context,uri));

        //构建图片所需的请求实体
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The server receives the image in the form field head_portrait, under the picked file's
        // own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("head_portrait", file.getName(),  requestFile);

        TreeMap<String, String> params = ParamsBuilder.create().getCommonParams();
        params.put("service", "modify_user_info");
        // The signature covers the common parameters plus service and is computed before sign
        // itself is added, so sign is not part of what it signs; params is a TreeMap, so its keys
        // iterate in sorted order.
        String sign = SignUtils.sign(params, SignUtils.KEY);
        params.put("sign", sign);

        // Each parameter, sign included, becomes its own text/plain part sent next to the image
        // part.
        Map<String, RequestBody> signMap = new HashMap<>();
        for (String key: params.keySet()) {
            signMap.put(key, RequestBody.create(MediaType.parse("text/plain"), params.get(key)));
        }

        // An explicit base address is passed to RetrofitHelper.create here. ResponseTransformer
        // yields an AvatarBean, and any failure goes to ErrorHandler, in which case nothing is
        // stored.
        RetrofitHelper.create(ProfileApi.class, "http://service-v2.example/lb2api/fapi/")
                .uploadAvatar(signMap, part)
                .compose(new ResponseTransformer<AvatarBean>())
                .subscribe(new Consumer<AvatarBean>() {
                    // On success the new URL is stored first. The local copy is then saved under
                    // the phone number, the same name initViews passes to ImageUtils2.displayLocalOrRemote.
                    @Override
                    public void accept(AvatarBean avatarBean) throws Exception {
                        LogUtils2.i("ModifyPersonalInfoFragment", "accept() avatarBean == " + avatarBean.getHeadPortraitUrl());
                        //更新头像url
                        AppPreferences.setHeadPortraitUrl(avatarBean.getHeadPortraitUrl());
                        //保存图片到本地文件路径（最后一个参数为文件名，为手机号码）
                        ImageUtils2.saveBitmap(bitmap, AppPreferences.getPhoneNum());
                        // unbind sets userPhoto to null, so this catches a page closed during the
                        // upload; the URL and local copy are still saved, and only the toast and
                        // redraw are skipped.
                        if (userPhoto == null) {
                            return;
                        }
                        ChannelUtils.show(getString(R.string.button_text_finish));

                        //更新头像显示
                        userPhoto.setImageBitmap(ImageUtils2.toCircleBitmap(bitmap));
                    }
                }, new ErrorHandler());
    }
}
