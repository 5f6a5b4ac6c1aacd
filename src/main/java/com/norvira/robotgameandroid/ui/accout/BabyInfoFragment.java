/*
 * Form for a child's nickname, gender and birthday, shown either in BabyInfoActivity during first
 * registration or inside MainActivity for editing. Being hosted by MainActivity turns on modify
 * mode: the first child returned by the server fills the form and its id is kept, and submitting
 * sends an update; otherwise submitting adds a new member. initViews must build the date picker
 * before onLazyInitView's load sets its date. validateInput stores nickName and gender in fields
 * that submitBabyInfo then reads.
 */
package com.norvira.robotgameandroid.ui.accout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.newspeciessdk.widgets.pickerview.TimePickerBuilder;
import com.norvira.newspeciessdk.widgets.pickerview.TimePickerView;
import com.norvira.newspeciessdk.widgets.pickerview.listener.CustomListener;
import com.norvira.newspeciessdk.widgets.pickerview.listener.OnTimeSelectListener;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.bean.account.BabyInfo;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.MainActivity;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.norvira.robotgameandroid.widget.GenderButton;
import com.norvira.robotgameandroid.widget.InputTextLayoutView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首次注册输入新生信息页面
 */
public class BabyInfoFragment extends BaseCompatFragment {

    /**
     * 儿童昵称
     */
    private String nickName;
    /**
     * 性别
     */
    private String gender;

    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout mFlToolbarLeftButton;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.nick_name_layout)
    InputTextLayoutView mNickNameLayout;
    @BindView(R.id.btn_pick_girl)
    GenderButton mBtnPickGirl;
    @BindView(R.id.btn_pick_boy)
    GenderButton mBtnPickBoy;
    @BindView(R.id.fl_picker_container)
    FrameLayout mFlPickerContainer;
    /**
     * Built in initTimePicker and embedded in mFlPickerContainer; its formatted time is the
     * birthday that gets submitted.
     */
    private TimePickerView timePicker;
    /**
     * 修改模式
     */
    private boolean modifyMode = false;
    /**
     * Id of the first child from the server, sent as id in an update; it stays 0 if nothing was
     * loaded.
     */
    private int babyId;

    public static BabyInfoFragment newInstance() {
        return new BabyInfoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_fragment_baby_info;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        initTimePicker();

        mToolbarTitle.setText(getString(R.string.baby_info));
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // 是否是修改模式
        if (initStatusLayout()) {
            // 是修改模式,显示确定修改按钮
            mBtnNext.setText(getString(R.string.text_confirm_modify));
            // Set before the request, so an empty list from loadBabyInfo can switch it back off.
            modifyMode = true;
            loadBabyInfo();
        } else {
            mBtnNext.setText(getString(R.string.next));
        }
    }

    /**
     * 由主页面打开时为修改模式
     */
    private boolean initStatusLayout() {
        // Evaluated on each call rather than cached, so back navigation and the add-success path
        // also follow the current host.
        return getActivity() instanceof MainActivity;
    }

    /**
     * 加载新生信息
     */
    private void loadBabyInfo() {
        RetrofitHelper.create3(AccountApi.class)
                .getBabyList()
                .compose(new ResponseTransformer<List<BabyInfo>>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<List<BabyInfo>>() {
                    @Override
                    public void accept(List<BabyInfo> babyList) throws Exception {
                        // Only the first entry is used. An empty list drops to add mode, so
                        // submitting then creates a new member.
                        if (babyList.size() > 0) {
                            BabyInfo baby = babyList.get(0);
                            babyId = baby.getId();
                            // 显示昵称
                            mNickNameLayout.editText.setText(baby.getNickname());
                            // 显示性别
                            if ("1".equals(baby.getGender())) {
                                selectBoy();
                            }
                            if ("2".equals(baby.getGender())) {
                                selectGirl();
                            }
                            // 显示出生日期
                            String[] ymd = baby.getBirthday().split("-");
                            Calendar birthday = Calendar.getInstance();
                            birthday.set(Integer.valueOf(ymd[0]), Integer.valueOf(ymd[1]) - 1, Integer.valueOf(ymd[2]));
                            timePicker.setDate(birthday);
                        } else {
                            modifyMode = false;
                        }
                    }
                }, new ErrorHandler());
    }

    @OnClick({R.id.fl_toolbar_left_button, R.id.btn_next, R.id.btn_pick_girl, R.id.btn_pick_boy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left_button:
                // Inside MainActivity this pops back within its fragment stack; inside
                // BabyInfoActivity it closes that activity.
                if (initStatusLayout()) {
                    pop();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.btn_next:
                submitBabyInfo();
                break;
            case R.id.btn_pick_boy:
                selectBoy();
                break;
            case R.id.btn_pick_girl:
                selectGirl();
                break;
            default:
        }
    }

    private void selectBoy() {
        mBtnPickBoy.setGenderStatus(GenderButton.GenderStatus.SELECTED);
        mBtnPickGirl.setGenderStatus(GenderButton.GenderStatus.DIS_SELECTED);
    }

    private void selectGirl() {
        mBtnPickGirl.setGenderStatus(GenderButton.GenderStatus.SELECTED);
        mBtnPickBoy.setGenderStatus(GenderButton.GenderStatus.DIS_SELECTED);
    }

    /**
     * 提交新生信息
     */
    private void submitBabyInfo() {
        // validateInput returns true when the input is rejected, so true means stop here.
        if (validateInput()) {
            LogUtils2.debug("BaseCompatFragment", "submitBabyInfo params is not valid");
            return;
        }
        // Room for the five keys at most: nickname, gender, birthday, service and, in modify mode,
        // id.
        Map<String, String> map = new HashMap<>(6);
        map.put("nickname", nickName);
        map.put("gender", gender);
        map.put("birthday", timePicker.getFormattedTime());

        // 判断模式
        if (modifyMode) {
            map.put("service", "update_user_member");
            map.put("id", babyId + "");
            RetrofitHelper.create3(AccountApi.class)
                    .changeAccountInfo(map)
                    .compose(new ResponseTransformer<Object>())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object msg) throws Exception {
                            ToastUtils.show(getString(R.string.modify_success));
                            pop();
                        }
                    }, new ErrorHandler());
        } else {
            map.put("service", "add_user_member");
            RetrofitHelper.create3(AccountApi.class)
                    .registerAccount(map)
                    .compose(new ResponseTransformer<Object>())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Add mode inside MainActivity happens when no child was loaded, so it
                            // is treated like an edit: toast and pop.
                            if (initStatusLayout()) {
                                ToastUtils.show(getString(R.string.modify_success));
                                pop();
                            } else {
                                Intent intent = new Intent(activity, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK removes the registration screens,
                                // leaving MainActivity as the task's only activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }
                    }, new ErrorHandler());
        }
    }

    private boolean validateInput() {
        // The nickname is copied as typed into the field that submitBabyInfo reads.
        nickName = mNickNameLayout.editText.getEditableText().toString();
        if (mBtnPickGirl.getGenderStatus() == GenderButton.GenderStatus.SELECTED) {
            gender = "2";
        }
        // Boy is checked last, but selectBoy and selectGirl always set the other button to
        // DIS_SELECTED, so only one can be SELECTED.
        if (mBtnPickBoy.getGenderStatus() == GenderButton.GenderStatus.SELECTED) {
            gender = "1";
        }
        // Only the untouched state of both buttons is rejected; once either is picked, the other
        // is DIS_SELECTED rather than EMPTY.
        if (mBtnPickBoy.getGenderStatus() == GenderButton.GenderStatus.EMPTY && mBtnPickGirl.getGenderStatus() == GenderButton.GenderStatus.EMPTY) {
            ToastUtils.show(getString(R.string.account_choose_gender));
            return true;
        }
        return false;
    }

    /**
     * 初始化日期选择器
     */
    private void initTimePicker() {
        // 默认选中日期为当前日期往前推3年
        Calendar lastDate = Calendar.getInstance();
        // The year comes from formatting today as yyyy and parsing it; month and day stay at
        // today's values, so in year N the default date is the same day in year N-3.
        String strDate = new SimpleDateFormat("yyyy").format(lastDate.getTime());
        int lastYear = Integer.valueOf(strDate) - 3;
        lastDate.set(Calendar.YEAR, lastYear);
        // 设置起始日期
        Calendar startDate = Calendar.getInstance();
        // The start keeps today's month and day with year 2000; the end date left as now caps the
        // range at today.
        int startYear = 2000;
        startDate.set(Calendar.YEAR, startYear);
        // 设置最大日期
        Calendar endDate = Calendar.getInstance();

        // The selection callback is empty because the date is read later through getFormattedTime
        // during submit.
        timePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        }).setDate(lastDate)
                .setRangeDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                    }
                })
                .setContentTextSize(22)
                .setTextColorCenter(getResources().getColor(R.color.common_text_color_one))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .setOutSideCancelable(false)
                .setDividerColor(0xfff1f1f1)
                .setDecorView(mFlPickerContainer)// 显示在此布局下
                .build();
        timePicker.setTouchEnabled(false);
        // The back key does not dismiss the embedded picker.
        timePicker.setKeyBackCancelable(false);

    }

}
