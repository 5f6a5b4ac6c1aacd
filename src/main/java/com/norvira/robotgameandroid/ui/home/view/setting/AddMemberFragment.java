/*
 * Shows a robot id, passed in at creation, both as text and as a QR code that another member can
 * scan. The toolbar's left button pops back. newInstance stores the id in the arguments Bundle
 * under "robot_id", and initViews reads it back under the same key, so the two keys must change
 * together.
 */
package com.norvira.robotgameandroid.ui.home.view.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.utils.ScreenUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

public class AddMemberFragment extends BaseCompatFragment {
	@BindView(R.id.fl_toolbar_left_button)
	FrameLayout       flToolbarLeftButton;
	@BindView(R.id.toolbar_title)
	TextView          toolbarTitle;
	@BindView(R.id.iv_id_qr_code)
	ImageView         imageView;
	@BindView(R.id.tv_robot_id)
	TextView          tvRobotId;
	
	public static AddMemberFragment newInstance(String robotId) {
		Bundle args = new Bundle();
		args.putString("robot_id", robotId);
		AddMemberFragment fragment = new AddMemberFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.home_fragment_invite_member;
	}
	
	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		toolbarTitle.setText(R.string.add_member);
		// Relies on the Bundle that newInstance attaches. A fragment built any other way has no
		// arguments to read here.
		String robotId = getArguments().getString("robot_id");
		tvRobotId.setText(robotId);
		// the robot id is shown as a QR code for the new member to scan
		Bitmap bitmap = cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(robotId, cn.bingoogolapple.qrcode.core.BGAQRCodeUtil.dp2px(context,
		                                 ScreenUtils.scale(170.0F)));
		// The QR bitmap is square. Its side is ScreenUtils.scale(170), converted from dp to pixels
		// for the current context.
		imageView.setImageBitmap(bitmap);
		
	}
	
	@OnClick(R.id.fl_toolbar_left_button)
	public void onViewClicked() {
		pop();
	}
}
