/*
 * Hosts the main screen. On creation it picks a root fragment from the launch intent: either the
 * message list, or MainFragment with an optional flag to open on the resource tab. It then logs
 * device details, registers push alias and tags both locally and on the server, and checks for app
 * updates. A later intent carrying the resource flag is forwarded to the existing MainFragment.
 * Destroying the activity disconnects and releases the robot manager.
 */
package com.norvira.robotgameandroid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.DeviceInfo;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.MessageBoxApi;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.helper.tools.AppUpdateManager;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.robotgameandroid.ui.home.view.messagebox.MyMessageFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.TreeSet;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MainActivity extends BaseCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // An INTENT extra of MESSAGE_INTENT opens straight into the message fragment, so no
        // MainFragment exists and onNewIntent's resource-tab request then finds nothing to act on.
        if ("MESSAGE_INTENT".equals(getIntent().getStringExtra("INTENT"))) {
            loadRootFragment(R.id.fl_root_main_container, MyMessageFragment.newInstance(true));
        } else {
            // Looking up an existing MainFragment first stops a recreated activity from stacking a
            // second copy; in that case the POP_TO_RESOURCE extra is not re-applied here.
            MainFragment mainFragment = findFragment(MainFragment.class);
            if (mainFragment == null) {
                mainFragment = MainFragment.newInstance();
                final Intent intent = getIntent();
                // The flag travels as a fragment argument because MainFragment reads it in
                // onActivityCreated, after its tab fragments exist.
                if (intent.getBooleanExtra("POP_TO_RESOURCE", false)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("POP_TO_RESOURCE", true);
                    mainFragment.setArguments(bundle);
                }
                loadRootFragment(R.id.fl_root_main_container, mainFragment);
            }

        }

        // These three steps run on every initView, whichever root fragment was loaded.
        logDeviceInfo();
        initStatusLayout();
        AppUpdateManager.getInstance().checkUpdate(this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Handles the flag arriving while this activity is already running, where initView does
        // not run again.
        if (intent.getBooleanExtra("POP_TO_RESOURCE", false)) {
            MainFragment mainFragment = findFragment(MainFragment.class);
            if (mainFragment != null) {
                mainFragment.showResourceTab();
            }
        }
    }


    /**
     * 设置极光推送的别名和标签，并同步到服务端
     */
    private void initStatusLayout() {
        // A TreeSet keeps the tags sorted and unique; with channel c the set is {android,
        // android_c}.
        TreeSet<String> tags = new TreeSet<>();

        String tag2 = "android_" + ChannelUtils.getChannel(this);
        tags.add("android");
        tags.add(tag2);

        String alias2 = AppPreferences.getPhoneNum();

        // Push is resumed first so a device whose push had been stopped receives messages again
        // once alias and tags are set.
        if (JPushInterface.isPushStopped(MyApplication.getContext())) {
            JPushInterface.resumePush(MyApplication.getContext());
        }

        // The alias is the stored phone number; passing null as the callback means the local
        // result is not observed.
        JPushInterface.setAliasAndTags(this, alias2, tags, null);
        // The server gets the same tags as one comma-joined string, for example android,android_c,
        // and the phone number for both remaining parameters. The request is disposed with this
        // activity's lifecycle, and failures go to ErrorHandler.
        RetrofitHelper.create3(MessageBoxApi.class).setAliasTags("android," + tag2,
                alias2, alias2)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LogUtils2.debug("MainNewActivity", "setTagAndAlias success");
                    }
                }, new ErrorHandler());
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();

        android.app.FragmentManager fm = getFragmentManager();
        // After the base back handling, one more pop is done only while the platform fragment
        // manager holds more than one back-stack entry.
        if (fm.getBackStackEntryCount() > 1) {
            pop();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onDestroy() {
        // Disconnect comes before release, and both run before super, so the robot link is closed
        // while the activity still exists.
        RobotManager.getInstance().disconnect();
        RobotManager.getInstance().release();
        super.onDestroy();
    }

    /**
     * Writes model, brand, language and OS version at error log level each time initView runs.
     */
    private void logDeviceInfo() {
        Log.e("", DeviceInfo.getModel() + "");
        Log.e("", DeviceInfo.getBrand() + "");
        Log.e("", "手机当前系统语言：" + DeviceInfo.getLanguage());
        Log.e("", "Android系统版本号：" + DeviceInfo.getOsVersion());
    }

}
