/*
 * Lets the user edit their nickname: a text field, a clear button that shows only while the field
 * has text, and a save action that sends the new name to the profile API. When the request
 * succeeds, the name is stored in AppPreferences and the fragment pops itself. Views are injected
 * through the matching _ViewBinding class before initViews runs. Clicks reach onBackViewClicked
 * and onViewClicked through that binding.
 */
package com.norvira.robotgameandroid.ui.personal.view.personinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.utils.ChannelUtils;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.api.ProfileApi;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.storage.ParamsBuilder;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.TreeMap;

public class ModifyNickNameFragment extends BaseCompatFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.tv_text_right)
    TextView mTvTextRight;
    @BindView(R.id.editText)
    EditText mEditText;
    /**
     * Clear button for the text field; the TextWatcher in initViews keeps its visibility in step
     * with the field's length.
     */
    @BindView(R.id.fl_del)
    FrameLayout mFlDel;

    /**
     * Arguments are an empty Bundle, so the screen needs no input from its caller.
     */
    public static ModifyNickNameFragment newInstance() {
        Bundle args = new Bundle();
        ModifyNickNameFragment fragment = new ModifyNickNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_fragment_modify_nick_name;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.modify_nick_name);
        // The right-hand toolbar text is reused as the save button and is made visible here.
        mTvTextRight.setText(R.string.save);
        mTvTextRight.setVisibility(View.VISIBLE);
        //自己加上监听
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked. Typing "a" gives length 1 and shows the clear
                // button; deleting back to length 0 hides it again.
                if (s.length() > 0) {
                    mFlDel.setVisibility(View.VISIBLE);
                } else {
                    mFlDel.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.fl_toolbar_left_button})
    public void onBackViewClicked() {
        pop();
    }

    /**
     * Handles both the save text and the clear button, and tells them apart by view id.
     */
    @OnClick({R.id.tv_text_right, R.id.fl_del})
    public void onViewClicked(View view){
        switch (view.getId()){
            // Clearing the Editable fires afterTextChanged, which hides this clear button again.
            case  R.id.fl_del:
                //删除内容
                mEditText.getText().clear();
                break;
            case R.id.tv_text_right:
                //保存
                initStatusLayout();
                break;
        }
    }

    /**
     * Despite its name, this method validates the nickname and sends the save request. An empty
     * name only shows a toast and sends nothing.
     */
    private void initStatusLayout() {
        // Declared final because the success lambda captures it to store the new name locally.
        final String nickName = mEditText.getText().toString();
        if (StringUtils2.isEmpty(nickName)) {
            ChannelUtils.showToast(getString(R.string.nickNameCannotEmpty));
            return;
        }
        // The common parameters come back as a sorted TreeMap, and the service key picks the
        // profile update operation.
        TreeMap<String, String> params = ParamsBuilder.create().getCommonParams();
        params.put("service", "modify_user_info");
        // AutoDispose ties the subscription to this fragment's lifecycle, so the callbacks cannot
        // touch views after the fragment is gone.
        RetrofitHelper.create(ProfileApi.class)
                .updateUserName(nickName, params)
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    // The name is saved locally only after the server accepts it.
                    // PersonalInfoFragment reads this value again in onVisible, so the new name
                    // shows once this screen pops. Failures go to ErrorHandler and leave the
                    // screen open.
                    AppPreferences.setUserName(nickName);
                    ToastUtils.show(getString(R.string.modify_success));
                    pop();
                }, new ErrorHandler());
    }
}
