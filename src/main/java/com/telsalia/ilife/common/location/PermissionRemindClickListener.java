package com.telsalia.ilife.common.location;

import android.app.Activity;

import com.telsalia.android.tools.SystemSettingUtls;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;

/**
 * Button handler for a permission reminder dialog. The left button reports -3, equal to
 * ERROR_REMIND_PERMISSION, through the manager's onFailed, and the right button opens the app's
 * settings page without reporting anything.
 */
public class PermissionRemindClickListener implements DialogTwoButtonClickListener {
  public final LocationManager manager;
  public final Activity activity;

  public PermissionRemindClickListener(LocationManager manager, Activity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  @Override
  public void onLeftClick() {
    manager.onFailed(-3);
  }

  @Override
  public void onRightClick() {
    SystemSettingUtls.gotoAppDetailSetting(activity);
  }
}
