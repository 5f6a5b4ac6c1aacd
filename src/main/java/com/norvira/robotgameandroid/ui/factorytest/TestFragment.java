/*
 * Shows a screen with one button whose click opens a QrCodeZbarFragment through the base
 * fragment's start method; initViews has nothing to set up.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.accout.bind.QrCodeZbarFragment;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

public class TestFragment extends BaseCompatFragment {
    @BindView(R.id.btn_qrcode)
    Button mBtnQrcode;

    @Override
    public int getLayoutId() {
        return R.layout.test_fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

    }

    /**
     * Each tap creates a fresh fragment instance rather than reusing one.
     */
    @OnClick(R.id.btn_qrcode)
    public void onViewClicked() {
        start(QrCodeZbarFragment.newInstance());
    }
}
