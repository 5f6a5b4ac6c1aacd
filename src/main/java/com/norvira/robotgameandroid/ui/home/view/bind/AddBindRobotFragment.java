/*
 * Lets the user type or scan a robot IMEI and decides which bind screen comes next. Both the bind
 * button and a scan result end in verifyRobotAdmin. It first compares the IMEI with the one saved
 * by a finished admin bind, then asks the server whether the robot already has an admin. A "1"
 * reply opens MemberBindFragment with the admin's account and alias, and a "0" reply opens
 * AdministratorBindFragment. Scanning needs camera and audio permissions and starts
 * QrCodeZbarActivity with request code 10001, whose result comes back through onActivityResult.
 */
package com.norvira.robotgameandroid.ui.home.view.bind;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.listener.ActionListener;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.bean.home.bind.VerifyBindAdminBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

public class AddBindRobotFragment extends BaseCompatFragment {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout flToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right_img)
    ImageView ivRightImg;
    @BindView(R.id.fl_toolbar_right_button)
    FrameLayout flToolbarRightButton;
    @BindView(R.id.edt_robot_id)
    EditText edtRobotId;
    @BindView(R.id.btn_start_bind)
    Button btnBind;

    /**
     * The Bundle is empty but still attached, so getArguments() returns non-null for this
     * fragment.
     */
    public static AddBindRobotFragment newInstance() {
        Bundle args = new Bundle();
        AddBindRobotFragment fragment = new AddBindRobotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_robot;
    }

    @Override
    public void initViews(final View view, Bundle savedInstanceState) {
        toolbarTitle.setText("绑定设备");
        // The right toolbar button is shown with the scan icon; a tap on it enters the QR scan
        // path in onViewClicked.
        flToolbarRightButton.setVisibility(View.VISIBLE);
        ivRightImg.setBackgroundResource(R.drawable.icon_scan);
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.fl_toolbar_right_button, R.id.btn_start_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                pop();
                break;
            case R.id.fl_toolbar_right_button:
                // Camera and audio permissions are requested together. The scanner is launched
                // from the listener's onStart, and the camera-permission tip is toasted from
                // onEnd.
                requestPermissions(new ActionListener() {
                    @Override
                    public void onStart() {
                        // 10001 must match the request code checked in onActivityResult, or the
                        // scanned IMEI is never read.
                        startActivityForResult(new Intent(getActivity(), QrCodeZbarActivity.class), 10001);
                    }

                    @Override
                    public void onEnd() {
                        ToastUtils.show(getString(R.string.camera_permisson_tip));
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.btn_start_bind:
                initStatusLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled scan or any other request code leaves the
        // field and the flow untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // The scanned value is written into the field and verified at once, so the scan path
            // does not need the bind button.
            String scanCode = data.getStringExtra("bind_imei");
            edtRobotId.setText(scanCode);
            verifyRobotAdmin(scanCode);
        }

    }

    /**
     * Only an empty field is rejected. Text made only of spaces has length above zero and is sent
     * to the server as typed.
     */
    private void initStatusLayout() {
        if (edtRobotId.length() == 0) {
            ToastUtils.show(getString(R.string.robotimeiCannotEmpty));
            return;
        }
        verifyRobotAdmin(edtRobotId.getText().toString());
    }

    /**
     * While no IMEI is saved yet, the isEmpty guard lets every input through to the server.
     * Example: saved "A1" and input "A1" gives a toast and no request, while input "A2" is sent.
     */
    private void verifyRobotAdmin(final String imei) {
        // 与当前已绑定的机器人id一致时，提示已绑定，不再重复绑定
        if (!TextUtils.isEmpty(AppPreferences.getRobotImei()) && AppPreferences.getRobotImei().equals(imei)){
            ToastUtils.show(getString(R.string.bind_has_been_bind));
            return;
        }

        // The call is tied to the fragment's lifecycle through AutoDispose, so a response arriving
        // after the fragment is torn down does not start a new screen. Failures go to
        // ErrorHandler.
        RetrofitHelper.create3(BindingApi.class).verifyBindAdmin(imei)
                .compose(new ResponseTransformer<VerifyBindAdminBean>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<VerifyBindAdminBean>() {
                    @Override
                    public void accept(VerifyBindAdminBean t) throws Exception {
                        String existAdmin = t.getExistAdmin();
                        // Comparing against the constants also handles a null existAdmin. Any
                        // value other than "1" or "0" matches neither branch, so nothing is
                        // opened.
                        if ("1".equals(existAdmin)) {
                            start(MemberBindFragment.newInstance(imei, t.getAdminUser().getuAcc(), t.getAdminUser().getuAlias()));
                        } else if ("0".equals(existAdmin)) {
                            start(AdministratorBindFragment.newInstance(imei));
                        }
                    }
                }, new ErrorHandler());
    }
}
