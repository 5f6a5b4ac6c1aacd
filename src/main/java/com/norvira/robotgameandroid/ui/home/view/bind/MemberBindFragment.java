/*
 * Shown when the robot already has an admin. The screen displays the admin's account and alias,
 * and its bind button sends an initiateBind request for the robot. The admin's decision does not
 * come back in the request's response. It arrives later as an EventBus message: 6001 returns to
 * the previous screen, and 6002 replaces this screen with MainFragment. The event is only received
 * while the screen is visible.
 */
package com.norvira.robotgameandroid.ui.home.view.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.MainFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 向管理员申请绑定的界面
 */
public class MemberBindFragment extends BaseCompatFragment {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_admin_account)
    TextView tvAdminAccount;
    @BindView(R.id.tv_admin_name)
    TextView tvAdminName;
    @BindView(R.id.btn_binding)
    Button btnBinding;

    /**
     * Filled from the arguments in initViews; robotId is the IMEI sent by sendBindRequest.
     */
    private String robotId, adminAlias, accountNum;
    /**
     * aliasArgKey is shared by newInstance and initViews, so the alias is written and read under
     * the same key.
     */
    private static String aliasArgKey = "alias";


    /**
     * The keys "robotID" and "accoutNum" must be spelled exactly as in initViews, or the read
     * returns null.
     */
    public static MemberBindFragment newInstance(String imei, String acc, String alias) {
        Bundle args = new Bundle();
        args.putString("robotID", imei);
        args.putString("accoutNum", acc);
        args.putString(aliasArgKey, alias);
        MemberBindFragment fragment = new MemberBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_admin_audit;
    }


    /**
     * EventBus throws on a second register of the same subscriber, so this must stay paired with
     * the unregister in onSupportInvisible. An admin decision posted while this screen is hidden is not
     * received here.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        EventBus.getDefault().unregister(this);
        super.onSupportInvisible();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        robotId = bundle.getString("robotID");
        accountNum = bundle.getString("accoutNum");
        adminAlias = bundle.getString(aliasArgKey);
        toolbarTitle.setText(R.string.bind_title_binging);
        tvAdminAccount.setText(accountNum);
        // A null alias is shown with the literal text "null" after the prefix.
        tvAdminName.setText(String.format("管理员：%s", adminAlias));
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_binding})
    public void onViewClicked(View view) {
        // There is no default branch; only the two bound ids reach this method.
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.btn_binding:
                sendBindRequest();
                break;
        }
    }

    /**
     * 处理管理员审核绑定的结果
     *
     * @param messageEvent 审核结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(EventMsg messageEvent) {
        // Any other message id is ignored. startWithPop removes this screen, so back from
        // MainFragment does not return here.
        switch (messageEvent.getMsgId()) {
            case 6001://绑定失败
                ToastUtils.show(getString(R.string.text_bind_audit_fail));
                pop();
                break;
            case 6002://绑定成功
                ToastUtils.show(getString(R.string.text_bind_audit_success));
                startWithPop(MainFragment.newInstance());
                break;
        }
    }

    /**
     * A successful response takes no action here; the outcome comes through onEventMain. Errors
     * first get ErrorHandler's default handling.
     */
    private void sendBindRequest() {
        RetrofitHelper.create3(BindingApi.class).initiateBind(robotId)
                .compose(new ResponseTransformer<Object>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {

                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        if ("0604".equals(e.code)) {

                        }
                    }
                });
    }

}
