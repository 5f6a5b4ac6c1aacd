/*
 * Lets a user ask to bind a device managed by someone else. The screen shows that person's name
 * and account from the arguments. The bind button sends the request, but the success callback does
 * nothing. The page reacts to EventBus messages instead: id 6002 finishes the activity and id 6001
 * pops back. EventBus registration is tied to the view, from initViews to onDestroyView. An API
 * error with code "0604" also finishes the activity after the default error handling.
 */
package com.norvira.robotgameandroid.ui.accout.bind.storybox;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.DeviceBindApi;
import com.norvira.robotgameandroid.bean.account.NsDevice;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.uber.autodispose.AutoDispose.autoDisposable;
import static com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from;

/**
 * 子账号-绑定申请
 */
public class ApplyBindStoryBoxFragment extends BaseCompatFragment {
    /**
     * The only argument key kept in a constant. "robotID" and "accoutNum" are literals and must be
     * spelled the same in newInstance and initViews.
     */
    private static String aliasKey ="alias";
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_admin_name)
    TextView mTvAdminName;
    @BindView(R.id.tv_admin_account)
    TextView mTvAdminAccount;
    @BindView(R.id.btn_binding)
    Button mBtnBinding;
    /**
     * Read from the arguments in initViews and sent as the device id in requestBind.
     */
    private String robotId;
    private String accountNum;
    private String alias;

    public static ApplyBindStoryBoxFragment newInstance(String robotId,String accountNum,String alias) {
        Bundle args = new Bundle();
        args.putString("robotID", robotId);
        args.putString("accoutNum",accountNum);
        args.putString(aliasKey,alias);
        ApplyBindStoryBoxFragment fragment = new ApplyBindStoryBoxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_apply_story_box_fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        robotId = bundle.getString("robotID");
        accountNum = bundle.getString("accoutNum");
        alias = bundle.getString(aliasKey);
        mToolbarTitle.setText(R.string.title_bind_device);
        mTvAdminAccount.setText(accountNum);
        // The alias is appended to the label, so a missing alias shows as "null".
        mTvAdminName.setText(getString(R.string.text_adminstrator)+alias);
        // Registered here and unregistered in onDestroyView, so a recreated view registers again
        // only after the last unregister; EventBus rejects a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so no event arrives after the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.btn_binding:
                requestBind();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, so the toasts and navigation below are safe to do from any posting
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(EventMsg msg) {
        switch (msg.getMsgId()) {
            // This outcome closes the whole activity.
            case 6002:
                //绑定成功，关闭页
                ToastUtils.show(getString(R.string.text_bind_audit_success));
                activity.finish();
                break;
            // This outcome only pops back to the previous fragment. Message ids other than these
            // two are ignored.
            case 6001:
                //绑定失败，关闭页
                ToastUtils.show(getString(R.string.text_bind_audit_fail));
                pop();
                break;
        }
    }

    /**
     * Calls the same bind endpoint as the administrator screen, with robotId as the device id.
     */
    private void requestBind() {
        RetrofitHelper.create(DeviceBindApi.class).bindDevice(robotId)
                .compose(new ResponseTransformer<NsDevice>())
                .as(autoDisposable(from(this)))
                .subscribe(new Consumer<NsDevice>() {
                    // A successful response leaves the page open; the page changes only when an
                    // event arrives or an error occurs.
                    @Override
                    public void accept(NsDevice nsDevice) throws Exception {
                    }
                }, new ErrorHandler(){
                    @Override
                    public void handleApiException(ApiException e) {
                        // The default handling runs first. Then code "0604" closes the activity,
                        // and a null code does not match.
                        super.handleApiException(e);
                        if("0604".equals(e.code)) {
                            activity.finish();
                        }
                    }
                });
    }


}
