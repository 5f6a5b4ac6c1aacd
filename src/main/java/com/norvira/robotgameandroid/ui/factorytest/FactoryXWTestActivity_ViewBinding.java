/*
 * Connects a FactoryXWTestActivity to its inflated layout. The constructor looks up each required
 * view in source, stores typed references in the activity's fields, and routes clicks to the
 * activity's handlers; unbind reverses all of it. Every button that gets a listener is also kept
 * in one of this object's own fields, because unbind needs those references to detach listeners,
 * including for buttons the activity has no field for. The constructor runs once after the layout
 * exists, and unbind may follow at most once; a second call throws.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public class FactoryXWTestActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect and reject a second
     * release.
     */
    private FactoryXWTestActivity target;

    /**
     * Each of these fields keeps one clickable view so unbind can remove its listener. For most of
     * them, such as the color and playback buttons, the activity holds no reference of its own.
     */
    private View selectDeviceView;
    private View recordView;
    private View playSpecMediaView;
    private View changeColorView;
    private View colorRedView;
    private View colorBlueView;
    private View colorYellowView;
    private View colorWhiteView;
    private View colorPurpleView;
    private View changeNetworkView;
    private View playPrevView;
    private View playNextView;
    private View openCallView;
    private View writeView;
    private View chargeBattyView;
    private View changeModeView;
    private View playLocalView;
    private View wakeUpView;
    private View playStopView;
    private View clearNetSettingView;
    private View scanView;

    /**
     * Resolves every id against source in the order written. Utils.findRequiredView and
     * findRequiredViewAsType throw IllegalStateException naming the field or method from the
     * description string if an id is absent, and the typed variants also fail if the view has
     * another class. A layout that drops or retypes a view therefore fails here, not later with a
     * null.
     */
    public FactoryXWTestActivity_ViewBinding(FactoryXWTestActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each button: the view is looked up once as a plain View,
        // then cast for the activity field and kept for listener removal.
        View view;
        // These four text views are display-only in this binding: they are assigned to the
        // activity but get no listener, so unbind only nulls them.
        target.mTvdeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_Id, "field 'mTvdeviceId'", TextView.class);
        target.mTvDeviceWifi = Utils.findRequiredViewAsType(source, R.id.tv_device_wifi, "field 'mTvDeviceWifi'", TextView.class);
        target.mTvDeviceWifiSingnal = Utils.findRequiredViewAsType(source, R.id.tv_device_singnal, "field 'mTvDeviceWifiSingnal'", TextView.class);
        target.mTvdeviceBatty = Utils.findRequiredViewAsType(source, R.id.tv_device_batty, "field 'mTvdeviceBatty'", TextView.class);
        // The description names both a field and a method, so a missing view is reported against
        // both bindings.
        view = Utils.findRequiredView(source, R.id.btn_select_device, "field 'mBtnSelectDevice' and method 'OnClick'");
        target.mBtnSelectDevice = Utils.castView(view, R.id.btn_select_device, "field 'mBtnSelectDevice'", Button.class);
        selectDeviceView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the next frame, across
        // all such listeners, so a quick double tap fires once. clickedView is passed on
        // unchanged, so the single OnClick shared by most buttons receives the view that was
        // tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        // Container and input views are bound only as fields, with no click handling here.
        target.mLlWrite = Utils.findRequiredViewAsType(source, R.id.ll_write, "field 'mLlWrite'", LinearLayout.class);
        target.mEtImei = Utils.findRequiredViewAsType(source, R.id.et_device_imei, "field 'mEtImei'", EditText.class);
        target.mEtColor = Utils.findRequiredViewAsType(source, R.id.et_color, "field 'mEtColor'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_star_record, "field 'mBtnRcord' and method 'OnClick'");
        target.mBtnRcord = Utils.castView(view, R.id.btn_star_record, "field 'mBtnRcord'", Button.class);
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        // The device list is only stored; nothing in this binding sets its adapter or layout
        // manager.
        target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mRvDevice'", RecyclerView.class);
        target.mEtMediaId = Utils.findRequiredViewAsType(source, R.id.et_mediaId, "field 'mEtMediaId'", EditText.class);
        target.mEtAlbumId = Utils.findRequiredViewAsType(source, R.id.et_albumId, "field 'mEtAlbumId'", EditText.class);
        target.mEtSdkType = Utils.findRequiredViewAsType(source, R.id.et_sdkType, "field 'mEtSdkType'", EditText.class);
        target.mEtIndex = Utils.findRequiredViewAsType(source, R.id.et_index, "field 'mEtIndex'", EditText.class);
        // Unlike the other buttons, this one calls the no-argument onPlaySpecMediaClicked, so the
        // clicked view is not forwarded.
        view = Utils.findRequiredView(source, R.id.btn_play_spec_media, "field 'mBtnPlaySpecMedia' and method 'onPlaySpecMediaClicked'");
        target.mBtnPlaySpecMedia = Utils.castView(view, R.id.btn_play_spec_media, "field 'mBtnPlaySpecMedia'", Button.class);
        playSpecMediaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPlaySpecMediaClicked();
            }
        });

        // From here on, buttons are bound only for their click listener. This binding gives the
        // activity no reference to them, so the local fields are the only handles unbind has.
        view = Utils.findRequiredView(source, R.id.btn_change_color, "method 'OnClick'");
        changeColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        // The five color buttons share OnClick with the rest; only the identity of the clicked
        // view differs between them.
        view = Utils.findRequiredView(source, R.id.btn_color_red, "method 'OnClick'");
        colorRedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_color_blue, "method 'OnClick'");
        colorBlueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_color_yellow, "method 'OnClick'");
        colorYellowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_color_white, "method 'OnClick'");
        colorWhiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_color_purple, "method 'OnClick'");
        colorPurpleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        // This id is change_network, without the btn_ prefix of its neighbours; renaming it in the
        // layout must be matched here.
        view = Utils.findRequiredView(source, R.id.change_network, "method 'OnClick'");
        changeNetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_play_prev, "method 'OnClick'");
        playPrevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_play_next, "method 'OnClick'");
        playNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_open_call, "method 'OnClick'");
        openCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_write, "method 'OnClick'");
        writeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_charge_batty, "method 'OnClick'");
        chargeBattyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_change_mode, "method 'OnClick'");
        changeModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_play_local, "method 'OnClick'");
        playLocalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_wake_up, "method 'OnClick'");
        wakeUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        // Like every id here, btn_paly_stop must match the layout exactly, or construction throws.
        view = Utils.findRequiredView(source, R.id.btn_paly_stop, "method 'OnClick'");
        playStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_clear_net_setting, "method 'OnClick'");
        clearNetSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        // Last binding. After this line every listener field is non-null, which unbind relies on
        // when it calls setOnClickListener on each without checks.
        view = Utils.findRequiredView(source, R.id.btn_scan, "method 'OnClick'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field so the rest of the method can still
        // reach the activity. Clearing this.target first makes any later call throw instead of
        // detaching twice.
        FactoryXWTestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each activity field drops the activity's references to the views so the view
        // tree can be collected. Activity code that touches these fields after unbind sees null.
        target.mTvdeviceId = null;
        target.mTvDeviceWifi = null;
        target.mTvDeviceWifiSingnal = null;
        target.mTvdeviceBatty = null;
        target.mBtnSelectDevice = null;
        target.mLlWrite = null;
        target.mEtImei = null;
        target.mEtColor = null;
        target.mBtnRcord = null;
        target.mRvDevice = null;

        target.mEtMediaId = null;
        target.mEtAlbumId = null;
        target.mEtSdkType = null;
        target.mEtIndex = null;
        target.mBtnPlaySpecMedia = null;

        // Each listener is detached before its field is cleared, so the view no longer holds an
        // inner-class reference back to the activity. Without this, a view that outlives the
        // activity could still call OnClick on it.
        selectDeviceView.setOnClickListener(null);
        selectDeviceView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        playSpecMediaView.setOnClickListener(null);
        playSpecMediaView = null;
        changeColorView.setOnClickListener(null);
        changeColorView = null;
        colorRedView.setOnClickListener(null);
        colorRedView = null;
        colorBlueView.setOnClickListener(null);
        colorBlueView = null;
        colorYellowView.setOnClickListener(null);
        colorYellowView = null;
        colorWhiteView.setOnClickListener(null);
        colorWhiteView = null;
        colorPurpleView.setOnClickListener(null);
        colorPurpleView = null;
        changeNetworkView.setOnClickListener(null);
        changeNetworkView = null;
        playPrevView.setOnClickListener(null);
        playPrevView = null;
        playNextView.setOnClickListener(null);
        playNextView = null;
        openCallView.setOnClickListener(null);
        openCallView = null;
        writeView.setOnClickListener(null);
        writeView = null;
        chargeBattyView.setOnClickListener(null);
        chargeBattyView = null;
        changeModeView.setOnClickListener(null);
        changeModeView = null;
        playLocalView.setOnClickListener(null);
        playLocalView = null;
        wakeUpView.setOnClickListener(null);
        wakeUpView = null;
        playStopView.setOnClickListener(null);
        playStopView = null;
        clearNetSettingView.setOnClickListener(null);
        clearNetSettingView = null;
        scanView.setOnClickListener(null);
        scanView = null;
    }
}
