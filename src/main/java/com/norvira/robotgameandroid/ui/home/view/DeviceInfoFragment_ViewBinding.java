/*
 * Connects DeviceInfoFragment's annotated fields and click methods to views in the inflated
 * layout, in the style of Butter Knife. The constructor finds each view under source by id, casts
 * it to the field's type and assigns it to the fragment. It also wires the four clickable views to
 * the fragment's onViewClicked overloads. Those four views are kept here as well, so unbind can
 * detach their listeners after it has cleared every field on the fragment.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.robotgameandroid.R;

public  class DeviceInfoFragment_ViewBinding  implements Unbinder {
  /**
   * This is non-null while bound. unbind sets it to null, and a second unbind then throws.
   */
  private DeviceInfoFragment target;

  /**
   * These hold the clickable views so their listeners can be removed even after the fragment's
   * fields are cleared.
   */
  private View viewTitleBack;

  private View viewFirmwareVersion;

  private View viewHomeMember;

  private View viewWifiSetting;

  public DeviceInfoFragment_ViewBinding(final DeviceInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // missing view is reported by field and method name.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left_button, "field 'llTitleBack' and method 'onViewClicked'");
    target.llTitleBack = Utils.castView(view, R.id.fl_toolbar_left_button, "field 'llTitleBack'", FrameLayout.class);
    viewTitleBack = view;
    // DebouncingOnClickListener filters taps that arrive together, so a quick double tap does not
    // push the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The toolbar button calls the no-argument overload. The three rows call
        // onViewClicked(View) so the fragment can switch on the view id.
        target.onViewClicked();
      }
    });
    // Views without click bindings are found and cast in one step and are not kept in this class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rlDeviceName = Utils.findRequiredViewAsType(source, R.id.rl_device_name, "field 'rlDeviceName'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_home_member, "field 'rlHomeMember' and method 'onViewClicked'");
    target.rlHomeMember = Utils.castView(view, R.id.rl_home_member, "field 'rlHomeMember'", RelativeLayout.class);
    viewHomeMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_firmware_version, "field 'rlFirmwareVersion' and method 'onViewClicked'");
    target.rlFirmwareVersion = Utils.castView(view, R.id.rl_firmware_version, "field 'rlFirmwareVersion'", RelativeLayout.class);
    viewFirmwareVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wifi_setting, "field 'rlWifiSetting' and method 'onViewClicked'");
    target.rlWifiSetting = Utils.castView(view, R.id.rl_wifi_setting, "field 'rlWifiSetting'", RelativeLayout.class);
    viewWifiSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.newMarkPoint = Utils.findRequiredViewAsType(source, R.id.iv_new_mark, "field 'newMarkPoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoFragment target = this.target;
    // Calling unbind twice is an error, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of the layout being torn down.
    target.llTitleBack = null;
    target.toolbarTitle = null;
    target.rlDeviceName = null;
    target.rlHomeMember = null;
    target.rlFirmwareVersion = null;
    target.rlWifiSetting = null;
    target.tvDeviceName = null;
    target.tvFirmwareVersion = null;
    target.tvDeviceId = null;
    target.newMarkPoint = null;

    // Listeners are removed through the saved views, because the fragment's fields were nulled
    // above.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewHomeMember.setOnClickListener(null);
    viewHomeMember = null;
    viewFirmwareVersion.setOnClickListener(null);
    viewFirmwareVersion = null;
    viewWifiSetting.setOnClickListener(null);
    viewWifiSetting = null;
  }
}
